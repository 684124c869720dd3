/*
 * Reacts to the answer of an over-the-counter settlement by closing the current operation dialog
 * and showing a follow-up one. The generic fields are cast to OtcInvoiceFragment, OperationDialog
 * and OtcInvoiceSettlementModel on each call, so passing other types throws ClassCastException. No
 * answer opens a dialog with a retry callback. A non-zero Status opens one with the server message
 * and a confirm callback. Success opens a dialog with an empty callback.
 */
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
        OtcInvoiceFragment screen = (OtcInvoiceFragment) fragment;
        OperationDialog operationDialog = (OperationDialog) dialog;
        OtcInvoiceSettlementModel settlement = (OtcInvoiceSettlementModel) argument;

        screen.progressBar.setVisibility(View.GONE);
        screen.regInvButton.setEnabled(true);
        // The invoice is reset whatever the outcome, so the retry and confirm dialogs work from
        // settlement, not from the form.
        screen.resetInvoice();
        // The old dialog is dismissed, but the retry and confirm callbacks still receive it along
        // with the settlement.
        operationDialog.dismiss();
        DialogFragment d = null;
        if (apiResult == null) {
            d = new OperationDialog(5, null,
                    new SettlementRetryCallback(screen, operationDialog, settlement));
        } else if (apiResult.Status != 0) {
            // This branch shows its dialog directly and returns, so d stays null and the shared
            // show at the end is never reached with null.
            new OperationDialog(5, apiResult.Message,
                    new SettlementConfirmCallback(screen, operationDialog, settlement)).show(screen.getParentFragmentManager(), null);
            return;
        } else {
            d = new OperationDialog(4, null, new EmptyCallback());
        }
        d.show(screen.getParentFragmentManager(), null);
    }
}
