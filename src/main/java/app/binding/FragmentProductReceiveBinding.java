package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.models.ReceiveDetailModel;
import ir.lanrizo.stocktakenovin.models.ReceiveModel;

/**
 * Holds the views of the product receive form that FragmentProductReceiveBindingImpl binds, and its two
 * variables: the receive (id 20) and the detail line being edited (id 8).
 */
public abstract class FragmentProductReceiveBinding extends ViewDataBinding {

    public final MaterialButton addButton;

    public final MaterialButton submitButton;

    public final FontEditText inventoryInput;

    public final TextInputLayout discountLayout;

    public final TextInputLayout discountPriceLayout;

    public final TextInputLayout saleFeeLayout;

    public ReceiveModel receive;

    public ReceiveDetailModel mReceiveDetail;

    public FragmentProductReceiveBinding(View root, MaterialButton addButton, MaterialButton submitButton,
            FontEditText inventoryInput, TextInputLayout discountLayout,
            TextInputLayout discountPriceLayout, TextInputLayout saleFeeLayout) {
        // Three observed fields: the receive, the detail and the receive's Details list.
        super(null, root, 3);
        this.addButton = addButton;
        this.submitButton = submitButton;
        this.inventoryInput = inventoryInput;
        this.discountLayout = discountLayout;
        this.discountPriceLayout = discountPriceLayout;
        this.saleFeeLayout = saleFeeLayout;
    }
}
