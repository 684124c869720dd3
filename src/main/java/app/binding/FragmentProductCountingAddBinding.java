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
public abstract class FragmentProductCountingAddBinding extends ViewDataBinding {


    public final FontEditText expireDateEdit;

    public final FontEditText batchNumberEdit;

    public final FontEditText complimentaryQtyEdit;

    public final FontEditText discountPercentEdit;

    public final FontTextView priceText;

    public InvoiceDetailModel model;

    public FragmentProductCountingAddBinding(View view, FontEditText expireDateEdit, FontEditText batchNumberEdit, FontEditText complimentaryQtyEdit, FontEditText discountPercentEdit, FontTextView priceText) {
        super(null, view, 1);
        this.expireDateEdit = expireDateEdit;
        this.batchNumberEdit = batchNumberEdit;
        this.complimentaryQtyEdit = complimentaryQtyEdit;
        this.discountPercentEdit = discountPercentEdit;
        this.priceText = priceText;

    }
}
