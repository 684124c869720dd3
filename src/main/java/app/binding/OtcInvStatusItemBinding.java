/*
 * Binds one OtcInvoiceDetailModel to a card of four text views showing the product title, the
 * product id, the formatted total price and the formatted fee. setVariable marks the whole model
 * dirty. onFieldChange marks only the fee or the total price when just that property changes, and
 * invalidateAll forces everything. executeBindings takes and clears mDirtyFlags under the lock and
 * updates only the views whose bits are set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.OtcInvoiceDetailModel;
import app.text.StringUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;
import formatting.PriceFormatter;

public final class OtcInvStatusItemBinding extends AbstractOtcInvoiceDetailBinding {

    /**
     * Views without binding expressions, in slots 5 to 7. Slot 6 is still passed to the superclass
     * as its image view.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.masterItem, 5);
        sViewsWithIds.put(R.id.imgPStatus, 6);
        sViewsWithIds.put(R.id.subItem, 7);
    }

    public long mDirtyFlags;

    public OtcInvStatusItemBinding(View view) {
        this(view, ViewDataBinding.mapBindings(view, 8, sViewsWithIds));
    }

    private OtcInvStatusItemBinding(View view, Object[] bindings) {
        super(view, (MaterialCardView) bindings[0], (ImageView) bindings[6], (FontTextView) bindings[2], (FontTextView) bindings[4], (FontTextView) bindings[3], (FontTextView) bindings[1]);
        LinearLayout masterItemLayout = (LinearLayout) bindings[5];
        LinearLayout subItemLayout = (LinearLayout) bindings[7];
        // All ones at first, then narrowed to the full-rebind bit 16 by invalidateAll.
        this.mDirtyFlags = -1L;
        this.card.setTag(null);
        this.codeText.setTag(null);
        this.quantityText.setTag(null);
        this.titleText.setTag(null);
        this.totalPriceText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        OtcInvoiceDetailModel invoiceDetail;
        String totalPriceValue;
        String productIdValue;
        String productTitleValue;
        String feeValue;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        invoiceDetail = this.invoiceDetail;
        // dirty bits: 1 model, 4 fee, 8 total price, 16 full rebind
        if ((dirtyFlags & 29) != 0) {
            totalPriceValue = (dirtyFlags & 25) != 0 ? PriceFormatter.priceFormat(invoiceDetail != null ? invoiceDetail.getTotalPrice() : null) : null;
            if ((dirtyFlags & 17) != 0) {
                Integer productId;
                String productTitle;
                if (invoiceDetail != null) {
                    productId = invoiceDetail.ProductId;
                    productTitle = invoiceDetail.ProductTitle;
                } else {
                    productId = null;
                    productTitle = null;
                }
                // A null ProductId, or a null model, yields the text "null".
                productIdValue = "" + productId;
                productTitleValue = StringUtils.concat("", productTitle);
            } else {
                productIdValue = null;
                productTitleValue = null;
            }
            feeValue = (dirtyFlags & 21) != 0 ? PriceFormatter.priceFormat(invoiceDetail != null ? invoiceDetail.getFee() : null) : null;
        } else {
            feeValue = null;
            totalPriceValue = null;
            productIdValue = null;
            productTitleValue = null;
        }
        // By the code, codeText gets the title, totalPriceText the product id, quantityText the
        // total price and titleText the fee.
        if ((dirtyFlags & 17) != 0) {
            TextViewBindingAdapter.setText(this.codeText, productTitleValue);
            TextViewBindingAdapter.setText(this.totalPriceText, productIdValue);
        }
        if ((dirtyFlags & 25) != 0) {
            TextViewBindingAdapter.setText(this.quantityText, totalPriceValue);
        }
        // Example: a fee change sets the flags to 4. 4 & 21 is nonzero, but 4 & 17 and 4 & 25 are
        // zero, so only titleText is rewritten.
        if ((dirtyFlags & 21) != 0) {
            TextViewBindingAdapter.setText(this.titleText, feeValue);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // Field id 0 marks the whole model (bit 1), 16 the fee (bit 4) and 42 the total price (bit
        // 8). Other field ids and other local fields return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId != 42) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Id 7 sets the detail model, id 5 is accepted with no effect and returns true, and any
        // other id returns false.
        if (7 == variableId) {
            OtcInvoiceDetailModel invoiceDetail = (OtcInvoiceDetailModel) variable;
            // Moves the observer to the new model before it is stored, so its field changes arrive
            // under local id 0.
            updateRegistration(0, invoiceDetail);
            this.invoiceDetail = invoiceDetail;
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            notifyPropertyChanged(7);
            requestRebind();
        } else if (5 != variableId) {
            return false;
        }
        return true;
    }
}
