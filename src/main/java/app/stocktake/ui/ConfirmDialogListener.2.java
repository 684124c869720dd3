package app.stocktake.ui;

import android.content.DialogInterface;

import app.listener.FragmentDisplayer;
import app.pos.PosEvent;

import ir.lanrizo.stocktakenovin.Receivers.PosReceiver;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final ReceiptSettlementFragment owner;

    public ConfirmDialogListener(ReceiptSettlementFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which){
            // Positive sends a PosEvent with resultCode -1 through PosReceiver, then leaves the
            // screen. Negative only dismisses the dialog. Other buttons do nothing.
            case DialogInterface.BUTTON_POSITIVE:
                PosEvent event = new PosEvent();
                event.resultCode = -1;
                PosReceiver.getInstance().send(event);
                ((FragmentDisplayer)owner.g()).display(new ExitScreenRequest(), false);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
            default:
                break;
        }

    }
}
