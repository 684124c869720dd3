package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import formatting.PriceFormatter;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.OtcInvoiceRequestModel;

/**
 * Binding of the OTC invoice screen (fragment_otc_inv). It holds the invoice (variable id 20) and
 * shows its TotalPrice in slot 1; the screen looks its other views up by id. TotalPrice is
 * recomputed without a notification, so the screen calls invalidateAll() after changing lines.
 */
public final class FragmentOtcInvBinding extends ViewDataBinding {

    public final FontTextView totalPriceText;

    public OtcInvoiceRequestModel invoiceRequest;

    /** Bit 0x1 marks a new or changed invoice, 0x2 a full rebind. */
    public long mDirtyFlags = -1L;

    public FragmentOtcInvBinding(View root) {
        this(root, ViewDataBinding.mapBindings(root, 2, null));
    }

    private FragmentOtcInvBinding(View root, Object[] bindings) {
        super(null, root, 1);
        ((View) bindings[0]).setTag(null);
        this.totalPriceText = (FontTextView) bindings[1];
        this.totalPriceText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (20 != variableId) {
            return false;
        }
        OtcInvoiceRequestModel model = (OtcInvoiceRequestModel) variable;
        updateRegistration(0, model);
        this.invoiceRequest = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        requestRebind();
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OtcInvoiceRequestModel invoiceRequest = this.invoiceRequest;
        if ((dirtyFlags & 0x3L) != 0) {
            String totalPrice = PriceFormatter.priceFormat(invoiceRequest != null ? invoiceRequest.TotalPrice : null);
            TextViewBindingAdapter.setText(this.totalPriceText, totalPrice);
        }
    }
}
