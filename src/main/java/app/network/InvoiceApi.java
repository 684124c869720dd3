/*
 * Sends the sale-invoice calls: save, settle, print, settlement info and people lookup. Each
 * request method joins ApiConfig.baseUrl with an endpoint path and takes session headers from
 * buildHeaders. It pairs a ResponseHandler with an ApiResponseHandler around the caller's
 * callback, wraps everything in an ApiRequest that posts the model as JSON, and adds it to this
 * instance's queue. Results arrive later through the listeners, not as return values.
 */
package app.network;

import org.json.JSONException;

import android.content.Context;

import app.callbacks.ApiResponseHandler;
import app.callbacks.ResponseHandler;
import app.config.ApiConfig;
import app.interfaces.PrintCallback;
import app.interfaces.SettleCallback;
import app.interfaces.SettlementCallback;
import app.invoice.ui.PeopleLookupHandler;
import app.session.AppSession;
import app.interfaces.InvoiceSaveCallback;
import app.util.Utils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.Volley;
import ir.lanrizo.stocktakenovin.models.InvoiceSaveResponseModel;
import ir.lanrizo.stocktakenovin.models.OtcInvPrintModel;
import ir.lanrizo.stocktakenovin.models.OtcInvSettlemnetRespModel;
import ir.lanrizo.stocktakenovin.models.OtcInvoiceRequestModel;
import ir.lanrizo.stocktakenovin.models.OtcInvoiceSettlementModel;
import ir.lanrizo.stocktakenovin.models.PeopleLookupResponseModel;
import ir.lanrizo.stocktakenovin.models.ProductLookupRequestModel;
import ir.lanrizo.stocktakenovin.models.ReceiptSettlementInfoRespModel;
import ir.lanrizo.stocktakenovin.models.ReceiptSettlementReqInfoModel;

import java.util.HashMap;

public class InvoiceApi {

	public final Context context;
	public static InvoiceApi instance;
	public final RequestQueue queue;

	/**
	 * Lazily creates one shared instance; later calls return it and ignore their Context. The
	 * first caller's Context is therefore the one used for headers and login redirects.
	 */
	public static InvoiceApi getInstance(Context ctx) {
		if (instance == null) {
			instance = new InvoiceApi(ctx);
		}

		return instance;
	}

	public InvoiceApi(Context ctx) {
		this.queue = Volley.newRequestQueue(ctx);
		this.context = ctx;
	}

	public void saveInvoice(OtcInvoiceRequestModel param, final InvoiceSaveCallback callback) throws JSONException {
		String url = ApiConfig.baseUrl + "api/v1/saleFactor/addOrEditSaleFactor";

		Class<InvoiceSaveResponseModel> responseClass = InvoiceSaveResponseModel.class;
		HashMap<String, String> headers = buildHeaders();

		// Each endpoint in this class passes its own pair of integers, together with the callback,
		// to ResponseHandler and ApiResponseHandler.
		Listener<InvoiceSaveResponseModel> okListener = new ResponseHandler(20, callback);
		ErrorListener errListener = new ApiResponseHandler(15, this, callback);
		// The model is converted to a JSONObject inside this constructor, so a JSONException from
		// that conversion surfaces from this call.
		ApiRequest<InvoiceSaveResponseModel> req = new ApiRequest<>(url, responseClass, headers, param, okListener, errListener, Request.Method.POST);

		queue.add(req);
	}

	/**
	 * The request body reuses ProductLookupRequestModel, and replies decode into
	 * PeopleLookupResponseModel.
	 */
	public void getPeopleLookup(ProductLookupRequestModel param, final PeopleLookupHandler handler) throws JSONException {

		String url = ApiConfig.baseUrl + "api/v1/lookup/peopleLookup";

		Class<PeopleLookupResponseModel> responseClass = PeopleLookupResponseModel.class;
		HashMap<String, String> headers = buildHeaders();

		Listener<PeopleLookupResponseModel> okListener = new ResponseHandler(21, handler);
		ErrorListener errListener = new ApiResponseHandler(16, this, handler);
		ApiRequest<PeopleLookupResponseModel> req = new ApiRequest<>(url, responseClass, headers, param, okListener, errListener, Request.Method.POST);

		queue.add(req);
	}

	public void settleInvoice(OtcInvoiceSettlementModel param, final SettleCallback callback) throws JSONException {
		String url = ApiConfig.baseUrl + "api/v1/saleFactor/SettleSaleFactor";

		Class<OtcInvSettlemnetRespModel> responseClass = OtcInvSettlemnetRespModel.class;
		HashMap<String, String> headers = buildHeaders();

		Listener<OtcInvSettlemnetRespModel> okListener = new ResponseHandler(18, callback);
		ErrorListener errListener = new ApiResponseHandler(13, this, callback);
		ApiRequest<OtcInvSettlemnetRespModel> req = new ApiRequest<>(url, responseClass, headers, param, okListener, errListener, Request.Method.POST);

		queue.add(req);
	}

	/**
	 * Unlike the other request methods, this one declares no JSONException, yet the ApiRequest
	 * constructor can still raise one through SneakyThrows.
	 */
	public void printInvoice(OtcInvPrintModel param, final PrintCallback callback) {
		String url = ApiConfig.baseUrl + "api/v1/saleFactor/Print";

		// Print replies decode into the same model as settlement replies.
		Class<OtcInvSettlemnetRespModel> responseClass = OtcInvSettlemnetRespModel.class;
		HashMap<String, String> headers = buildHeaders();

		Listener<OtcInvSettlemnetRespModel> okListener = new ResponseHandler(19, callback);
		ErrorListener errListener = new ApiResponseHandler(14, this, callback);
		ApiRequest<OtcInvSettlemnetRespModel> req = new ApiRequest<>(url, responseClass, headers, param, okListener, errListener, Request.Method.POST);

		queue.add(req);
	}

	public void getSettlementInfo(ReceiptSettlementReqInfoModel param, final SettlementCallback callback) throws JSONException {
		String url = ApiConfig.baseUrl + "api/v1/saleFactor/GetSettlmentInfo";

		Class<ReceiptSettlementInfoRespModel> responseClass = ReceiptSettlementInfoRespModel.class;
		HashMap<String, String> headers = buildHeaders();

		Listener<ReceiptSettlementInfoRespModel> okListener = new ResponseHandler(17, callback);
		ErrorListener errListener = new ApiResponseHandler(12, this, callback);
		ApiRequest<ReceiptSettlementInfoRespModel> req = new ApiRequest<>(url, responseClass, headers, param, okListener, errListener, Request.Method.POST);

		queue.add(req);
	}

	/**
	 * Without a login response, this calls Utils.goToLogin and returns null; the request is still
	 * queued, and ApiRequest sends it with no headers. Otherwise it builds a new map holding the
	 * user id and an Authorization value from Utils.getBasicAuthHeader.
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
