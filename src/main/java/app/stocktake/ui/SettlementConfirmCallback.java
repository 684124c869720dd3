/*
 * Implements ConfirmCallback to resend a settlement. On confirm, it shows the stored
 * OperationDialog again and passes the same settlement model and dialog to settleInvoice, which
 * reports back to that same dialog. A JSONException from building the request is only printed.
 * Dismissing does nothing, so the invoice stays unsettled.
 */
package app.stocktake.ui;

import ir.lanrizo.stocktakenovin.models.OtcInvoiceSettlementModel;

import org.json.JSONException;

import app.listener.ConfirmCallback;

public final class SettlementConfirmCallback implements ConfirmCallback {
    public final OtcInvoiceFragment fragment;
    public final OperationDialog dialog;
    public final OtcInvoiceSettlementModel model;

    public SettlementConfirmCallback(OtcInvoiceFragment fragment, OperationDialog pd, OtcInvoiceSettlementModel model) {
        this.fragment = fragment;
        this.dialog = pd;
        this.model = model;
    }

    @Override
    public final void onConfirm() {
        OperationDialog pd = this.dialog;
        OtcInvoiceFragment fragment = this.fragment;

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
