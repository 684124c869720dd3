package app.invoice.ui;

import android.view.View;
import android.widget.AdapterView;

import ir.lanrizo.stocktakenovin.models.ProviderLookupModel;

/**
 * A provider picked from the invoice's provider dropdown: shows its name and stores it on the
 * header.
 */
public final class ProviderItemClickListener implements AdapterView.OnItemClickListener {

    public final InvoiceDetailAdapter adapter;
    public final InvoiceDetailAdapter.InvoiceViewHolder holder;

    public ProviderItemClickListener(InvoiceDetailAdapter adapter, InvoiceDetailAdapter.InvoiceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is in the filtered list the dropdown shows.
        ProviderLookupModel provider = (ProviderLookupModel) parent.getItemAtPosition(position);
        holder.headerForm.providerInput.setText(provider.LastName);
        adapter.header.ProducerId = provider.PeopleId;
        adapter.header.ProducerName = provider.LastName;
    }
}
