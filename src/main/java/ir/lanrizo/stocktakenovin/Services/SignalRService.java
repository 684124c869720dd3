package ir.lanrizo.stocktakenovin.Services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.databinding.l_2;
import androidx.lifecycle.j_2;
import androidx.lifecycle.k_2;

import g1.i_2;
import g1.m;

import h1.s_2;

import signalr.CountingListObserver;
import signalr.SignalRServiceObserver;

import java.util.Collections;

import q1.b_2;
import q1.d_2;

public class SignalRService extends Service implements j_2 {
    public final LocalBinder binder = new LocalBinder();

    public k_2 lifecycleRegistry;

    public s_2 workManager;

    public k_2 k() {
        return lifecycleRegistry;
    }

    public static final int DEFAULT_FLAGS;
    static {
        DEFAULT_FLAGS = 0;
        new l_2<>();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lifecycleRegistry = new k_2(new SignalRServiceObserver(this));
        Handler handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public IBinder onBind(Intent intent) {
        workManager = s_2.c(this);
        m.a_2 builder =
                new i_2.a_2(SRWorker.class);
        builder.c.add("SRWORK");
        i_2 otcWorkRequest = builder.a();
        workManager.a(Collections.singletonList(otcWorkRequest));
        workManager.d().d(this, new CountingListObserver());
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
      return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        s_2 manager = this.workManager;
        manager.getClass();
        b_2 futureTarget = new b_2(manager);
        ((s1.b_2) manager.d).a(futureTarget);

        manager = this.workManager;
        manager.getClass();
        d_2 countKey = new d_2(manager);
        ((s1.b_2) manager.d).a(countKey);

        SRWorker.getStateTracker().a(2);

        super.onDestroy();
    }

    public final class LocalBinder extends Binder {
    }


}
