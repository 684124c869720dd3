/*
 * Binds a ProductRegisterationModel to a lookup row's title field and its code, balance and sale
 * fee texts. setVariable and change notices from the registered model set bit 0x1, invalidateAll
 * sets 0x2, and each then calls requestRebind. executeBindings reads and clears the flags under
 * the lock, and writes all four texts when either bit is set. The constructor ends with
 * invalidateAll, so the first pass runs even before any model is set and writes null texts.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

import formatting.PriceFormatter;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.ProductRegisterationModel;

/**
 * Binds one ProductRegisterationModel (variable id 30) to a row of the product registration
 * lookup (product_reg_lookup): slot 1 the title, 2 the code, 3 the balance, 4 the sale fee.
 */
public final class ProductRegLookupBindingImpl extends ProductRegLookupBinding {

    /** Bit 0x1 marks a new or changed model, 0x2 a full rebind. */
    public long mDirtyFlags = -1L;

    public ProductRegLookupBindingImpl(View root) {
        // mapBindings fills slots 0 to 4, which the private constructor casts in order to the
        // card, title, code, balance and sale fee views.
        this(root, ViewDataBinding.mapBindings(root, 5, null));
    }

    private ProductRegLookupBindingImpl(View root, Object[] bindings) {
        // The parent takes the views in its own order: the title, then code, balance and sale fee.
        super(root, (MaterialCardView) bindings[0], (TextInputEditText) bindings[1],
                (FontTextView) bindings[2], (FontTextView) bindings[3], (FontTextView) bindings[4]);
        this.card.setTag(null);
        this.titleText.setTag(null);
        this.codeText.setTag(null);
        this.balanceText.setTag(null);
        this.feeSaleText.setTag(null);
        // The layout's binding tags are cleared from the views, and the root is tagged with this
        // binding instead.
        root.setTag(R.id.dataBinding, this);
        // Sets the full-rebind bit so the first executeBindings writes every view.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning drops a pending 0x1, but 0x2 falls in the same 0x3 mask, so the next pass
            // still rewrites everything.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Also true between the field's -1 start and the constructor's invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any other id returns false and leaves the stored model untouched.
        if (30 != variableId) {
            return false;
        }
        ProductRegisterationModel model = (ProductRegisterationModel) variable;
        // Registers the model in slot 0, so its property changes reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, model);
        this.mRegistrationModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        requestRebind();
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any property id of slot 0 marks the model dirty, not just one field.
        if (localFieldId == 0) {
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
        // Zeroing under the setters' lock keeps a bit set during this pass for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductRegisterationModel model = this.mRegistrationModel;
        String title = null;
        String code = null;
        String balance = null;
        String feeSale = null;
        // With a null model the four strings stay null, so the row is emptied instead of keeping
        // old text.
        if ((dirtyFlags & 0x3L) != 0 && model != null) {
            title = model.Title;
            code = model.Code;
            balance = "" + model.ProductBalance;
            feeSale = PriceFormatter.formatPrice(model.FeeSale);
        }
        // When neither bit is set, no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.codeText, code);
            TextViewBindingAdapter.setText(this.balanceText, balance);
            TextViewBindingAdapter.setText(this.feeSaleText, feeSale);
        }
    }
}
