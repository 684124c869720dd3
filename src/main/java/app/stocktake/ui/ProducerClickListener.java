package app.stocktake.ui;

import android.view.View;
import android.widget.AdapterView;

import ir.lanrizo.stocktakenovin.models.ProviderLookupModel;

/**
 * Applies a choice from the provider dropdown: the picked row's LastName becomes both the dropdown
 * text and the receive record's ProducerName, and its PeopleId becomes ProducerId.
 */
public final class ProducerClickListener implements AdapterView.OnItemClickListener {
    public final ProductReceiveFragment owner;

    public ProducerClickListener(ProductReceiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProductReceiveFragment f = owner;
        // position indexes the dropdown's filtered list, so the row is taken from the adapter.
        ProviderLookupModel provider = (ProviderLookupModel) parent.getItemAtPosition(position);
        String title = provider.LastName;
        f.providerDropdown.setText(title);
        // Name and id both come from the same row, so the record's producer fields stay in step.
        f.receive.ProducerName = title;
        f.receive.ProducerId = provider.PeopleId;
    }
}
