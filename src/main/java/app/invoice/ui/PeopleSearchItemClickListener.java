package app.invoice.ui;

import android.view.View;
import android.widget.AdapterView;

import ir.lanrizo.stocktakenovin.customViews.FontAutoCompleteTextView;

/**
 * Puts the picked person's last name in the person field and stores their PeopleId on the invoice
 * request.
 */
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
        // Position indexes the static peopleList, which holds the result of the last lookup.
        String title = adapter.peopleList.get(position).LastName;
        ((FontAutoCompleteTextView) holder.personFields.c).setText(title);
        adapter.request.PeopleId = adapter.peopleList.get(position).PeopleId;
    }
}
