package app.invoice.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * View references for a product row. TransferViewHolder fills them for view type 5.
 */
public final class ProductRowHolder {
    public TextView code;
    public TextView title;
    public TextView quantityInPack;
    public TextView quantity;
    public TextView quantityUnit;
    public LinearLayout subItemLayout;
    public MaterialCardView card;
}
