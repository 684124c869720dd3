/*
 * Passes a decoded brand lookup response unchanged to onBrandLookupResult; the matching error
 * listener calls the same method with null.
 */
package app.network;

import app.interfaces.ProductBrandCallback;
import com.android.volley.Response;
import ir.lanrizo.stocktakenovin.models.ProductBrandResponseGModel;

public class ProductBrandSuccessListener implements Response.Listener<ProductBrandResponseGModel> {

	public final ProductBrandCallback callback;

	public ProductBrandSuccessListener(ProductBrandCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(ProductBrandResponseGModel response) {
		callback.onBrandLookupResult(response);
	}


}
