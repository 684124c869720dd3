/*
 * Opens the SignalR hub connection in the background and keeps the connection, the proxy, the
 * status list and stateTracker in static fields that ConnectionWatchdog and SignalRService reach
 * directly. doWork sets process-wide HTTPS defaults, builds the connection and its proxy,
 * subscribes to sendInvStates and registers the lifecycle callbacks. It then blocks until the
 * first start completes or fails, and returns success either way. onStopped stops the connection.
 */
package ir.lanrizo.stocktakenovin.Services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableInt;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import signalr.InvStatusListType;
import signalr.InvStatesHandler;
import signalr.HubErrorCallback;
import signalr.InitUserDataRunnable;
import signalr.SignalRCredentials;
import signalr.ReconnectingRunnable;
import signalr.ConnectedRunnable;

import app.config.ApiConfig;

import ir.lanrizo.stocktakenovin.models.SROtcInvStatusResponseModel;

import java.lang.reflect.Type;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import ssl.HostVerifier;
import app.util.PlatformTrustManager;

import com.github.signalr4j.client.Platform;
import com.github.signalr4j.client.SignalRFuture;
import com.github.signalr4j.client.http.android.AndroidPlatformComponent;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;
import com.github.signalr4j.client.transport.ServerSentEventsTransport;

import app.text.StringUtils;

public class SRWorker extends Worker {

    /**
     * Created lazily by getStateTracker. doWork calls that before it registers the callbacks that
     * set this field directly.
     */
    public static ObservableInt stateTracker;

    public SRWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    public static ObservableInt getStateTracker() {
        if (stateTracker == null) {
            stateTracker = new ObservableInt();
        }
        return stateTracker;
    }

    /**
     * Replaced by each doWork run, and read directly by ConnectionWatchdog and onStopped.
     */
    public static HubConnection hubConnection;
    public static HubProxy hubProxy;

    /**
     * Built when the class loads, and rebuilt by doWork only if it has been set to null.
     */
    public static ObservableArrayList<SROtcInvStatusResponseModel> invStatuses = new ObservableArrayList<>();

    @Override
    public void onStopped() {
        // Acts only once doWork has built a connection. It then sets 2, the value doWork starts
        // from.
        if (hubConnection != null) {
            hubConnection.stop();
            stateTracker.set(2);

        }
    }

    @Override
    public ListenableWorker.Result doWork() {
        // Installed as the default for every HttpsURLConnection in the process, not only this
        // connection.
        HttpsURLConnection.setDefaultHostnameVerifier(new HostVerifier());
        // The trust manager array is built once and reused by later doWork runs.
        if (PlatformTrustManager.trustManagers == null) {
            PlatformTrustManager.trustManagers = new TrustManager[]{new PlatformTrustManager()};
        }
        SSLContext context = null;
        try {
            context = SSLContext.getInstance("TLS");
            // A null key-manager array supplies no client certificate, and trust decisions go to
            // the PlatformTrustManager array.
            context.init(null, PlatformTrustManager.trustManagers, new java.security.SecureRandom());

        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
        // When getInstance or init threw, context is still null and null is passed as the factory.
        HttpsURLConnection.setDefaultSSLSocketFactory(context != null ? context.getSocketFactory() : null);
        // The Android platform component is registered with signalr4j before any HubConnection is
        // built.
        Platform.loadPlatformComponent(new AndroidPlatformComponent());
        String url = StringUtils.concat(ApiConfig.baseUrl, "signalr");
        // The url already names the signalr endpoint, so the default "/signalr" is not appended.
        hubConnection = new HubConnection(url, false);
        // Receives this worker. ConnectionWatchdog later swaps in UserIdCredentials when it
        // restarts the connection.
        hubConnection.setCredentials(new SignalRCredentials(this));
        hubProxy = hubConnection.createHubProxy("SaleSystemHub");
        // Subscribed before the first start, so the reply to the first GetInitUserData and every
        // later restart are received.
        Type statusListType = new InvStatusListType().getType();
        hubProxy.on("sendInvStates", new InvStatesHandler(statusListType), Object.class);


        // Server-sent events are used only for this first start, because the watchdog's restart
        // calls start() without a transport.
        ServerSentEventsTransport transport =
                new ServerSentEventsTransport(hubConnection.getLogger());

        // ConnectionWatchdog posts its 5 s checks to the main thread through this handler, and the
        // same handler goes to the reconnected and connected runnables.
        Handler handler = new Handler(Looper.getMainLooper());
        if (invStatuses == null)
            invStatuses = new ObservableArrayList<>();
        // Starts from 2, the same value that onStopped, the watchdog and SignalRService.onDestroy
        // set.
        getStateTracker().set(2);
        // The callbacks are registered before start so the first connection's events reach them.
        // The closed callback starts the watchdog loop.
        hubConnection.closed(new ConnectionWatchdog(this, handler));
        hubConnection.reconnecting(new ReconnectingRunnable());
        hubConnection.reconnected(new InitUserDataRunnable(handler));
        hubConnection.connected(new ConnectedRunnable(handler));
        hubConnection.error(new HubErrorCallback());
        SignalRFuture<Void> future = hubConnection.start(transport);
        try {
            // Blocks this worker thread until the first start ends. A failure is only logged.
            future.get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e("SimpleSignalR", e.toString());
        }

        // Success is returned even when the start failed, and the static connection and its
        // callbacks stay referenced after the worker ends.
        return ListenableWorker.Result.success();
    }


}
