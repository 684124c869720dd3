/*
 * Clears every pending callback and message on its handler, since a null token matches all of
 * them, then resets SRWorker.stateTracker to 0.
 */
package signalr;

import android.os.Handler;

import ir.lanrizo.stocktakenovin.Services.SRWorker;

public final class ConnectedRunnable implements Runnable {

    public final Handler handler;

    public ConnectedRunnable(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.removeCallbacksAndMessages(null);
        SRWorker.stateTracker.set(0);
    }
}
