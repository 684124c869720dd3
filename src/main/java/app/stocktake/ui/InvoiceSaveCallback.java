package app.stocktake.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.util.Utils;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.models.InvoiceSaveResponseModel;

/**
 * On success it either resets the invoice and confirms with a dialog, or keeps the invoice and
 * prints or starts payment depending on the device model.
 */
public final class InvoiceSaveCallback {
    public final OtcInvoiceFragment owner;
    public final boolean showSuccessDialog;

    public InvoiceSaveCallback(OtcInvoiceFragment owner, boolean showSuccess) {
        this.owner = owner;
        this.showSuccessDialog = showSuccess;
    }

    public void onSaveResult(InvoiceSaveResponseModel response) {
        owner.progressBar.setVisibility(View.GONE);
        owner.regInvButton.setEnabled(true);
        if (response == null) {
            Toast.makeText(owner.j(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
        } else {
            if (response.Status != 0) {
                Toast.makeText(owner.j(), response.Message, Toast.LENGTH_LONG).show();
            } else {
                // saveResponse is stored before either branch, so printing or payment can use it.
                owner.saveResponse = response;
                if (showSuccessDialog) {
                    owner.resetInvoice();
                    androidx.appcompat.app.b_2.a_2 b = new androidx.appcompat.app.b_2.a_2(owner.j(), R.style.AlertDialogCustom);

                    LinearLayout layout = Utils.createIconTextRow(
                            R.drawable.information, owner.j(), "عملیات موفق");

                    b.a.e = layout;
                    b.a.f = response.Message;
                    b.c();
                    b.e();
                } else {
                    // P1000 is checked first, so a device matching both checks only prints.
                    // Devices matching neither do nothing further.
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
