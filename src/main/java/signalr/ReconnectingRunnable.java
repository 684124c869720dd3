/*
 * Sets SRWorker.stateTracker to 1; ConnectedRunnable and InitUserDataRunnable reset it to 0.
 */
package signalr;

import ir.lanrizo.stocktakenovin.Services.SRWorker;

public final class ReconnectingRunnable implements Runnable {

    @Override
    public final void run() {
        SRWorker.stateTracker.set(1);
    }
}
