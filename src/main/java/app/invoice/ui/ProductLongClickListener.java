/*
 * A long press on a product card in the lookup dialog toggles that product as the single
 * selection. The listener clears the flag on every product in the adapter, flips the card's
 * checked state, copies it to the model, redraws the list and shows the confirm button only while
 * something is selected. When the dialog has a selectionListener, the first selected product is
 * delivered to it and the dialog closes.
 */
package app.invoice.ui;

import android.view.View;

import ir.lanrizo.stocktakenovin.models.ProductLookupModel;

public final class ProductLongClickListener implements View.OnLongClickListener {

    public final ProductLookupAdapter adapter;
    public final ProductLookupViewHolder holder;
    public final ProductLookupModel product;

    public ProductLongClickListener(ProductLookupAdapter adapter, ProductLookupViewHolder holder, ProductLookupModel model) {
        this.adapter = adapter;
        this.holder = holder;
        this.product = model;
    }

    @Override
    public boolean onLongClick(View view) {

        // single selection: clear every other product first
        for (int i = 0; i < adapter.products.size(); i++) {
            this.adapter.products.get(i).IsSelected = false;
        }
        holder.card.setChecked(!holder.card.isChecked());
        // The model takes its value from the card after the toggle, so a second long press on the
        // same card deselects it.
        product.IsSelected = holder.card.isChecked();
        adapter.notifyDataSetChanged();
        adapter.fragment.confirmButton.setVisibility(product.IsSelected ? View.VISIBLE : View.GONE);
        if (adapter.fragment.selectionListener != null) {
            // This scans lookupResult.Data rather than adapter.products, and only the first
            // selected entry is sent.
            for (ProductLookupModel p : adapter.fragment.lookupResult.Data)
                if (p.IsSelected) {
                    adapter.fragment.selectionListener.onProductLookup(p);
                    adapter.fragment.dismiss();
                    break;
                }
        }
        return true;
    }
}
