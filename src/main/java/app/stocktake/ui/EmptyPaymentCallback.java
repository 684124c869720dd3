/*
 * Implements ConfirmCallback with no effect. The payment-result path passes it to a dialog that
 * needs no follow-up action.
 */
package app.stocktake.ui;

import app.listener.ConfirmCallback;

public final class EmptyPaymentCallback implements ConfirmCallback {
    public EmptyPaymentCallback() {
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onDismiss() {
    }
}
