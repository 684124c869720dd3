/*
 * Passes a click on an OperationDialog button to the dialog's ConfirmCallback and then closes the
 * dialog, with the action code fixed at construction choosing the path.
 */
package app.stocktake.ui;

import android.view.View;

import org.json.JSONException;

/**
 * Buttons of OperationDialog. 0 cancels, 1 confirms and any other value prints. Every path ends
 * with dialog.dismiss(), even when onDismiss throws JSONException.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final OperationDialog dialog;

    public DialogClickListener(OperationDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                dialog.dismiss();
                break;
            // onConfirm runs outside a try because only onDismiss is caught for JSONException
            // below; the dialog is dismissed after the callback returns.
            case 1:
                this.dialog.operation.onConfirm();
                this.dialog.dismiss();
                break;
            default:
                try {
                    this.dialog.operation.onDismiss();
                    this.dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.dialog.dismiss();
                }
                break;
        }
    }
}
