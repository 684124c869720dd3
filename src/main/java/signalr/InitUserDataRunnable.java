/*
 * Clears all pending work on its handler and calls the hub method GetInitUserData when SRWorker
 * holds a proxy. It then resets SRWorker.stateTracker to 0 whether or not the call was made.
 */
package signalr;

import android.os.Handler;

import ir.lanrizo.stocktakenovin.Services.SRWorker;

import com.github.signalr4j.client.hubs.HubProxy;

public final class InitUserDataRunnable implements Runnable {

    public final Handler handler;

    public InitUserDataRunnable(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.removeCallbacksAndMessages(null);
        HubProxy proxy = SRWorker.hubProxy;
        if (proxy != null) {
            proxy.invoke("GetInitUserData");
        }
        SRWorker.stateTracker.set(0);
    }
}
