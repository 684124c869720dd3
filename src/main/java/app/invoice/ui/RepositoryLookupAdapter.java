/*
 * Backs a repository dropdown with a filterable list that shows each item's Title. allItems keeps
 * the full list and visibleItems holds the current filter match. Count, item lookup and row views
 * all read visibleItems, so click positions index the filtered list. The filter builds a new match
 * list, and publishResults swaps it in and refreshes the dropdown.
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
import ir.lanrizo.stocktakenovin.models.RepositoryLookupModel;

import java.util.ArrayList;
import java.util.List;

import app.util.Utils;

public final class RepositoryLookupAdapter extends ArrayAdapter {
    public final  List<RepositoryLookupModel> allItems;
    public final Context context;
    public List<RepositoryLookupModel> visibleItems;

    public RepositoryLookupAdapter(Context context, List items) {
        // No list is passed to ArrayAdapter, so its own storage stays empty. The overridden
        // getCount and getItem supply all the contents instead.
        super(context, android.R.layout.simple_dropdown_item_1line);
        this.context = context;
        // Both fields start as the same list, so an unfiltered dropdown shows every repository.
        this.visibleItems = items;
        this.allItems = items;
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleItems.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused, and a new row is inflated only when none is given.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.autocomplete_item_text, parent, false);
        }
        TextView lblItem = convertView.findViewById(R.id.lblAcompleteItem);
        lblItem.setText(visibleItems.get(position).Title);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                String s;
                // A null or empty constraint returns the full list, which restores every
                // repository once the input is cleared.
                if(constraint != null && constraint.length() > 0){
                    ArrayList<RepositoryLookupModel> tempList=new ArrayList<RepositoryLookupModel>();

                    for(RepositoryLookupModel model : allItems){
                        // Digits in the typed text are converted with toEnglishDigits before the
                        // case-sensitive substring test on Title. For example, "ore" matches
                        // "Store 2".
                        s = Utils.toEnglishDigits(constraint);
                        if(model.Title.contains(s) ){
                            tempList.add(model);
                        }
                    }

                    filterResults.values = tempList;
                    filterResults.count = tempList.size();
                }else{
                    filterResults.values = allItems;
                    filterResults.count = allItems.size();
                }
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Filter calls this method on the UI thread after performFiltering runs on a
                // worker thread, so visibleItems changes only here.
                visibleItems = (ArrayList<RepositoryLookupModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
