/*
 * Handles ProductCountingDialog buttons. Code 0 dismisses the dialog and turns each flat result
 * held in its listener into a confirmation item on the fragment's header. It then shows the
 * progress bar and saves the count. Any other code only dismisses.
 */
package app.stocktake.ui;

import android.view.View;

import ir.lanrizo.stocktakenovin.models.ProductCountingInquiryCItem;
import ir.lanrizo.stocktakenovin.models.ProductCountingInquiryFlatResult;

import java.util.ArrayList;

public final class ConfirmClickListener implements View.OnClickListener {
    public final ProductCountingDialog owner;

    public final int action;

    public ConfirmClickListener(ProductCountingDialog fragment, int code) {
        action = code;
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        ProductCountingFragment fragment;

        switch (action) {
            case 0:
                owner.dismiss();

                // The dialog's listener must hold a ProductCountingFragment as first and an
                // ArrayList of flat results as second. Otherwise these casts throw.
                fragment = (ProductCountingFragment)owner.listener.first;
                ArrayList<ProductCountingInquiryFlatResult> products = (ArrayList<ProductCountingInquiryFlatResult>) owner.listener.second;

                // Each result adds one item with only its ProductId and ConfirmType.
                // ConfirmationItems is not cleared here, so the new items are added after whatever
                // it already holds.
                for (ProductCountingInquiryFlatResult conf : products) {
                    ProductCountingInquiryCItem confirm = new ProductCountingInquiryCItem();
                    confirm.ProductId = conf.ProductId;
                    confirm.ConfirmType = conf.ConfirmType;
                    fragment.header.ConfirmationItems.add(confirm);
                }

                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.saveCount();
                break;
            default:
                owner.dismiss();
        }
    }
}
