/*
 * Handles a pick in the invoice header form's buy-type dropdown. It writes the chosen type's Name
 * into the holder's type field and stores its Id in the adapter's shared header model, where later
 * binds look it up again.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.AdapterView;

import ir.lanrizo.stocktakenovin.models.InvoiceTypeModel;

public final class BuyTypeItemClickListener implements AdapterView.OnItemClickListener {

    public final InvoiceDetailAdapter.InvoiceViewHolder holder;
    public final InvoiceDetailAdapter adapter;

    public BuyTypeItemClickListener(InvoiceDetailAdapter adapter, InvoiceDetailAdapter.InvoiceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is in the filtered list the dropdown shows.
        InvoiceTypeModel type = (InvoiceTypeModel) parent.getItemAtPosition(position);
        holder.headerForm.typeInput.setText(type.Name);
        adapter.header.BuyTypeId = type.Id;
    }
}
