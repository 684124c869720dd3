/*
 * Hosts the app's fragments in one container and keeps a status indicator in step with a shared
 * connection-state observable. onCreate registers a callback on SRWorker's state tracker, shows
 * the home fragment only on a fresh start, and binds SignalRService when the stored socketActive
 * flag is set. onDestroy removes that callback and unbinds the service. Each state change reaches
 * the UI through ConnectionStatusOwner, which passes the new int value to a
 * ConnectionStateRunnable run on the main thread. serviceBound is written both by the bind call
 * and by the connection callbacks, and it decides whether onDestroy unbinds.
 */
package ir.lanrizo.stocktakenovin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.listener.FragmentDisplayer;
import app.stocktake.ui.ConnectionStateRunnable;
import app.stocktake.ui.MainFragment;
import app.util.SessionPrefs;
import ir.lanrizo.stocktakenovin.Services.SRWorker;
import ir.lanrizo.stocktakenovin.Services.SignalRService;
import ir.lanrizo.stocktakenovin.customViews.ConnStatusIndicator;

/**
 * Host of every screen after login. Starts on the home menu; binds the SignalR service when the
 * socket setting is on, and shows the hub connection state in the status indicator.
 */
public class MainActivity extends AppCompatActivity implements FragmentDisplayer {

    public ConnStatusIndicator connStatusView;
    public ConnectionMonitor connectionMonitor;
    public boolean serviceBound;

    public final ServiceConnection signalRConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        connStatusView = findViewById(R.id.connStatusView);

        connectionMonitor = new ConnectionMonitor(this);
        // The same owner instance must be passed to removeOnPropertyChangedCallback in onDestroy,
        // which is why it is kept in connectionMonitor.
        SRWorker.getStateTracker().addOnPropertyChangedCallback(connectionMonitor.owner);

        // After recreation the fragment manager restores the shown fragment, and displaying
        // MainFragment again would replace it with the home menu.
        if (savedInstanceState == null) {
            display(new MainFragment(), false);
        }

        if (SessionPrefs.getInstance(this).prefs.getBoolean("socketActive", false)) {
            // bindService reports whether the bind request was accepted, so serviceBound can be
            // true before onServiceConnected has run.
            serviceBound = bindService(new Intent(this, SignalRService.class), signalRConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onDestroy() {
        SRWorker.getStateTracker().removeOnPropertyChangedCallback(connectionMonitor.owner);
        // unbindService throws IllegalArgumentException for a connection that is not bound, hence
        // the guard.
        if (serviceBound) {
            unbindService(signalRConnection);
            serviceBound = false;
        }
        super.onDestroy();
    }

    @Override
    public void display(Fragment fragment, boolean addToBackstack, String... stackName) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_container, fragment);
        // With addToBackstack, Back returns to the previous fragment; only the first stackName,
        // when given, names the entry.
        if (addToBackstack) {
            transaction.addToBackStack(stackName.length > 0 ? stackName[0] : null);
        }
        transaction.commit();
    }

    /** Follows SRWorker.stateTracker for this activity. */
    public static final class ConnectionMonitor {
        public final MainActivity activity;
        public final ConnectionStatusOwner owner;

        public ConnectionMonitor(MainActivity activity) {
            this.activity = activity;
            this.owner = new ConnectionStatusOwner();
        }

        /** Posts each new connection state to the indicator on the UI thread. */
        public final class ConnectionStatusOwner extends Observable.OnPropertyChangedCallback {
            public final ConnectionMonitor outer = ConnectionMonitor.this;

            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Casting sender to ObservableInt limits this callback to int observables such as
                // the state tracker; the value is read on the notifying thread and handed to the
                // UI thread.
                outer.activity.runOnUiThread(new ConnectionStateRunnable(this, ((ObservableInt) sender).get()));
            }
        }
    }
}
