/*
 * Posts an exception report to the logging endpoint through its own Volley queue, with no extra
 * headers.
 */
package app.network;

import android.content.Context;

import app.callbacks.SwitchCallback;
import app.config.ApiConfig;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import ir.lanrizo.stocktakenovin.models.ExceptionReqModel;

public class ExceptionLogApi {

	public static ExceptionLogApi instance;
	public final RequestQueue queue;


	public ExceptionLogApi(Context ctx) {
		this.queue = Volley.newRequestQueue(ctx);
	}

	public void logException(final ExceptionReqModel param, final SwitchCallback callback) {

		String url = ApiConfig.baseUrl + "api/v1/log/logException";
		// The reply is parsed as a String, and success and failure each go to a separate
		// StringResponseListener wrapping the same callback.
		ApiRequest<String> req = new ApiRequest<>(
				url,
				String.class,
				null,
				param,
				new StringResponseListener(callback),
				new StringResponseListener(callback),
				Request.Method.POST);

		queue.add(req);
	}
}
