package app.network;

import app.interfaces.BrandResponseListener;
import com.android.volley.Response;
import ir.lanrizo.stocktakenovin.models.ProductUnitResponseModel;

/**
 * Hands the decoded unit list to onUnitsLoaded unchanged.
 */
public class ProductUnitSuccessListener implements Response.Listener<ProductUnitResponseModel> {

	public final BrandResponseListener callback;

	public ProductUnitSuccessListener(BrandResponseListener callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(ProductUnitResponseModel response) {
		callback.onUnitsLoaded(response);
	}


}
