/*
 * Binds an invoice-detail model to a layout of code, quantity and fee inputs, their two error
 * layouts and a total price label, in both directions. setVariable, onChangeInvoiceDetail and
 * invalidateAll record what changed as bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits and refreshes only the views whose bits are set. Going the
 * other way, the two text watchers parse what the user typed and write it back into the model held
 * in the shared invoiceDetail field. The constructor must run invalidateAll so that the first pass
 * fills every view and installs the watchers.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import formatting.PriceFormatter;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.OtcInvoiceDetailModel;
import app.text.StringUtils;

public final class FragmentOtcInvoiceAddBindingImpl extends FragmentOtcInvoiceAddBinding {

    /**
     * Gives views that have no binding expressions fixed slots 7 to 14 in the array that
     * mapBindings fills. Slots 0 to 6 hold the root and the six bound views, which the constructor
     * casts and passes up.
     */
    public static final SparseIntArray idToViewIndex;
    static {
        idToViewIndex = new SparseIntArray();
        idToViewIndex.put(R.id.app_bar_lyt_pIns, 7);
        idToViewIndex.put(R.id.app_bar_pIns, 8);
        idToViewIndex.put(R.id.img_bck_inv, 9);
        idToViewIndex.put(R.id.tilProductCode, 10);
        idToViewIndex.put(R.id.tilInvProductSearch, 11);
        idToViewIndex.put(R.id.tbInvProductSearch, 12);
        idToViewIndex.put(R.id.bthAddProduct, 13);
        idToViewIndex.put(R.id.progressBar, 14);
    }

    // Inverse of invoiceDetail.quantity
    public final InverseBindingListener quantityWatcher = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Runs on each text change once the watcher is attached. While no model is set it does
            // nothing, so text typed before setVariable is not stored anywhere.
            java.lang.String text = TextViewBindingAdapter.getTextString(quantityInput);
            OtcInvoiceDetailModel invoiceDetail = FragmentOtcInvoiceAddBindingImpl.this.invoiceDetail;
            if (invoiceDetail != null) {
                PriceFormatter.parseQuantity(quantityInput, text);
                invoiceDetail.setQuantity(PriceFormatter.parseQuantity(quantityInput, text));
            }
        }
    };

    // Inverse of invoiceDetail.fee
    public final InverseBindingListener feeWatcher = new InverseBindingListener() {
        @Override
        public final void onChange() {
            java.lang.String text = TextViewBindingAdapter.getTextString(feeInput);
            OtcInvoiceDetailModel invoiceDetail = FragmentOtcInvoiceAddBindingImpl.this.invoiceDetail;
            if (invoiceDetail != null) {
                PriceFormatter.parseFee(feeInput, text);
                invoiceDetail.setFee(PriceFormatter.parseFee(feeInput, text));
            }
        }
    };

    /**
     * Bit 0x1 means the whole model was replaced, 0x2, 0x4 and 0x8 mean single model fields
     * changed, and 0x10 means full invalidation. The field starts as all ones until the
     * constructor's invalidateAll narrows it to 0x10.
     */
    public long mDirtyFlags = -1L;

    public FragmentOtcInvoiceAddBindingImpl(View root) {
        // The 15 is the slot count: the seven tagged views plus the eight id-mapped ones.
        this(root, ViewDataBinding.mapBindings(root, 15, idToViewIndex));
    }

    private FragmentOtcInvoiceAddBindingImpl(View root, Object[] bindings) {
        super(root, (FontEditText) bindings[1],
                (FontEditText) bindings[3],
                (FontEditText) bindings[5],
                (TextInputLayout) bindings[2],
                (TextInputLayout) bindings[4],
                (FontTextView) bindings[6]);
        ((FrameLayout) bindings[0]).setTag(null);
        this.codeInput.setTag(null);
        this.quantityInput.setTag(null);
        this.feeInput.setTag(null);
        this.quantityLayout.setTag(null);
        this.feeLayout.setTag("search");
        this.totalPriceText.setTag(null);
        // Lets the framework find this binding again from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags rather than OR-ing into them, because 0x10 alone already
            // selects every branch in executeBindings.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // 9 is the id of the invoice detail variable
        if (9 == variableId) {
            OtcInvoiceDetailModel invoiceDetail = (OtcInvoiceDetailModel) variable;
            // The 0 is the local field id handled by case 0 in onFieldChange.
            updateRegistration(0, invoiceDetail);
            this.invoiceDetail = invoiceDetail;
            synchronized (this) {
                // 0x1 is in every mask in executeBindings, so a new model refreshes all views. It
                // does not reattach the watchers, which needs 0x10.
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(9);
            requestRebind();
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeInvoiceDetail((OtcInvoiceDetailModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeInvoiceDetail(OtcInvoiceDetailModel InvoiceDetail, int fieldId) {
            // Field id 0 is treated like a replaced model. Each other known id sets one bit, and
            // an unknown id sets no bit and returns false.
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            else if (fieldId == 34) {
                // 0x2 appears only in mask 0x13, so this id refreshes just the quantity text.
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            else if (fieldId == 16) {
                // 0x4 appears only in mask 0x15, so this id refreshes just the fee text.
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            else if (fieldId == 42) {
                // 0x8 appears only in mask 0x19, so this id refreshes just the total price label.
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a change that arrives while views
            // are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OtcInvoiceDetailModel invoiceDetail = this.invoiceDetail;
        java.lang.String invoiceDetailTotalPrice = null;
        java.lang.String invoiceDetailCode = null;
        java.lang.String invoiceDetailQuantity = null;
        java.lang.String invoiceDetailFee = null;
        java.lang.String invoiceDetailFeeError = null;
        java.lang.String invoiceDetailQuantityError = null;

        // 0x1f covers all five bits, so values are read only when some view needs them. For
        // example, flags of 0x2 match only 0x13, so just the quantity is formatted and set.
        if ((dirtyFlags & 0x1fL) != 0) {
                if ((dirtyFlags & 0x19L) != 0) {
                        // read priceFormat(invoiceDetail.totalPrice)
                        invoiceDetailTotalPrice = PriceFormatter.priceFormat(invoiceDetail != null ? invoiceDetail.getTotalPrice() : null);
                }
                if ((dirtyFlags & 0x15L) != 0) {
                        // read priceEditFormat(invoiceDetail.fee)
                        invoiceDetailFee = PriceFormatter.priceEditFormat(invoiceDetail != null ? invoiceDetail.getFee() : null);
                }
                if ((dirtyFlags & 0x11L) != 0) {
                        java.lang.String code = null;
                        if (invoiceDetail != null) {
                            code = invoiceDetail.Code;
                            // The error strings are read only in this branch, so they change only
                            // on a new model, a field id 0 change or full invalidation. With no
                            // model they stay null, and setError then clears both errors.
                            invoiceDetailQuantityError = invoiceDetail.QuantityError;
                            invoiceDetailFeeError = invoiceDetail.FeeError;
                        }
                        invoiceDetailCode = StringUtils.concat("", code);
                }
                if ((dirtyFlags & 0x13L) != 0) {
                        // read quantityEditFormat(invoiceDetail.quantity)
                        invoiceDetailQuantity = PriceFormatter.quantityEditFormat(invoiceDetail != null ? invoiceDetail.getQuantity() : null);
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.codeInput, invoiceDetailCode);
            this.quantityLayout.setError(invoiceDetailQuantityError);
            this.feeLayout.setError(invoiceDetailFeeError);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.quantityInput, invoiceDetailQuantity);
        }
        // Watchers are attached only on full invalidation. Replacing the model keeps the existing
        // watchers, which always read the current invoiceDetail field.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.quantityInput, null, null, null, quantityWatcher);
            TextViewBindingAdapter.setTextWatcher(this.feeInput, null, null, null, feeWatcher);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.feeInput, invoiceDetailFee);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.totalPriceText, invoiceDetailTotalPrice);
        }
    }
}
