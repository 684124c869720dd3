/*
 * Hands a decoded unit-lookup response unchanged to onUnitsLoaded, while errors from that request
 * go to an ApiResponseHandler instead.
 */
package app.network;

import app.interfaces.UnitLookupCallback;
import com.android.volley.Response;
import ir.lanrizo.stocktakenovin.models.ProductUnitResponseModel;

public class ProductUnitSuccessListener implements Response.Listener<ProductUnitResponseModel> {

	public final UnitLookupCallback callback;

	public ProductUnitSuccessListener(UnitLookupCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(ProductUnitResponseModel response) {
		callback.onUnitsLoaded(response);
	}


}
