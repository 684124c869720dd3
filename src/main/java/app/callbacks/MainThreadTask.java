/*
 * Wraps a small piece of UI work as a Runnable so it can be posted to the main thread.
 * ApiResponseHandler uses it after counting data loads. The type decides which fragment target is
 * cast to: types 1 and 2 and the default show the soft keyboard for that fragment's quantity
 * input, and type 3 refreshes the counting list.
 */
package app.callbacks;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import app.stocktake.ui.AddTransferProductFragment;
import app.stocktake.ui.ProductCountingAddFragment;
import app.stocktake.ui.ProductCountingFragment;
import app.stocktake.ui.OtcInvoiceAddFragment;

public final class MainThreadTask implements Runnable {
    public final int type;
    public final Object target;

    @Override
    public final void run() {
        switch (this.type) {
            case 1: {
                OtcInvoiceAddFragment otcInvoiceAddFragment = (OtcInvoiceAddFragment) this.target;
                Context context = otcInvoiceAddFragment.getActivity();
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(otcInvoiceAddFragment.qtyInput, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
            case 2: {
                ProductCountingAddFragment productCountingAddFragment = (ProductCountingAddFragment) this.target;
                Context context = productCountingAddFragment.getActivity();
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(productCountingAddFragment.qtyInput, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
            case 3: {
                ProductCountingFragment productCountingFragment = (ProductCountingFragment) this.target;
                productCountingFragment.refreshList();
                return;
            }
            // Any type other than 1 to 3 lands here and expects an AddTransferProductFragment.
            default: {
                AddTransferProductFragment addTransferProductFragment = (AddTransferProductFragment) this.target;
                Context context = addTransferProductFragment.getActivity();
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(addTransferProductFragment.qtyInput, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
        }
    }

    public MainThreadTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
