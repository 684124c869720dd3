/*
 * Feeds the buy-type dropdown with a filterable list of InvoiceTypeModel. items and allItems start
 * as the same list. Filtering builds a new list from allItems and replaces items, and getCount,
 * getItem and getView all read items. That is why a dropdown position refers to the filtered list,
 * not the full one.
 */
package app.invoice.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.models.InvoiceTypeModel;

import java.util.ArrayList;
import java.util.List;

import app.util.Utils;

public final class InvoiceTypeAdapter extends ArrayAdapter<InvoiceTypeModel> {

    public final List<InvoiceTypeModel> allItems;
    public List<InvoiceTypeModel> items;
    public final Context context;

    public InvoiceTypeAdapter(Context context, List<InvoiceTypeModel> items) {
        super(context, android.R.layout.simple_dropdown_item_1line, items);
        this.context = context;
        this.items = items;
        allItems = items;
    }

    @Override
    public int getCount() {
        // Reads the current filtered list rather than the list given to ArrayAdapter's
        // constructor, so the dropdown size follows the filter.
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call. On Android, performFiltering runs off the main thread
        // and publishResults runs on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                int resultSize = 0;
                // Null or empty input restores the full list. Otherwise the input is passed
                // through Utils.toEnglishDigits and matched as a case-sensitive substring of Name.
                // For example, "ab" keeps "xaby" but not "AB".
                if (constraint != null && constraint.length() > 0) {
                    List<InvoiceTypeModel> filteredList = new ArrayList<>();

                    for (InvoiceTypeModel model : allItems) {
                        final String filterPattern = Utils.toEnglishDigits(constraint);
                        if (model.Name.contains(filterPattern)) {
                            filteredList.add(model);
                        }
                    }
                    resultSize = filteredList.size();
                    filterResults.values = filteredList;
                } else {

                    resultSize = allItems.size();
                    filterResults.values = allItems;
                }
                filterResults.count = resultSize;
                return filterResults;
            }


            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swapping items and notifying makes the dropdown redraw from the new list.
                // allItems stays unchanged, so clearing the text brings every type back.
                items = (ArrayList<InvoiceTypeModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public InvoiceTypeModel getItem(int pos) {
        // The position is taken in the filtered list, as with getCount.
        return items.get(pos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row view when one is given, and only inflates autocomplete_item_text
        // when there is none.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.autocomplete_item_text, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.lblAcompleteItem);
        textView.setText(items.get(position).Name);

        return convertView;
    }

}
