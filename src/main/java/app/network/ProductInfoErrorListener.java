/*
 * Ends a failed product-info request in two steps. Utils.handleUnauthorized first sees the error
 * with the ProductApi's context, then onProductInfoReceived gets null as the failure signal.
 */
package app.network;

import app.listener.ProductInfoListener;
import app.util.Utils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProductInfoErrorListener implements Response.ErrorListener{

	public final ProductApi api;
	public final ProductInfoListener callback;

	public ProductInfoErrorListener(ProductApi api, ProductInfoListener callback) {
		this.api = api;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Utils.handleUnauthorized(error, api.context);

		callback.onProductInfoReceived(null);
	}

}
