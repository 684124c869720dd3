/*
 * Forwards a decoded invoice-save response unchanged to the callback's onSaveResult, the same
 * method the error listener calls with null.
 */
package app.network;

import app.interfaces.InvoiceSaveCallback;
import com.android.volley.Response;
import ir.lanrizo.stocktakenovin.models.InvoiceSaveResponseModel;

public class InvoiceSaveSuccessListener implements Response.Listener<InvoiceSaveResponseModel> {

	public final InvoiceSaveCallback callback;

	public InvoiceSaveSuccessListener(InvoiceSaveCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(InvoiceSaveResponseModel response) {
		callback.onSaveResult(response);
	}


}
