/*
 * Backs the person dropdown with a filterable list that shows each person's LastName. allItems
 * holds the full result and visibleItems holds the current filter match. getCount, getItem and
 * getView all read visibleItems, so positions given to click listeners index the filtered list.
 * The filter builds a new match list, and publishResults swaps it into visibleItems and refreshes
 * the dropdown.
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
import ir.lanrizo.stocktakenovin.models.PeopleLookupDetailModel;

import java.util.ArrayList;
import java.util.List;

import app.util.Utils;

public final class PeopleLookupAdapter extends ArrayAdapter {
    public final  List<PeopleLookupDetailModel> allItems;
    public final Context context;
    public List<PeopleLookupDetailModel> visibleItems;

    public PeopleLookupAdapter(Context context, List items) {
        // The list is also handed to ArrayAdapter, but getCount and getItem are overridden, so the
        // counts and items that are shown come from visibleItems.
        super(context, android.R.layout.simple_dropdown_item_1line, items);
        this.context = context;
        // Both fields start as the same list reference, so an unfiltered dropdown shows every
        // person.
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
        // convertView is reused when Android passes a recycled row, and a new row is inflated only
        // when it is null.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.autocomplete_item_text, parent, false);
        }
        TextView lblItem = convertView.findViewById(R.id.lblAcompleteItem);
        lblItem.setText(visibleItems.get(position).LastName);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                String s;
                // A null or empty constraint yields the full allItems list. This resets the
                // dropdown when the user clears the text.
                if(constraint != null && constraint.length() > 0){
                    ArrayList<PeopleLookupDetailModel> tempList=new ArrayList<PeopleLookupDetailModel>();

                    for(PeopleLookupDetailModel model : allItems){
                        // The typed text has its digits converted by toEnglishDigits before
                        // matching. A match is a case-sensitive substring test on LastName; for
                        // example, "ab" matches "Cabot".
                        s = Utils.toEnglishDigits(constraint);
                        if(model.LastName.contains(s) ){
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
                // Filter runs performFiltering on a worker thread and this method on the UI
                // thread. Because of that, visibleItems is only replaced here, never during
                // filtering.
                visibleItems = (ArrayList<PeopleLookupDetailModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
