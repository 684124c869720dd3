/*
 * Shows a connection state on the main activity's status indicator. State 0 shows connected and,
 * when the static SignalR hub proxy is set, calls the hub's GetInitUserData method. State 1 shows
 * connecting, and any other value shows disconnected.
 */
package app.stocktake.ui;

import utils.ConnStatus;
import ir.lanrizo.stocktakenovin.MainActivity;
import ir.lanrizo.stocktakenovin.Services.SRWorker;
import com.github.signalr4j.client.hubs.HubProxy;

public final class ConnectionStateRunnable implements Runnable {
    public final MainActivity.ConnectionMonitor.ConnectionStatusOwner owner;
    public final int stateIndex;

    public ConnectionStateRunnable(MainActivity.ConnectionMonitor.ConnectionStatusOwner owner, int stateIndex) {
        this.stateIndex = stateIndex;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (stateIndex) {
            case 0: {
                owner.outer.activity.connStatusView.setConnStatus(ConnStatus.connected);
                // The static proxy may still be null; in that case only the indicator changes and
                // no hub call is made.
                HubProxy proxy = SRWorker.hubProxy;
                if (proxy != null) {
                    proxy.invoke("GetInitUserData");
                }
                break;
            }
            case 1:
                owner.outer.activity.connStatusView.setConnStatus(ConnStatus.connecting);
                break;
            default:
                owner.outer.activity.connStatusView.setConnStatus(ConnStatus.disconnected);
                break;
        }
    }
}
