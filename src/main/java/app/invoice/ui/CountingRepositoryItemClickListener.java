/*
 * Handles a pick from a repository dropdown on the counting form. It shows the chosen item's Title
 * in the holder's from-input and stores its Id as RepositoryId on the adapter's header. The header
 * therefore holds the choice as soon as the user taps an item.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.AdapterView;

import ir.lanrizo.stocktakenovin.models.RepositoryLookupModel;

public final class CountingRepositoryItemClickListener implements AdapterView.OnItemClickListener {
    public final ProductCountingDetailAdapter adapter;
    public final CountingViewHolder holder;
    public CountingRepositoryItemClickListener(ProductCountingDetailAdapter adapter,
                                               CountingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String title;
        // position indexes the dropdown's filtered list, so the picked item comes from the dropdown.
        RepositoryLookupModel picked = (RepositoryLookupModel) adapterView.getItemAtPosition(position);
        title = picked.Title;
        holder.formViews.fromInput.setText(title);
        // The cast to int is required because RepositoryId is an int. The same header object is
        // shared with the adapter, so later binds see this id.
        adapter.header.RepositoryId = (int) picked.Id;
    }
}
