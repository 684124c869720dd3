package app.stocktake.ui;

import android.content.DialogInterface;

import app.listener.FragmentDisplayer;
import pos.PosEvent;

import ir.lanrizo.stocktakenovin.Receivers.PosReceiver;

/**
 * Handles the counting screen's dialog. Positive replaces the screen with a new MainFragment,
 * negative only dismisses, and other buttons do nothing. Built with a ReceiptFragment, it handles
 * the receipt screen's exit dialog instead (onReceiptClick).
 */
public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final ProductCountingFragment fragment;
    public final ReceiptFragment owner;

    public ConfirmDialogListener(ProductCountingFragment fragment) {
        this.fragment = fragment;
        this.owner = null;
    }

    public ConfirmDialogListener(ReceiptFragment owner) {
        this.fragment = null;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (owner != null) {
            onReceiptClick(dialog, which);
            return;
        }
        switch (which) {

            case DialogInterface.BUTTON_POSITIVE:
                ((FragmentDisplayer) fragment.getActivity()).display(new MainFragment(), false);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
            default:
        }
    }

    public void onReceiptClick(DialogInterface dialog, int which) {

        switch (which){
            // Positive sends a PosEvent with code -1 through PosReceiver, then leaves the
            // screen. Negative only dismisses the dialog. Other buttons do nothing.
            case DialogInterface.BUTTON_POSITIVE:
                PosEvent event = new PosEvent();
                event.code = -1;
                PosReceiver.getInstance().set(event);
                ((FragmentDisplayer)owner.getActivity()).display(new MainFragment(), false);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
            default:
                break;
        }

    }
}
