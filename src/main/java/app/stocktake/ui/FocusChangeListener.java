/*
 * Runs a product lookup when a field's focus changes; hasFocus is ignored, so it fires both on
 * gaining and on losing focus. Action 0 serves ProductReceiveFragment and any other value serves
 * ProductEditFragment, and host is cast to that type, so a mismatched pair throws
 * ClassCastException.
 */
package app.stocktake.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final int action;
    public final Fragment host;

    public FocusChangeListener(int action, Fragment host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (action) {
            case 0:
                ProductReceiveFragment receiveScreen = (ProductReceiveFragment) host;
                // Searches only for all-digit text longer than three characters: "1234" searches,
                // while "123" or "ab12" do not.
                if (TextUtils.isDigitsOnly(receiveScreen.productNameInput.getText().toString())
                        && receiveScreen.productNameInput.getText().length() > 3) {
                    receiveScreen.searchProducts();
                }
                break;
            default:
                ProductEditFragment editScreen = (ProductEditFragment) host;
                // Empty text counts as digits-only, so the barcode is still copied (empty) but no
                // fetch follows.
                if (TextUtils.isDigitsOnly(editScreen.searchInput.getText().toString())) {
                    editScreen.productDetail.setBarCode(editScreen.searchInput.getTextLatin());
                    editScreen.productDetail.notifyChange();
                    if (editScreen.searchInput.getText().length() > 3) {
                        editScreen.fetchProduct(editScreen.searchInput.getText().toString());
                    }
                }
                break;
        }
    }
}
