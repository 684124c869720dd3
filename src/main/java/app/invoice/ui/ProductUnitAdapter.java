/*
 * Supplies a filterable dropdown of product units matched and shown by Title. items and allItems
 * begin as the same list. Each filter pass builds a fresh list from allItems and replaces items,
 * and the count, item lookup and row views all read items, so positions refer to the filtered
 * list. The list is not given to ArrayAdapter's constructor, and resource 0 is passed because
 * getView inflates its own row layout.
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
import ir.lanrizo.stocktakenovin.models.ProductUnitModel;

import java.util.ArrayList;
import java.util.List;

import app.util.Utils;

public final class ProductUnitAdapter extends ArrayAdapter<ProductUnitModel> {

    public List<ProductUnitModel> items;
    public final List<ProductUnitModel> allItems;
    public final Context context;

    public ProductUnitAdapter(Context context, List<ProductUnitModel> items) {
        // ArrayAdapter gets no list here, so its own storage stays empty. Everything the dropdown
        // shows comes through the overrides below.
        super(context, 0);
        this.context = context;
        this.items = items;
        allItems = items;
    }

    @Override
    public int getCount() {
        // Size of the current filtered list, not of allItems.
        return items.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // A pick writes the unit's Title into the field.
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((ProductUnitModel) resultValue).Title;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                int resultSize = 0;
                // Null or empty input restores every unit. Otherwise the input, passed through
                // Utils.toEnglishDigits, must appear as a case-sensitive substring of Title.
                if (constraint != null && constraint.length() > 0) {
                    List<ProductUnitModel> filteredList = new ArrayList<>();

                    for (ProductUnitModel model : allItems) {
                        final String filterPattern = Utils.toEnglishDigits(constraint);
                        if (model.Title.contains(filterPattern)) {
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
                // Replaces the visible list and redraws it. allItems keeps the full set, so a
                // later empty query restores it.
                items = (ArrayList<ProductUnitModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public ProductUnitModel getItem(int pos) {
        // Indexes the filtered list, matching the positions the dropdown reports.
        return items.get(pos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when possible, and inflates autocomplete_item_text only when
        // convertView is null.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.autocomplete_item_text, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.lblAcompleteItem);
        textView.setText(items.get(position).Title);

        return convertView;
    }

}
