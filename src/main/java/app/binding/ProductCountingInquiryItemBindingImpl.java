/*
 * Binds one row of the product counting inquiry list to a ProductCountingInquiryFlatResult.
 * setVariable and onFieldChange set dirty bits and request a rebind; executeBindings then reads
 * and clears those bits and writes the row's texts and radio checks. Clicks on the two radios come
 * back through _internalCallbackOnClick, which writes the confirm type into the bound result. Bit
 * 1 means the result changed and bit 4 a full rebind; the click listeners are attached only on a
 * full rebind, which the constructor's invalidateAll requests.
 */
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
import callback.GeneratedClickListener;

public final class ProductCountingInquiryItemBindingImpl extends ProductCountingInquiryItemBinding implements GeneratedClickListener.ClickCallback {
    /**
     * Bit 1 is set when the result is set or notified, bit 4 on a full rebind; the value is -1
     * until the constructor's invalidateAll replaces it with 4.
     */
    public long mDirtyFlags;
    public final RadioButton confirmTypeOneRadio;

    public final RadioButton confirmTypeTwoRadio;

    public final FontTextView countText;
    public final GeneratedClickListener confirmTypeOneListener;

    public final FontTextView dateText;

    public final GeneratedClickListener confirmTypeTwoListener;
    public final FontTextView titleText;
    public final FontTextView userNameText;

    public ProductCountingInquiryItemBindingImpl(View view) {
        // mapBindings fills 9 slots from the layout; the private constructor hands slots 0, 1 and
        // 6 to the superclass and keeps the rest.
        this(view, ViewDataBinding.mapBindings(view, 9, null));
    }

    private ProductCountingInquiryItemBindingImpl(View view, Object[] bindings) {
        super(view, (MaterialCardView) bindings[0], (FontTextView) bindings[1], (FontTextView) bindings[6]);
        this.mDirtyFlags = -1;
        this.card.setTag(null);
        this.titleText = (FontTextView) bindings[2];
        this.titleText.setTag(null);
        this.countText = (FontTextView) bindings[3];
        this.countText.setTag(null);
        this.dateText = (FontTextView) bindings[4];
        this.dateText.setTag(null);
        this.userNameText = (FontTextView) bindings[5];
        this.userNameText.setTag(null);
        this.confirmTypeOneRadio = (RadioButton) bindings[7];
        this.confirmTypeOneRadio.setTag(null);
        this.confirmTypeTwoRadio = (RadioButton) bindings[8];
        this.confirmTypeTwoRadio.setTag(null);
        this.productIdText.setTag(null);
        this.repositoryIdText.setTag(null);
        // Tagging the root lets the data binding library find this binding again from its view.
        view.setTag(R.id.dataBinding, this);
        // The listeners are made here but attached in executeBindings on the full-rebind pass;
        // source ids 1 and 2 become the confirm type on click.
        this.confirmTypeTwoListener = new GeneratedClickListener(this, 2);
        this.confirmTypeOneListener = new GeneratedClickListener(this, 1);
        // Sets bit 4, so the first pass writes every view and attaches the listeners.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        boolean confirmTypeOne;
        boolean confirmTypeTwo;
        String titleValue;
        String repositoryIdValue;
        String dateValue;
        String userNameValue;
        String productIdValue;
        String countValue;
        // Read and clear under the lock so that a flag set by setVariable or onFieldChange during this pass
        // survives to the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ProductCountingInquiryFlatResult inquiryResult = this.mInquiryResult;
        // bit 1: model changed, bit 4: full rebind
        long modelOrRebind = dirtyFlags & 5;
        String productTitle = null;
        if (modelOrRebind != 0) {
            int confirmType;
            Long repositoryMasterId;
            String voucherDate;
            String userName;
            int productId;
            double productCount;
            if (inquiryResult != null) {
                productTitle = inquiryResult.ProductTitle;
                confirmType = inquiryResult.ConfirmType;
                repositoryMasterId = inquiryResult.RepositoryMasterId;
                voucherDate = inquiryResult.VoucherDateShamsi;
                userName = inquiryResult.UserName;
                productId = inquiryResult.ProductId;
                productCount = inquiryResult.ProuctCount;
            } else {
                productCount = 0.0d;
                confirmType = 0;
                productId = 0;
                repositoryMasterId = null;
                voucherDate = null;
                userName = null;
            }
            titleValue = StringUtils.concat("", productTitle);
            // Only 1 or 2 checks a radio; any other confirm type, e.g. 0, leaves both unchecked.
            confirmTypeTwo = confirmType == 2;
            confirmTypeOne = confirmType == 1;
            repositoryIdValue = "" + repositoryMasterId;
            dateValue = StringUtils.concat("", voucherDate);
            userNameValue = StringUtils.concat("", userName);
            productIdValue = "" + productId;
            // productCount is a double, so a count of 3 shows as "3.0".
            countValue = "" + productCount;
        } else {
            // These values are never written, because the view updates below run only under the
            // same condition.
            confirmTypeTwo = false;
            confirmTypeOne = false;
            titleValue = null;
            repositoryIdValue = null;
            dateValue = null;
            userNameValue = null;
            productIdValue = null;
            countValue = null;
        }
        if (modelOrRebind != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleValue);
            TextViewBindingAdapter.setText(this.countText, countValue);
            TextViewBindingAdapter.setText(this.dateText, dateValue);
            TextViewBindingAdapter.setText(this.userNameText, userNameValue);
            CompoundButtonBindingAdapter.setChecked(this.confirmTypeOneRadio, confirmTypeOne);
            CompoundButtonBindingAdapter.setChecked(this.confirmTypeTwoRadio, confirmTypeTwo);
            TextViewBindingAdapter.setText(this.productIdText, productIdValue);
            TextViewBindingAdapter.setText(this.repositoryIdText, repositoryIdValue);
        }
        // Only a full rebind attaches the listeners; a model change alone keeps the ones already
        // set.
        if ((dirtyFlags & 4) != 0) {
            this.confirmTypeOneRadio.setOnClickListener(this.confirmTypeOneListener);
            this.confirmTypeTwoRadio.setOnClickListener(this.confirmTypeTwoListener);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // Only field id 0, the id notifyChange sends for the whole object, marks the row; any
        // other property id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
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
            // Assigning instead of OR-ing drops a pending bit 1, which loses nothing because the
            // mask-5 test in executeBindings covers a full rebind too.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (23 == variableId) {
            ProductCountingInquiryFlatResult inquiryResult = (ProductCountingInquiryFlatResult) variable;
            // Registers the result as slot 0 so that its notifications reach onFieldChange with
            // localFieldId 0; setting a new result moves the registration to it.
            updateRegistration(0, inquiryResult);
            this.mInquiryResult = inquiryResult;
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            notifyPropertyChanged(23);
            requestRebind();
        } else if (5 != variableId) {
            return false;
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
        // A click with no bound result is dropped.
        if (inquiryResult != null) {
            inquiryResult.setConfirmType(sourceId);
        }
    }
}
