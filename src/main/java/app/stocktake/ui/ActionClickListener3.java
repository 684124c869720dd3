package app.stocktake.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Buttons of the receipt settlement screen. 0 asks to confirm leaving, 1 resets the form, and any
 * other value starts payment.
 */
public final class ActionClickListener3 implements View.OnClickListener {

    public final int action;
    public final ReceiptSettlementFragment screen;

    public ActionClickListener3(ReceiptSettlementFragment screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // The same listener instance is passed to both builder calls below.
                final ConfirmDialogListener dialogClickListener = new ConfirmDialogListener(this.screen);
                AlertDialog.Builder builder = new AlertDialog.Builder(screen.j());
                builder.a.f = "آیا می خواهید خارج شوید؟";
                builder.d(dialogClickListener);
                builder.b(dialogClickListener);
                builder.e();
                break;
            case 1:
                this.screen.resetForm();
                break;
            default:
                screen.startPayment();
        }
    }
}
