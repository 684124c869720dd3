/*
 * Generic Volley request that sends an optional JSON body and decodes the reply with Gson into the
 * class it was given. The constructor fixes the timeout and converts the body once. Volley then
 * calls getHeaders, getBody and getBodyContentType to send the request, and parseNetworkResponse
 * on its worker thread to decode the reply. Finally it calls deliverResponse or deliverError,
 * which pass the result to the listeners stored here.
 */
package app.network;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import lombok.SneakyThrows;

public final class ApiRequest<T> extends Request<T> {
	public final Class<T> responseClass;
	public final Response.Listener<T> successListener;
	public final Map<String, String> headers;
	public final JSONObject body;
	public final Gson gson;
	public final Response.ErrorListener errorListener;

	/**
	 * SneakyThrows lets the JSONException from new JSONObject escape without a throws clause. That
	 * exception is raised when the Gson form of body is not a JSON object, such as a String or a
	 * list.
	 */
	@SneakyThrows
	public ApiRequest(String url,
					  Class<T> responseClass,
					  HashMap<String, String> headers,
					  Object body,
					  Response.Listener<T> successListener,
					  Response.ErrorListener errorListener,
					  int requestMethod) {

		super(requestMethod, url, errorListener);

		// The first-period voucher upload gets a longer timeout
		int timeoutMillis = 15000;
		if (url.contains("addFirstPeriodVoucher")) {
			timeoutMillis = 60000;
		}
		// Zero retries means a single attempt, so the backoff multiplier never applies. For
		// example, an addFirstPeriodVoucher URL waits once for up to 60000 ms, and any other URL
		// waits 15000 ms.
		this.setRetryPolicy(new DefaultRetryPolicy(timeoutMillis, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		this.gson = new GsonBuilder().create();
		this.responseClass = responseClass;
		this.headers = headers;
		this.successListener = successListener;
		this.errorListener = errorListener;

		JSONObject requestBody = null;
		if (body != null) {
			String json = gson.toJson(body);
			requestBody = new JSONObject(json);
		}
		this.body = requestBody;
	}

	@Override
	public Map<String, String> getHeaders() {
		if (this.headers == null) {
			return Collections.emptyMap();
		}
		return this.headers;
	}

	@Override
	public byte[] getBody() {
		if (this.body != null) {
			try {
				return this.body.toString().getBytes("utf-8");
			} catch (UnsupportedEncodingException e) {
				VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", this.body, "utf-8");
			}
		}
		return null;
	}

	@Override
	public String getBodyContentType() {
		return "application/json";
	}

	@Override
	public void deliverError(VolleyError error) {
		VolleyLog.wtf("net error", error);
		this.errorListener.onErrorResponse(error);
	}

	@Override
	public void deliverResponse(T response) {
		this.successListener.onResponse(response);
	}

	/**
	 * Decodes the bytes with the charset named in the response headers. An unknown charset or
	 * malformed JSON becomes a ParseError, which Volley routes to deliverError. The cache entry is
	 * built from the response's caching headers.
	 */
	@Override
	public Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			T t = this.gson.fromJson(json, this.responseClass);
			Cache.Entry c = HttpHeaderParser.parseCacheHeaders(response);
			return Response.success(t, c);
		} catch (UnsupportedEncodingException | JsonSyntaxException e) {
			ParseError error = new ParseError(e);
			return Response.error(error);
		}
	}
}
