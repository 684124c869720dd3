/*
 * Binds the invoice date, producer date and producer code of an InvoiceHeaderModel to three edit
 * fields in both directions. executeBindings() writes the model's strings into the fields and, on
 * a full rebind, attaches the three InverseBindingListener watchers. Each watcher reads its
 * field's text back, passes it through Utils.toEnglishDigits and stores it on the current model.
 * With no model set, the fields are given null text and the watchers drop edits.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontAutoCompleteTextView;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.models.InvoiceHeaderModel;
import app.util.Utils;

/**
 * Two-way binding between an InvoiceHeaderModel's dates and producer code and three edit fields.
 * Bit 1 marks a model change, and bit 2 a full rebind set by invalidateAll().
 */
public final class InvProductHeaderBindingImpl extends InvProductHeaderBinding {

    /**
     * Places the eight views that have no expressions in slots 4 to 11 of the 12-entry array that
     * mapBindings() returns.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.lytInvDate, 4);
        viewIdMap.put(R.id.tilInvNo, 5);
        viewIdMap.put(R.id.tilInvProviders, 6);
        viewIdMap.put(R.id.ddlInvProvider, 7);
        viewIdMap.put(R.id.progressBarProvider, 8);
        viewIdMap.put(R.id.tilInvTypes, 9);
        viewIdMap.put(R.id.ddlInvType, 10);
        viewIdMap.put(R.id.lytInvDateProducer, 11);
    }

    public long dirtyFlags = -1L;

    public InvProductHeaderBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(view, 12, viewIdMap));
    }

    private InvProductHeaderBindingImpl(View view, Object[] bindings) {
        super(view
                , (MaterialCardView) bindings[0]
                , (FontEditText) bindings[1]
                , (FontEditText) bindings[3]
                , (FontEditText) bindings[2]);
        // Layout views without binding expressions are only type-checked
        FontAutoCompleteTextView providerDropdown = (FontAutoCompleteTextView) bindings[7];
        FontAutoCompleteTextView typeDropdown = (FontAutoCompleteTextView) bindings[10];
        TextInputLayout dateLayout = (TextInputLayout) bindings[4];
        TextInputLayout producerDateLayout = (TextInputLayout) bindings[11];
        ProgressBar providerProgress = (ProgressBar) bindings[8];
        TextInputLayout numberLayout = (TextInputLayout) bindings[5];
        TextInputLayout providersLayout = (TextInputLayout) bindings[6];
        TextInputLayout typesLayout = (TextInputLayout) bindings[9];

        this.card.setTag(null);

        this.factorDateInput.setTag(null);

        this.producerDateInput.setTag(null);

        this.producerCodeInput.setTag(null);

        // Stores this binding on the root view under the dataBinding id.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;

        // Taking and zeroing the bits under the lock lets a later change set them again for the
        // next pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Local copy so the three reads below all come from one model.
        InvoiceHeaderModel invoiceHeader = this.invoiceHeader;

        String factorDatePersian = null;
        String producerDatePersian = null;
        String producerFactorCode = null;

        // Mask 3 covers a model swap or fieldId 0 (bit 1) and invalidateAll() (bit 2); with a null
        // model the strings stay null.
        if ((flags & 3L) != 0L && invoiceHeader != null) {

            factorDatePersian = invoiceHeader.FactorDatePersian;
            producerDatePersian = invoiceHeader.ProducerFactorDate;
            producerFactorCode = invoiceHeader.ProducerFactorCode;
        }

        if ((flags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.factorDateInput, factorDatePersian);
            TextViewBindingAdapter.setText(this.producerDateInput, producerDatePersian);
            TextViewBindingAdapter.setText(this.producerCodeInput, producerFactorCode);
        }
        // Only bit 2, which only invalidateAll() sets, attaches the watchers. A model swap
        // therefore refreshes the texts without re-attaching them, and the constructor's
        // invalidateAll() call is what first installs them.
        if ((flags & 2L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.factorDateInput, null, null, null, factorDateWatcher);
            TextViewBindingAdapter.setTextWatcher(this.producerDateInput, null, null, null, producerDateWatcher);
            TextViewBindingAdapter.setTextWatcher(this.producerCodeInput, null, null, null, producerCodeWatcher);
        }
    }

    /**
     * Instance initializers run before the constructor body, so the watchers already exist when
     * invalidateAll() runs at the end of the constructor.
     */
    public final InverseBindingListener factorDateWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(factorDateInput);
            InvoiceHeaderModel header = invoiceHeader;
            // Writes straight into the public field of whatever model is current at edit time. A
            // plain field assignment raises no change event, so the edit does not loop back
            // through onFieldChange().
            if (header != null) {
                header.FactorDatePersian = (text != null ? Utils.toEnglishDigits(text) : text);
            }
        }
    };

    /**
     * Same pattern as factorDateWatcher, feeding ProducerFactorDate.
     */
    public final InverseBindingListener producerDateWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(producerDateInput);
            InvoiceHeaderModel header = invoiceHeader;
            if (header != null) {
                header.ProducerFactorDate = (text != null ? Utils.toEnglishDigits(text) : text);
            }
        }
    };

    /**
     * Same pattern, feeding ProducerFactorCode.
     */
    public final InverseBindingListener producerCodeWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(producerCodeInput);
            InvoiceHeaderModel header = invoiceHeader;
            if (header != null) {
                header.ProducerFactorCode = Utils.toEnglishDigits(text);
            }
        }
    };

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites the pending bits with 2 alone. Mask 3 in executeBindings() includes it, so the texts
            // are rewritten as well.
            dirtyFlags = 2L;
        }
        // Schedules a pass instead of binding here.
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
     * Only fieldId 0 on slot 0 marks anything. It sets bit 1, so the texts are rewritten while the
     * watchers stay as they are; other ids return false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Id 20 registers the header at slot 0 before storing it, so events from a replaced header
     * stop reaching onFieldChange(), then marks bit 1. Any other id leaves the state untouched and
     * returns false.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (20 == variableId) {
            updateRegistration(0, (InvoiceHeaderModel) variable);
            this.invoiceHeader = (InvoiceHeaderModel) variable;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            notifyPropertyChanged(20);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
