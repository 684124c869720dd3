/*
 * Runs a product search on the registration screen when the keyboard's search action is pressed
 * and consumes that action. Every other editor action returns false, so it keeps its default
 * handling.
 */
package app.stocktake.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class ImeSearchListener implements TextView.OnEditorActionListener {
    public final ProductRegistrationFragment owner;

    public ImeSearchListener(ProductRegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        ProductRegistrationFragment.searchProducts(this.owner);
        return true;
    }
}
