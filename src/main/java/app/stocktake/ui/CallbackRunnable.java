/*
 * Delivers a scanned code to the dialog's scanCallback as its text and barcode format, then
 * dismisses the dialog that produced it.
 */
package app.stocktake.ui;

import com.google.zxing.Result;

import org.json.JSONException;

public final class CallbackRunnable implements Runnable {
    public final Result result;
    public final CodeScannerDialogFragment.ScanListener callback;

    public CallbackRunnable(CodeScannerDialogFragment.ScanListener callback, Result result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        var listener = callback.outer.scanCallback;

        // With no listener set, the result is dropped and the dialog stays open.
        if (listener != null) {
            try {
                listener.onResult(result.getText(), result.getBarcodeFormat());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Dismissal still happens when the listener throws JSONException, because that
            // exception is caught above.
            callback.dialog.dismiss();
        }
    }
}
