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

/**
 * Binds one OtcInvoiceDetailModel row. Slots 5 and 7 are plain layouts with no bound values. Slot
 * 6 is passed up as the image.
 */
public final class OtcInvStatusItemBinding extends AbstractOtcInvoiceDetailBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.masterItem, 5);
        sparseIntArray.put(R.id.imgPStatus, 6);
        sparseIntArray.put(R.id.subItem, 7);
    }

    public long dirtyFlags;

    public OtcInvStatusItemBinding(View view) {
        this(view, ViewDataBinding.mapBindings(view, 8, sViewsWithIds));
    }

    private OtcInvStatusItemBinding(View view, Object[] bindings) {
        super(view, (MaterialCardView) bindings[0], (ImageView) bindings[6], (FontTextView) bindings[2], (FontTextView) bindings[4], (FontTextView) bindings[3], (FontTextView) bindings[1]);
        LinearLayout masterItemLayout = (LinearLayout) bindings[5];
        LinearLayout subItemLayout = (LinearLayout) bindings[7];
        this.dirtyFlags = -1L;
        this.card.setTag((Object) null);
        this.codeText.setTag((Object) null);
        this.quantityText.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.totalPriceText.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long j10;
        OtcInvoiceDetailModel otcInvoiceDetailModel;
        String str;
        String str2;
        String str3;
        String str4;
        synchronized (this) {
            j10 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        otcInvoiceDetailModel = this.invoiceDetail;
        // dirty bits: 1 model, 4 fee, 8 total price, 16 full rebind
        if ((j10 & 29) != 0) {
            // Mask 25 = 16 + 8 + 1, so the total price is reformatted on a full rebind, a model
            // change or a total price change, but not on a fee change. The result goes to
            // quantityText.
            str = (j10 & 25) != 0 ? PriceFormatter.priceFormat(otcInvoiceDetailModel != null ? otcInvoiceDetailModel.getTotalPrice() : null) : null;
            // Mask 17 = 16 + 1: the title and product id depend only on the model reference, so
            // fee or price changes skip this.
            if ((j10 & 17) != 0) {
                Integer num;
                String str5;
                if (otcInvoiceDetailModel != null) {
                    num = otcInvoiceDetailModel.ProductId;
                    str5 = otcInvoiceDetailModel.ProductTitle;
                } else {
                    num = null;
                    str5 = null;
                }
                // A null ProductId or a missing model shows as "null".
                str2 = "" + num;
                str3 = StringUtils.concat("", str5);
            } else {
                str2 = null;
                str3 = null;
            }
            // Mask 21 = 16 + 4 + 1: the fee is reformatted only for its own change, a model change
            // or a full rebind, and is shown in titleText.
            str4 = (j10 & 21) != 0 ? PriceFormatter.priceFormat(otcInvoiceDetailModel != null ? otcInvoiceDetailModel.getFee() : null) : null;
        } else {
            str4 = null;
            str = null;
            str2 = null;
            str3 = null;
        }
        // codeText shows ProductTitle, and totalPriceText shows the ProductId text.
        if ((j10 & 17) != 0) {
            TextViewBindingAdapter.setText(this.codeText, str3);
            TextViewBindingAdapter.setText(this.totalPriceText, str2);
        }
        if ((j10 & 25) != 0) {
            TextViewBindingAdapter.setText(this.quantityText, str);
        }
        if ((j10 & 21) != 0) {
            TextViewBindingAdapter.setText(this.titleText, str4);
        }
    }

    @Override
    public final boolean onFieldChange(int fieldIndex, Object obj, int fieldId) {
        if (fieldIndex != 0) {
            return false;
        }
        OtcInvoiceDetailModel otcInvoiceDetailModel = (OtcInvoiceDetailModel) obj;
        // Property 16 maps to bit 4 and property 42 to bit 8, so a change to one value rebinds
        // only its own text.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        } else if (fieldId != 42) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 16 is inside all three masks, 17, 21 and 25, so every text is rebound.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object obj) {
        if (7 == variableId) {
            OtcInvoiceDetailModel otcInvoiceDetailModel = (OtcInvoiceDetailModel) obj;
            updateRegistration(0, otcInvoiceDetailModel);
            this.invoiceDetail = otcInvoiceDetailModel;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            notifyPropertyChanged(7);
            requestRebind();
        } else if (5 != variableId) {
            return false;
        } else {
            PriceFormatter priceFormatter = (PriceFormatter) obj;
        }
        return true;
    }
}
