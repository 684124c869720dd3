package app.stocktake.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Runs one of two actions, chosen by mode. Mode 0 clears the fragment's feesShown flag, and any
 * other mode asks the input method manager to show the soft keyboard for the quantity input.
 */
public final class InputRunnable implements Runnable {
    public final int mode;
    public final ProductReceiveFragment owner;

    public InputRunnable(ProductReceiveFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        ProductReceiveFragment f = owner;
        Context context;
        switch(mode){
            case 0:
                f.feesShown = false;
                break;
            default:
                context = f.getActivity();
                InputMethodManager inputMethodManager =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT is a request rather than a forced show, so the keyboard may still
                // stay hidden.
                inputMethodManager.showSoftInput(f.qtyInput, InputMethodManager.SHOW_IMPLICIT);
                break;
        }
    }

}
