package app.stocktake.ui;

import android.content.DialogInterface;

import app.listener.FragmentDisplayer;

/**
 * Exit confirmation for the OTC invoice screen. Positive leaves for the home screen, negative
 * only dismisses, and any other button is ignored.
 */
public final class NavigateConfirmDialogListener implements DialogInterface.OnClickListener {
    public final OtcInvoiceFragment fragment;

    public NavigateConfirmDialogListener(OtcInvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (which != DialogInterface.BUTTON_NEGATIVE) {
            if (which != DialogInterface.BUTTON_POSITIVE) {
                return;
            }
            ((FragmentDisplayer) fragment.getActivity()).display(new MainFragment(), false);
        } else {
            dialogInterface.dismiss();
        }
    }
}
