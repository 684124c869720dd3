/*
 * Base binding for the invoice header card, which its subclass builds from a layout. The subclass
 * constructor passes the mapped views up, and these fields are then read by its bind pass and text
 * watchers.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.models.InvoiceHeaderModel;

/**
 * Holds the card and the three header inputs. invoiceHeader is public and unset here;
 * InvProductHeaderBindingImpl.setVariable assigns it.
 */
public abstract class InvProductHeaderBinding extends ViewDataBinding {

    public final MaterialCardView card;

    public final FontEditText factorDateInput;

    public final FontEditText producerDateInput;

    public final FontEditText producerCodeInput;

    public InvoiceHeaderModel invoiceHeader;

    public InvProductHeaderBinding(View view,MaterialCardView card
            , FontEditText factorDateInput, FontEditText producerDateInput
            , FontEditText producerCodeInput) {
        // The count 1 reserves a single observed-model slot, index 0, which the subclass fills
        // through updateRegistration(0, model).
        super(null, view, 1);

        this.card = card;
        this.factorDateInput = factorDateInput;
        this.producerDateInput = producerDateInput;
        this.producerCodeInput = producerCodeInput;
    }
}
