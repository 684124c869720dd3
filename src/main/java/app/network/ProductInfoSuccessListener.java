/*
 * Forwards a decoded product-info response unchanged to onProductInfoReceived; the matching error
 * listener calls the same method with null.
 */
package app.network;

import app.listener.ProductInfoListener;
import com.android.volley.Response;
import ir.lanrizo.stocktakenovin.models.ProductInfoResponseModel;

public class ProductInfoSuccessListener implements Response.Listener<ProductInfoResponseModel> {

	public final ProductInfoListener callback;

	public ProductInfoSuccessListener(ProductInfoListener callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(ProductInfoResponseModel response) {
		callback.onProductInfoReceived(response);
	}


}
