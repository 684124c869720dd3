/*
 * Backs an autocomplete field with product brands: the dropdown shows each brand's Title, and
 * typing narrows the list by substring match. allBrands keeps the full list given to the
 * constructor, while items is what is currently shown. The filter builds a new list from allBrands
 * off the main thread, and publishResults swaps it into items before notifying the view. Because
 * the base ArrayAdapter is built empty, getCount, getItem and getView all read items directly.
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
import ir.lanrizo.stocktakenovin.models.ProductBrandModel;

import app.util.Utils;

import java.util.ArrayList;
import java.util.List;

public final class ProductBrandAdapter extends ArrayAdapter {

    /**
     * Used to inflate row views in getView.
     */
    public final Context context;
    /**
     * Full unfiltered list; every filter pass starts from it, so an earlier narrow search never
     * limits a later one.
     */
    public final List<ProductBrandModel> allBrands;
    /**
     * Currently shown list; it starts as the same list object as allBrands and is replaced by each
     * filter result.
     */
    public List<ProductBrandModel> items;

    public ProductBrandAdapter(Context context, List brands) {
        super(context, 0);
        this.context = context;
        this.items = brands;
        this.allBrands = (List<ProductBrandModel>) brands;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // A pick writes the brand's Title into the field.
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((ProductBrandModel) resultValue).Title;
            }

            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null or empty constraint restores the whole list, for example after the field
                // is cleared.
                if (constraint != null && constraint.length() > 0) {
                    ArrayList<ProductBrandModel> filteredList = new ArrayList<>();
                    for (ProductBrandModel b : allBrands) {
                        // The constraint goes through Utils.toEnglishDigits before matching, and
                        // each Title is tested with a case-sensitive contains.
                        String input = Utils.toEnglishDigits(constraint);
                        if (b.Title.contains(input))
                            filteredList.add(b);
                    }
                    results.values = filteredList;
                    results.count = filteredList.size();
                } else {
                    results.values = allBrands;
                    results.count = allBrands.size();
                }
                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Replacing items changes what getCount, getItem and getView return, and
                // notifyDataSetChanged makes the dropdown redraw with it.
                items = (ArrayList<ProductBrandModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row view is reused when one is given; a new one is inflated only otherwise.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.autocomplete_item_text, parent, false);
        }
        ProductBrandModel brand = items.get(position);
        TextView item = view.findViewById(R.id.lblAcompleteItem);
        item.setText(brand.Title);
        return view;
    }
}
