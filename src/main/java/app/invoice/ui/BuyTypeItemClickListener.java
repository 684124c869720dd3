package app.invoice.ui;

import android.view.View;
import android.widget.AdapterView;

public final class BuyTypeItemClickListener implements AdapterView.OnItemClickListener {

    public final InvoiceDetailAdapter.InvoiceViewHolder holder;
    public final InvoiceDetailAdapter adapter;

    public BuyTypeItemClickListener(InvoiceDetailAdapter adapter, InvoiceDetailAdapter.InvoiceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }


    /**
     * Shows the picked type's Name and stores its Id on the header. onBindViewHolder reads
     * BuyTypeId to restore the name when the row is rebound.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        holder.invoiceHolder.productAutoComplete.setText(adapter.invoiceTypes.get(position).Name);
        adapter.header.BuyTypeId = adapter.invoiceTypes.get(position).Id;
    }
}
