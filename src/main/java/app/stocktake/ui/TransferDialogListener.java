/*
 * Handles the buttons of a dialog tied to TransferFragment. Negative dismisses the dialog and
 * keeps the screen. Positive replaces the screen with a new MainFragment through the hosting
 * FragmentDisplayer. Any other button does nothing.
 */
package app.stocktake.ui;

import android.content.DialogInterface;

import app.listener.FragmentDisplayer;

public final class TransferDialogListener implements DialogInterface.OnClickListener {
    public final TransferFragment owner;

    public TransferDialogListener(TransferFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TransferFragment f = owner;
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            dialog.dismiss();
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            FragmentDisplayer displayer = (FragmentDisplayer) f.getActivity();
            MainFragment next = new MainFragment();
            displayer.display(next, false);
        }
    }
}
