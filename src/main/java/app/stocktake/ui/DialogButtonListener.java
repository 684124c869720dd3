package app.stocktake.ui;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.listener.FragmentDisplayer;
import ir.lanrizo.stocktakenovin.models.ProviderLookupResponseModel;

/**
 * Shared exit-confirmation handler. Action 0 expects a ProductInvoiceFragment and any other value
 * a ProductReceiveFragment; a mismatched fragment throws ClassCastException on the cast.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Fragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                ProductInvoiceFragment productInvoiceFragment = (ProductInvoiceFragment) fragment;

                // Negative dismisses, positive leaves via ExitScreenRequest, and any other button
                // returns without action.
                if (i != DialogInterface.BUTTON_NEGATIVE) {
                    if (i != DialogInterface.BUTTON_POSITIVE) {
                        return;
                    }
                    ((FragmentDisplayer) productInvoiceFragment.requireActivity()).display(new MainFragment(), false);
                } else {
                    dialogInterface.dismiss();
                }
                break;
            default:
                ProductReceiveFragment productReceiveFragment = (ProductReceiveFragment) fragment;
                ProviderLookupResponseModel providerLookupResponseModel = ProductReceiveFragment.providerCache;
                // Same button handling as action 0, for the receive screen.
                if (i != DialogInterface.BUTTON_NEGATIVE) {
                    if (i != DialogInterface.BUTTON_POSITIVE) {
                        return;
                    }
                    ((FragmentDisplayer) productReceiveFragment.requireActivity()).display(new MainFragment(), false);
                } else {
                    dialogInterface.dismiss();
                }
                break;
        }
    }

    public DialogButtonListener(int i, Fragment fragment) {
        this.action = i;
        this.fragment = fragment;
    }
}
