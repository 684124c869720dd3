/*
 * Turns a failed invoice-save request into a null save result. Before that,
 * Utils.handleUnauthorized sees the error together with the ProductApi's context.
 */
package app.network;

import app.interfaces.InvoiceSaveCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.util.Utils;

public class InvoiceSaveErrorListener implements Response.ErrorListener{

	public final ProductApi api;
	public final InvoiceSaveCallback callback;

	public InvoiceSaveErrorListener(ProductApi api, InvoiceSaveCallback callback) {
		this.api = api;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// This runs before the callback, so unauthorized handling starts before the caller reacts
		// to the null result.
		Utils.handleUnauthorized(error, api.context);

		callback.onSaveResult(null);
	}

}
