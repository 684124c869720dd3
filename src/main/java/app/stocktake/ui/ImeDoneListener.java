package app.stocktake.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Runs the product search when the keyboard's search action fires. Returning true consumes the
 * event; any other action returns false, so the default handling still applies.
 */
public final class ImeDoneListener implements TextView.OnEditorActionListener {
    public final ProductRegistrationFragment owner;

    public ImeDoneListener(ProductRegistrationFragment productRegistrationFragment) {
        this.owner = productRegistrationFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        ProductRegistrationFragment.searchProducts(this.owner);
        return true;
    }
}
