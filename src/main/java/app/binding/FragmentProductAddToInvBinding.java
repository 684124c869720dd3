package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;

/**
 * Holds 16 edit texts, 5 input layouts and three other views of the invoice line form
 * (fragment_product_add_to_inv) bound by FragmentProductAddToInvBindingImpl. Every field except `variable`
 * is final.
 */
public abstract class FragmentProductAddToInvBinding extends ViewDataBinding {

    /**
     * This is the only non-final field: the bound InvoiceDetailModel, which
     * FragmentProductAddToInvBindingImpl.setVariable assigns.
     */
    public androidx.databinding.BaseObservable variable;
    public final FontEditText barcodeInput;
    public final FontEditText batchInput;
    public final FontEditText discountInput;
    public final FontEditText discountIemView;
    public final FontEditText editText5;
    public final FontEditText expireInput;
    public final FontEditText feeInput;
    public final FontEditText barcodeErrorView;
    public final FontEditText noteInput;
    public final FontEditText quantityInput;
    public final FontEditText quantityErrorView;
    public final FontEditText serialInput;
    public final FontEditText taxInput;
    public final FontEditText totalView;
    public final FontEditText productNameInput;
    public final FontEditText unitInput;
    public final TextInputLayout inputLayout1;
    public final TextInputLayout inputLayout2;
    public final TextInputLayout inputLayout3;
    public final TextInputLayout inputLayout4;
    public final TextInputLayout inputLayout5;
    public final FontTextView fontTextView;
    public final TextView unitPriceInput;
    public final View totalAfterDiscountView;

    /**
     * Argument order is the 16 edit texts, then the 5 layouts, then fontTextView, unitPriceInput and
     * totalAfterDiscountView. unitPriceInput and totalAfterDiscountView arrive here as FontTextView.
     */
    public FragmentProductAddToInvBinding(View root, FontEditText barcodeInput, FontEditText batchInput, FontEditText discountInput,
            FontEditText discountIemView, FontEditText editText5, FontEditText expireInput, FontEditText feeInput,
            FontEditText barcodeErrorView, FontEditText noteInput, FontEditText quantityInput, FontEditText quantityErrorView,
            FontEditText serialInput, FontEditText taxInput, FontEditText totalView, FontEditText productNameInput,
            FontEditText unitInput, TextInputLayout inputLayout1, TextInputLayout inputLayout2,
            TextInputLayout inputLayout3, TextInputLayout inputLayout4, TextInputLayout inputLayout5,
            FontTextView fontTextView, FontTextView unitPriceInput, FontTextView totalAfterDiscountView) {
        super(null, root, 1);
        this.barcodeInput = barcodeInput;
        this.batchInput = batchInput;
        this.discountInput = discountInput;
        this.discountIemView = discountIemView;
        this.editText5 = editText5;
        this.expireInput = expireInput;
        this.feeInput = feeInput;
        this.barcodeErrorView = barcodeErrorView;
        this.noteInput = noteInput;
        this.quantityInput = quantityInput;
        this.quantityErrorView = quantityErrorView;
        this.serialInput = serialInput;
        this.taxInput = taxInput;
        this.totalView = totalView;
        this.productNameInput = productNameInput;
        this.unitInput = unitInput;
        this.inputLayout1 = inputLayout1;
        this.inputLayout2 = inputLayout2;
        this.inputLayout3 = inputLayout3;
        this.inputLayout4 = inputLayout4;
        this.inputLayout5 = inputLayout5;
        this.fontTextView = fontTextView;
        this.unitPriceInput = unitPriceInput;
        this.totalAfterDiscountView = totalAfterDiscountView;
    }
}
