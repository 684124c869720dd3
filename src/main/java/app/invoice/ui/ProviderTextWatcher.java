/*
 * Reacts to each edit of the invoice's provider field. Past two characters, it shows the header's
 * progress bar and sends the text as a lookup request, passing itself as the callback. When the
 * reply arrives, it hides the bar and reports a null reply or a non-zero status by toast.
 * Otherwise it stores the reply on InvoiceDetailAdapter and installs a fresh dropdown adapter
 * built from the reply's data.
 */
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
        // The typed text becomes the lookup criteria unchanged, and three characters such as "abc"
        // are the shortest input that gets here.
        ProductLookupRequestModel request = new ProductLookupRequestModel();
        request.criteria = input;
        try {
            // The bar is shown before the request is queued and stays up until the callback hides
            // it.
            holder.headerForm.progressBar.setVisibility(View.VISIBLE);
            ProductApi.getInstance(adapter.fragment.getContext()).getProducerLookup(request, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProviderLookupResult(ProviderLookupResponseModel response) {
        holder.headerForm.progressBar.setVisibility(View.GONE);
        if (response == null) {
            Toast.makeText(adapter.fragment.getContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any status other than 0 counts as a refusal, so the server's message is shown instead of
        // results.
        if (response.Status != 0) {
            Toast.makeText(adapter.fragment.getContext(), response.Message, Toast.LENGTH_SHORT).show();
            return;
        }
        // Kept so a rebind of the header form shows the chosen provider's name.
        InvoiceDetailAdapter.providerLookup = response;
        ProviderLookupAdapter lookupAdapter = new ProviderLookupAdapter(adapter.fragment.getContext(), response.Data);
        holder.headerForm.providerInput.setAdapter(lookupAdapter);
        lookupAdapter.notifyDataSetChanged();
    }
}
