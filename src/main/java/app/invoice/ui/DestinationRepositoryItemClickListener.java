package app.invoice.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Fills the destination repository field from a dropdown pick and stores that repository's id on
 * the transfer header.
 */
public final class DestinationRepositoryItemClickListener implements AdapterView.OnItemClickListener {
    public final ProductTransferAdapter adapter;
    public final FilterRowViewHolder holder;
    public DestinationRepositoryItemClickListener(ProductTransferAdapter adapter, FilterRowViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String title = adapter.repositories.get(i).Title;
        holder.filterHolder.toInput.setText(title);
        // The header keeps repository ids as int, so the picked Id is cast down.
        adapter.header.DestinationRepositoryId =
                (int) adapter.repositories.get(i).Id;
    }
}
