package app.stocktake.ui;

import android.content.DialogInterface;

import app.listener.FragmentDisplayer;

/**
 * Handles the counting screen's dialog. Positive replaces the screen with a new MainFragment,
 * negative only dismisses, and other buttons do nothing.
 */
public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final ProductCountingFragment fragment;

    public ConfirmDialogListener(ProductCountingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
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
}
