package ir.lanrizo.stocktakenovin.Services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.databinding.k_2;
import androidx.databinding.m;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import signalr.DefaultSignalRHandler;
import signalr.EnumSetSubscriptionHandler;
import signalr.HubErrorCallback;
import signalr.InitUserDataRunnable;
import signalr.SignalRCredentials;
import signalr.StartSignalRRunnable;
import signalr.StopHandlerRunnable;

import config.ApiConfig;

import ir.lanrizo.stocktakenovin.models.SROtcInvStatusResponseModel;

import java.lang.reflect.Type;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import ssl.HostVerifier;
import app.util.TrustAllManager;

import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport;

import text.StringConcat;

public class SRWorker extends Worker {

    public static m stateTracker;

    public SRWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    public static m getStateTracker() {
        if (stateTracker == null) {
            stateTracker = new m();
        }
        return stateTracker;
    }

    public static HubConnection hubConnection;
    public static HubProxy hubProxy;

    public static k_2<SROtcInvStatusResponseModel> invStatuses ;

    @Override
    public void onStopped() {
        if (hubConnection != null) {
            hubConnection.stop();
            stateTracker.a(2);

        }
    }

    @Override
    public ListenableWorker.Result.Success doWork() {
        HttpsURLConnection.setDefaultHostnameVerifier(new HostVerifier());
        if (TrustAllManager.trustManagers == null) {
            TrustAllManager.trustManagers = new TrustManager[]{new TrustAllManager()};
        }
        SSLContext context = null;
        try {
            context = SSLContext.getInstance("TLS");
            context.init(null, TrustAllManager.trustManagers, new java.security.SecureRandom());

        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(context != null ? context.getSocketFactory() : null);
        Platform.loadPlatformComponent(new AndroidPlatformComponent());
        String url = StringConcat.concat(new StringBuilder(), ApiConfig.baseUrl, "signalr");
        hubConnection = new HubConnection(url);
        hubConnection.setCredentials(new SignalRCredentials(this));
        hubProxy = hubConnection.createHubProxy("SaleSystemHub");


        ServerSentEventsTransport transport =
                new ServerSentEventsTransport(hubConnection.getLogger());

        Timer connectionWatchdog = new Timer();
        Handler handler = new Handler(Looper.getMainLooper());
        if (invStatuses == null)
            invStatuses = new k_2<>();
        SRWorker.invStatuses = invStatuses;
        SRWorker.stateTracker = getStateTracker();
        stateTracker.a(2);
        hubConnection.closed(new ConnectionWatchdog(this, handler));
        hubConnection.reconnecting(new StartSignalRRunnable());
        hubConnection.reconnected(new InitUserDataRunnable(handler));
        hubConnection.connected(new StopHandlerRunnable(handler));
        hubConnection.error(new HubErrorCallback());
        SignalRFuture<Void> future = hubConnection.start(transport);
        boolean couldStart = true;
        try {
            future.get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e("SimpleSignalR", e.toString());
            couldStart = false;
        }

        if (couldStart) {
            Type tt = new DefaultSignalRHandler().b;
            hubProxy.on("sendInvStates", new EnumSetSubscriptionHandler(tt), Object.class);
        }
        return new ListenableWorker.Result.Success();
    }


}
