/*
 * Lists lookup products as cards showing title, code, barcode and technical specification. Each
 * bind attaches a new ProductLongClickListener for that row's product and sets the card's checked
 * state from IsSelected, so the selection follows the model when holders are recycled. The stored
 * dialog gives that listener its confirm button, selection listener and dismissal.
 */
package app.invoice.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.models.ProductLookupModel;

import app.stocktake.ui.ProductsLookupDialog;

import java.util.ArrayList;
import java.util.List;

public final class ProductLookupAdapter extends RecyclerView.Adapter {
    /**
     * Dialog that owns the list; ProductLongClickListener reads its confirmButton, lookupResult
     * and selectionListener.
     */
    public final ProductsLookupDialog fragment;
    public final List<ProductLookupModel> products;

    public ProductLookupAdapter(ProductsLookupDialog fragment, ArrayList<ProductLookupModel> products) {
        this.products = products;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductLookupViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.products_lookup_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        ProductLookupViewHolder holder = (ProductLookupViewHolder) viewHolder;
        ProductLookupModel product = products.get(index);
        // A fresh listener on each bind ties the card to the product now at this position rather
        // than one from an earlier bind.
        ProductLongClickListener listener = new ProductLongClickListener(this, holder, product);
        holder.card.setOnLongClickListener(listener);
        holder.card.setChecked(product.IsSelected);
        TextView textView = holder.tvTitle;
        String valueOf = product.Title;
        textView.setText(valueOf);
        holder.tvCode.setText(product.Code);
        holder.tvBarcode.setText(product.Barcode);
        String specification = product.TechnicalSpecification;
        // A missing specification is shown as "--" rather than left blank.
        if (specification == null) {
            specification = "--";
        }
        holder.tvSpecification.setText(specification);
    }
}
