package app.logging;

import com.google.android.gms.internal.vision.t_2;
import com.google.android.gms.vision.clearcut.DynamiteClearcutLogger;

public final class ClearcutTask implements Runnable{
    public final DynamiteClearcutLogger logger;
    public final int eventCode;
    public final t_2 event;

    public ClearcutTask(DynamiteClearcutLogger clearcutLogger,
                        int eventCode,
                        t_2 clearcutEvent) {
        logger = clearcutLogger;
        this.eventCode = eventCode;
        event = clearcutEvent;
    }

    @Override
    public final void run() {
        // Call zzb from the clearcut logger.
        DynamiteClearcutLogger.zza(logger).zzb(eventCode, event);
    }
}
