package app.invoice.ui;

import android.view.View;
import android.widget.Toast;

import ir.lanrizo.stocktakenovin.models.ProductLookupRequestModel;
import ir.lanrizo.stocktakenovin.models.ProviderLookupResponseModel;

import org.json.JSONException;

import app.interfaces.ProducerLookupCallback;
import app.listener.TextChangedListener;
import app.network.ProductApi;

/**
 * Looks providers up as the user types in the invoice's provider field and fills that field's
 * dropdown with the result.
 */
public final class ProviderTextWatcher implements TextChangedListener, ProducerLookupCallback {

    public final InvoiceDetailAdapter adapter;
    public final InvoiceDetailAdapter.InvoiceViewHolder holder;

    public ProviderTextWatcher(InvoiceDetailAdapter adapter, InvoiceDetailAdapter.InvoiceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onTextChanged(String input) {
        // Two characters or fewer start no lookup.
        if (input == null || input.length() <= 2)
            return;
        ProductLookupRequestModel r = new ProductLookupRequestModel();
        r.criteria = input;
        try {
            holder.headerForm.progressBar.setVisibility(View.VISIBLE);
            ProductApi.getInstance(adapter.fragment.getContext()).getProducerLookup(r, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProviderLookupResult(ProviderLookupResponseModel r) {
        holder.headerForm.progressBar.setVisibility(View.GONE);
        if (r == null) {
            Toast.makeText(adapter.fragment.getContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
            return;
        }
        if (r.Status != 0) {
            Toast.makeText(adapter.fragment.getContext(), r.Message, Toast.LENGTH_SHORT).show();
            return;
        }
        // Kept so a rebind of the header form shows the chosen provider's name.
        InvoiceDetailAdapter.providerLookup = r;
        ProviderLookupAdapter lookupAdapter = new ProviderLookupAdapter(adapter.fragment.getContext(), r.Data);
        holder.headerForm.providerInput.setAdapter(lookupAdapter);
        lookupAdapter.notifyDataSetChanged();
    }
}
