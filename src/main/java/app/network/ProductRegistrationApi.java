/*
 * Sends the product-registration calls: unit lookup, lookup for edit, new product code,
 * add-or-edit and save. Each request method joins ApiConfig.baseUrl with a path, takes session
 * headers from buildHeaders, wraps the caller's callback in success and error listeners, and
 * queues an ApiRequest on this instance's queue. GET calls carry their arguments in the query
 * string with no body, while POST calls send their model as JSON. Three methods report to the same
 * RegistrationLookupCallback type.
 */
package app.network;

import org.json.JSONException;

import android.content.Context;

import app.callbacks.ApiResponseHandler;
import app.callbacks.ResponseHandler;
import app.config.ApiConfig;
import app.session.AppSession;
import app.stocktake.ui.ProductEditTextHandler;
import app.stocktake.ui.RegistrationLookupCallback;
import app.stocktake.ui.ProductRegistrationCallback;
import app.util.Utils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.Volley;
import ir.lanrizo.stocktakenovin.models.ProductCodeResponseModel;
import ir.lanrizo.stocktakenovin.models.ProductLookupRequestModel;
import ir.lanrizo.stocktakenovin.models.ProductRegLookupResponseModel;
import ir.lanrizo.stocktakenovin.models.ProductRegisterationModel;
import ir.lanrizo.stocktakenovin.models.ProductRegisterationResponseModel;
import ir.lanrizo.stocktakenovin.models.ProductUnitResponseModel;
import ir.lanrizo.stocktakenovin.models.SaveProductModel;

import java.util.HashMap;

public class ProductRegistrationApi {

	public final Context context;
	public static ProductRegistrationApi instance;
	public final RequestQueue queue;

	/**
	 * Lazily creates the shared instance. The first Context given is kept for headers, login
	 * redirects and the brand error listener that reads api.context.
	 */
	public static ProductRegistrationApi getInstance(Context ctx) {
		if (instance == null) {
			instance = new ProductRegistrationApi(ctx);
		}

		return instance;
	}

	public ProductRegistrationApi(Context ctx) {
		this.queue = Volley.newRequestQueue(ctx);
		this.context = ctx;
	}

	public void getProductUnitLookup(final RegistrationLookupCallback callback) throws JSONException {
		String url = ApiConfig.baseUrl + "api/v1/product/getProductUnitLookup";

		Class<ProductUnitResponseModel> responseClass = ProductUnitResponseModel.class;
		HashMap<String, String> headers = buildHeaders();

		// ProductUnitSuccessListener takes a UnitLookupCallback, so RegistrationLookupCallback must
		// be one for this to compile.
		Listener<ProductUnitResponseModel> okListener = new ProductUnitSuccessListener(callback);
		// Only the success side uses a dedicated listener here; errors still go through
		// ApiResponseHandler.
		ErrorListener errListener = new ApiResponseHandler(19, this, callback);
		ApiRequest<ProductUnitResponseModel> req = new ApiRequest<>(url, responseClass, headers, null, okListener, errListener, Request.Method.GET);

		queue.add(req);
	}

	public void addOrEditProduct(final ProductRegisterationModel param, final ProductRegistrationCallback callback) throws JSONException {
		String url = ApiConfig.baseUrl + "api/v1/product/addOrEditProduct";

		Class<ProductRegisterationResponseModel> responseClass = ProductRegisterationResponseModel.class;
		HashMap<String, String> headers = buildHeaders();

		// Each endpoint here passes its own integers, together with the callback, to
		// ResponseHandler and ApiResponseHandler.
		Listener<ProductRegisterationResponseModel> okListener = new ResponseHandler(24, callback);
		ErrorListener errListener = new ApiResponseHandler(20, this, callback);
		// The registration model is converted to a JSONObject inside this constructor, so a
		// JSONException from that conversion surfaces from this call.
		ApiRequest<ProductRegisterationResponseModel> req = new ApiRequest<>(url, responseClass, headers, param, okListener, errListener, Request.Method.POST);

		queue.add(req);
	}

	/**
	 * Unlike the other request methods, this one declares no JSONException, although the
	 * ApiRequest constructor may still throw one.
	 */
	public void saveProduct(final SaveProductModel param, final ProductEditTextHandler handler) {

		String url = ApiConfig.baseUrl + "api/v1/product/SaveProduct";

		// Save replies are decoded by Gson into a String rather than a model class.
		Class<String> responseClass = String.class;
		HashMap<String, String> headers = buildHeaders();

		Listener<String> okListener = new ResponseHandler(25, handler);
		ErrorListener errListener = new ApiResponseHandler(21, this, handler);
		ApiRequest<String> req = new ApiRequest<>(url, responseClass, headers, param, okListener, errListener, Request.Method.POST);

		queue.add(req);
	}

	/**
	 * POSTs the lookup model; replies decode into ProductRegLookupResponseModel and go to the same
	 * callback type as the unit lookup.
	 */
	public void getProductLookupForEdit(final ProductLookupRequestModel param, final RegistrationLookupCallback callback) throws JSONException {

		String url = ApiConfig.baseUrl + "api/v1/product/GetProductLookupForEdit";

		Class<ProductRegLookupResponseModel> responseClass = ProductRegLookupResponseModel.class;
		HashMap<String, String> headers = buildHeaders();

		Listener<ProductRegLookupResponseModel> okListener = new ResponseHandler(27, callback);
		ErrorListener errListener = new ApiResponseHandler(23, this, callback);
		ApiRequest<ProductRegLookupResponseModel> req = new ApiRequest<>(url, responseClass, headers, param, okListener, errListener, Request.Method.POST);

		queue.add(req);
	}

	public void getNewProductCode(int productGroupId, final RegistrationLookupCallback callback) throws JSONException {
		// productGroupId goes in the query string, for example 7 gives
		// ...getNewProductCode?productGroupId=7, so this GET has no body.
		String url = ApiConfig.baseUrl + "api/v1/product/getNewProductCode?productGroupId=" + productGroupId;

		Class<ProductCodeResponseModel> responseClass = ProductCodeResponseModel.class;
		HashMap<String, String> headers = buildHeaders();

		Listener<ProductCodeResponseModel> okListener = new ResponseHandler(26, callback);
		ErrorListener errListener = new ApiResponseHandler(22, this, callback);
		ApiRequest<ProductCodeResponseModel> req = new ApiRequest<>(url, responseClass, headers, null, okListener, errListener, Request.Method.GET);

		queue.add(req);
	}

	/**
	 * Follows the same rule as the other API classes. With no login response it calls
	 * Utils.goToLogin and returns null, so the request goes out without headers; otherwise it sets
	 * LoginUserId and Authorization.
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
