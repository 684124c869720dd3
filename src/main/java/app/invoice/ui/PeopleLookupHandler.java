/*
 * Drives the server-side people search behind the person input. Each text change longer than two
 * characters shows the progress bar and sends the text as criteria to InvoiceApi.getPeopleLookup,
 * with a new handler as the callback. onPeopleLookupResult hides the progress bar, shows a toast
 * on a null response, and stores response.Data in the shared OtcInvoiceAdapter.peopleList. It then
 * gives the input a new PeopleLookupAdapter over that data.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import ir.lanrizo.stocktakenovin.models.PeopleLookupResponseModel;
import ir.lanrizo.stocktakenovin.models.ProductLookupRequestModel;

import org.json.JSONException;

import app.stocktake.ui.OtcInvoiceFragment;
import app.listener.TextChangedListener;
import app.network.InvoiceApi;

public final class PeopleLookupHandler implements TextChangedListener {

    public final OtcInvoiceAdapter adapter;
    public final OtcInvoiceAdapter.OtcInvoiceViewHolder holder;
    public PeopleLookupHandler(OtcInvoiceAdapter adapter,
                               OtcInvoiceAdapter.OtcInvoiceViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onTextChanged(String input) {
        // Input of two characters or fewer is ignored. For example, "ab" sends nothing and "abc"
        // sends a request.
        if (input == null || input.length() <= 2)
            return;
        ProductLookupRequestModel request = new ProductLookupRequestModel();
        request.criteria = input;
        try {
            ((ProgressBar) holder.personFields.progressBar).setVisibility(View.VISIBLE);
            // The checked JSONException from building the request is caught and printed, so a
            // failed request does not reach the UI thread's caller.
            InvoiceApi.getInstance(adapter.fragment.requireContext())
                    .getPeopleLookup(
                            request,
                            new PeopleLookupHandler(adapter, holder)
                    );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null response is treated as a service failure. A toast is shown and the current dropdown
     * and peopleList are kept.
     */
    public final void onPeopleLookupResult(PeopleLookupResponseModel response) {
        ((ProgressBar) holder.personFields.progressBar).setVisibility(View.GONE);
        OtcInvoiceFragment fragment = adapter.fragment;

        if (response == null) {
            Toast.makeText(fragment.requireContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
            return;
        }
        // Storing the data lets OtcInvoiceAdapter turn request.PeopleId back into a LastName the
        // next time the header row is bound.
        OtcInvoiceAdapter.peopleList = response.Data;

        // Each response gets a new adapter, so the dropdown shows only the latest result and not
        // older ones.
        PeopleLookupAdapter peopleAdapter = new PeopleLookupAdapter(fragment.requireContext(), response.Data);
        holder.personFields.personInput.setAdapter(peopleAdapter);
        peopleAdapter.notifyDataSetChanged();
    }
}
