/*
 * Reports a failed brand lookup as a null result to onBrandLookupResult. First it lets
 * Utils.handleUnauthorized examine the error with the ProductRegistrationApi's context.
 */
package app.network;

import app.interfaces.ProductBrandCallback;
import app.util.Utils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProductBrandErrorListener implements Response.ErrorListener{

	public final ProductRegistrationApi api;
	public final ProductBrandCallback callback;

	public ProductBrandErrorListener(ProductRegistrationApi api, ProductBrandCallback callback) {
		this.api = api;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Utils.handleUnauthorized(error, api.context);

		callback.onBrandLookupResult(null);
	}

}
