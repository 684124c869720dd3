package app.stocktake.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Focus handler shared by two screens. Action 0 expects a ProductReceiveFragment host and any
 * other action a ProductEditFragment; the cast fails otherwise.
 */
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
                ProductReceiveFragment screen1 = (ProductReceiveFragment) host;
                // Runs on both gaining and losing focus. A search starts only for all-digit text
                // longer than 3 characters: "1234" searches, "123" and "12a4" don't.
                if (TextUtils.isDigitsOnly(screen1.productNameInput.getText().toString())
                        && screen1.productNameInput.getText().length() > 3) {
                    screen1.searchProducts();
                }
                break;
            default:
                ProductEditFragment screen = (ProductEditFragment) host;
                if (TextUtils.isDigitsOnly(screen.searchInput.getText().toString())) {
                    // The barcode is set for any all-digit text, empty included. A fetch needs
                    // more than 3 characters.
                    screen.productDetail.setBarCode(screen.searchInput.getTextLatin().toString());
                    screen.productDetail.notifyChange();
                    if (screen.searchInput.getText().length() > 3) {
                        screen.fetchProduct(screen.searchInput.getText().toString());
                    }
                }
                break;
        }
    }
}
