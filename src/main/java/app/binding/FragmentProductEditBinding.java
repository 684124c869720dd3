package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;

/**
 * Holds the bound views of the product edit form (fragment_product_edit) that
 * FragmentProductEditBindingImpl binds, and the bound ProductEditDetailModel in `variable`. It was the
 * second constructor of FragmentProductAddToInvBinding, whose fields sit in other positions and types.
 */
public abstract class FragmentProductEditBinding extends ViewDataBinding {

    /** The bound ProductEditDetailModel, which FragmentProductEditBindingImpl.setVariable assigns. */
    public androidx.databinding.BaseObservable variable;
    public final FontEditText codeInput;
    public final FontEditText editText2;
    public final FontEditText editText3;
    public final FontEditText editText4;
    public final FontEditText searchInput;
    public final FontEditText editText6;
    public final FontEditText productNameInput;
    public final FontEditText editText8;
    public final FontEditText unitPriceInput;
    public final FontEditText quantityInput;
    public final FontEditText feeInput;
    public final FontEditText editText12;
    public final FontEditText editText13;
    public final FontEditText editText14;
    public final FontEditText editText15;
    public final FontEditText unitInput;
    public final FontEditText packFeeInput;
    public final TextInputLayout codeLayout;
    public final TextInputLayout quantityLayout;
    public final TextInputLayout searchLayout;
    public final TextInputLayout feeLayout;
    public final TextInputLayout unitLayout;
    public final View dividerView;
    public final FontTextView titleView;

    /**
     * dividerView is a TextInputLayout placed after unitLayout, and titleView comes last. Many
     * neighbouring parameters share a type, so a swapped argument still compiles.
     */
    public FragmentProductEditBinding(View root, FontEditText codeInput, FontEditText editText2, FontEditText editText3,
            FontEditText editText4, FontEditText searchInput, FontEditText editText6, FontEditText productNameInput,
            FontEditText editText8, FontEditText unitPriceInput, FontEditText quantityInput, FontEditText feeInput,
            FontEditText editText12, FontEditText editText13, FontEditText editText14, FontEditText editText15,
            FontEditText unitInput, FontEditText packFeeInput, TextInputLayout codeLayout,
            TextInputLayout quantityLayout, TextInputLayout searchLayout, TextInputLayout feeLayout,
            TextInputLayout unitLayout, TextInputLayout dividerView, FontTextView titleView) {
        super(null, root, 1);
        this.codeInput = codeInput;
        this.editText2 = editText2;
        this.editText3 = editText3;
        this.editText4 = editText4;
        this.searchInput = searchInput;
        this.editText6 = editText6;
        this.productNameInput = productNameInput;
        this.editText8 = editText8;
        this.unitPriceInput = unitPriceInput;
        this.quantityInput = quantityInput;
        this.feeInput = feeInput;
        this.editText12 = editText12;
        this.editText13 = editText13;
        this.editText14 = editText14;
        this.editText15 = editText15;
        this.unitInput = unitInput;
        this.packFeeInput = packFeeInput;
        this.codeLayout = codeLayout;
        this.quantityLayout = quantityLayout;
        this.searchLayout = searchLayout;
        this.feeLayout = feeLayout;
        this.unitLayout = unitLayout;
        this.dividerView = dividerView;
        this.titleView = titleView;
    }
}
