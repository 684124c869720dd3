/*
 * Maps both login outcomes onto one callback method: a decoded response on success and null on any
 * Volley error. The caller tells the two apart by checking for null.
 */
package app.network;

import app.callbacks.ApiResponseHandler;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import ir.lanrizo.stocktakenovin.models.LoginResponseModel;

public class LoginResponseListener implements Response.Listener<LoginResponseModel>, Response.ErrorListener {

	public final ApiResponseHandler callback;

	public LoginResponseListener(ApiResponseHandler callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(LoginResponseModel response) {
		callback.onLoginResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		callback.onLoginResponse(null);
	}
}
