package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.InvoiceDetailModel;

/**
 * Holds the views shared by invoice detail bindings. The view references are final and fixed at
 * construction, while model is a plain mutable field.
 */
public abstract class InvoiceDetailBindingBase extends ViewDataBinding {


    public final FontEditText editText;

    public final FontEditText batchNumberEdit;

    public final FontEditText complimentaryQtyEdit;

    public final FontEditText discountPercentEdit;

    public final FontTextView textView;

    public InvoiceDetailModel model;

    public InvoiceDetailBindingBase(View view, FontEditText editText, FontEditText batchNumberEdit, FontEditText complimentaryQtyEdit, FontEditText discountPercentEdit, FontTextView textView) {
        super(1, view, null);
        this.editText = editText;
        this.batchNumberEdit = batchNumberEdit;
        this.complimentaryQtyEdit = complimentaryQtyEdit;
        this.discountPercentEdit = discountPercentEdit;
        this.textView = textView;

    }
}
