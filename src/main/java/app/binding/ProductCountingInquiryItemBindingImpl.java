package app.binding;

import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.ProductCountingInquiryFlatResult;
import app.text.StringUtils;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import formatting.PriceFormatter;
import callback.GeneratedClickListener;

/**
 * Binds one ProductCountingInquiryFlatResult row. No id table is passed, and the constructor reads
 * all nine slots, 0 to 8.
 */
public final class ProductCountingInquiryItemBindingImpl extends ProductCountingInquiryItemBinding implements GeneratedClickListener.ClickCallback {
    public long dirtyFlags;
    public final RadioButton confirmTypeOneRadio;

    public final RadioButton confirmTypeTwoRadio;

    public final FontTextView countText;
    public final GeneratedClickListener confirmTypeOneListener;

    public final FontTextView dateText;

    public final GeneratedClickListener confirmTypeTwoListener;
    public final FontTextView titleText;
    public final FontTextView userNameText;

    public ProductCountingInquiryItemBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(view, 9, null));
    }

    private ProductCountingInquiryItemBindingImpl(View view, Object[] bindings) {
        super(view, (MaterialCardView) bindings[0], (FontTextView) bindings[1], (FontTextView) bindings[6]);
        this.dirtyFlags = -1;
        this.card.setTag((Object) null);
        FontTextView fontTextView = (FontTextView) bindings[2];
        this.titleText = fontTextView;
        fontTextView.setTag((Object) null);
        FontTextView fontTextView2 = (FontTextView) bindings[3];
        this.countText = fontTextView2;
        fontTextView2.setTag((Object) null);
        FontTextView fontTextView3 = (FontTextView) bindings[4];
        this.dateText = fontTextView3;
        fontTextView3.setTag((Object) null);
        FontTextView fontTextView4 = (FontTextView) bindings[5];
        this.userNameText = fontTextView4;
        fontTextView4.setTag((Object) null);
        RadioButton radioButton = (RadioButton) bindings[7];
        this.confirmTypeOneRadio = radioButton;
        radioButton.setTag((Object) null);
        RadioButton radioButton2 = (RadioButton) bindings[8];
        this.confirmTypeTwoRadio = radioButton2;
        radioButton2.setTag((Object) null);
        this.productIdText.setTag((Object) null);
        this.repositoryIdText.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        // Listener 2 is set on confirmTypeTwoRadio and listener 1 on confirmTypeOneRadio in
        // executeBindings. Keep each id paired with its radio.
        this.confirmTypeTwoListener = new GeneratedClickListener(this, 2);
        this.confirmTypeOneListener = new GeneratedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long j10;
        boolean z10;
        boolean z11;
        String str;
        String str2;
        String str3;
        String str4;
        String str5;
        String str6;
        // Read and clear under the lock so that a flag set by setVariable or g during this pass
        // survives to the next pass.
        synchronized (this) {
            j10 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProductCountingInquiryFlatResult productCountingInquiryFlatResult = this.mInquiryResult;
        // bit 1: model changed, bit 4: full rebind
        long j11 = j10 & 5;
        String str7 = null;
        if (j11 != 0) {
            int i10;
            Long l10;
            String str8;
            String str9;
            int i11;
            double d10;
            if (productCountingInquiryFlatResult != null) {
                str7 = productCountingInquiryFlatResult.ProductTitle;
                i10 = productCountingInquiryFlatResult.ConfirmType;
                l10 = productCountingInquiryFlatResult.RepositoryMasterId;
                str8 = productCountingInquiryFlatResult.VoucherDateShamsi;
                str9 = productCountingInquiryFlatResult.UserName;
                i11 = productCountingInquiryFlatResult.ProductId;
                d10 = productCountingInquiryFlatResult.ProuctCount;
            } else {
                // With no model, the ids show "0", the count shows "0.0", the repository id shows
                // "null", and neither radio is checked.
                d10 = 0.0d;
                i10 = 0;
                i11 = 0;
                l10 = null;
                str8 = null;
                str9 = null;
            }
            str = StringUtils.concat("", str7);
            // Only ConfirmType 1 or 2 checks a radio. Any other value, including 0, leaves both
            // unchecked.
            z11 = i10 == 2;
            z10 = i10 == 1;
            str2 = "" + l10;
            str3 = StringUtils.concat("", str8);
            str4 = StringUtils.concat("", str9);
            str5 = "" + i11;
            // Concatenating a double always keeps a decimal part, so a count of 3 shows as "3.0".
            str6 = "" + d10;
        } else {
            z11 = false;
            z10 = false;
            str = null;
            str2 = null;
            str3 = null;
            str4 = null;
            str5 = null;
            str6 = null;
        }
        if (j11 != 0) {
            TextViewBindingAdapter.setText(this.titleText, str);
            TextViewBindingAdapter.setText(this.countText, str6);
            TextViewBindingAdapter.setText(this.dateText, str3);
            TextViewBindingAdapter.setText(this.userNameText, str4);
            CompoundButtonBindingAdapter.setChecked(this.confirmTypeOneRadio, z10);
            CompoundButtonBindingAdapter.setChecked(this.confirmTypeTwoRadio, z11);
            TextViewBindingAdapter.setText(this.productIdText, str5);
            TextViewBindingAdapter.setText(this.repositoryIdText, str2);
        }
        // Click listeners are set only on a full rebind (bit 4), so model changes never reattach
        // them.
        if ((j10 & 4) != 0) {
            this.confirmTypeOneRadio.setOnClickListener(this.confirmTypeOneListener);
            this.confirmTypeTwoRadio.setOnClickListener(this.confirmTypeTwoListener);
        }
    }

    @Override
    public final boolean onFieldChange(int fieldIndex, Object obj, int fieldId) {
        if (fieldIndex != 0) {
            return false;
        }
        ProductCountingInquiryFlatResult inquiryResultFlat = (ProductCountingInquiryFlatResult) obj;
        // Only property id 0 of field 0 marks the row dirty. Other changes return false and
        // schedule no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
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
            // Overwriting with 4 is enough: bit 4 is inside mask 5, so any pending model work runs
            // in the same pass.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object obj) {
        // Variable 23 stores the row model and marks bit 1. Ids other than 23 and 5 return false.
        if (23 == variableId) {
            ProductCountingInquiryFlatResult productCountingInquiryFlatResult = (ProductCountingInquiryFlatResult) obj;
            updateRegistration(0, productCountingInquiryFlatResult);
            this.mInquiryResult = productCountingInquiryFlatResult;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            notifyPropertyChanged(23);
            requestRebind();
        } else if (5 != variableId) {
            return false;
        } else {
            PriceFormatter priceFormatter = (PriceFormatter) obj;
        }
        return true;
    }

    /**
     * Clicks on the two radios: source id 1 is confirmTypeOneRadio, 2 is confirmTypeTwoRadio,
     * and the id is the confirm type stored in the row.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        ProductCountingInquiryFlatResult inquiryResult = this.mInquiryResult;
        if (inquiryResult != null) {
            inquiryResult.setConfirmType(sourceId);
        }
    }
}
