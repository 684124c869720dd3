/*
 * Turns a long press on an invoice detail card into selection mode. It flips the card's check
 * state, copies it into the detail model, refreshes the adapter, blinks the normal app bar and
 * swaps it for the selection app bar.
 */
package app.invoice.ui;

import android.os.Handler;
import android.view.View;

import ir.lanrizo.stocktakenovin.models.InvoiceDetailModel;

import app.stocktake.ui.ProductInvoiceSelectionAnimation;

public final class InvoiceDetailLongClickListener implements View.OnLongClickListener {

    public final InvoiceDetailAdapter.InvoiceViewHolder holder;
    public final InvoiceDetailModel model;
    public final InvoiceDetailAdapter adapter;

    public InvoiceDetailLongClickListener(InvoiceDetailAdapter adapter, InvoiceDetailAdapter.InvoiceViewHolder holder, InvoiceDetailModel model) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
    }


    @Override
    public boolean onLongClick(View v) {
        holder.detailHolder.card.setChecked(!holder.detailHolder.card.isChecked());
        // The model mirrors the card, so when notifyDataSetChanged rebinds the rows,
        // onBindViewHolder restores this state through setChecked(detail.isSelected).
        model.isSelected = holder.detailHolder.card.isChecked();
        adapter.notifyDataSetChanged();

        adapter.fragment.appBar.startAnimation(adapter.fragment.blinkAnimation);

        adapter.fragment.appBar.setVisibility(View.GONE);
        adapter.fragment.selectionAppBar.setVisibility(View.VISIBLE);

        // A Handler built this way posts to the current thread's looper. The selection animation
        // runs about 100 ms later, after the bar swap.
        Handler handler = new Handler();
        handler.postDelayed(new ProductInvoiceSelectionAnimation(adapter.fragment), 100);

        // Returning true consumes the long press.
        return true;
    }
}
