package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.InvoiceDetailModel;

/**
 * Holds the views of one invoice detail card together with the model shown in it. This class only
 * stores them and binds nothing itself.
 */
public abstract class InvProductDetailBinding extends ViewDataBinding {
    public final MaterialCardView cardView;
    public final FontTextView titleText;
    public final FontTextView subtitleText;
    public final FontTextView priceText;
    public final FontTextView quantityText;
    public final FontTextView totalText;
    public final FontTextView discountText;
    public final FontTextView taxText;
    public final FontTextView unitText;
    public final FontTextView barcodeText;
    public final FontTextView codeText;
    public final FontTextView nameText;
    public final FontTextView brandText;
    public final FontTextView groupText;
    public final FontTextView typeText;
    public final FontTextView shapeText;
    public final FontTextView expireText;
    public final FontTextView countText;
    public final FontTextView noteText;
    /**
     * This is a plain field with no setter here, so assigning it does not by itself refresh the
     * views.
     */
    public InvoiceDetailModel invoiceDetail;
    /**
     * All the text views share one type, so arguments swapped by mistake still compile but show
     * their values in the wrong view.
     */
    public InvProductDetailBinding(View _root,
        MaterialCardView cardView, FontTextView titleText, FontTextView subtitleText,
        FontTextView priceText, FontTextView quantityText, FontTextView totalText,
        FontTextView discountText, FontTextView taxText, FontTextView unitText,
        FontTextView barcodeText, FontTextView codeText, FontTextView nameText,
        FontTextView brandText, FontTextView groupText, FontTextView typeText,
        FontTextView shapeText, FontTextView expireText, FontTextView countText,
        FontTextView noteText) {
        super(null, _root, 1);
        this.cardView = cardView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.quantityText = quantityText;
        this.totalText = totalText;
        this.discountText = discountText;
        this.taxText = taxText;
        this.unitText = unitText;
        this.barcodeText = barcodeText;
        this.codeText = codeText;
        this.nameText = nameText;
        this.brandText = brandText;
        this.groupText = groupText;
        this.typeText = typeText;
        this.shapeText = shapeText;
        this.expireText = expireText;
        this.countText = countText;
        this.noteText = noteText;
    }
}
