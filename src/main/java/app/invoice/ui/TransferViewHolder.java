/*
 * Holds the view references for one row of the transfer list, chosen by view type. Types 1 and 3
 * only get a fixed title on rcyclrHeader. Type 2 fills filterHolder with the date, from and to
 * inputs and their layouts. Type 5 fills productHolder with the product row's text views, card and
 * sub-item layout. Any other type leaves both holders null, so callers must check the type before
 * using them. DatePickedListener writes into filterHolder, so it needs a type-2 holder.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.lanrizo.stocktakenovin.R;

public final class TransferViewHolder extends RecyclerView.ViewHolder {
    public HeaderFormViews filterHolder;
    public ProductRowHolder productHolder;


    public TransferViewHolder(View view, int viewType) {
        super(view);
        if (viewType == 1)
            ((TextView) view.findViewById(R.id.rcyclrHeader)).setText("مشخصات");
        if (viewType == 3)
            ((TextView) view.findViewById(R.id.rcyclrHeader)).setText("جزئیات");

        // Lookups happen once per holder, so binding can reuse these references without searching
        // the view tree again.
        if (viewType == 2) {
            filterHolder = new HeaderFormViews();
            filterHolder.dateInput = view.findViewById(R.id.tbStrDate);
            filterHolder.fromInput = view.findViewById(R.id.ddlStrFrom);
            filterHolder.toInput = view.findViewById(R.id.ddlStrTo);

            filterHolder.dateLayout = view.findViewById(R.id.tilStrDate);
            filterHolder.fromLayout = view.findViewById(R.id.tilStrFrom);
            filterHolder.toLayout = view.findViewById(R.id.tilStrTo);
        } else if (viewType == 5) {
            productHolder = new ProductRowHolder();
            productHolder.code = view.findViewById(R.id.tvProductCode);
            productHolder.quantity = view.findViewById(R.id.tvProductQty);
            productHolder.title = view.findViewById(R.id.tvProductTitle);
            productHolder.quantityInPack = view.findViewById(R.id.tvQtyInPack);
            productHolder.quantityUnit = view.findViewById(R.id.tvQtyUnit);
            productHolder.card = view.findViewById(R.id.cdv);
            productHolder.subItemLayout = view.findViewById(R.id.subItem);
        }

    }
}
