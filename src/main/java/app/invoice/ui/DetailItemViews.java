/*
 * Plain holder of the views in one product detail row of the counting list. CountingViewHolder
 * fills it for view type 5, and the detail adapter's binding writes to it.
 */
package app.invoice.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import ir.lanrizo.stocktakenovin.customViews.FontTextView;

public final class DetailItemViews {

    public TextView qtyUnit;
    public TextView qtyInPack;
    public TextView productTitle;
    public FontTextView productTitleFull;
    public TextView productQty;
    public TextView productCode;
    public TextView fee;
    public MaterialCardView card;
    public LinearLayout subItem;
}
