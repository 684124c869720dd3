package app.stocktake.ui;

import android.content.Context;
import android.view.View;

import app.callbacks.ResponseHandler;
import app.network.ApiRequest;
import app.network.RequestSingleton;
import app.network.ResponseCallback;

import ir.lanrizo.stocktakenovin.LoginActivity;
import ir.lanrizo.stocktakenovin.SendrequestActivity;
import ir.lanrizo.stocktakenovin.models.SendRequestModel;
import ir.lanrizo.stocktakenovin.models.SendResponseModel;

import org.json.JSONException;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean z;
        switch (this.action) {
            case 0:
                ((CodeScannerDialogFragment) this.target).U(false, false);
                return;
            case 1:
                ((LoginActivity) this.target).submitLogin();
                return;
            case 2:
                ((OtcInvStatusDialog) this.target).U(false, false);
                return;
            case 3:
                androidx.appcompat.widget.n0_2 popupMenu = (androidx.appcompat.widget.n0_2) this.target;
                androidx.appcompat.view.menu.i_2 popupHelper = popupMenu.b;
                if (popupHelper.b()) {
                    z = true;
                } else if (popupHelper.f == null) {
                    z = false;
                } else {
                    popupHelper.d(0, 0, false, false);
                    z = true;
                }
                if (!z) {
                    throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                }
                return;
            default:
                SendrequestActivity sendrequestActivity = (SendrequestActivity) this.target;
                SendRequestModel sendRequestModel = new SendRequestModel();
                sendRequestModel.UserName = sendrequestActivity.firstEditText.getText().toString();
                sendRequestModel.Password = sendrequestActivity.secondEditText.getText().toString();
                try {
                    sendrequestActivity.progressBar.setVisibility(0);
                    Context applicationContext = sendrequestActivity.getApplicationContext();
                    if (RequestSingleton.instance == null) {
                        RequestSingleton.instance = new RequestSingleton(applicationContext);
                    }
                    RequestSingleton requestSingleton = RequestSingleton.instance;
                    ResponseHandler responseHandler = new ResponseHandler(11, sendrequestActivity);
                    ApiRequest apiRequest = new ApiRequest<>("http://203.0.113.10:8585/api/v1/login/login",
                            SendResponseModel.class, null, sendRequestModel, new ResponseCallback(responseHandler), new ResponseCallback(responseHandler), 1);
                    requestSingleton.requestQueue.a(apiRequest);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
