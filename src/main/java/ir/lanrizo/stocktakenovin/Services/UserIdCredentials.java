/*
 * Prepares each signalr4j request by adding a userId header taken from the logged-in user in
 * AppSession, and adds nothing when no login response or user data is present.
 */
package ir.lanrizo.stocktakenovin.Services;

import ir.lanrizo.stocktakenovin.models.LoginResponseModel;
import ir.lanrizo.stocktakenovin.models.UserInfoModel;

import app.session.AppSession;

import com.github.signalr4j.client.Credentials;
import com.github.signalr4j.client.http.Request;

public final class UserIdCredentials implements Credentials {
    @Override
    public final void prepareRequest(Request request) {
        LoginResponseModel loginResponseModel = AppSession.loginResponse;
        if (loginResponseModel != null) {
            UserInfoModel userInfoModel = loginResponseModel.Data;
            if (userInfoModel != null) {
                // For example, a UserId of 42 adds the header userId: 42.
                request.addHeader("userId", Long.toString(userInfoModel.UserId));
            }
        }
    }
}
