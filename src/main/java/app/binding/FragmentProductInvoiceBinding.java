package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.InvoiceHeaderModel;

/**
 * Holds the views of the invoice header layout for a subclass that binds them. The view fields are
 * final and are set once in the constructor.
 */
public abstract class FragmentProductInvoiceBinding extends ViewDataBinding {

    public final MaterialButton confirmButton;

    public final FontEditText barcodeInput;

    public final FontEditText quantityInput;

    public final FontTextView priceText;

    public final FontTextView totalText;

    public final FontTextView statusText;

    public final FontTextView summaryText;

    /**
     * The bound model is the only mutable field. It stays null until something assigns it.
     */
    public InvoiceHeaderModel invoiceHeader;

    public FragmentProductInvoiceBinding(View _root,
                                MaterialButton confirmButton, FontEditText barcodeInput,
                                FontEditText quantityInput, FontTextView priceText,
                                FontTextView totalText, FontTextView statusText,
                                FontTextView summaryText) {
        super(null, _root, 2);
        this.confirmButton = confirmButton;
        this.barcodeInput = barcodeInput;
        this.quantityInput = quantityInput;
        this.priceText = priceText;
        this.totalText = totalText;
        this.statusText = statusText;
        this.summaryText = summaryText;
    }

}
