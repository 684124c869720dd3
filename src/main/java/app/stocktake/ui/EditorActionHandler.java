/*
 * Keyboard action listener for the product edit screen: when the soft keyboard's search action
 * fires, it runs the fragment's product search and reports the event as consumed.
 */
package app.stocktake.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EditorActionHandler implements TextView.OnEditorActionListener{

    public final ProductEditFragment fragment;

    public EditorActionHandler(ProductEditFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event){
        boolean handled = false;
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            fragment.searchProduct();
            handled = true;
        }
        // Returning false for any other action lets the system apply its default handling.
        return handled;
    }
}
