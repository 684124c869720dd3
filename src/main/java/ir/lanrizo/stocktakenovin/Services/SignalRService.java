/*
 * Acts as a bound service: each onBind enqueues a one-time SRWorker request tagged SRWORK and
 * observes that tag's work infos with the service as lifecycle owner. onDestroy cancels all work,
 * prunes finished work and sets the shared stateTracker to 2. The lifecycle it exposes is a
 * LifecycleRegistry created in onCreate.
 */
package ir.lanrizo.stocktakenovin.Services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import signalr.SRWorkInfoObserver;
import signalr.ServiceLifecycleOwner;

import java.util.Collections;

public class SignalRService extends Service implements LifecycleOwner {
    public final LocalBinder binder = new LocalBinder();

    public LifecycleRegistry lifecycleRegistry;

    public WorkManager workManager;

    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getLifecycle returns null until this has run. The registry wraps a ServiceLifecycleOwner
        // built around this service.
        lifecycleRegistry = new LifecycleRegistry(new ServiceLifecycleOwner(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every onBind call enqueues a new request and adds another observer on the same tag.
        workManager = WorkManager.getInstance(this);
        OneTimeWorkRequest.Builder builder =
                new OneTimeWorkRequest.Builder(SRWorker.class);
        builder.addTag("SRWORK");
        OneTimeWorkRequest otcWorkRequest = builder.build();
        workManager.enqueue(Collections.singletonList(otcWorkRequest));
        // Observes every work item that carries the SRWORK tag, not only the request just
        // enqueued.
        workManager.getWorkInfosByTagLiveData("SRWORK").observe(this, new SRWorkInfoObserver());
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
      return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // cancelAllWork cancels every WorkManager request in the app, not only SRWORK, and
        // pruneWork then clears finished work records.
        workManager.cancelAllWork();
        workManager.pruneWork();

        SRWorker.getStateTracker().set(2);

        super.onDestroy();
    }

    /**
     * Has no methods, so binding clients only learn that the bind succeeded.
     */
    public final class LocalBinder extends Binder {
    }


}
