/*
 * Handles OtcInvoiceFragment's buttons by the code given at construction. The actions are: reset,
 * toggle the bottom bar, pay or submit, submit with flags, reload, delete selected rows, and leave
 * selection mode. It reads and changes the fragment's fields directly, including invoiceDetails
 * and both toolbars.
 */
package app.stocktake.ui;

import android.view.View;
import android.view.animation.Animation;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.models.OtcInvoiceDetailModel;

import app.animation.SlideAnimation;
import app.util.Utils;

public final class OtcInvoiceButtonListener implements View.OnClickListener {
    public final OtcInvoiceFragment owner;

    public final int action;

    public OtcInvoiceButtonListener(OtcInvoiceFragment fragment, int code) {
        action = code;
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        Animation anim;

        switch (action) {
            case 0:
                owner.resetInvoice();
                break;
            case 1:
                // The tag holds the toggle state. The button must be tagged before the first
                // click, because getTag().toString() is called on it. Any tag other than "close"
                // is treated as open.
                if (owner.bottomBarToggleButton.getTag().toString().equals("close")) {
                    owner.bottomBarToggleButton.setTag("open");
                    owner.bottomBarDivider.setVisibility(View.VISIBLE);
                    owner.bottomBarToggleButton.setImageResource(R.drawable.ic_down_circular_button);
                    // Opening slides the top bar from 50 to 0 and closing slides it from 0 to 50,
                    // both over 500 ms. The last argument is false when opening and true when
                    // closing.
                    anim = new SlideAnimation(owner.bottomBarTop, 50, 0, false);
                } else {
                    owner.bottomBarToggleButton.setTag("close");
                    owner.bottomBarDivider.setVisibility(View.GONE);
                    owner.bottomBarToggleButton.setImageResource(R.drawable.ic_up_circular_button);
                    anim = new SlideAnimation(owner.bottomBarTop, 0, 50, true);
                }
                anim.setDuration(500);
                owner.bottomBarTop.startAnimation(anim);
                break;
            case 2:
                // After a save with Status 0, a P1000 prints and an A80 starts payment. On other
                // models the click does nothing. With no save response, or another status, the
                // invoice is submitted with both flags false.
                if(owner.saveResponse != null && owner.saveResponse.Status == 0)
                {
                    if(owner.saveResponse.Status == 0) {
                        if(Utils.isP1000Model()) {
                            owner.printCheckPaper();
                        } else if(Utils.isA80Model()) {
                            owner.startPayment();
                        }
                    }
                } else {
                    owner.submitInvoice(Boolean.FALSE, false);
                }
                break;
            case 3:
                owner.submitInvoice(true ,true);
                break;
            case 4:
                owner.submitInvoice(true ,true);
                break;
            case 5:
                owner.loadInvoice();
                break;
            case 6:
                owner.loadInvoice();
                break;
            case 7:
                // Removing a row shifts the later rows down, so i steps back to check the same
                // index again. For example, with A and B selected at 0 and 1, removing A at i=0
                // moves B to 0, and i-- makes the next pass check 0.
                for (int i = 0; i < owner.invoiceDetails.size(); i++) {
                    OtcInvoiceDetailModel detail = owner.invoiceDetails.get(i);
                    if (detail.isSelected) {
                        owner.invoiceDetails.remove(detail);
                        i--;
                    }
                }
                owner.bindInvoice(owner.currentInvoice, owner.invoiceDetails);
                break;
            default:
                // Clears every selection, redraws the list, and swaps the selection toolbar back
                // to the normal one.
                for (OtcInvoiceDetailModel detail : owner.invoiceDetails) {
                    detail.isSelected = false;
                }
                owner.bindInvoice(owner.currentInvoice, owner.invoiceDetails);
                owner.toolbar.setVisibility(View.VISIBLE);
                owner.selectionToolbar.setVisibility(View.GONE);
        }
    }
}
