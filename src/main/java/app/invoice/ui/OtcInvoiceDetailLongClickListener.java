/*
 * Toggles selection of an invoice detail row on long press. The new checked state of the card is
 * copied into detail.isSelected, so the adapter's bind step can restore it on reused rows. The
 * fragment's normal toolbar is then faded out and hidden, and the selection toolbar is shown.
 * OtcInvoiceSelectionAnimation is posted to run afterwards.
 */
package app.invoice.ui;

import android.os.Handler;
import android.view.View;

import ir.lanrizo.stocktakenovin.models.OtcInvoiceDetailModel;

import app.stocktake.ui.OtcInvoiceFragment;
import app.stocktake.ui.OtcInvoiceSelectionAnimation;

public final class OtcInvoiceDetailLongClickListener implements View.OnLongClickListener {

    public final OtcInvoiceAdapter adapter;
    public final OtcInvoiceAdapter.OtcInvoiceViewHolder holder;
    public final OtcInvoiceDetailModel detail;

    public OtcInvoiceDetailLongClickListener(OtcInvoiceAdapter adapter,
                                      OtcInvoiceAdapter.OtcInvoiceViewHolder holder,
                                      OtcInvoiceDetailModel detail){
        this.adapter = adapter;
        this.holder = holder;
        this.detail = detail;
    }
    @Override
    public boolean onLongClick(View view) {
        // The state is flipped on the card first and then read back. This keeps the card and the
        // model equal even if the card's starting state was stale.
        holder.detailFields.card.setChecked(!holder.detailFields.card.isChecked());
        detail.isSelected = holder.detailFields.card.isChecked();

        OtcInvoiceFragment fragment = adapter.fragment;
        fragment.toolbar.startAnimation(fragment.fadeAnimation);
        fragment.toolbar.setVisibility(View.GONE);
        fragment.selectionToolbar.setVisibility(View.VISIBLE);
        // OtcInvoiceSelectionAnimation runs 100 ms later on the looper of the calling thread.
        new Handler().postDelayed(new OtcInvoiceSelectionAnimation(fragment), 100);
        // Returning true marks the long press as handled, so Android does not also deliver a click
        // to the card.
        return true;
}
}
