/*
 * Handles ReceiptFragment's buttons by action code. Action 0 asks for exit confirmation in an
 * AlertDialog whose yes and no buttons share one ConfirmDialogListener. Action 1 resets the form,
 * and any other value starts payment.
 */
package app.stocktake.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class ReceiptButtonListener implements View.OnClickListener {

    public final int action;
    public final ReceiptFragment screen;

    public ReceiptButtonListener(ReceiptFragment screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                final ConfirmDialogListener dialogClickListener = new ConfirmDialogListener(this.screen);
                AlertDialog.Builder builder = new AlertDialog.Builder(screen.getContext());
                builder.setMessage("آیا می خواهید خارج شوید؟");
                builder.setPositiveButton("بله", dialogClickListener);
                builder.setNegativeButton("خیر", dialogClickListener);
                builder.show();
                break;
            case 1:
                this.screen.resetForm();
                break;
            default:
                screen.startPayment();
        }
    }
}
