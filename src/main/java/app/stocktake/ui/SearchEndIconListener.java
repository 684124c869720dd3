/*
 * Runs the product search when the search field's end icon is clicked; searchProducts ignores
 * criteria shorter than three characters.
 */
package app.stocktake.ui;

import android.view.View;

public final class SearchEndIconListener implements View.OnClickListener {
    public final ProductRegistrationFragment owner;

    public SearchEndIconListener(ProductRegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ProductRegistrationFragment.searchProducts(owner);
    }
}
