/*
 * Posts a ProductCountingHeaderModel to the addFirstPeriodVoucher endpoint as JSON. It uses
 * session headers from buildHeaders and listeners that forward the outcome to a CountingCallback,
 * all on one Volley queue per instance.
 */
package app.network;

import org.json.JSONException;

import android.content.Context;

import app.callbacks.ApiResponseHandler;
import app.callbacks.ResponseHandler;
import app.config.ApiConfig;
import app.session.AppSession;
import app.stocktake.ui.CountingCallback;
import app.util.Utils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.Volley;
import ir.lanrizo.stocktakenovin.models.ProductCountingHeaderModel;
import ir.lanrizo.stocktakenovin.models.ProductCountingResponseModel;

import java.util.HashMap;

/**
 * Builds and queues the product counting requests.
 */
public class ProductCountingApi {

	public final Context context;
	public static ProductCountingApi instance;
	public final RequestQueue queue;

	/**
	 * Lazy and unsynchronized. The first caller's Context is kept.
	 */
	public static ProductCountingApi getInstance(Context ctx) {
		if (instance == null) {
			instance = new ProductCountingApi(ctx);
		}

		return instance;
	}


	public ProductCountingApi(Context ctx) {
		this.queue = Volley.newRequestQueue(ctx);
		this.context = ctx;
	}


	public void addFirstPeriodVoucher(final ProductCountingHeaderModel header, final CountingCallback callback) throws JSONException {

		// The path contains addFirstPeriodVoucher, which makes ApiRequest use a 60000 ms timeout
		// instead of 15000 ms, still with no retry. Renaming this path changes the timeout.
		String url = ApiConfig.baseUrl + "api/v1/repositoryMaster/addFirstPeriodVoucher";

		Class<ProductCountingResponseModel> responseClass = ProductCountingResponseModel.class;
		HashMap<String, String> headers = buildHeaders();

		Listener<ProductCountingResponseModel> okListener = new ResponseHandler(23, callback);
		ErrorListener errListener = new ApiResponseHandler(18, this, callback);
		// header becomes the JSON body, and a JSONException from its conversion surfaces from this
		// constructor call.
		ApiRequest<ProductCountingResponseModel> req = new ApiRequest<>(url, responseClass, headers, header, okListener, errListener, Request.Method.POST);

		queue.add(req);
	}

	/**
	 * When AppSession has no login response, this calls Utils.goToLogin and returns null, and the
	 * voucher is still queued without headers. Otherwise the map holds the user id and the
	 * Authorization value.
	 */
	public HashMap<String, String> buildHeaders() {

		if (AppSession.loginResponse == null) {
			Utils.goToLogin(context);
			return null;
		}

		HashMap<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("LoginUserId", String.valueOf(AppSession.loginResponse.Data.UserId));
		headerMap.put("Authorization", Utils.getBasicAuthHeader(context));
		return headerMap;
	}
}
