/*
 * Opens a barcode scanner dialog from the search field's start icon. The scan result comes back
 * through a ResponseHandler created with 9, which tells it apart from the barcode field's scan
 * with 8.
 */
package app.stocktake.ui;

import android.view.View;

import app.callbacks.ResponseHandler;

public final class SearchStartIconListener implements View.OnClickListener {
    public final ProductRegistrationFragment owner;

    public SearchStartIconListener(ProductRegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CodeScannerDialogFragment cd = new CodeScannerDialogFragment();
        cd.scanCallback = new ResponseHandler(9, this);
        cd.show(owner.getParentFragmentManager(), "");
    }
}
