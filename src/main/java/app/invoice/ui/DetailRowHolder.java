/*
 * Holds the sub-item layout and the card of one invoice detail row.
 */
package app.invoice.ui;

import android.widget.LinearLayout;

import com.google.android.material.card.MaterialCardView;

public final class DetailRowHolder {
    public LinearLayout subItemLayout;
    public MaterialCardView card;
}
