/*
 * Abstract base that holds the card, the date and number edit fields and the customer layout of an
 * OTC invoice header, plus the OtcInvoiceRequestModel bound to them. The constructor passes the
 * root to ViewDataBinding with no binding component and one observable slot.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.models.OtcInvoiceRequestModel;

public abstract class OtcInvHeaderBinding extends ViewDataBinding {

    public final MaterialCardView card;

    public final FontEditText dateInput;

    public final FontEditText numberInput;

    public final TextInputLayout customerLayout;

    public OtcInvoiceRequestModel invoiceRequest;

    public OtcInvHeaderBinding(View view, MaterialCardView card
            , FontEditText dateInput, FontEditText numberInput
            , TextInputLayout customerLayout) {
        super(null, view, 1);

        this.card = card;
        this.dateInput = dateInput;
        this.numberInput = numberInput;
        this.customerLayout = customerLayout;
    }
}
