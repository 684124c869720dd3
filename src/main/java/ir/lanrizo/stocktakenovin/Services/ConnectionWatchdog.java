/*
 * Runs as the hub connection's closed callback. If the worker has been stopped, it sets the shared
 * stateTracker to 2 and stops there. Otherwise it starts a main-looper loop that reads the shared
 * hub connection's state every 5000 ms. When that state is Disconnected, the loop sets
 * stateTracker to 1, installs UserIdCredentials and starts the connection again.
 */
package ir.lanrizo.stocktakenovin.Services;

import android.os.Handler;
import android.util.Log;

public final class ConnectionWatchdog implements Runnable {
    public final SRWorker worker;
    public final Handler handler;

    public ConnectionWatchdog(SRWorker worker, Handler handler) {
        this.worker = worker;
        this.handler = handler;
    }

    public void run() {
        if (this.worker.isStopped()) {
            SRWorker.stateTracker.set(2);
            return;
        }
        // Check the connection state every 5 seconds and restart it while it is disconnected.
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                try {
                    String status = SRWorker.hubConnection.getState().toString();
                    Log.d("sr state: ", status);
                    if (status == "Disconnected") {
                        SRWorker.stateTracker.set(1);

                        // Replaces the SignalRCredentials set in doWork, so restarted connections
                        // send a userId header. Calling start() with no argument leaves the
                        // transport choice to the library.
                        UserIdCredentials cred = new UserIdCredentials();
                        SRWorker.hubConnection.setCredentials(cred);
                        SRWorker.hubConnection.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reposts itself after every check, even after an exception, so checks keep coming
                // every 5 s.
                ConnectionWatchdog.this.handler.postDelayed(this, 5000);
            }
        }, 5000);
    }
}
