/*
 * Handles a pick from the person dropdown of the invoice header. It shows the picked person's
 * LastName in the input and stores their PeopleId on the adapter's request, which is where the
 * header binding reads the selection.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.AdapterView;

import ir.lanrizo.stocktakenovin.models.PeopleLookupDetailModel;

public final class PeopleSearchItemClickListener implements AdapterView.OnItemClickListener {
    public final OtcInvoiceAdapter adapter;
    public final OtcInvoiceAdapter.OtcInvoiceViewHolder holder;
    public PeopleSearchItemClickListener(OtcInvoiceAdapter adapter,
                                   OtcInvoiceAdapter.OtcInvoiceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the dropdown's filtered list, so the person is taken from it.
        PeopleLookupDetailModel person = (PeopleLookupDetailModel) parent.getItemAtPosition(position);
        String title = person.LastName;
        holder.personFields.personInput.setText(title);
        // OtcInvoiceAdapter later matches this PeopleId against peopleList to show the name again
        // when the header row is rebound.
        adapter.request.PeopleId = person.PeopleId;
    }
}
