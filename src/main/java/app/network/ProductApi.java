/*
 * Sends product queries: product info, product and producer lookups, barcode lookup and barcode
 * parsing. Each request method builds a URL from ApiConfig.baseUrl, gets session headers from
 * buildHeaders, attaches success and error listeners around the caller's callback, and queues an
 * ApiRequest on this instance's queue. GET calls put their argument in the query string and send
 * no body, while POST calls send a model as JSON. Results reach the callback asynchronously.
 */
package app.network;

import org.json.JSONException;

import android.content.Context;

import app.callbacks.ApiResponseHandler;
import app.callbacks.ResponseHandler;
import app.config.ApiConfig;
import app.interfaces.BarcodeCallback;
import app.interfaces.BuyFactorProductLookupCallback;
import app.interfaces.ParseBarcodeCallback;
import app.interfaces.ProducerLookupCallback;
import app.listener.ProductInfoListener;
import app.session.AppSession;
import app.util.Utils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.Volley;
import ir.lanrizo.stocktakenovin.models.GetProductByBarcodeRequestModel;
import ir.lanrizo.stocktakenovin.models.GetProductByBarcodeResponseModel;
import ir.lanrizo.stocktakenovin.models.ParseBarcodeResponseModel;
import ir.lanrizo.stocktakenovin.models.ProductInfoResponseModel;
import ir.lanrizo.stocktakenovin.models.ProductLookupRequestModel;
import ir.lanrizo.stocktakenovin.models.ProductsLookupResponseModel;
import ir.lanrizo.stocktakenovin.models.ProviderLookupResponseModel;

import java.util.HashMap;

public class ProductApi {
	public final Context context;
	public static ProductApi instance;
	public final RequestQueue queue;

	/**
	 * Lazily creates the shared instance. The first Context passed in stays in use for headers,
	 * login redirects and the error listeners that read api.context.
	 */
	public static ProductApi getInstance(Context ctx) {
		if (instance == null) {
			instance = new ProductApi(ctx);
		}

		return instance;
	}

	public ProductApi(Context ctx) {
		this.queue = Volley.newRequestQueue(ctx);
		this.context = ctx;
	}

	/**
	 * Sends a GET with the id in the query string; for example, productId 42 gives
	 * ...GetProductInfo?productId=42. A long needs no URL encoding.
	 */
	public void getProductInfo(long productId, ProductInfoListener listener) throws JSONException {
		String url = ApiConfig.baseUrl + "api/v1/buyFactor/GetProductInfo?productId=" + productId;

		Class<ProductInfoResponseModel> responseClass = ProductInfoResponseModel.class;
		HashMap<String, String> headers = buildHeaders();

		// Product info uses dedicated listeners instead of ResponseHandler. Both outcomes
		// therefore end in onProductInfoReceived, with null on error after unauthorized handling.
		Listener<ProductInfoResponseModel> okListener = new ProductInfoSuccessListener(listener);
		ErrorListener errListener = new ProductInfoErrorListener(this, listener);
		// The null body makes getBody return null, so the GET carries no payload.
		ApiRequest<ProductInfoResponseModel> req = new ApiRequest<ProductInfoResponseModel>(url, responseClass, headers, null, okListener, errListener, Request.Method.GET);

		queue.add(req);
	}

	public void getProductInfoForVoucher(long productId, ProductInfoListener listener) throws JSONException {
		// Same call as getProductInfo with a fixed voucherTypeID added, for example
		// ...?productId=42&voucherTypeID=1703, and the same listeners.
		String url = ApiConfig.baseUrl + "api/v1/buyFactor/GetProductInfo?productId=" + productId+"&voucherTypeID=1703";

		Class<ProductInfoResponseModel> responseClass = ProductInfoResponseModel.class;
		HashMap<String, String> headers = buildHeaders();

		Listener<ProductInfoResponseModel> okListener = new ProductInfoSuccessListener(listener);
		ErrorListener errListener = new ProductInfoErrorListener(this, listener);
		ApiRequest<ProductInfoResponseModel> req = new ApiRequest<ProductInfoResponseModel>(url, responseClass, headers, null, okListener, errListener, Request.Method.GET);

		queue.add(req);
	}

	/**
	 * POSTs the lookup model, and replies decode into ProductsLookupResponseModel.
	 */
	public void getProductLookup(ProductLookupRequestModel param, BuyFactorProductLookupCallback listener) throws JSONException {
		String url = ApiConfig.baseUrl + "api/v1/product/getLookupForBuyFactor";

		Class<ProductsLookupResponseModel> responseClass = ProductsLookupResponseModel.class;
		HashMap<String, String> headers = buildHeaders();

		// Each ResponseHandler and ApiResponseHandler pair in this class gets its own integers
		// alongside the callback.
		Listener<ProductsLookupResponseModel> okListener = new ResponseHandler(15, listener);
		ErrorListener errListener = new ApiResponseHandler(10, this, listener);
		ApiRequest<ProductsLookupResponseModel> req = new ApiRequest<ProductsLookupResponseModel>(url, responseClass, headers, param, okListener, errListener, Request.Method.POST);

		queue.add(req);
	}

	/**
	 * Wraps the raw barcode in a request model so it travels in the JSON body rather than in the
	 * URL.
	 */
	public void getProductByBarcode(String barcode, final BarcodeCallback callback) throws JSONException {
		GetProductByBarcodeRequestModel param = new GetProductByBarcodeRequestModel();
		param.Barcode = barcode;

		String url = ApiConfig.baseUrl + "api/v1/product/GetProductByBarcode";

		Class<GetProductByBarcodeResponseModel> responseClass = GetProductByBarcodeResponseModel.class;
		HashMap<String, String> headers = buildHeaders();

		Listener<GetProductByBarcodeResponseModel> okListener = new ResponseHandler(14, callback);
		ErrorListener errListener = new ApiResponseHandler(9, this, callback);
		ApiRequest<GetProductByBarcodeResponseModel> req = new ApiRequest<GetProductByBarcodeResponseModel>(url, responseClass, headers, param, okListener, errListener, Request.Method.POST);

		queue.add(req);
	}

	public void getProducerLookup(ProductLookupRequestModel param, final ProducerLookupCallback callback) throws JSONException {
		String url = ApiConfig.baseUrl + "api/v1/buyFactor/getProducerLookup";

		Class<ProviderLookupResponseModel> responseClass = ProviderLookupResponseModel.class;
		HashMap<String, String> headers = buildHeaders();

		Listener<ProviderLookupResponseModel> okListener = new ResponseHandler(13, callback);
		ErrorListener errListener = new ApiResponseHandler(8, this, callback);
		ApiRequest<ProviderLookupResponseModel> req = new ApiRequest<ProviderLookupResponseModel>(url, responseClass, headers, param, okListener, errListener, Request.Method.POST);

		queue.add(req);
	}

	public void parseBarcode(String barcode, final ParseBarcodeCallback listener) {
		// The barcode is URL-encoded: GS1 codes carry group separators and may hold '+', '&' or '#'.
		String url = ApiConfig.baseUrl + "api/v1/buyFactor/ParseBarcode?barcode=" + android.net.Uri.encode(barcode);

		Class<ParseBarcodeResponseModel> responseClass = ParseBarcodeResponseModel.class;
		HashMap<String, String> headers = buildHeaders();

		Listener<ParseBarcodeResponseModel> okListener = new ResponseHandler(16, listener);
		ErrorListener errListener = new ApiResponseHandler(11, this, listener);
		// Sends a GET with no body; the encoded barcode is its only argument.
		ApiRequest<ParseBarcodeResponseModel> req = new ApiRequest<ParseBarcodeResponseModel>(url, responseClass, headers, null, okListener, errListener, Request.Method.GET);

		queue.add(req);
	}

	/**
	 * When AppSession holds no login response, this calls Utils.goToLogin and returns null, and
	 * ApiRequest then sends the call without headers. Otherwise a new map carries LoginUserId and
	 * Authorization.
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
