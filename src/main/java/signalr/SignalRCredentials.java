/*
 * Adds the logged-in user's ID from AppSession as a userId header to each request SignalR
 * prepares.
 */
package signalr;

import ir.lanrizo.stocktakenovin.Services.SRWorker;
import ir.lanrizo.stocktakenovin.models.LoginResponseModel;
import ir.lanrizo.stocktakenovin.models.UserInfoModel;

import com.github.signalr4j.client.Credentials;
import com.github.signalr4j.client.http.Request;

import app.session.AppSession;

public final class SignalRCredentials implements Credentials {

    public final SRWorker worker;

    public SignalRCredentials(SRWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void prepareRequest(Request request) {

        // Once the worker is stopped, or while the session has no login response or user data,
        // requests go out without the header.
        if (worker.isStopped()) return;

        LoginResponseModel currentUser = AppSession.loginResponse;
        if (currentUser != null) {
            UserInfoModel user = currentUser.Data;
            if (user != null) {
                // The ID is written in decimal, so UserId 42 gives the header userId: 42.
                request.addHeader("userId", Long.toString(user.UserId));
            }
        }

    }
}
