/*
 * Declares an abstract data-binding base for a product invoice layout. It holds a register button,
 * two discount inputs, four total labels and the InvoiceHeaderModel to bind, while the binding
 * logic itself stays abstract.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.InvoiceHeaderModel;

public abstract class FragmentProductInvoiceBinding extends ViewDataBinding {

    public final MaterialButton registerButton;

    public final FontEditText discountPriceInput;

    public final FontEditText discountPercentInput;

    public final FontTextView finalPriceText;

    public final FontTextView totalAfterDiscountText;

    public final FontTextView totalDiscountText;

    public final FontTextView totalPriceText;

    /**
     * The only data variable; unlike the view fields it is not final, and it stays null until
     * assigned.
     */
    public InvoiceHeaderModel invoiceHeader;

    public FragmentProductInvoiceBinding(View _root,
                                MaterialButton registerButton, FontEditText discountPriceInput,
                                FontEditText discountPercentInput, FontTextView finalPriceText,
                                FontTextView totalAfterDiscountText, FontTextView totalDiscountText,
                                FontTextView totalPriceText) {
        // Passes no binding component and reserves two local observer slots for model
        // registrations.
        super(null, _root, 2);
        this.registerButton = registerButton;
        this.discountPriceInput = discountPriceInput;
        this.discountPercentInput = discountPercentInput;
        this.finalPriceText = finalPriceText;
        this.totalAfterDiscountText = totalAfterDiscountText;
        this.totalDiscountText = totalDiscountText;
        this.totalPriceText = totalPriceText;
    }

}
