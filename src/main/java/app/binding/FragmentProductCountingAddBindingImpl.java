/*
 * Binds an InvoiceDetailModel to a product-counting form made of four editable inputs and one
 * read-only sale-price label. Model property changes arrive in onFieldChange, which ORs one bit
 * per property into mDirtyFlags. setVariable sets the model bit 0x1 and invalidateAll sets the
 * full-rebind bit 0x40, and requestRebind later runs executeBindings, which copies and clears the
 * bits and rewrites only the views whose masks match. Edits travel the other way through four
 * InverseBindingListener watchers, which parse the view text and call the model's setters. Methods
 * here touch mDirtyFlags only inside synchronized (this).
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import formatting.PriceFormatter;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontAutoCompleteTextView;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.InvoiceDetailModel;

public final class FragmentProductCountingAddBindingImpl extends FragmentProductCountingAddBinding {
    /**
     * Maps view ids that carry no binding expression to their slot in the bindings array (slots 6
     * to 21); slots 0 to 5 are the root and the bound views, which mapBindings locates through
     * their layout tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * The four watchers are built once in the constructor and attached by executeBindings only on
     * a full rebind; each runs when its input's text changes.
     */
    public final InverseBindingListener feeBuyWatcher;
    public final InverseBindingListener barcodeWatcher;
    public final InverseBindingListener quantityWatcher;
    public final InverseBindingListener quantityInPacketWatcher;
    /**
     * Pending-change bits: 0x1 model replaced or field id 0, 0x2 barcode, 0x4 quantity, 0x8
     * quantity in packet, 0x10 purchase fee, 0x20 sale fee, 0x40 full rebind. It starts at -1 (all
     * bits set), and the constructor's invalidateAll narrows it to 0x40.
     */
    public long mDirtyFlags = -1L;

    static {
        // Slots must stay below 22, the array size passed to mapBindings in the constructor.
        sViewsWithIds.put(R.id.app_bar_lyt_pIns, 6);
        sViewsWithIds.put(R.id.app_bar_pIns, 7);
        sViewsWithIds.put(R.id.img_bck_inv, 8);
        sViewsWithIds.put(R.id.progressBar, 9);
        sViewsWithIds.put(R.id.tilProductCode, 10);
        sViewsWithIds.put(R.id.tbProductCode, 11);
        sViewsWithIds.put(R.id.tilInvProductSearch, 12);
        sViewsWithIds.put(R.id.tbInvProductSearch, 13);
        sViewsWithIds.put(R.id.tilInvProductBarcode, 14);
        sViewsWithIds.put(R.id.tilProductQty, 15);
        sViewsWithIds.put(R.id.tilQtyInPack, 16);
        sViewsWithIds.put(R.id.tilStrQtyunit, 17);
        sViewsWithIds.put(R.id.ddlStrQtyunit, 18);
        sViewsWithIds.put(R.id.tilFee, 19);
        sViewsWithIds.put(R.id.bthAddProduct, 20);
        sViewsWithIds.put(R.id.btnFinishProcess, 21);
    }

    public FragmentProductCountingAddBindingImpl(View root) {
        // mapBindings walks the view tree and fills a 22-slot array, placing tagged bound views by
        // their tag index and the rest through sViewsWithIds.
        this(root, ViewDataBinding.mapBindings(root, 22, sViewsWithIds));
    }

    private FragmentProductCountingAddBindingImpl(View root, Object[] bindings) {
        // The base constructor receives slot 4 first, then 1, 2, 3 and 5; a wrong slot here puts
        // the wrong view into a base field or fails the cast.
        super(root, (FontEditText) bindings[4], (FontEditText) bindings[1], (FontEditText) bindings[2],
                (FontEditText) bindings[3], (FontTextView) bindings[5]);
        AppBarLayout appBarLayout = (AppBarLayout) bindings[6];
        Toolbar toolbar = (Toolbar) bindings[7];
        MaterialButton addProductButton = (MaterialButton) bindings[20];
        MaterialButton finishProcessButton = (MaterialButton) bindings[21];
        FontAutoCompleteTextView unitDropdown = (FontAutoCompleteTextView) bindings[18];
        AppCompatImageView backImage = (AppCompatImageView) bindings[8];
        ProgressBar progressBar = (ProgressBar) bindings[9];
        FontEditText productSearchEdit = (FontEditText) bindings[13];
        FontEditText productCodeEdit = (FontEditText) bindings[11];
        TextInputLayout feeLayout = (TextInputLayout) bindings[19];
        TextInputLayout barcodeLayout = (TextInputLayout) bindings[14];
        TextInputLayout productSearchLayout = (TextInputLayout) bindings[12];
        TextInputLayout productCodeLayout = (TextInputLayout) bindings[10];
        TextInputLayout quantityLayout = (TextInputLayout) bindings[15];
        TextInputLayout quantityInPacketLayout = (TextInputLayout) bindings[16];
        TextInputLayout unitLayout = (TextInputLayout) bindings[17];
        ((FrameLayout) bindings[0]).setTag(null);

        // Clears the tags that mapBindings used to find these bound views.
        feeBuyInput.setTag(null);
        barcodeInput.setTag(null);
        quantityInput.setTag(null);
        quantityInPacketInput.setTag(null);
        feeSaleText.setTag(null);
        // Lets this binding be looked up later from its root view under R.id.dataBinding.
        root.setTag(R.id.dataBinding, this);

        // Reads the fee text and, when a model is bound, passes the view and the text to
        // parsePrice and stores the result with setFeeBuy; with no model the edit is dropped.
        feeBuyWatcher = new InverseBindingListener() {
            @Override
            public final void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(feeBuyInput);
                InvoiceDetailModel model = FragmentProductCountingAddBindingImpl.this.model;
                if (model != null) {
                    model.setFeeBuy(PriceFormatter.parsePrice(feeBuyInput, callbackArg_0));
                }
            }
        };
        // The barcode is stored as the raw string, without parsing.
        barcodeWatcher = new InverseBindingListener() {
            @Override
            public final void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(barcodeInput);
                InvoiceDetailModel model = FragmentProductCountingAddBindingImpl.this.model;
                if (model != null) {
                    model.setProductBarCode(callbackArg_0);
                }
            }
        };
        // Quantity text goes through parseQuantity rather than parsePrice before setQuantity.
        quantityWatcher = new InverseBindingListener() {
            @Override
            public final void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(quantityInput);
                InvoiceDetailModel model = FragmentProductCountingAddBindingImpl.this.model;
                if (model != null) {
                    model.setQuantity(PriceFormatter.parseQuantity(quantityInput, callbackArg_0));
                }
            }
        };
        // Same as the quantity watcher, but reads its own input and writes through
        // setQuantityInPacket.
        quantityInPacketWatcher = new InverseBindingListener() {
            @Override
            public final void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(quantityInPacketInput);
                InvoiceDetailModel model = FragmentProductCountingAddBindingImpl.this.model;
                if (model != null) {
                    model.setQuantityInPacket(PriceFormatter.parseQuantity(quantityInPacketInput, callbackArg_0));
                }
            }
        };
        // Runs after all four watchers exist, so the rebind it schedules has them to attach.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing: every mask in executeBindings contains 0x40, so any
            // pending property bits it drops would be rebound anyway.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the full-rebind bit, until executeBindings
            // resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only observation slot 0 is watched, which is the model registered in setVariable; any
        // other slot reports no change.
        if (localFieldId != 0) {
            return false;
        }
        // Field id 0 sets the model bit, and every mask contains it, so all model-derived views
        // refresh.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
        } else if (fieldId == 28) {
            // Each remaining id maps to one bit: 28 barcode, 34 quantity, 35 quantity in packet,
            // 17 purchase fee, 18 sale fee. For example, id 34 sets 0x4, which only the quantity
            // mask 0x45 contains, so only quantityInput is rewritten.
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
        } else if (fieldId == 34) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
        } else if (fieldId == 35) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
        } else if (fieldId == 17) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
        } else {
            // Unknown ids return false, so no rebind is requested for them.
            if (fieldId != 18) {
                return false;
            }
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
        }
        // Returning true lets ViewDataBinding schedule a rebind.
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // Variable id 7 is the model; any other id returns false so the caller knows the variable
        // was not taken here.
        if (7 == variableId) {
            InvoiceDetailModel model = (InvoiceDetailModel) variable;
            // Moves observation slot 0 to the new model, so onFieldChange hears this model's
            // property changes and no longer the old one's.
            updateRegistration(0, model);
            this.model = model;
            synchronized (this) {
                // Bit 0x1 is in every mask, so the next pass refreshes every model-derived view.
                mDirtyFlags |= 0x1L;
            }
            // Notifies listeners of this binding that variable 7 changed, then schedules the
            // rebind.
            notifyPropertyChanged(7);
            requestRebind();
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits under the lock, so bits set while this pass runs are kept for
        // the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        InvoiceDetailModel model = this.model;
        // Each value stays null unless its mask matched, and it is read only under that same mask
        // below.
        String modelQuantityInPacket = null;
        String modelFeeSale = null;
        String modelQuantity = null;
        String modelBarcode = null;
        String modelFeeBuy = null;

        // 0x40 marks a full rebind; the lower bits mark changed model properties
        if ((dirtyFlags & 0x7fL) != 0) {
            // Each mask combines the full-rebind bit, the model bit and one property bit; for
            // example, 0x49 is 0x40|0x8|0x1 for quantity in packet. A null model passes null into
            // the formatter.
            if ((dirtyFlags & 0x49L) != 0) {
                modelQuantityInPacket = PriceFormatter.formatQuantity(model != null ? model.getQuantityInPacket() : null);
            }
            // 0x61 is 0x40|0x20|0x1: the sale fee is formatted as a price label, not as an
            // editable price.
            if ((dirtyFlags & 0x61L) != 0) {
                modelFeeSale = PriceFormatter.formatPriceLabel(model != null ? model.getFeeSale() : null);
            }
            if ((dirtyFlags & 0x45L) != 0) {
                modelQuantity = PriceFormatter.formatQuantity(model != null ? model.getQuantity() : null);
            }
            // The barcode needs no formatting and stays null when no model is bound.
            if ((dirtyFlags & 0x43L) != 0 && model != null) {
                modelBarcode = model.getProductBarCode();
            }
            // 0x51 is 0x40|0x10|0x1, the purchase fee bit.
            if ((dirtyFlags & 0x51L) != 0) {
                modelFeeBuy = PriceFormatter.formatPrice(model != null ? model.getFeeBuy() : null);
            }
        }

        // TextViewBindingAdapter.setText leaves the view alone when its text already matches, so
        // the watcher round trip does not rewrite the same value again.
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(feeBuyInput, modelFeeBuy);
        }
        // Watchers are attached only on a full rebind; the three null arguments add no before, on
        // or after-change callbacks, only the inverse listener.
        if ((dirtyFlags & 0x40L) != 0) {
            TextViewBindingAdapter.setTextWatcher(feeBuyInput, null, null, null, feeBuyWatcher);
            TextViewBindingAdapter.setTextWatcher(barcodeInput, null, null, null, barcodeWatcher);
            TextViewBindingAdapter.setTextWatcher(quantityInput, null, null, null, quantityWatcher);
            TextViewBindingAdapter.setTextWatcher(quantityInPacketInput, null, null, null, quantityInPacketWatcher);
        }
        // On the first full rebind, feeBuyInput above is filled before any watcher exists, while
        // these three inputs already have theirs, so a first fill that changes their text can pass
        // back through the watcher into the model.
        if ((dirtyFlags & 0x43L) != 0) {
            TextViewBindingAdapter.setText(barcodeInput, modelBarcode);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            TextViewBindingAdapter.setText(quantityInput, modelQuantity);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            TextViewBindingAdapter.setText(quantityInPacketInput, modelQuantityInPacket);
        }
        // The sale-fee label has no watcher and is display only.
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(feeSaleText, modelFeeSale);
        }
    }
}
