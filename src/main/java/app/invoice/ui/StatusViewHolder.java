/*
 * Holds the views of one row in a status list. Only view type 2 looks up its voucher number text,
 * fee text, status image and card, using the ids from the layout.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;

public final class StatusViewHolder extends RecyclerView.ViewHolder {
    public StatusViewHolder(View itemView, int viewType) {
        super(itemView);
        // For any view type other than 2, all four fields stay null. Code using them must first
        // check that the row is type 2.
        if (viewType == 2){
            voucherNoView = (FontTextView) itemView.findViewById(R.id.tvVoucherNo);
            feeView = (FontTextView) itemView.findViewById(R.id.tvFee);
            statusImage = (ImageView) itemView.findViewById(R.id.imgPStatus);
            card = (MaterialCardView) itemView.findViewById(R.id.cdv);
        }
    }

    public FontTextView voucherNoView;
    public FontTextView feeView;
    public ImageView statusImage;
    public MaterialCardView card;
}
