/*
 * Implements ConfirmCallback to retry a settlement. Confirming shows the stored OperationDialog
 * once more and calls settleInvoice with the unchanged model and dialog, so the request repeats
 * with the same bank reference, sale id and terminal. A JSONException is only printed. Dismissing
 * does nothing and leaves the payment unsettled.
 */
package app.stocktake.ui;

import ir.lanrizo.stocktakenovin.models.OtcInvoiceSettlementModel;

import org.json.JSONException;

import app.listener.ConfirmCallback;

public final class SettlementRetryCallback implements ConfirmCallback {
    public final OtcInvoiceFragment fragment;
    public final OperationDialog dialog;
    public final OtcInvoiceSettlementModel model;

    public SettlementRetryCallback(OtcInvoiceFragment fragment, OperationDialog pd, OtcInvoiceSettlementModel model) {
        this.fragment = fragment;
        this.dialog = pd;
        this.model = model;
    }

    @Override
    public final void onConfirm() {
        OperationDialog pd = this.dialog;
        final OtcInvoiceFragment fragment = this.fragment;
        try {
            pd.show(fragment.getParentFragmentManager(), null);
            fragment.settleInvoice(this.model, pd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDismiss() {
    }
}
