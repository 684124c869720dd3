package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.ProductRegisterationModel;

/**
 * Views for a product registration lookup row (see ProductRegLookupBindingImpl). The last three text parameters map in order to
 * codeText, balanceText and feeSaleText, so subclasses must pass them in that order.
 * mRegistrationModel stays null until it is assigned.
 */
public abstract class ProductRegLookupBinding extends ViewDataBinding {

    public ProductRegisterationModel mRegistrationModel;
    public final MaterialCardView card;
    public final TextInputEditText titleText;
    public final FontTextView feeSaleText;
    public final FontTextView codeText;
    public final FontTextView balanceText;

    public ProductRegLookupBinding(View view, MaterialCardView card, TextInputEditText titleText, FontTextView codeText, FontTextView balanceText, FontTextView feeSaleText) {
        super(null, view, 1);
        this.card = card;
        this.titleText = titleText;
        this.codeText = codeText;
        this.balanceText = balanceText;
        this.feeSaleText = feeSaleText;
    }
}
