/*
 * Binds an OtcInvoiceRequestModel to an invoice header card: its FactorDatePersian and Id fill two
 * text inputs, and its PeopleIdError shows on the customer layout. setVariable and onFieldChange
 * set bit 1 in the shared mDirtyFlags, invalidateAll sets bit 2, and each asks for a rebind.
 * executeBindings later takes and clears those flags and pushes the model values into the views.
 * Editing the number input runs idClearCallback, which sets the model's Id to null.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontAutoCompleteTextView;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.models.OtcInvoiceRequestModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class OtcInvHeaderBindingImpl extends OtcInvHeaderBinding {
    /**
     * Maps the layout ids of views that have no binding expression to their slots in the array
     * built by mapBindings, here slots 4 to 7.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tilOtcInvNo, 4);
        sViewsWithIds.put(R.id.tilOtcInvDate, 5);
        sViewsWithIds.put(R.id.ddlOtcInvPpl, 6);
        sViewsWithIds.put(R.id.progressBarProvider, 7);
    }

    // Runs when the id text changes; resets the model's Id
    public final InverseBindingListener idClearCallback = new InverseBindingListener() {
        @Override
        public final void onChange() {
            OtcInvHeaderBinding binding = OtcInvHeaderBindingImpl.this;
            TextViewBindingAdapter.getTextString(binding.numberInput);
            OtcInvoiceRequestModel requestModel = binding.invoiceRequest;
            if (requestModel != null) {
                requestModel.Id = null;
            }
        }
    };

    public long mDirtyFlags;

    public OtcInvHeaderBindingImpl(View view) {
        // Eight slots: 0 to 3 are the card and the three bound views, and 4 to 7 are the views
        // listed in sViewsWithIds.
        this(view, ViewDataBinding.mapBindings(view, 8, sViewsWithIds));
    }

    private OtcInvHeaderBindingImpl(View view, Object[] bindings) {
        super(view, (MaterialCardView) bindings[0], (FontEditText) bindings[2], (FontEditText) bindings[1], (TextInputLayout) bindings[3]);
        FontAutoCompleteTextView peopleDropdown = (FontAutoCompleteTextView) bindings[6];
        ProgressBar providerProgress = (ProgressBar) bindings[7];
        TextInputLayout dateLayout = (TextInputLayout) bindings[5];
        TextInputLayout numberLayout = (TextInputLayout) bindings[4];
        // Starts as all ones, but invalidateAll below then replaces it with only the full-rebind
        // bit 2.
        this.mDirtyFlags = -1L;
        this.card.setTag(null);
        this.dateInput.setTag(null);
        this.numberInput.setTag(null);
        this.customerLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        OtcInvoiceRequestModel invoiceRequest;
        Object id = null;
        String peopleIdError;
        String factorDatePersian = null;
        String idText;
        // Read and clear under the lock so that a flag set by setVariable or onFieldChange during
        // this pass is kept for the next pass, not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        invoiceRequest = this.invoiceRequest;
        // bit 1: model changed, bit 2: full rebind
        long modelOrRebind = 3 & dirtyFlags;
        if (modelOrRebind != 0) {
            if (invoiceRequest != null) {
                id = invoiceRequest.Id;
                factorDatePersian = invoiceRequest.FactorDatePersian;
                peopleIdError = invoiceRequest.PeopleIdError;
            } else {
                peopleIdError = null;
                factorDatePersian = null;
            }
            // String concatenation turns a null Id, or a null model, into the text "null", while
            // an Id of 12 becomes "12".
            idText = "" + id;
        } else {
            idText = null;
            peopleIdError = null;
        }
        // Example: after setVariable the flags are 1, so the three views are refreshed but the
        // watcher below is not attached again; after invalidateAll the flags are 2, so both blocks
        // run.
        if (modelOrRebind != 0) {
            TextViewBindingAdapter.setText(this.dateInput, factorDatePersian);
            TextViewBindingAdapter.setText(this.numberInput, idText);
            this.customerLayout.setError(peopleIdError);
        }
        if ((dirtyFlags & 2) != 0) {
            // The watcher is attached only on a full rebind, which happens at construction and on
            // invalidateAll, not on every model change.
            TextViewBindingAdapter.setTextWatcher(this.numberInput, null, null, null, this.idClearCallback);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // Local field 0 is the model registered in setVariable. Only field id 0 on it sets bit 1;
        // any other change returns false.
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
            // Assigns rather than ORs, since a full rebind already refreshes everything the model
            // bit would.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only variable id 20 is handled; any other id returns false.
        if (20 != variableId) return false;
        OtcInvoiceRequestModel invoiceRequestModel = (OtcInvoiceRequestModel) variable;
        // Registering first moves the change listener from the old model to the new one, so
        // onFieldChange with local id 0 refers to this model.
        updateRegistration(0, invoiceRequestModel);
        this.invoiceRequest = invoiceRequestModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(20);
        requestRebind();
        return true;
    }
}
