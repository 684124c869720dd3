package app.stocktake.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.interfaces.SettleCallback;

import ir.lanrizo.stocktakenovin.models.OtcInvSettlemnetRespModel;
import ir.lanrizo.stocktakenovin.models.OtcInvoiceSettlementModel;

public final class OtcSettlementCallback implements SettleCallback {
    public final Fragment fragment;
    public final DialogFragment dialog;
    public final Object argument;

    public OtcSettlementCallback(Fragment fragment, DialogFragment dialog, Object argument) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.argument = argument;
    }

    @Override
    public void onSettlementResult(OtcInvSettlemnetRespModel apiResult) {
        // These casts require an OtcInvoiceFragment, an OperationDialog and an
        // OtcInvoiceSettlementModel. Any other type throws ClassCastException.
        OtcInvoiceFragment fragment2 = (OtcInvoiceFragment) fragment;
        OperationDialog operationDialog = (OperationDialog) dialog;
        OtcInvoiceSettlementModel imodel = (OtcInvoiceSettlementModel) argument;

        fragment2.progressBar.setVisibility(View.GONE);
        fragment2.regInvButton.setEnabled(true);
        // The invoice is reset whatever the outcome, so the retry and confirm dialogs work from
        // imodel, not from the form.
        fragment2.resetInvoice();
        operationDialog.dismiss();
        DialogFragment d = null;
        if (apiResult == null) {
            // A null result offers a retry with the same settlement model.
            d = new OperationDialog(5, null,
                    new SettlementRetryCallback(fragment2, operationDialog, imodel));
        } else if (apiResult.Status != 0) {
            // A non-zero Status shows its own dialog and returns, skipping the show call at the
            // end.
            new OperationDialog(5, apiResult.Message,
                    new SettlementConfirmCallback(fragment2, operationDialog, imodel)).show(fragment2.getParentFragmentManager(), null);
            return;
        } else {
            d = new OperationDialog(4, null, new EmptyCallback());
        }
        d.show(fragment2.getParentFragmentManager(), null);
    }
}
