/*
 * Holds the views of one invoice line card so code can fill them without looking each one up: a
 * card, eighteen text views for product, price, tax, discount, quantity, batch, expiry and
 * repository values, and a slot for the line's model. The constructor passes the root view to the
 * data-binding base and stores each given view.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.InvoiceDetailModel;

/**
 * Being abstract, it is only instantiated through a concrete subclass that supplies the views.
 */
public abstract class InvProductDetailBinding extends ViewDataBinding {
    /**
     * Each view field is final and set once in the constructor; nothing checks it, so a null
     * argument stays null.
     */
    public final MaterialCardView cardView;
    public final FontTextView barcodeText;
    public final FontTextView batchNumberText;
    public final FontTextView discountPriceText;
    public final FontTextView discountPercentText;
    public final FontTextView expirationDateText;
    public final FontTextView finalPriceText;
    public final FontTextView totalAfterDiscountText;
    public final FontTextView productCodeText;
    public final FontTextView quantityText;
    public final FontTextView productTitleText;
    public final FontTextView feeBuyText;
    public final FontTextView complimentaryQtyText;
    public final FontTextView quantityInPacketText;
    public final FontTextView feeSaleText;
    public final FontTextView repositoryNameText;
    public final FontTextView taxPriceText;
    public final FontTextView taxPercentText;
    public final FontTextView totalPriceText;
    /**
     * The constructor never sets this, so it is null until assigned.
     */
    public InvoiceDetailModel invoiceDetail;
    /**
     * Several arguments share one type, so swapping two of them compiles but wires a value to the
     * wrong text view.
     */
    public InvProductDetailBinding(View _root,
        MaterialCardView cardView, FontTextView barcodeText, FontTextView batchNumberText,
        FontTextView discountPriceText, FontTextView discountPercentText, FontTextView expirationDateText,
        FontTextView finalPriceText, FontTextView totalAfterDiscountText, FontTextView productCodeText,
        FontTextView quantityText, FontTextView productTitleText, FontTextView feeBuyText,
        FontTextView complimentaryQtyText, FontTextView quantityInPacketText, FontTextView feeSaleText,
        FontTextView repositoryNameText, FontTextView taxPriceText, FontTextView taxPercentText,
        FontTextView totalPriceText) {
        // Passes no binding component, the root view, and 1 as the number of observable local
        // fields the base tracks.
        super(null, _root, 1);
        this.cardView = cardView;
        this.barcodeText = barcodeText;
        this.batchNumberText = batchNumberText;
        this.discountPriceText = discountPriceText;
        this.discountPercentText = discountPercentText;
        this.expirationDateText = expirationDateText;
        this.finalPriceText = finalPriceText;
        this.totalAfterDiscountText = totalAfterDiscountText;
        this.productCodeText = productCodeText;
        this.quantityText = quantityText;
        this.productTitleText = productTitleText;
        this.feeBuyText = feeBuyText;
        this.complimentaryQtyText = complimentaryQtyText;
        this.quantityInPacketText = quantityInPacketText;
        this.feeSaleText = feeSaleText;
        this.repositoryNameText = repositoryNameText;
        this.taxPriceText = taxPriceText;
        this.taxPercentText = taxPercentText;
        this.totalPriceText = totalPriceText;
    }
}
