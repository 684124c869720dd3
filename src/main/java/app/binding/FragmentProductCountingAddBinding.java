/*
 * Abstract base for the product-counting form binding: it keeps references to four input fields
 * and one sale-fee text view, set once in the constructor, plus the InvoiceDetailModel field that
 * subclasses bind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.InvoiceDetailModel;

public abstract class FragmentProductCountingAddBinding extends ViewDataBinding {


    public final FontEditText quantityInPacketInput;

    public final FontEditText feeBuyInput;

    public final FontEditText barcodeInput;

    public final FontEditText quantityInput;

    public final FontTextView feeSaleText;

    public InvoiceDetailModel model;

    public FragmentProductCountingAddBinding(View view, FontEditText quantityInPacketInput, FontEditText feeBuyInput, FontEditText barcodeInput, FontEditText quantityInput, FontTextView feeSaleText) {
        // Passes no binding component and one local observable slot, enough to watch a single
        // model.
        super(null, view, 1);
        this.quantityInPacketInput = quantityInPacketInput;
        this.feeBuyInput = feeBuyInput;
        this.barcodeInput = barcodeInput;
        this.quantityInput = quantityInput;
        this.feeSaleText = feeSaleText;

    }
}
