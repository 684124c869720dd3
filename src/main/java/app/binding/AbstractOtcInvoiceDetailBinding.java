/*
 * Holds the views of an OTC invoice detail row and the model bound to it, for a concrete binding
 * to fill in. Both constructors store the same six views and pass the root to ViewDataBinding with
 * no binding component and one observable slot. They differ only in whether the fee view arrives
 * as an ImageView or, last in the list, as a FontTextView.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.OtcInvoiceDetailModel;

public abstract class AbstractOtcInvoiceDetailBinding extends ViewDataBinding {

    public final MaterialCardView card;

    /**
     * Typed as View so either constructor can assign it, whether it receives an ImageView or a
     * FontTextView; code that knows which constructor ran casts it back.
     */
    public final View feeView;

    public final FontTextView codeText;

    public final FontTextView quantityText;

    public final FontTextView titleText;

    public final FontTextView totalPriceText;

    public OtcInvoiceDetailModel invoiceDetail;

    public AbstractOtcInvoiceDetailBinding(View view,MaterialCardView card
            , ImageView feeView, FontTextView codeText, FontTextView quantityText
            , FontTextView titleText, FontTextView totalPriceText) {
        super(null, view, 1);

        this.card = card;
        this.feeView = feeView;
        this.codeText = codeText;
        this.quantityText = quantityText;
        this.titleText = titleText;
        this.totalPriceText = totalPriceText;
    }

    public AbstractOtcInvoiceDetailBinding(View view, MaterialCardView card
            , FontTextView codeText, FontTextView quantityText
            , FontTextView titleText, FontTextView totalPriceText, FontTextView feeView) {
        super(null, view, 1);

        this.card = card;
        this.codeText = codeText;
        this.quantityText = quantityText;
        this.titleText = titleText;
        this.totalPriceText = totalPriceText;
        this.feeView = feeView;
    }
}
