/*
 * Implements ConfirmCallback with no effect. onActivityResult passes it to the dialog it shows
 * when a successful payment cannot be settled.
 */
package app.stocktake.ui;

import app.listener.ConfirmCallback;

public final class EmptyTransactionCallback implements ConfirmCallback {
    public EmptyTransactionCallback() {
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onDismiss() {
    }
}
