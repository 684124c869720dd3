package app.stocktake.ui;

import android.view.View;

public final class SearchStartIconListener implements View.OnClickListener {
    public final ProductRegistrationFragment owner;

    public SearchStartIconListener(ProductRegistrationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CodeScannerDialogFragment cd = new CodeScannerDialogFragment();
        cd.scanCallback = new s0.b_2(9, this);
        cd.X(owner.r, "");
    }
}
