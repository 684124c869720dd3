/*
 * Each request method builds a URL from ApiConfig.baseUrl and gets auth headers from buildHeaders.
 * It then wraps a success listener and an ApiResponseHandler error listener around the caller's
 * callback and adds an ApiRequest to this object's own Volley queue. The two lookups are GET
 * requests with no body, and submit posts the transfer header as the body. When AppSession holds
 * no login reply, buildHeaders starts the login screen and returns null headers.
 */
package app.network;

import android.content.Context;

import app.callbacks.ApiResponseHandler;
import app.callbacks.ResponseHandler;
import app.config.ApiConfig;
import app.interfaces.UnitLookupCallback;
import app.interfaces.RepositoryCallback;
import app.session.AppSession;
import app.stocktake.ui.TransferCallback;
import app.util.Utils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.Volley;
import ir.lanrizo.stocktakenovin.models.ProductTransferHeaderModel;
import ir.lanrizo.stocktakenovin.models.ProductTransferResponseModel;
import ir.lanrizo.stocktakenovin.models.ProductUnitResponseModel;
import ir.lanrizo.stocktakenovin.models.RepositoryLookupResponseModel;

import org.json.JSONException;

import java.util.HashMap;

/**
 * Repository (store) requests: the repository lookup, the unit lookup and the transfer voucher
 * save. Every call is asynchronous; the result arrives through the callback passed in.
 */
public class TransferRepository {
	/**
	 * Kept for building the Authorization header and for starting the login screen from
	 * buildHeaders.
	 */
	public final Context context;
	public static TransferRepository instance;
	/**
	 * Each TransferRepository creates its own queue in the constructor, and all three request
	 * methods add to it.
	 */
	public final RequestQueue queue;

	/**
	 * Lazy and unsynchronized. The first caller's Context is kept.
	 */
	public static TransferRepository getInstance(Context ctx) {
		if (instance == null) {
			instance = new TransferRepository(ctx);
		}

		return instance;
	}

	public TransferRepository(Context ctx) {
		this.queue = Volley.newRequestQueue(ctx);
		this.context = ctx;
	}

	public void getRepositoryLookup(RepositoryCallback callback) throws JSONException {
		String url = ApiConfig.baseUrl + "api/v1/repositoryMaster/getRepositoryLookup";

		Class<RepositoryLookupResponseModel> responseClass = RepositoryLookupResponseModel.class;
		HashMap<String, String> headers = buildHeaders();

		// Any ResponseHandler type outside 13..28 delivers a repository lookup.
		Listener<RepositoryLookupResponseModel> okListener = new ResponseHandler(29, callback);
		// Each method passes its own ApiResponseHandler code: 25 here, 26 for units and 24 for the
		// save.
		ErrorListener errListener = new ApiResponseHandler(25, this, callback);
		// The body is null and the method is GET, so the lookup carries only the headers.
		ApiRequest<RepositoryLookupResponseModel> req = new ApiRequest<>(url, responseClass, headers, null, okListener, errListener, Request.Method.GET);

		queue.add(req);
	}

	public void loadUnits(UnitLookupCallback callback) throws JSONException {
		String url = ApiConfig.baseUrl + "api/v1/product/getProductUnitLookup";

		Class<ProductUnitResponseModel> responseClass = ProductUnitResponseModel.class;
		HashMap<String, String> headers = buildHeaders();

		// Unlike the other two calls, success goes to ProductUnitSuccessListener rather than a
		// ResponseHandler.
		Listener<ProductUnitResponseModel> okListener = new ProductUnitSuccessListener(callback);
		ErrorListener errListener = new ApiResponseHandler(26, this, callback);
		ApiRequest<ProductUnitResponseModel> req = new ApiRequest<>(url, responseClass, headers, null, okListener, errListener, Request.Method.GET);

		queue.add(req);
	}

	public void submit(ProductTransferHeaderModel header, TransferCallback callback) throws JSONException {
		String url = ApiConfig.baseUrl + "api/v1/repositoryMaster/addTransferVoucher";

		Class<ProductTransferResponseModel> responseClass = ProductTransferResponseModel.class;
		HashMap<String, String> headers = buildHeaders();

		Listener<ProductTransferResponseModel> okListener = new ResponseHandler(28, callback);
		ErrorListener errListener = new ApiResponseHandler(24, this, callback);
		// The header model is passed as the request body and sent with POST.
		ApiRequest<ProductTransferResponseModel> req = new ApiRequest<>(url, responseClass, headers, header, okListener, errListener, Request.Method.POST);

		queue.add(req);
	}

	/**
	 * Returns null and starts login when no session exists.
	 */
	public HashMap<String, String> buildHeaders() {

		// A session exists only when AppSession.loginResponse is non-null; the stored password is
		// not checked here.
		if (AppSession.loginResponse == null) {
			Utils.goToLogin(context);
			return null;
		}

		HashMap<String, String> headerMap = new HashMap<String, String>();
		// The user id is sent as its decimal text, so user 42 sends LoginUserId 42.
		headerMap.put("LoginUserId", String.valueOf(AppSession.loginResponse.Data.UserId));
		// The value comes from Utils using the stored context, and its format is decided there.
		headerMap.put("Authorization", Utils.getBasicAuthHeader(context));
		return headerMap;
	}
}
