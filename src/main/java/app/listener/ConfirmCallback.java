package app.listener;

import org.json.JSONException;

/**
 * Buttons of OperationDialog: onConfirm for the ok button, onDismiss for the print button.
 */
public interface ConfirmCallback {
    void onConfirm();

    void onDismiss() throws JSONException;
}
