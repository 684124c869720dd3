/*
 * Binds one row of the product lookup list to its card and four text views. Each view is looked up
 * once by id when the holder is created, so the adapter can fill them on every bind without
 * searching again.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import ir.lanrizo.stocktakenovin.R;

/**
 * Row of the product lookup dialog: a checkable card with the product's title, code, barcode and
 * specification.
 */
public final class ProductLookupViewHolder extends RecyclerView.ViewHolder {
    public final MaterialCardView card;
    public final TextView tvTitle;
    public final TextView tvCode;
    public final TextView tvBarcode;
    public final TextView tvSpecification;

    /**
     * Each findViewById runs against this row's own inflated layout, and if that layout lacks an
     * id, the matching field stays null.
     */
    public ProductLookupViewHolder(View view) {
        super(view);
        card = view.findViewById(R.id.cdvProductLookup);
        tvTitle = view.findViewById(R.id.tvLookupTitle);
        tvCode = view.findViewById(R.id.tvLookupCode);
        tvBarcode = view.findViewById(R.id.tvLookupBarcode);
        tvSpecification = view.findViewById(R.id.tvLookupSpecification);
    }
}
