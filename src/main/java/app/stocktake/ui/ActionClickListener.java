/*
 * Routes a view click to one of several actions chosen by an integer code given at construction,
 * with the object that action works on passed alongside as an untyped target. Codes 0 to 3 dismiss
 * a dialog, submit the login screen, dismiss another dialog or show a popup menu. Any other code
 * sends the credentials typed on the send-request screen to a login endpoint through Volley. The
 * target must be of the type its code casts to, or onClick throws ClassCastException.
 */
package app.stocktake.ui;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.callbacks.ResponseHandler;
import app.network.ApiRequest;
import app.network.RequestSingleton;
import app.network.ResponseCallback;
import app.util.SessionPrefs;

import ir.lanrizo.stocktakenovin.LoginActivity;
import ir.lanrizo.stocktakenovin.SendrequestActivity;
import ir.lanrizo.stocktakenovin.models.SendRequestModel;
import ir.lanrizo.stocktakenovin.models.SendResponseModel;
import com.android.volley.Request;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((CodeScannerDialogFragment) this.target).dismiss();
                return;
            case 1:
                ((LoginActivity) this.target).submitLogin();
                return;
            case 2:
                ((OtcInvStatusDialog) this.target).dismiss();
                return;
            case 3:
                PopupMenu popupMenu = (PopupMenu) this.target;
                popupMenu.show();
                return;
            default:
                // Every code outside 0 to 3 lands here, so codes 4 and 9 both send the request.
                SendrequestActivity sendrequestActivity = (SendrequestActivity) this.target;
                SendRequestModel sendRequestModel = new SendRequestModel();
                sendRequestModel.UserName = sendrequestActivity.usernameEditText.getText().toString();
                sendRequestModel.Password = sendrequestActivity.passwordEditText.getText().toString();
                sendrequestActivity.progressBar.setVisibility(View.VISIBLE);
                Context applicationContext = sendrequestActivity.getApplicationContext();
                // The shared request queue is created on first use from the application context,
                // so it outlives this activity, and later clicks reuse the same instance.
                if (RequestSingleton.instance == null) {
                    RequestSingleton.instance = new RequestSingleton(applicationContext);
                }
                RequestSingleton requestSingleton = RequestSingleton.instance;
                ResponseHandler responseHandler = new ResponseHandler(11, sendrequestActivity);
                // The success and error callbacks wrap the same handler, so one object receives
                // either outcome. The URL is http plus the saved address plus the login path.
                ApiRequest apiRequest = new ApiRequest<>("http://" + SessionPrefs.getInstance(applicationContext).getSendRequestAddress() + "/api/v1/login/login",
                        SendResponseModel.class, null, sendRequestModel, new ResponseCallback(responseHandler), new ResponseCallback(responseHandler), Request.Method.POST);
                requestSingleton.requestQueue.add(apiRequest);
                return;
        }
    }
}
