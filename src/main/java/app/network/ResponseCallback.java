/*
 * Turns a Volley request's two outcomes into one handler call. Success passes the parsed reply
 * with a null error, and failure passes a null reply with the error's message.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.callbacks.ResponseHandler;
import ir.lanrizo.stocktakenovin.models.SendResponseModel;

/** Hands the test-login reply, or the error's message, to the handler's showSendResult. */
public final class ResponseCallback implements Response.Listener<SendResponseModel>, Response.ErrorListener {

    public final ResponseHandler handler;

    public ResponseCallback(ResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(SendResponseModel response) {
        handler.showSendResult(response, null);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // getMessage may return null, so the handler can receive null for both arguments.
        handler.showSendResult(null, error.getMessage());
    }
}
