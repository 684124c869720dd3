/*
 * Keeps references to the product edit form's twenty-four views so that a binding subclass can
 * push model values into them and read edits back. The constructor passes the root and a local
 * field count of 1 to ViewDataBinding, then stores each view argument in the final field of the
 * same name. After construction these view fields are fixed, while model can still be reassigned.
 * FragmentProductEditBindingImpl supplies the views from its bindings array and watches the model
 * through local field 0.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.ProductEditDetailModel;

/**
 * Holds the bound views of the product edit form (fragment_product_edit) that
 * FragmentProductEditBindingImpl binds, and the bound ProductEditDetailModel in `model`.
 */
public abstract class FragmentProductEditBinding extends ViewDataBinding {

    /** The bound ProductEditDetailModel, which FragmentProductEditBindingImpl.setVariable assigns. */
    public ProductEditDetailModel model;
    /**
     * Of these inputs, the Impl writes text into discountInput, onlineDiscountInput,
     * productCodeInput, quantityInput, quantityInPacketInput, feeInput and feeSaleInput, and
     * attaches listeners to five of them. It neither fills nor watches the others.
     */
    public final FontEditText discountInput;
    public final FontEditText discountPercentInput;
    public final FontEditText productSearchInput;
    public final FontEditText onlineDiscountPercentInput;
    public final FontEditText onlineDiscountInput;
    public final FontEditText onlineSaleFeeInput;
    public final FontEditText productCodeInput;
    public final FontEditText productNewDescInput;
    public final FontEditText quantityInput;
    public final FontEditText quantityInPacketInput;
    public final FontEditText feeInput;
    public final FontEditText purchaseNewFeeInput;
    public final FontEditText changeFeeInput;
    public final FontEditText decreaseFeeInput;
    public final FontEditText increaseFeeInput;
    public final FontEditText feeSaleInput;
    public final FontEditText sellNewFeeInput;
    /**
     * Each layout shows an error text that the Impl reads from the model in its 0x81 pass. The
     * five layouts after productNewDescLayout also carry the tag "search".
     */
    public final TextInputLayout productNewDescLayout;
    public final TextInputLayout purchaseNewFeeLayout;
    public final TextInputLayout sellNewFeeLayout;
    public final TextInputLayout changeFeeLayout;
    public final TextInputLayout decreaseFeeLayout;
    public final TextInputLayout increaseFeeLayout;
    /**
     * This is output only: the Impl fills it with the formatted total price and attaches no
     * listener to it.
     */
    public final FontTextView totalPriceText;

    /**
     * totalPriceText comes last. Many neighbouring parameters share a type, so a swapped argument
     * still compiles.
     */
    public FragmentProductEditBinding(View root, FontEditText discountInput, FontEditText discountPercentInput, FontEditText productSearchInput,
            FontEditText onlineDiscountPercentInput, FontEditText onlineDiscountInput, FontEditText onlineSaleFeeInput, FontEditText productCodeInput,
            FontEditText productNewDescInput, FontEditText quantityInput, FontEditText quantityInPacketInput, FontEditText feeInput,
            FontEditText purchaseNewFeeInput, FontEditText changeFeeInput, FontEditText decreaseFeeInput, FontEditText increaseFeeInput,
            FontEditText feeSaleInput, FontEditText sellNewFeeInput, TextInputLayout productNewDescLayout,
            TextInputLayout purchaseNewFeeLayout, TextInputLayout sellNewFeeLayout, TextInputLayout changeFeeLayout,
            TextInputLayout decreaseFeeLayout, TextInputLayout increaseFeeLayout, FontTextView totalPriceText) {
        // The 1 is the number of observed local fields. The Impl registers the model in slot 0, so
        // that slot must exist.
        super(null, root, 1);
        // These assignments run after super returns, so the fields are still null while the base
        // constructor runs.
        this.discountInput = discountInput;
        this.discountPercentInput = discountPercentInput;
        this.productSearchInput = productSearchInput;
        this.onlineDiscountPercentInput = onlineDiscountPercentInput;
        this.onlineDiscountInput = onlineDiscountInput;
        this.onlineSaleFeeInput = onlineSaleFeeInput;
        this.productCodeInput = productCodeInput;
        this.productNewDescInput = productNewDescInput;
        this.quantityInput = quantityInput;
        this.quantityInPacketInput = quantityInPacketInput;
        this.feeInput = feeInput;
        this.purchaseNewFeeInput = purchaseNewFeeInput;
        this.changeFeeInput = changeFeeInput;
        this.decreaseFeeInput = decreaseFeeInput;
        this.increaseFeeInput = increaseFeeInput;
        this.feeSaleInput = feeSaleInput;
        this.sellNewFeeInput = sellNewFeeInput;
        this.productNewDescLayout = productNewDescLayout;
        this.purchaseNewFeeLayout = purchaseNewFeeLayout;
        this.sellNewFeeLayout = sellNewFeeLayout;
        this.changeFeeLayout = changeFeeLayout;
        this.decreaseFeeLayout = decreaseFeeLayout;
        this.increaseFeeLayout = increaseFeeLayout;
        this.totalPriceText = totalPriceText;
    }
}
