/*
 * Opens a screen from MainFragment according to the index this listener was built with. The
 * hosting activity must implement FragmentDisplayer, because every case except logout casts to it.
 * Several indexes lead to the same screen: 0 and 14 open the product invoice, 1 and 8 counting, 2
 * and 9 registration, 3 and 10 the OTC invoice, and 5 and 11 receipts. Index 7 and any index not
 * listed open the transfer screen. Index 13 ends the session and opens LoginActivity instead of
 * showing a fragment.
 */
package app.stocktake.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.listener.FragmentDisplayer;
import app.session.AppSession;
import ir.lanrizo.stocktakenovin.LoginActivity;

public final class NavigationClickListener implements View.OnClickListener {
    public final int index;
    public final MainFragment host;

    public NavigationClickListener(MainFragment host, int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        MainFragment f = host;
        switch (index) {
            case 0: {
                // Null for both arguments opens the screen with no preloaded header or details.
                // The same applies to the counting and transfer cases.
                ProductInvoiceFragment next = new ProductInvoiceFragment(null, null);
                ((FragmentDisplayer) f.getActivity()).display(next, false);
                break;
            }
            case 1: {
                ProductCountingFragment next = new ProductCountingFragment(null, null);
                ((FragmentDisplayer) f.getActivity()).display(next, false);
                break;
            }
            case 2: {
                ProductRegistrationFragment next = new ProductRegistrationFragment();
                ((FragmentDisplayer) f.getActivity()).display(next, false);
                break;
            }
            case 3: {
                OtcInvoiceFragment next = new OtcInvoiceFragment();
                ((FragmentDisplayer) f.getActivity()).display(next, false);
                break;
            }
            case 4: {
                Log.d("ProductsEditFragment", "test");
                ProductEditFragment next = new ProductEditFragment();
                ((FragmentDisplayer) f.getActivity()).display(next, false);
                break;
            }
            case 5: {
                ReceiptFragment next = new ReceiptFragment();
                ((FragmentDisplayer) f.getActivity()).display(next, false);
                break;
            }
            case 6: {
                // Unlike the other cases, requireActivity throws IllegalStateException when the
                // fragment is detached instead of returning null.
                ProductReceiveFragment next = new ProductReceiveFragment();
                ((FragmentDisplayer) f.requireActivity()).display(next, false);
                break;
            }
            case 7: {
                TransferFragment next = new TransferFragment(null, null);
                ((FragmentDisplayer) f.getActivity()).display(next, false);
                break;
            }
            case 8: {
                ProductCountingFragment next = new ProductCountingFragment(null, null);
                ((FragmentDisplayer) f.getActivity()).display(next, false);
                break;
            }
            case 9: {
                ProductRegistrationFragment next = new ProductRegistrationFragment();
                ((FragmentDisplayer) f.getActivity()).display(next, false);
                break;
            }
            case 10: {
                OtcInvoiceFragment next = new OtcInvoiceFragment();
                ((FragmentDisplayer) f.getActivity()).display(next, false);
                break;
            }
            case 11: {
                // This is the only case that passes a third, string argument to display; case 5
                // opens the same screen without it.
                ReceiptFragment next = new ReceiptFragment();
                ((FragmentDisplayer) f.getActivity()).display(next, false, "recieptFragment");
                break;
            }
            case 12: {
                SettingsFragment next = new SettingsFragment();
                ((FragmentDisplayer) f.getActivity()).display(next, false);
                break;
            }
            case 13: {
                // The session is cleared before LoginActivity starts. The current activity is not finished here.
                AppSession.loginResponse = null;
                // The activity from getActivity serves both as the intent's context and as the one
                // that starts it.
                Intent intent = new Intent(f.getActivity(), LoginActivity.class);
                f.getActivity().startActivity(intent);
                break;
            }
            case 14: {
                ProductInvoiceFragment next = new ProductInvoiceFragment(null, null);
                ((FragmentDisplayer) f.getActivity()).display(next, false);
                break;
            }
            // Any index outside 0 to 14 falls back to the transfer screen, the same as index 7.
            default: {
                TransferFragment next = new TransferFragment(null, null);
                ((FragmentDisplayer) f.getActivity()).display(next, false);
                break;
            }
        }
    }
}
