package app.stocktake.ui;

import ir.lanrizo.stocktakenovin.models.OtcInvoiceSettlementModel;

import org.json.JSONException;

import app.listener.ConfirmCallback;

/**
 * Confirm resends the same settlement model through the same dialog, so the SaleMasterId, bank
 * reference and terminal stay unchanged on retry. Dismiss does nothing.
 */
public final class SettlementRetryCallback implements ConfirmCallback {
    public final OtcInvoiceFragment fragment;
    public final TransactionDialogFragment dialog;
    public final OtcInvoiceSettlementModel model;

    public SettlementRetryCallback(OtcInvoiceFragment fragment, TransactionDialogFragment pd, OtcInvoiceSettlementModel model) {
        this.fragment = fragment;
        this.dialog = pd;
        this.model = model;
    }

    @Override
    public final void onConfirm() {
        TransactionDialogFragment pd = this.dialog;
        final OtcInvoiceFragment fragment = this.fragment;
        try {
            pd.X(fragment.r, null);
            fragment.settleInvoice(this.model, pd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDismiss() {
    }
}
