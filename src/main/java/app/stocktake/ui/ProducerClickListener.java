package app.stocktake.ui;

import android.view.View;
import android.widget.AdapterView;

public final class ProducerClickListener implements AdapterView.OnItemClickListener {
    public final ReceiveFragment owner;

    public ProducerClickListener(ReceiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReceiveFragment f = owner;
        // position indexes providerCache.Data. It must still be the list the dropdown adapter was
        // built from, or the name and id come from the wrong row.
        String title = ReceiveFragment.providerCache.Data.get(position).LastName;
        f.providerDropdown.setText(title);
        f.receive.ProducerName = title;
        f.receive.ProducerId = ReceiveFragment.providerCache.Data.get(position).PeopleId;
    }
}
