/*
 * Implements ConfirmCallback with both methods empty, so confirming or dismissing does nothing.
 */
package app.stocktake.ui;

import app.listener.ConfirmCallback;

public final class EmptyCallback implements ConfirmCallback {
    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onDismiss() {
    }
}
