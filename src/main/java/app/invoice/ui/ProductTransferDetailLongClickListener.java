/*
 * Toggles selection of a transfer detail row on long press. It copies the card's new checked state
 * into detail.isSelected and rebinds the list. It then hides the fragment's toolbar with a fade,
 * shows selectToolbar, and schedules TransferSelectionAnimation.
 */
package app.invoice.ui;

import android.os.Handler;
import android.view.View;

import ir.lanrizo.stocktakenovin.models.ProductTransferDetailModel;

import app.stocktake.ui.TransferFragment;
import app.stocktake.ui.TransferSelectionAnimation;

public final class ProductTransferDetailLongClickListener implements View.OnLongClickListener {

    public final ProductTransferAdapter adapter;
    public final TransferViewHolder holder;
    public final ProductTransferDetailModel detail;

    public ProductTransferDetailLongClickListener(ProductTransferAdapter adapter,
                                           TransferViewHolder holder,
                                           ProductTransferDetailModel detail){
        this.adapter = adapter;
        this.holder = holder;
        this.detail = detail;
    }
    @Override
    public boolean onLongClick(View view) {
        // The card is flipped and then read back, so detail.isSelected always matches what the
        // card shows.
        holder.productHolder.card.setChecked(!holder.productHolder.card.isChecked());
        detail.isSelected = holder.productHolder.card.isChecked();
        // The full rebind makes every row apply setChecked from its own model's isSelected again.
        adapter.notifyDataSetChanged();

        TransferFragment fragment = adapter.fragment;
        fragment.toolbar.startAnimation(fragment.fadeAnimation);
        fragment.toolbar.setVisibility(View.GONE);
        fragment.selectToolbar.setVisibility(View.VISIBLE);
        // TransferSelectionAnimation runs 100 ms later on the looper of the calling thread.
        new Handler().postDelayed(new TransferSelectionAnimation(fragment), 100);
        // Returning true consumes the long press, which stops a click from following it.
        return true;
    }
}
