/*
 * Holds, for one row of the counting list, the views that its view type needs. They are looked up
 * once when the holder is created, so each later bind can reuse them. Types 1 and 3 only get a
 * fixed heading text. Type 2 fills formViews with the date and source-repository fields, and type
 * 5 fills detailViews with a product row's views. For any other type both stay null.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontAutoCompleteTextView;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;


public final class CountingViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set only for view type 2 and null otherwise, so callers must know the row's type before
     * reading it.
     */
    public HeaderFormViews formViews;
    /**
     * Set only for view type 5 and null otherwise.
     */
    public DetailItemViews detailViews;

    public CountingViewHolder(View view, int viewType) {
        super(view);
        // Types 1 and 3 share the same heading layout and differ only in the label text set here.
        if (viewType == 1) {
            TextView lblHeader = view.findViewById(R.id.rcyclrHeader);
            lblHeader.setText("\u0645\u0634\u062e\u0635\u0627\u062a");
        }
        if (viewType == 3) {
            TextView lblHeader = view.findViewById(R.id.rcyclrHeader);
            lblHeader.setText("\u062c\u0632\u0626\u06cc\u0627\u062a");
        }
        if (viewType == 2) {
            formViews = new HeaderFormViews();
            formViews.dateInput = (FontEditText) view.findViewById(R.id.tbStrDate);
            formViews.fromInput = (FontAutoCompleteTextView) view.findViewById(R.id.ddlStrFrom);
            formViews.dateLayout = (TextInputLayout) view.findViewById(R.id.tilStrDate);
            formViews.fromLayout = (TextInputLayout) view.findViewById(R.id.tilStrFrom);
        } else if (viewType == 5) {
            detailViews = new DetailItemViews();
            detailViews.productCode = view.findViewById(R.id.tvProductCode);
            detailViews.productQty = view.findViewById(R.id.tvProductQty);
            detailViews.productTitle = view.findViewById(R.id.tvProductTitle);
            detailViews.qtyInPack = view.findViewById(R.id.tvQtyInPack);
            detailViews.qtyUnit = view.findViewById(R.id.tvQtyUnit);
            detailViews.fee = view.findViewById(R.id.tvFee);
            detailViews.productTitleFull = view.findViewById(R.id.tvProductTitleFull);
            detailViews.card = view.findViewById(R.id.cdv);
            detailViews.subItem = view.findViewById(R.id.subItem);
        }
    }
}
