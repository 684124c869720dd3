/*
 * Keeps one OTC invoice detail row in step with an OtcInvoiceDetailModel. setVariable() registers
 * the model at slot 0 and marks bit 1, onFieldChange() marks a bit per known property, and
 * invalidateAll() marks bit 32. executeBindings() clears the bits under the lock, formats only the
 * values whose masks match, and then writes the matching views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.OtcInvoiceDetailModel;
import formatting.PriceFormatter;
import app.text.StringUtils;

/**
 * Binds an OtcInvoiceDetailModel to one row. Bits: 1 for a model swap or fieldId 0, 4 for
 * quantity, 8 for fee, 16 for total price, and 32 for a full rebind from invalidateAll().
 */
public final class OtcInvDetailBinding extends AbstractOtcInvoiceDetailBinding {

    /**
     * Taken from slot 4, which the parent constructor does not receive.
     */
    public final FontTextView productTitleText;

    public static final SparseIntArray viewIdMap;

    /**
     * Starts with every bit set; the constructor's invalidateAll() replaces that with 32 before
     * first use.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.masterItem, 7);
        viewIdMap.put(R.id.subItem, 8);
    }

    public OtcInvDetailBinding(View view) {
        this(view, ViewDataBinding.mapBindings(view, 9, viewIdMap));
    }

    private OtcInvDetailBinding(View view, Object[] bindings) {
        // Uses the parent constructor that takes the fee view as a FontTextView from slot 5, which
        // is why later code can cast feeView back.
        super(view
                , (MaterialCardView) bindings[0]
                , (FontTextView) bindings[1]
                , (FontTextView) bindings[3]
                , (FontTextView) bindings[2]
                , (FontTextView) bindings[6]
                , (FontTextView) bindings[5]);
        // Layout containers without binding expressions are only type-checked
        LinearLayout masterItem = (LinearLayout) bindings[7];
        LinearLayout subItem = (LinearLayout) bindings[8];

        this.card.setTag(null);

        this.productTitleText = (FontTextView) bindings[4];
        this.productTitleText.setTag(null);

        this.codeText.setTag(null);
        this.quantityText.setTag(null);
        this.titleText.setTag(null);
        this.totalPriceText.setTag(null);
        ((FontTextView) this.feeView).setTag(null);

        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;

        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }

        // Local copy so one pass uses one model throughout.
        OtcInvoiceDetailModel invoiceDetail = this.invoiceDetail;

        String quantityTextValue = null;
        String productTitleValue = null;
        String totalPriceTextValue = null;
        String feeViewValue = null;
        String codeTextValue = null;

        String productTitle = null;
        String code = null;

        // 61 is bits 1, 4, 8, 16 and 32, every bit this class sets, so any pending change enters.
        if ((flags & 61L) != 0L) {
            // Each inner mask is 32 + 1 + one property bit: 49 adds 16 (total price), 37 adds 4
            // (quantity) and 41 adds 8 (fee). 33 adds none, so title and code refresh only on a
            // swap, fieldId 0 or invalidateAll().
            if ((flags & 49L) != 0L) {
                totalPriceTextValue = PriceFormatter.format(invoiceDetail != null ? invoiceDetail.getTotalPrice() : null);
            }

            if ((flags & 37L) != 0L) {
                quantityTextValue = "" + String.valueOf(invoiceDetail != null ? invoiceDetail.getQuantity() : null);
            }

            // Example: fieldId 16 leaves flags at 8. 8 & 61 enters, 8 & 41 is 8, and 49, 37 and 33
            // each give 0, so only the fee is formatted and written.
            if ((flags & 41L) != 0L) {
                feeViewValue = PriceFormatter.format(invoiceDetail != null ? invoiceDetail.getFee() : null);
            }

            if ((flags & 33L) != 0L) {
                if (invoiceDetail != null) {
                    productTitle = invoiceDetail.ProductTitle;
                    code = invoiceDetail.Code;
                }
                productTitleValue = StringUtils.concat("", productTitle);
                codeTextValue = StringUtils.concat("", code);
            }
        }

        if ((flags & 33L) != 0L) {
            // productTitleText gets the raw ProductTitle, while titleText gets the
            // StringUtils.concat result.
            TextViewBindingAdapter.setText(this.productTitleText, productTitle);
            TextViewBindingAdapter.setText(this.codeText, codeTextValue);
            TextViewBindingAdapter.setText(this.titleText, productTitleValue);
        }

        // Write masks repeat the compute masks, so only views whose strings were built this pass
        // are touched.
        if ((flags & 37L) != 0L) {
            TextViewBindingAdapter.setText(this.quantityText, quantityTextValue);
        }

        if ((flags & 49L) != 0L) {
            TextViewBindingAdapter.setText(this.totalPriceText, totalPriceTextValue);
        }

        if ((flags & 41L) != 0L) {
            TextViewBindingAdapter.setText((FontTextView) this.feeView, feeViewValue);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A true result lets the base class request a rebind; bits are ORed, so several events before
     * a pass add up.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the index setVariable() passes to updateRegistration(). Ids 34, 16 and 42 set bits 4, 8 and 16,
        // and unknown ids return false.
        switch (localFieldId) {
            case 0: {
                // fieldId 0 sets bit 1, which is in every mask, so all six written views refresh.
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 1L;
                    }
                    return true;
                }
                if (fieldId == 34) {
                    synchronized (this) {
                        dirtyFlags |= 4L;
                    }
                    return true;
                }
                if (fieldId == 16) {
                    synchronized (this) {
                        dirtyFlags |= 8L;
                    }
                    return true;
                }
                if (fieldId == 42) {
                    synchronized (this) {
                        dirtyFlags |= 16L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 7 registers the new model at slot 0 before storing it, so a replaced model's events
        // stop arriving; bit 1 then rewrites every view.
        if (7 == variableId) {
            OtcInvoiceDetailModel model = (OtcInvoiceDetailModel) variable;
            updateRegistration(0, model);
            invoiceDetail = model;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            notifyPropertyChanged(7);
            requestRebind();
            return variableSet;
        }
        // Id 5 is accepted without being stored.
        if (5 == variableId) {
            return variableSet;
        }
        return false;
    }
}
