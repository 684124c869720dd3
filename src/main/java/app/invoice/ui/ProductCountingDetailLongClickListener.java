/*
 * Toggles selection of a counting detail row on long press. It copies the card's new checked state
 * into detail.isSelected and refreshes the whole list. It then swaps the fragment's toolbar for
 * the selection toolbar with a fade, and posts ToolbarAnimationRunner after 100 ms.
 */
package app.invoice.ui;

import android.os.Handler;
import android.view.View;

import ir.lanrizo.stocktakenovin.models.ProductCountingDetailModel;

import app.stocktake.ui.ProductCountingFragment;
import app.stocktake.ui.ToolbarAnimationRunner;

public final class ProductCountingDetailLongClickListener implements View.OnLongClickListener {

    public final ProductCountingDetailAdapter adapter;
    public final CountingViewHolder holder;
    public final ProductCountingDetailModel detail;

    public ProductCountingDetailLongClickListener(ProductCountingDetailAdapter adapter,
                                           CountingViewHolder holder,
                                           ProductCountingDetailModel detail){
        this.adapter = adapter;
        this.holder = holder;
        this.detail = detail;
    }
    @Override
    public boolean onLongClick(View view) {
        // The card is flipped first and its new state is read back, which keeps the model and the
        // card equal.
        holder.detailViews.card.setChecked(!holder.detailViews.card.isChecked());
        detail.isSelected = holder.detailViews.card.isChecked();
        // Rebinding all rows lets each row pick up its selection state from the models.
        adapter.notifyDataSetChanged();
        ProductCountingFragment fragment = adapter.fragment;
        fragment.toolbar.startAnimation(fragment.fadeAnimation);
        fragment.toolbar.setVisibility(View.GONE);
        fragment.selectionToolbar.setVisibility(View.VISIBLE);
        // The runner is posted 100 ms later on the looper of the calling thread, after the fade
        // has started.
        new Handler().postDelayed(new ToolbarAnimationRunner(fragment), 100);
        // Returning true consumes the long press, so no click follows.
        return true;
}
}
