/*
 * Reacts to the answer of an over-the-counter invoice save for an OtcInvoiceFragment. No response
 * or a non-zero Status ends in a toast. On success the response and the returned id are kept on
 * the fragment, and then the showSuccessDialog flag chosen at construction decides the next step.
 * With the flag set, the invoice is reset and a success dialog is shown. Without it, the flow goes
 * on to paper printing on a P1000 device or to payment on an A80 device.
 */
package app.stocktake.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.util.Utils;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.models.InvoiceSaveResponseModel;
import app.interfaces.InvoiceSaveCallback;

public final class OtcInvoiceSaveCallback implements InvoiceSaveCallback {
    public final OtcInvoiceFragment owner;
    public final boolean showSuccessDialog;

    public OtcInvoiceSaveCallback(OtcInvoiceFragment owner, boolean showSuccess) {
        this.owner = owner;
        this.showSuccessDialog = showSuccess;
    }

    public void onSaveResult(InvoiceSaveResponseModel response) {
        owner.progressBar.setVisibility(View.GONE);
        // Re-enabled on every outcome, so a failed save can be sent again.
        owner.regInvButton.setEnabled(true);
        if (response == null) {
            Toast.makeText(owner.requireContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
        } else {
            if (response.Status != 0) {
                Toast.makeText(owner.requireContext(), response.Message, Toast.LENGTH_LONG).show();
            } else {
                // Kept on the fragment so later steps such as printing or payment can read the
                // answer.
                owner.saveResponse = response;
                // The sale's id stays on the invoice, so a later save edits it instead of adding it again.
                owner.currentInvoice.Id = response.Data;
                if (showSuccessDialog) {
                    owner.resetInvoice();
                    AlertDialog.Builder b = new AlertDialog.Builder(owner.requireContext(), R.style.AlertDialogCustom);

                    LinearLayout layout = Utils.createIconTextRow(
                            R.drawable.information, owner.requireContext(), "عملیات موفق");

                    b.setCustomTitle(layout);
                    b.setMessage(response.Message);
                    b.setPositiveButton("تایید", null);
                    b.show();
                } else {
                    // The device checks run in order; a device that matches neither model gets no
                    // next step after a silent success.
                    if (Utils.isP1000Model()) {
                        owner.printCheckPaper();
                    } else if (Utils.isA80Model()) {
                        owner.startPayment();
                    }
                }
            }
        }
    }
}
