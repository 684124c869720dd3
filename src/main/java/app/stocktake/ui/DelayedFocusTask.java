/*
 * Runs one of two deferred steps for an InvoiceItemFragment, chosen by action: 0 clears its
 * skipSoftInput flag, and any other value asks the input method service to show the keyboard for
 * its quantity field.
 */
package app.stocktake.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class DelayedFocusTask implements Runnable {
    public final int action;
    public final InvoiceItemFragment owner;

    @Override
    public void run() {
        switch (action){
            case 0 -> owner.skipSoftInput = false;
            default -> {
                Context context = owner.getActivity();
                InputMethodManager inputManager =
                        (InputMethodManager) context
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT is a request the system may decline, so the keyboard is not
                // guaranteed to appear.
                inputManager.showSoftInput(owner.qtyInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    public DelayedFocusTask(InvoiceItemFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }
}
