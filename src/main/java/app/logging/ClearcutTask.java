package app.logging;

import com.google.android.gms.vision.clearcut.ClearcutEvent;
import com.google.android.gms.vision.clearcut.DynamiteClearcutLogger;

public final class ClearcutTask implements Runnable{
    public final DynamiteClearcutLogger logger;
    public final int eventCode;
    public final ClearcutEvent event;

    public ClearcutTask(DynamiteClearcutLogger clearcutLogger,
                        int eventCode,
                        ClearcutEvent clearcutEvent) {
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
