/*
 * Keeps the six views that FragmentOtcInvoiceAddBindingImpl casts out of its mapped slot array and
 * passes in. After construction only invoiceDetail changes.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.OtcInvoiceDetailModel;

/**
 * Holds the bound views of the OTC invoice line form (fragment_otc_invoice_add) and the line
 * model (variable id 9) that FragmentOtcInvoiceAddBindingImpl binds.
 */
public abstract class FragmentOtcInvoiceAddBinding extends ViewDataBinding {

    public final FontEditText codeInput;

    public final FontEditText quantityInput;

    public final FontEditText feeInput;

    /**
     * The implementation puts the model's QuantityError and FeeError on these two layouts, and a
     * null error clears them.
     */
    public final TextInputLayout quantityLayout;

    public final TextInputLayout feeLayout;

    public final FontTextView totalPriceText;

    /**
     * Null until setVariable runs. The implementation's watchers and executeBindings treat null as
     * no model.
     */
    public OtcInvoiceDetailModel invoiceDetail;

    public FragmentOtcInvoiceAddBinding(View root, FontEditText codeInput, FontEditText quantityInput,
            FontEditText feeInput, TextInputLayout quantityLayout, TextInputLayout feeLayout,
            FontTextView totalPriceText) {
        // A null binding component and one local field, which is slot 0, where the implementation
        // registers the model.
        super(null, root, 1);
        this.codeInput = codeInput;
        this.quantityInput = quantityInput;
        this.feeInput = feeInput;
        this.quantityLayout = quantityLayout;
        this.feeLayout = feeLayout;
        this.totalPriceText = totalPriceText;
    }
}
