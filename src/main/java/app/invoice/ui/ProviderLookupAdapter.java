/*
 * Supplies a filterable provider dropdown matched and shown by LastName. items and allItems begin
 * as the same list. A filter pass builds a new list from allItems and replaces items, and
 * getCount, getItem and getView read items, so a dropdown position refers to the filtered list.
 * With no convertResultToString override, Android's default Filter converts a picked item to text
 * with its toString.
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
import ir.lanrizo.stocktakenovin.models.ProviderLookupModel;

import java.util.ArrayList;
import java.util.List;

import app.util.Utils;

public final class ProviderLookupAdapter extends ArrayAdapter<ProviderLookupModel> {

    public final List<ProviderLookupModel> allItems;
    public List<ProviderLookupModel> items;
    public final Context context;


    public ProviderLookupAdapter(Context context, List<ProviderLookupModel> items) {
        super(context, android.R.layout.simple_dropdown_item_1line, items);
        this.context = context;
        this.items = items;
        allItems = items;
    }

    @Override
    public int getCount() {
        // Follows the filtered list, so the dropdown shows only matching providers.
        return items.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                int resultSize = 0;
                // Null or empty input returns allItems unchanged. Otherwise the input, passed
                // through Utils.toEnglishDigits, is matched as a case-sensitive substring of
                // LastName, and non-matches are dropped.
                if (constraint != null && constraint.length() > 0) {
                    List<ProviderLookupModel> filteredList = new ArrayList<>();

                    for (ProviderLookupModel model : allItems) {
                        final String filterPattern = Utils.toEnglishDigits(constraint);
                        if (model.LastName.contains(filterPattern)) {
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
                // Publishing swaps the visible list and redraws it. allItems is never replaced, so
                // clearing the text shows every provider again.
                items = (ArrayList<ProviderLookupModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public ProviderLookupModel getItem(int pos) {
        // Position is in the filtered list, as the dropdown reports it.
        return items.get(pos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when no recycled view is given, then sets the provider's LastName on
        // it.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.autocomplete_item_text, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.lblAcompleteItem);
        textView.setText(items.get(position).LastName);

        return convertView;
    }

}
