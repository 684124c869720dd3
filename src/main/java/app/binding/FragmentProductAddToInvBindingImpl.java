/*
 * Binds one InvoiceDetailModel line to the product-entry form in both directions: executeBindings
 * formats model values into text fields, and one InverseBindingListener per editable field parses
 * typed text back into the model. Model changes reach onFieldChange, which turns each known
 * property id into one bit of mDirtyFlags. setVariable sets the whole-model bit and invalidateAll
 * sets the full-refresh bit. executeBindings takes and clears those bits under the object lock,
 * then recomputes and writes only the text whose mask overlaps them. Text watchers are attached
 * only in a full-refresh pass, which the constructor starts through invalidateAll.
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
import app.util.Utils;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.InvoiceDetailModel;

/**
 * Concrete binding for the add-to-invoice form; the view references passed to super and the model
 * field it reads are inherited from FragmentProductAddToInvBinding.
 */
public final class FragmentProductAddToInvBindingImpl extends FragmentProductAddToInvBinding {

    /**
     * Maps ids of views that carry no binding expression to slots 18–46 of the array that
     * mapBindings fills; slots 0–17 hold the root and the views that do have bindings.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_lyt_pIns, 18);
        sViewsWithIds.put(R.id.app_bar_pIns, 19);
        sViewsWithIds.put(R.id.img_bck_inv, 20);
        sViewsWithIds.put(R.id.tilProductCode, 21);
        sViewsWithIds.put(R.id.tbProductCode, 22);
        sViewsWithIds.put(R.id.tilInvProductSearch, 23);
        sViewsWithIds.put(R.id.tbInvProductSearch, 24);
        sViewsWithIds.put(R.id.tilProductQty, 25);
        sViewsWithIds.put(R.id.tilQtyInPack, 26);
        sViewsWithIds.put(R.id.tilComplementaryQty, 27);
        sViewsWithIds.put(R.id.tilPurchaseFee, 28);
        sViewsWithIds.put(R.id.tilSaleFee, 29);
        sViewsWithIds.put(R.id.tilPurchasePackFee, 30);
        sViewsWithIds.put(R.id.tilSalePackFee, 31);
        sViewsWithIds.put(R.id.tilTaxPercent, 32);
        sViewsWithIds.put(R.id.tilTaxFee, 33);
        sViewsWithIds.put(R.id.tilDiscPercent, 34);
        sViewsWithIds.put(R.id.tildiscFee, 35);
        sViewsWithIds.put(R.id.tilLastProducerTitle, 36);
        sViewsWithIds.put(R.id.tilLastPurchaseDate, 37);
        sViewsWithIds.put(R.id.tilInvProviders, 38);
        sViewsWithIds.put(R.id.ddlInvRepo, 39);
        sViewsWithIds.put(R.id.progressBarRepo, 40);
        sViewsWithIds.put(R.id.scanBarcode, 41);
        sViewsWithIds.put(R.id.tvBarcode, 42);
        sViewsWithIds.put(R.id.tilBatchNo, 43);
        sViewsWithIds.put(R.id.tilExpDate, 44);
        sViewsWithIds.put(R.id.bthAddProduct, 45);
        sViewsWithIds.put(R.id.progressBar, 46);
    }

    /**
     * One bit per tracked model property. Bit 0 is the whole model, bits 1–12 follow the field ids
     * handled in onFieldChange, and bit 13 (8192) means full invalidation. The value starts at -1 (all bits
     * set) until the constructor's invalidateAll replaces it with 8192.
     */
    public long mDirtyFlags = -1L;

    public FragmentProductAddToInvBindingImpl(View view) {
        // 47 is the slot count: the root at 0, bound views at 1–17, and the 29 id-only views at
        // 18–46.
        this(view, ViewDataBinding.mapBindings(view, 47, sViewsWithIds));
    }

    private FragmentProductAddToInvBindingImpl(View view, Object[] viewsWithIds) {
        // Passes mapped views to the base class by slot, so argument order must match the base
        // constructor; a slot out of step hands over the wrong view or fails the cast.
        super(view, (FontEditText) viewsWithIds[14], (FontEditText) viewsWithIds[3], (FontEditText) viewsWithIds[10], (FontEditText) viewsWithIds[15], (FontEditText) viewsWithIds[24], (FontEditText) viewsWithIds[12], (FontEditText) viewsWithIds[13], (FontEditText) viewsWithIds[1], (FontEditText) viewsWithIds[4], (FontEditText) viewsWithIds[6], (FontEditText) viewsWithIds[2], (FontEditText) viewsWithIds[5], (FontEditText) viewsWithIds[7], (FontEditText) viewsWithIds[9], (FontEditText) viewsWithIds[8], (FontEditText) viewsWithIds[11], (TextInputLayout) viewsWithIds[21], (TextInputLayout) viewsWithIds[26], (TextInputLayout) viewsWithIds[31], (TextInputLayout) viewsWithIds[32], (TextInputLayout) viewsWithIds[35], (FontTextView) viewsWithIds[42], (FontTextView) viewsWithIds[16], (FontTextView) viewsWithIds[17]);
        ((FrameLayout) viewsWithIds[0]).setTag(null);

        batchNumberInput.setTag(null);
        complimentaryQtyInput.setTag(null);
        discountPercentInput.setTag(null);
        expireDateInput.setTag(null);
        lastProducerTitleInput.setTag(null);
        lastPurchaseDateInput.setTag(null);
        quantityInput.setTag(null);
        feeBuyInput.setTag(null);
        purchasePackFeeInput.setTag(null);
        quantityInPacketInput.setTag(null);
        feeSaleInput.setTag(null);
        salePackFeeInput.setTag(null);
        taxPriceInput.setTag(null);
        taxPercentInput.setTag(null);
        discountPriceInput.setTag(null);
        totalPriceText.setTag(null);
        totalAfterDiscountText.setTag(null);
        // Stores this binding on the root under R.id.dataBinding so it can be looked up from the
        // view later.
        view.setTag(R.id.dataBinding, this);
        // Sets only the full-refresh bit 8192 and schedules a pass, and that is the only pass that
        // also attaches the text watchers.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear in one locked step, so a property change that arrives while views are
        // being written sets a new bit and is handled by the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;

        }
        // Read once so every value below comes from the same reference, which may be null.
        InvoiceDetailModel invoiceDetailModel = this.model;
        String lastProducerTitle;
        String expirationDate;
        String lastFactorDate;
        String batchNumber;
        String complimentaryQtyText;
        String taxPercentText;
        String quantityInPacketText;
        String totalPriceValue;
        String discountPercentText;
        String discountPriceText;
        String taxPriceText;
        String feeBuyText;
        String totalAfterDiscountValue;
        String quantityText;
        String purchasePackFeeText;
        String salePackFeeText;
        String feeSaleText;
        // 16383 covers bits 0–13 and every mask below lies inside it, so when no bit is set all
        // values stay null and none of the later writes run.
        if ((dirtyFlags & 16383) != 0) {
            // 8321 is 8192 + 128 + 1: a full refresh, a whole-model change, or field id 39, which
            // onFieldChange maps to 128. Each later mask is 8193 plus one property bit, built the
            // same way.
            if ((dirtyFlags & 8321) != 0) {
                Short taxPercent;
                if (invoiceDetailModel != null) {
                    taxPercent = invoiceDetailModel.getTaxPercent();
                } else {
                    taxPercent = null;
                }
                if (taxPercent != null) {
                    taxPercentText = String.valueOf(taxPercent);
                } else {
                    // A null percent shows as an empty field instead of the text that
                    // String.valueOf would give for null.
                    taxPercentText = "";
                }
            } else {
                // null here only means the value was not recomputed; the write below is skipped by
                // the same mask, so the view keeps its current text.
                taxPercentText = null;
            }
            if ((dirtyFlags & 8705) != 0) {
                Short discountPercent;
                if (invoiceDetailModel != null) {
                    discountPercent = invoiceDetailModel.getDiscountPercent();
                } else {
                    discountPercent = null;
                }
                if (discountPercent != null) {
                    discountPercentText = String.valueOf(discountPercent);
                } else {
                    discountPercentText = "";
                }
            } else {
                discountPercentText = null;
            }
            // 9217 is 8192 + 1024 + 1, so field id 13 refreshes only the discount price; with no
            // model the formatter receives null.
            discountPriceText = (dirtyFlags & 9217) != 0 ? PriceFormatter.formatPrice(invoiceDetailModel != null ? invoiceDetailModel.getDiscountPrice() : null) : null;
            // 8449 is 8192 + 256 + 1, for field id 40; 8201 on the next line is 8192 + 8 + 1, for
            // field id 17.
            taxPriceText = (dirtyFlags & 8449) != 0 ? PriceFormatter.formatPrice(invoiceDetailModel != null ? invoiceDetailModel.getTaxPrice() : null) : null;
            feeBuyText = (dirtyFlags & 8201) != 0 ? PriceFormatter.formatPrice(invoiceDetailModel != null ? invoiceDetailModel.getFeeBuy() : null) : null;
            // The five plain public fields have no property bit of their own, so they are reread
            // only on a whole-model change (bit 0) or a full refresh (8192); a change to one of
            // them shows only after such a pass.
            if ((dirtyFlags & 8193) != 0) {
                Integer complimentaryQty;
                if (invoiceDetailModel != null) {
                    lastProducerTitle = invoiceDetailModel.LastProducerTitle;
                    expirationDate = invoiceDetailModel.ExpirationDate;
                    lastFactorDate = invoiceDetailModel.LastFactorDate;
                    batchNumber = invoiceDetailModel.BatchNumber;
                    complimentaryQty = invoiceDetailModel.QuantityComplimentary;
                } else {
                    lastProducerTitle = null;
                    expirationDate = null;
                    complimentaryQty = null;
                    lastFactorDate = null;
                    batchNumber = null;
                }
                // Formatted even when the model is null, in which case parseQuantity's counterpart
                // formatQuantity receives null.
                complimentaryQtyText = PriceFormatter.formatQuantity(complimentaryQty);
            } else {
                lastProducerTitle = null;
                expirationDate = null;
                complimentaryQtyText = null;
                lastFactorDate = null;
                batchNumber = null;
            }
            // 8197 is 8192 + 4 + 1, for field id 35.
            quantityInPacketText = (dirtyFlags & 8197) != 0 ? PriceFormatter.formatQuantity(invoiceDetailModel != null ? invoiceDetailModel.getQuantityInPacket() : null) : null;
            // 12289 is 8192 + 4096 + 1, for field id 43; totals go through formatTotal rather than
            // formatPrice.
            totalAfterDiscountValue = (dirtyFlags & 12289) != 0 ? PriceFormatter.formatTotal(invoiceDetailModel != null ? invoiceDetailModel.getTotalPriceAfterDiscount() : null) : null;
            // Example: field id 34 sets bit 2, so dirtyFlags is 2; 2 & 8195 is 2 and the quantity
            // text is computed, while every other mask ANDs to 0 and only quantityInput is
            // written.
            quantityText = (dirtyFlags & 8195) != 0 ? PriceFormatter.formatQuantity(invoiceDetailModel != null ? invoiceDetailModel.getQuantity() : null) : null;
            // 8225 is 8192 + 32 + 1 for field id 33, and 8257 on the next line is 8192 + 64 + 1
            // for field id 36.
            purchasePackFeeText = (dirtyFlags & 8225) != 0 ? PriceFormatter.formatPrice(invoiceDetailModel != null ? invoiceDetailModel.getPurchasePackFee() : null) : null;
            salePackFeeText = (dirtyFlags & 8257) != 0 ? PriceFormatter.formatPrice(invoiceDetailModel != null ? invoiceDetailModel.getSalePackFee() : null) : null;
            // 8209 is 8192 + 16 + 1, for field id 18.
            feeSaleText = (dirtyFlags & 8209) != 0 ? PriceFormatter.formatPrice(invoiceDetailModel != null ? invoiceDetailModel.getFeeSale() : null) : null;
            // 10241 is 8192 + 2048 + 1, for field id 42.
            totalPriceValue = (dirtyFlags & 10241) != 0 ? PriceFormatter.formatTotal(invoiceDetailModel != null ? invoiceDetailModel.getTotalPrice() : null) : null;
        } else {
            // Assigned only to satisfy Java's definite-assignment rule; every later write needs a
            // bit inside 16383, so none of these nulls reaches a view.
            taxPriceText = null;
            discountPercentText = null;
            feeBuyText = null;
            purchasePackFeeText = null;
            lastProducerTitle = null;
            expirationDate = null;
            complimentaryQtyText = null;
            quantityText = null;
            lastFactorDate = null;
            batchNumber = null;
            quantityInPacketText = null;
            feeSaleText = null;
            salePackFeeText = null;
            taxPercentText = null;
            discountPriceText = null;
            totalPriceValue = null;
            totalAfterDiscountValue = null;
        }
        // Uses the same 8193 mask as the computation above, so the five plain values are always
        // written together.
        if ((dirtyFlags & 8193) != 0) {
            TextViewBindingAdapter.setText(this.batchNumberInput, batchNumber);
            TextViewBindingAdapter.setText(this.complimentaryQtyInput, complimentaryQtyText);
            TextViewBindingAdapter.setText(this.expireDateInput, expirationDate);
            TextViewBindingAdapter.setText(this.lastProducerTitleInput, lastProducerTitle);
            // lastPurchaseDateInput receives text here but gets no watcher below, so its text
            // flows from the model to the view only.
            TextViewBindingAdapter.setText(this.lastPurchaseDateInput, lastFactorDate);
        }
        // Only the full-refresh bit attaches watchers, and setVariable sets bit 1 alone, so
        // swapping the model keeps the existing watchers; they read this.model at call time and so
        // write into whichever model is current.
        if ((dirtyFlags & 8192) != 0) {
            // Only the after-change callback is supplied; the before-change and on-change slots
            // stay null.
            TextViewBindingAdapter.setTextWatcher(this.batchNumberInput, null, null, null, this.batchNumberInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.complimentaryQtyInput, null, null, null, this.complimentaryQtyInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.discountPercentInput, null, null, null, this.discountPercentInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.expireDateInput, null, null, null, this.expireDateInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.lastProducerTitleInput, null, null, null, this.lastProducerTitleInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.quantityInput, null, null, null, this.quantityInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.feeBuyInput, null, null, null, this.feeBuyInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.purchasePackFeeInput, null, null, null, this.purchasePackFeeInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.quantityInPacketInput, null, null, null, this.quantityInPacketInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.feeSaleInput, null, null, null, this.feeSaleInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.salePackFeeInput, null, null, null, this.salePackFeeInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.taxPriceInput, null, null, null, this.taxPriceInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.taxPercentInput, null, null, null, this.taxPercentInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.discountPriceInput, null, null, null, this.discountPriceInputandroidTextAttrChanged);
        }
        // Each write is guarded by the same mask that produced its value, so a null placeholder
        // from a skipped branch never overwrites a view.
        if ((dirtyFlags & 8705) != 0) {
            TextViewBindingAdapter.setText(this.discountPercentInput, discountPercentText);
        }
        // 8195 matches the quantity mask from field id 34.
        if ((dirtyFlags & 8195) != 0) {
            TextViewBindingAdapter.setText(this.quantityInput, quantityText);
        }
        // 8201 matches the purchase fee mask from field id 17.
        if ((dirtyFlags & 8201) != 0) {
            TextViewBindingAdapter.setText(this.feeBuyInput, feeBuyText);
        }
        if ((dirtyFlags & 8225) != 0) {
            TextViewBindingAdapter.setText(this.purchasePackFeeInput, purchasePackFeeText);
        }
        if ((dirtyFlags & 8197) != 0) {
            TextViewBindingAdapter.setText(this.quantityInPacketInput, quantityInPacketText);
        }
        if ((dirtyFlags & 8209) != 0) {
            TextViewBindingAdapter.setText(this.feeSaleInput, feeSaleText);
        }
        // 8257 matches the sale pack fee mask from field id 36.
        if ((dirtyFlags & 8257) != 0) {
            TextViewBindingAdapter.setText(this.salePackFeeInput, salePackFeeText);
        }
        if ((dirtyFlags & 8449) != 0) {
            TextViewBindingAdapter.setText(this.taxPriceInput, taxPriceText);
        }
        // 8321 matches the tax percent mask from field id 39.
        if ((dirtyFlags & 8321) != 0) {
            TextViewBindingAdapter.setText(this.taxPercentInput, taxPercentText);
        }
        if ((dirtyFlags & 9217) != 0) {
            TextViewBindingAdapter.setText(this.discountPriceInput, discountPriceText);
        }
        if ((dirtyFlags & 10241) != 0) {
            // totalPriceText and totalAfterDiscountText get no watcher, so they only display
            // values.
            TextViewBindingAdapter.setText(this.totalPriceText, totalPriceValue);
        }
        // 12289 matches the mask that computed totalAfterDiscountValue.
        if ((dirtyFlags & 12289) != 0) {
            TextViewBindingAdapter.setText(this.totalAfterDiscountText, totalAfterDiscountValue);
        }
    }

    /**
     * Receives property changes from the model registered in slot 0, maps each known property id
     * to one dirty bit and returns true so a rebind follows, or returns false for anything it does
     * not track.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // setVariable registers only slot 0, so any other local id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        // Field id 0 stands for all properties at once and sets the whole-model bit, which every
        // value mask includes.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 34) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 35) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 17) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == 18) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == 33) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == 36) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        } else if (fieldId == 39) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        } else if (fieldId == 40) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        } else if (fieldId == 12) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }
            return true;
        } else if (fieldId == 13) {
            synchronized (this) {
                this.mDirtyFlags |= 1024;
            }
            return true;
        } else if (fieldId == 42) {
            synchronized (this) {
                this.mDirtyFlags |= 2048;
            }
            return true;
        } else if (fieldId != 43) {
            return false;
        } else {
            // Id 43 becomes 4096, which mask 12289 reads for the total after discount.
            synchronized (this) {
                this.mDirtyFlags |= 4096;
            }
            return true;
        }
    }

    /**
     * Accepts only variable id 8 and stores the line in model, which
     * executeBindings and the listeners read. Any other id returns false and leaves the state
     * untouched.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (8 != variableId) {
            return false;
        }
        InvoiceDetailModel invoiceDetailModel = (InvoiceDetailModel) variable;
        // Registers the new model in slot 0 so its property changes reach onFieldChange, replacing
        // any earlier registration in that slot.
        updateRegistration(0, invoiceDetailModel);
        this.model = invoiceDetailModel;
        synchronized (this) {
            // Bit 0 is in every value mask, so the next pass reformats every field from the new
            // model, but it leaves out 8192 and so does not reattach watchers.
            this.mDirtyFlags |= 1;
        }
        // Tells observers of this binding that variable 8 changed.
        notifyPropertyChanged(8);
        // Schedules executeBindings instead of running it now.
        requestRebind();
        return true;
    }

    /**
     * True while any dirty bit still waits for executeBindings, which resets the flags to 0.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Overwrites instead of ORing: every mask contains 8192, so that bit alone triggers every
     * computation and write and earlier bits need not be kept.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8192;
        }
        requestRebind();
    }

    /**
     * Each listener below reads its view's text, converts it, and stores it in the model current
     * at call time; with no model bound the text is dropped. Here digits are passed through
     * Utils.toEnglishDigits before being assigned to the public BatchNumber field.
     */
    public final InverseBindingListener batchNumberInputandroidTextAttrChanged = new InverseBindingListener() {

        @Override
        public final void onChange() {
            String textString = TextViewBindingAdapter.getTextString(FragmentProductAddToInvBindingImpl.this.batchNumberInput);
            InvoiceDetailModel invoiceDetailModel = FragmentProductAddToInvBindingImpl.this.model;
            if (invoiceDetailModel != null) {
                invoiceDetailModel.BatchNumber = Utils.toEnglishDigits(textString);
            }
        }
    };
    /**
     * Parses through PriceFormatter.parseQuantity, which receives the view as well as the text,
     * and assigns the public field directly instead of using a setter.
     */
    public final InverseBindingListener complimentaryQtyInputandroidTextAttrChanged = new InverseBindingListener() {

        @Override
        public final void onChange() {
            String textString = TextViewBindingAdapter.getTextString(FragmentProductAddToInvBindingImpl.this.complimentaryQtyInput);
            InvoiceDetailModel invoiceDetailModel = FragmentProductAddToInvBindingImpl.this.model;
            if (invoiceDetailModel != null) {
                invoiceDetailModel.QuantityComplimentary = PriceFormatter.parseQuantity(FragmentProductAddToInvBindingImpl.this.complimentaryQtyInput, textString);
            }
        }
    };
    /**
     * Parses the percent with parsePercent and stores it through setDiscountPercent.
     */
    public final InverseBindingListener discountPercentInputandroidTextAttrChanged = new InverseBindingListener() {

        @Override
        public final void onChange() {
            String textString = TextViewBindingAdapter.getTextString(FragmentProductAddToInvBindingImpl.this.discountPercentInput);
            InvoiceDetailModel invoiceDetailModel = FragmentProductAddToInvBindingImpl.this.model;
            if (invoiceDetailModel != null) {
                invoiceDetailModel.setDiscountPercent(PriceFormatter.parsePercent(FragmentProductAddToInvBindingImpl.this.discountPercentInput, textString));
            }
        }
    };
    /**
     * Converts digits only when the text is not null; a null text is stored as null.
     */
    public final InverseBindingListener expireDateInputandroidTextAttrChanged = new InverseBindingListener() {

        @Override
        public final void onChange() {
            String textString = TextViewBindingAdapter.getTextString(FragmentProductAddToInvBindingImpl.this.expireDateInput);
            InvoiceDetailModel invoiceDetailModel = FragmentProductAddToInvBindingImpl.this.model;
            if (invoiceDetailModel != null) {
                if (textString != null) {
                    textString = Utils.toEnglishDigits(textString);
                }
                invoiceDetailModel.ExpirationDate = textString;
            }
        }
    };
    /**
     * Stores the producer title exactly as typed, with no digit conversion.
     */
    public final InverseBindingListener lastProducerTitleInputandroidTextAttrChanged = new InverseBindingListener() {

        @Override
        public final void onChange() {
            String textString = TextViewBindingAdapter.getTextString(FragmentProductAddToInvBindingImpl.this.lastProducerTitleInput);
            InvoiceDetailModel invoiceDetailModel = FragmentProductAddToInvBindingImpl.this.model;
            if (invoiceDetailModel != null) {
                invoiceDetailModel.LastProducerTitle = textString;
            }
        }
    };
    /**
     * Parses with parseQuantity and stores through setQuantity.
     */
    public final InverseBindingListener quantityInputandroidTextAttrChanged = new InverseBindingListener() {

        @Override
        public final void onChange() {
            String textString = TextViewBindingAdapter.getTextString(FragmentProductAddToInvBindingImpl.this.quantityInput);
            InvoiceDetailModel invoiceDetailModel = FragmentProductAddToInvBindingImpl.this.model;
            if (invoiceDetailModel != null) {
                invoiceDetailModel.setQuantity(PriceFormatter.parseQuantity(FragmentProductAddToInvBindingImpl.this.quantityInput, textString));
            }
        }
    };
    /**
     * Parses with parsePrice and stores through setFeeBuy.
     */
    public final InverseBindingListener feeBuyInputandroidTextAttrChanged = new InverseBindingListener() {

        @Override
        public final void onChange() {
            String textString = TextViewBindingAdapter.getTextString(FragmentProductAddToInvBindingImpl.this.feeBuyInput);
            InvoiceDetailModel invoiceDetailModel = FragmentProductAddToInvBindingImpl.this.model;
            if (invoiceDetailModel != null) {
                invoiceDetailModel.setFeeBuy(PriceFormatter.parsePrice(FragmentProductAddToInvBindingImpl.this.feeBuyInput, textString));
            }
        }
    };
    /**
     * Parses with parsePrice and stores through setPurchasePackFee.
     */
    public final InverseBindingListener purchasePackFeeInputandroidTextAttrChanged = new InverseBindingListener() {

        @Override
        public final void onChange() {
            String textString = TextViewBindingAdapter.getTextString(FragmentProductAddToInvBindingImpl.this.purchasePackFeeInput);
            InvoiceDetailModel invoiceDetailModel = FragmentProductAddToInvBindingImpl.this.model;
            if (invoiceDetailModel != null) {
                invoiceDetailModel.setPurchasePackFee(PriceFormatter.parsePrice(FragmentProductAddToInvBindingImpl.this.purchasePackFeeInput, textString));
            }
        }
    };
    /**
     * Parses with parseQuantity and stores through setQuantityInPacket.
     */
    public final InverseBindingListener quantityInPacketInputandroidTextAttrChanged = new InverseBindingListener() {

        @Override
        public final void onChange() {
            String textString = TextViewBindingAdapter.getTextString(FragmentProductAddToInvBindingImpl.this.quantityInPacketInput);
            InvoiceDetailModel invoiceDetailModel = FragmentProductAddToInvBindingImpl.this.model;
            if (invoiceDetailModel != null) {
                invoiceDetailModel.setQuantityInPacket(PriceFormatter.parseQuantity(FragmentProductAddToInvBindingImpl.this.quantityInPacketInput, textString));
            }
        }
    };
    /**
     * Parses with parsePrice and stores through setFeeSale.
     */
    public final InverseBindingListener feeSaleInputandroidTextAttrChanged = new InverseBindingListener() {

        @Override
        public final void onChange() {
            String textString = TextViewBindingAdapter.getTextString(FragmentProductAddToInvBindingImpl.this.feeSaleInput);
            InvoiceDetailModel invoiceDetailModel = FragmentProductAddToInvBindingImpl.this.model;
            if (invoiceDetailModel != null) {
                invoiceDetailModel.setFeeSale(PriceFormatter.parsePrice(FragmentProductAddToInvBindingImpl.this.feeSaleInput, textString));
            }
        }
    };
    /**
     * Parses with parsePrice and stores through setSalePackFee.
     */
    public final InverseBindingListener salePackFeeInputandroidTextAttrChanged = new InverseBindingListener() {

        @Override
        public final void onChange() {
            String textString = TextViewBindingAdapter.getTextString(FragmentProductAddToInvBindingImpl.this.salePackFeeInput);
            InvoiceDetailModel invoiceDetailModel = FragmentProductAddToInvBindingImpl.this.model;
            if (invoiceDetailModel != null) {
                invoiceDetailModel.setSalePackFee(PriceFormatter.parsePrice(FragmentProductAddToInvBindingImpl.this.salePackFeeInput, textString));
            }
        }
    };
    /**
     * Parses with parsePrice and stores through setTaxPrice.
     */
    public final InverseBindingListener taxPriceInputandroidTextAttrChanged = new InverseBindingListener() {

        @Override
        public final void onChange() {
            String textString = TextViewBindingAdapter.getTextString(FragmentProductAddToInvBindingImpl.this.taxPriceInput);
            InvoiceDetailModel invoiceDetailModel = FragmentProductAddToInvBindingImpl.this.model;
            if (invoiceDetailModel != null) {
                invoiceDetailModel.setTaxPrice(PriceFormatter.parsePrice(FragmentProductAddToInvBindingImpl.this.taxPriceInput, textString));
            }
        }
    };
    /**
     * Parses with parsePercent and stores through setTaxPercent.
     */
    public final InverseBindingListener taxPercentInputandroidTextAttrChanged = new InverseBindingListener() {

        @Override
        public final void onChange() {
            String textString = TextViewBindingAdapter.getTextString(FragmentProductAddToInvBindingImpl.this.taxPercentInput);
            InvoiceDetailModel invoiceDetailModel = FragmentProductAddToInvBindingImpl.this.model;
            if (invoiceDetailModel != null) {
                invoiceDetailModel.setTaxPercent(PriceFormatter.parsePercent(FragmentProductAddToInvBindingImpl.this.taxPercentInput, textString));
            }
        }
    };
    /**
     * Parses with parsePrice and stores through setDiscountPrice.
     */
    public final InverseBindingListener discountPriceInputandroidTextAttrChanged = new InverseBindingListener() {

        @Override
        public final void onChange() {
            String textString = TextViewBindingAdapter.getTextString(FragmentProductAddToInvBindingImpl.this.discountPriceInput);
            InvoiceDetailModel invoiceDetailModel = FragmentProductAddToInvBindingImpl.this.model;
            if (invoiceDetailModel != null) {
                invoiceDetailModel.setDiscountPrice(PriceFormatter.parsePrice(FragmentProductAddToInvBindingImpl.this.discountPriceInput, textString));
            }
        }
    };
}
