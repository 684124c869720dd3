package app.stocktake.ui;

import app.scanner.ScanResult;

import org.json.JSONException;

public final class CallbackRunnable implements Runnable {
    public final ScanResult result;
    public final InputDialogFragment.ScanListener callback;

    public CallbackRunnable(InputDialogFragment.ScanListener callback, ScanResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        // The listener is read when the task runs, not when it was built. If none is set, nothing
        // happens, including the dialog call.
        var listener = callback.outer.scanCallback;

        if (listener != null) {
            try {
                listener.onResult(result.text, result.format);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.dialog.U(false, false);
        }
    }
}
