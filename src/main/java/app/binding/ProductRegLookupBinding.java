package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.ProductRegisterationModel;

/**
 * Views for a product registration lookup row (see ProductRegLookupBindingImpl). The last three text parameters map in order to
 * productCountError, productCountHint and priceText, so subclasses must pass them in that order.
 * mRegistrationModel stays null until it is assigned.
 */
public abstract class ProductRegLookupBinding extends ViewDataBinding {

    public ProductRegisterationModel mRegistrationModel;
    public final MaterialCardView card;
    public final TextInputEditText inputField;
    public final FontTextView priceText;
    public final FontTextView productCountError;
    public final FontTextView productCountHint;

    public ProductRegLookupBinding(View view, MaterialCardView materialCardView, TextInputEditText textInputEditText, FontTextView fontTextView, FontTextView fontTextView2, FontTextView fontTextView3) {
        super(null, view, 1);
        this.card = materialCardView;
        this.inputField = textInputEditText;
        this.productCountError = fontTextView;
        this.productCountHint = fontTextView2;
        this.priceText = fontTextView3;
    }
}
