/*
 * Sends the login request through a lazily created shared instance that owns its own Volley queue.
 */
package app.network;

import org.json.JSONException;

import android.content.Context;

import app.callbacks.ApiResponseHandler;
import app.config.ApiConfig;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import ir.lanrizo.stocktakenovin.models.LoginRequestModel;
import ir.lanrizo.stocktakenovin.models.LoginResponseModel;

public class LoginApi {

	public static LoginApi instance;
	public final RequestQueue queue;

	public static LoginApi getInstance(Context ctx) {
		if (instance == null) {
			instance = new LoginApi(ctx);
		}

		return instance;
	}

	public LoginApi(Context ctx) {
		this.queue = Volley.newRequestQueue(ctx);
	}

	/**
	 * Posts the model with null headers, which ApiRequest sends as none, and decodes the reply
	 * into LoginResponseModel. Success and error each reach a separate LoginResponseListener
	 * wrapping the same callback.
	 */
	public void login(final LoginRequestModel param, final ApiResponseHandler callback) throws JSONException {


		String url = ApiConfig.baseUrl + "api/v1/login/login";
		ApiRequest<LoginResponseModel> req = new ApiRequest<>(
				url,
				LoginResponseModel.class,
				null,
				param,
				new LoginResponseListener(callback),
				new LoginResponseListener(callback),
				Request.Method.POST);

		queue.add(req);
	}
}
