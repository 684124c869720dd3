/*
 * Handles the buttons of the exit-confirmation dialog for the invoice and receive screens. The
 * positive button replaces the current screen with MainFragment through the host activity, and the
 * negative button closes the dialog.
 */
package app.stocktake.ui;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.listener.FragmentDisplayer;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    /**
     * Action 0 means the fragment is a ProductInvoiceFragment, and any other value means a
     * ProductReceiveFragment. If the fragment is of the wrong type, the cast in onClick throws
     * ClassCastException.
     */
    public final int action;
    public final Fragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                ProductInvoiceFragment productInvoiceFragment = (ProductInvoiceFragment) fragment;

                // Negative dismisses, positive goes back to the home menu, and any other button
                // returns without action.
                if (which != DialogInterface.BUTTON_NEGATIVE) {
                    if (which != DialogInterface.BUTTON_POSITIVE) {
                        return;
                    }
                    ((FragmentDisplayer) productInvoiceFragment.requireActivity()).display(new MainFragment(), false);
                } else {
                    dialogInterface.dismiss();
                }
                break;
            default:
                ProductReceiveFragment productReceiveFragment = (ProductReceiveFragment) fragment;
                if (which != DialogInterface.BUTTON_NEGATIVE) {
                    if (which != DialogInterface.BUTTON_POSITIVE) {
                        return;
                    }
                    ((FragmentDisplayer) productReceiveFragment.requireActivity()).display(new MainFragment(), false);
                } else {
                    dialogInterface.dismiss();
                }
                break;
        }
    }

    public DialogButtonListener(int action, Fragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }
}
