/*
 * Stores the 24 views handed over by FragmentProductAddToInvBindingImpl, which casts each one from
 * its mapped slot array. The views are fixed after construction, and only model changes. The
 * implementation's executeBindings writes model values into 15 of the edit texts and both total
 * texts. Its 14 inverse listeners copy edits back into model. The five layouts and barcodeText are
 * held for the screen and get no bound value.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.InvoiceDetailModel;

/**
 * Holds 16 edit texts, 5 input layouts and three other views of the invoice line form
 * (fragment_product_add_to_inv) bound by FragmentProductAddToInvBindingImpl. Every field except `model`
 * is final.
 */
public abstract class FragmentProductAddToInvBinding extends ViewDataBinding {

    /**
     * This is the only non-final field: the bound line, which
     * FragmentProductAddToInvBindingImpl.setVariable assigns.
     */
    public InvoiceDetailModel model;
    /**
     * Batch number, expire date and last producer title are plain text in both directions. The
     * listeners pass the first two through Utils.toEnglishDigits before storing them.
     */
    public final FontEditText batchNumberInput;
    public final FontEditText complimentaryQtyInput;
    /**
     * Discount and tax percent show String.valueOf of a Short, or empty text for null, and are
     * read back with parsePercent.
     */
    public final FontEditText discountPercentInput;
    public final FontEditText expireDateInput;
    /**
     * Comes from slot 24, which sViewsWithIds assigns to tbInvProductSearch. The implementation
     * sets no text or watcher on it.
     */
    public final FontEditText productSearchInput;
    public final FontEditText lastProducerTitleInput;
    /**
     * Filled from the model's LastFactorDate on a model swap or full rebind, but no listener
     * writes it back.
     */
    public final FontEditText lastPurchaseDateInput;
    /**
     * Quantities, including quantityInPacket and complimentaryQty, are shown with formatQuantity
     * and read back with parseQuantity.
     */
    public final FontEditText quantityInput;
    /**
     * Fee, pack fee, tax price and discount price inputs use formatPrice to show values and
     * parsePrice to read them back.
     */
    public final FontEditText feeBuyInput;
    public final FontEditText purchasePackFeeInput;
    public final FontEditText quantityInPacketInput;
    public final FontEditText feeSaleInput;
    public final FontEditText salePackFeeInput;
    public final FontEditText taxPriceInput;
    public final FontEditText taxPercentInput;
    public final FontEditText discountPriceInput;
    public final TextInputLayout productCodeLayout;
    public final TextInputLayout quantityInPacketLayout;
    public final TextInputLayout salePackFeeLayout;
    public final TextInputLayout taxPercentLayout;
    public final TextInputLayout discountPriceLayout;
    public final FontTextView barcodeText;
    /**
     * Display only: formatted with formatTotal and refreshed by field 42, a model swap or a full
     * rebind.
     */
    public final FontTextView totalPriceText;
    /**
     * Works like totalPriceText, but driven by field 43.
     */
    public final FontTextView totalAfterDiscountText;

    /**
     * Argument order is the 16 edit texts, then the 5 layouts, then barcodeText, totalPriceText and
     * totalAfterDiscountText.
     */
    public FragmentProductAddToInvBinding(View root, FontEditText batchNumberInput, FontEditText complimentaryQtyInput, FontEditText discountPercentInput,
            FontEditText expireDateInput, FontEditText productSearchInput, FontEditText lastProducerTitleInput, FontEditText lastPurchaseDateInput,
            FontEditText quantityInput, FontEditText feeBuyInput, FontEditText purchasePackFeeInput, FontEditText quantityInPacketInput,
            FontEditText feeSaleInput, FontEditText salePackFeeInput, FontEditText taxPriceInput, FontEditText taxPercentInput,
            FontEditText discountPriceInput, TextInputLayout productCodeLayout, TextInputLayout quantityInPacketLayout,
            TextInputLayout salePackFeeLayout, TextInputLayout taxPercentLayout, TextInputLayout discountPriceLayout,
            FontTextView barcodeText, FontTextView totalPriceText, FontTextView totalAfterDiscountText) {
        // One local field, slot 0, where setVariable registers the model for change notifications.
        super(null, root, 1);
        this.batchNumberInput = batchNumberInput;
        this.complimentaryQtyInput = complimentaryQtyInput;
        this.discountPercentInput = discountPercentInput;
        this.expireDateInput = expireDateInput;
        this.productSearchInput = productSearchInput;
        this.lastProducerTitleInput = lastProducerTitleInput;
        this.lastPurchaseDateInput = lastPurchaseDateInput;
        this.quantityInput = quantityInput;
        this.feeBuyInput = feeBuyInput;
        this.purchasePackFeeInput = purchasePackFeeInput;
        this.quantityInPacketInput = quantityInPacketInput;
        this.feeSaleInput = feeSaleInput;
        this.salePackFeeInput = salePackFeeInput;
        this.taxPriceInput = taxPriceInput;
        this.taxPercentInput = taxPercentInput;
        this.discountPriceInput = discountPriceInput;
        this.productCodeLayout = productCodeLayout;
        this.quantityInPacketLayout = quantityInPacketLayout;
        this.salePackFeeLayout = salePackFeeLayout;
        this.taxPercentLayout = taxPercentLayout;
        this.discountPriceLayout = discountPriceLayout;
        this.barcodeText = barcodeText;
        this.totalPriceText = totalPriceText;
        this.totalAfterDiscountText = totalAfterDiscountText;
    }
}
