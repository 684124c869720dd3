package app.network;

import app.callbacks.SwitchCallback;
import app.interfaces.StringCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

// Success and failure both hand their text to the same callback method
public class StringResponseListener implements Response.Listener<String>, Response.ErrorListener {

	public final StringCallback callback;

	public StringResponseListener(SwitchCallback callback) {
		this.callback = callback;
	}

	/**
	 * Successful text also goes to fail().
	 */
	@Override
	public void onResponse(String response) {
		callback.fail(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The message may be null.
		callback.fail(error.getMessage());
	}
}
