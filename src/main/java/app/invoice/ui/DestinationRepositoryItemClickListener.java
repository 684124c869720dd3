/*
 * Handles a pick from the destination repository dropdown on the transfer form. It puts the item's
 * Title into the holder's to-input and writes its Id into DestinationRepositoryId on the adapter's
 * shared header.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.AdapterView;

import ir.lanrizo.stocktakenovin.models.RepositoryLookupModel;

public final class DestinationRepositoryItemClickListener implements AdapterView.OnItemClickListener {
    public final ProductTransferAdapter adapter;
    public final TransferViewHolder holder;
    public DestinationRepositoryItemClickListener(ProductTransferAdapter adapter, TransferViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes the dropdown's filtered list, so the picked item comes from the dropdown.
        RepositoryLookupModel picked = (RepositoryLookupModel) adapterView.getItemAtPosition(position);
        String title = picked.Title;
        holder.filterHolder.toInput.setText(title);
        // ProductTransferAdapter.onBindViewHolder looks up this id in its repositories list to
        // show the title again on rebind. An unmatched id leaves the input text unchanged.
        adapter.header.DestinationRepositoryId =
                (int) picked.Id;
    }
}
