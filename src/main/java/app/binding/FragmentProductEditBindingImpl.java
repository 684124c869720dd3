/*
 * Fills a product-edit form from a ProductEditDetailModel: seven inputs, six views that show error
 * texts, and a total-price label. setVariable and onFieldChange record what changed as bits in
 * mDirtyFlags: 0x1 for the model itself, one bit for each of six observed properties, and 0x80 for
 * everything. requestRebind later lets executeBindings copy and clear those bits and refresh only
 * the views their masks select. The product code, quantity and total price have no watcher, so
 * they flow from the model to the screen only. Methods here touch mDirtyFlags only inside
 * synchronized (this).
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import formatting.PriceFormatter;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontAutoCompleteTextView;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.ProductEditDetailModel;
import app.text.StringUtils;

/**
 * Binds a ProductEditDetailModel, held in model, to the product edit layout. Five
 * inverse listeners write edits back. executeBindings pushes model values, error texts and the
 * total price out according to the bits in mDirtyFlags.
 */
public final class FragmentProductEditBindingImpl extends FragmentProductEditBinding {
    /**
     * View ids without binding expressions mapped to slots 15 to 46; slots 0 to 14 are the root
     * and the tagged bound views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Bits: 0x1 model replaced or field id 0, 0x2 quantity (id 34), 0x4 quantity in packet (35),
     * 0x8 fee (16), 0x10 total price (42), 0x20 discount (11), 0x40 online discount (25), 0x80
     * full rebind. It starts at -1, and the constructor's invalidateAll narrows it to 0x80.
     */
    public long mDirtyFlags = -1L;

    /**
     * Built once in the constructor and attached by executeBindings only on a full rebind; each
     * runs when its input's text changes.
     */
    public final InverseBindingListener feeSaleWatcher;
    public final InverseBindingListener feeWatcher;
    public final InverseBindingListener discountWatcher;
    public final InverseBindingListener onlineDiscountWatcher;
    public final InverseBindingListener quantityInPacketWatcher;


    static {
        // Slot numbers must stay below 47, the array size passed to mapBindings.
        sViewsWithIds.put(R.id.app_bar_lyt_pIns, 15);
        sViewsWithIds.put(R.id.app_bar_pIns, 16);
        sViewsWithIds.put(R.id.img_bck_inv, 17);
        sViewsWithIds.put(R.id.tilProductCode, 18);
        sViewsWithIds.put(R.id.tilInvProductSearch, 19);
        sViewsWithIds.put(R.id.tbInvProductSearch, 20);
        sViewsWithIds.put(R.id.tilProductDesc, 21);
        sViewsWithIds.put(R.id.tbProductDesc, 22);
        sViewsWithIds.put(R.id.tilProductQty, 23);
        sViewsWithIds.put(R.id.tilProductQtyInPt, 24);
        sViewsWithIds.put(R.id.tilPurchaseFee, 25);
        sViewsWithIds.put(R.id.tilSellFee, 26);
        sViewsWithIds.put(R.id.tilStrFrom, 27);
        sViewsWithIds.put(R.id.ddlStrFrom, 28);
        sViewsWithIds.put(R.id.tbchangeFee, 29);
        sViewsWithIds.put(R.id.tbincreaseFee, 30);
        sViewsWithIds.put(R.id.tbdecreaseFee, 31);
        sViewsWithIds.put(R.id.bthSaveProduct_quantity, 32);
        sViewsWithIds.put(R.id.tbPurchaseNewFee, 33);
        sViewsWithIds.put(R.id.tbsellNewFee, 34);
        sViewsWithIds.put(R.id.tilDiscPercent, 35);
        sViewsWithIds.put(R.id.tbDiscPercent, 36);
        sViewsWithIds.put(R.id.tilDisc, 37);
        sViewsWithIds.put(R.id.tbProductNewDesc, 38);
        sViewsWithIds.put(R.id.tilOnlineSaleFee, 39);
        sViewsWithIds.put(R.id.tbOnlineSaleFee, 40);
        sViewsWithIds.put(R.id.tilOnlineDiscPrecent, 41);
        sViewsWithIds.put(R.id.tbOnlineDiscPercent, 42);
        sViewsWithIds.put(R.id.tilOnlineDiscount, 43);
        sViewsWithIds.put(R.id.bthSaveProduct, 44);
        sViewsWithIds.put(R.id.animation_le_print, 45);
        sViewsWithIds.put(R.id.progressBar, 46);
    }

    public FragmentProductEditBindingImpl(View root) {
        // Fills a 47-slot array, placing tagged bound views by their tag index and the rest
        // through sViewsWithIds.
        this(root, ViewDataBinding.mapBindings(root, 47, sViewsWithIds));
    }

    private FragmentProductEditBindingImpl(View root, Object[] bindings) {
        // Views are passed in the base constructor's parameter order, not in slot order (12, 36,
        // 20 and so on); a swapped slot puts the wrong view into a base field or fails the cast.
        super(root
                , (FontEditText) bindings[12]
                , (FontEditText) bindings[36]
                , (FontEditText) bindings[20]
                , (FontEditText) bindings[42]
                , (FontEditText) bindings[14]
                , (FontEditText) bindings[40]
                , (FontEditText) bindings[1]
                , (FontEditText) bindings[38]
                , (FontEditText) bindings[2]
                , (FontEditText) bindings[3]
                , (FontEditText) bindings[4]
                , (FontEditText) bindings[33]
                , (FontEditText) bindings[29]
                , (FontEditText) bindings[31]
                , (FontEditText) bindings[30]
                , (FontEditText) bindings[5]
                , (FontEditText) bindings[34]
                , (TextInputLayout) bindings[13]
                , (TextInputLayout) bindings[10]
                , (TextInputLayout) bindings[11]
                , (TextInputLayout) bindings[6]
                , (TextInputLayout) bindings[8]
                , (TextInputLayout) bindings[7]
                , (FontTextView) bindings[9]
        );
        LottieAnimationView printAnimation = (LottieAnimationView) bindings[45];
        AppBarLayout appBarLayout = (AppBarLayout) bindings[15];
        Toolbar toolbar = (Toolbar) bindings[16];
        MaterialButton saveProductButton = (MaterialButton) bindings[44];
        MaterialButton saveQuantityButton = (MaterialButton) bindings[32];
        FontAutoCompleteTextView storeFromDropdown = (FontAutoCompleteTextView) bindings[28];
        AppCompatImageView backImage = (AppCompatImageView) bindings[17];
        ProgressBar progressBar = (ProgressBar) bindings[46];
        FontEditText productDescEdit = (FontEditText) bindings[22];
        TextInputLayout discountLayout = (TextInputLayout) bindings[37];
        TextInputLayout discountPercentLayout = (TextInputLayout) bindings[35];
        TextInputLayout productSearchLayout = (TextInputLayout) bindings[19];
        TextInputLayout onlineDiscountPercentLayout = (TextInputLayout) bindings[41];
        TextInputLayout onlineDiscountLayout = (TextInputLayout) bindings[43];
        TextInputLayout onlineSaleFeeLayout = (TextInputLayout) bindings[39];
        TextInputLayout productCodeLayout = (TextInputLayout) bindings[18];
        TextInputLayout productDescLayout = (TextInputLayout) bindings[21];
        TextInputLayout productQuantityLayout = (TextInputLayout) bindings[23];
        TextInputLayout quantityInPacketLayout = (TextInputLayout) bindings[24];
        TextInputLayout purchaseFeeLayout = (TextInputLayout) bindings[25];
        TextInputLayout sellFeeLayout = (TextInputLayout) bindings[26];
        TextInputLayout storeFromLayout = (TextInputLayout) bindings[27];

        ((FrameLayout) bindings[0]).setTag(null);
        // Clears the tags that mapBindings used to find the bound views.
        this.discountInput.setTag(null);
        this.onlineDiscountInput.setTag(null);
        this.productCodeInput.setTag(null);
        this.quantityInput.setTag(null);
        this.quantityInPacketInput.setTag(null);
        this.feeInput.setTag(null);
        this.feeSaleInput.setTag(null);
        this.productNewDescLayout.setTag(null);
        // These five layouts keep the tag "search", while the other bound views have their tag
        // cleared.
        this.purchaseNewFeeLayout.setTag("search");
        this.sellNewFeeLayout.setTag("search");
        this.changeFeeLayout.setTag("search");
        this.decreaseFeeLayout.setTag("search");
        this.increaseFeeLayout.setTag("search");
        this.totalPriceText.setTag(null);
        // Lets this binding be found from its root view under R.id.dataBinding.
        root.setTag(R.id.dataBinding, this);

        // Writes the parsed sale fee straight into the model's feeSale field, not through a
        // setter; with no model the edit is dropped.
        feeSaleWatcher = new InverseBindingListener() {
            @Override
            public final void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(feeSaleInput);
                ProductEditDetailModel model = FragmentProductEditBindingImpl.this.model;
                if (model != null) {
                    model.feeSale = PriceFormatter.parsePrice(feeSaleInput, callbackArg_0);
                }
            }
        };

        // Parses the fee text with parsePrice and passes the result to setFee.
        feeWatcher = new InverseBindingListener() {
            @Override
            public final void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(feeInput);
                ProductEditDetailModel model = FragmentProductEditBindingImpl.this.model;
                if (model != null) {
                    model.setFee(PriceFormatter.parsePrice(feeInput, callbackArg_0));

                }
            }
        };

        // The discount is stored as the raw text, without parsing.
        discountWatcher = new InverseBindingListener() {
            @Override
            public final void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(discountInput);
                ProductEditDetailModel model = FragmentProductEditBindingImpl.this.model;
                if (model != null) {
                    model.setDiscount(callbackArg_0);
                }
            }
        };
        // The online discount is likewise stored as raw text.
        onlineDiscountWatcher = new InverseBindingListener() {
            @Override
            public final void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(onlineDiscountInput);
                ProductEditDetailModel model = FragmentProductEditBindingImpl.this.model;

                if (model != null) {
                    model.setOnlineDiscount(callbackArg_0);
                }
            }
        };
        // Quantity in packet uses parseQuantity rather than parsePrice.
        quantityInPacketWatcher = new InverseBindingListener() {
            @Override
            public final void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(quantityInPacketInput);
                ProductEditDetailModel model = FragmentProductEditBindingImpl.this.model;
                if (model != null) {
                    model.setQuantityInPacket(PriceFormatter.parseQuantity(quantityInPacketInput, callbackArg_0));
                }
            }
        };
        // Runs after all five watchers exist, so the rebind it schedules can attach them; it sets
        // the flags to exactly 0x80.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits under the lock, so changes that arrive during this pass set
        // bits for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Each value stays null unless its mask matched, and it is used only under that same mask
        // below.
        String modelOnlineDiscount = null;
        String modelTotalPrice = null;
        String modelFee = null;
        String modelChangeFeeError = null;
        String modelProductNewDescError = null;
        String modelQuantityToString = null;
        String modelQuantityInPacket = null;
        String modelDecreaseFeeError = null;
        ProductEditDetailModel model = this.model;
        String modelNewFeeError = null;
        String modelIncreaseFeeError = null;
        String modelDiscount = null;
        String modelFeeSale = null;
        String modelSellNewFeeError = null;
        String modelCode = null;

        // 0x80 marks a full rebind; the lower bits mark changed model properties
        if ((dirtyFlags & 0xffL) != 0) {

            // 0x85 is 0x80|0x4|0x1: quantity in packet, formatted as a quantity; a null model
            // passes null to the formatter.
            if ((dirtyFlags & 0x85L) != 0) {
                modelQuantityInPacket = PriceFormatter.formatQuantity(model != null ? model.getQuantityInPacket() : null);
            }

            // 0x81 has no property bit, so the code, sale fee and six error texts refresh only
            // when the model is replaced, when field id 0 fires or on a full rebind; a change
            // reported under any other field id leaves them as they are.
            if ((dirtyFlags & 0x81L) != 0) {
                String code = null;
                Long feeSale = null;
                if (model != null) {
                    modelChangeFeeError = model.changeFeeError;
                    modelDecreaseFeeError = model.decreaseFeeError;
                    modelProductNewDescError = model.ProductNewDescError;
                    code = model.Code;
                    modelIncreaseFeeError = model.increaseFeeError;
                    modelSellNewFeeError = model.sellNewFeeError;
                    feeSale = model.feeSale;
                    modelNewFeeError = model.NewFeeError;
                }
                // The code goes through StringUtils.concat with an empty first argument, and
                // feeSale is formatted as an editable price.
                modelCode = StringUtils.concat("", code);
                modelFeeSale = PriceFormatter.formatPrice(feeSale);
            }

            // 0x89 is 0x80|0x8|0x1: the fee, field id 16.
            if ((dirtyFlags & 0x89L) != 0) {
                modelFee = PriceFormatter.formatPrice(model != null ? model.getFee() : null);
            }

            // 0xa1 is 0x80|0x20|0x1: the discount text is used as stored, and it stays null with
            // no model.
            if ((dirtyFlags & 0xa1L) != 0 && model != null) {
                modelDiscount = model.getDiscount();
            }

            // 0x91 is 0x80|0x10|0x1: the total-price label, field id 42.
            if ((dirtyFlags & 0x91L) != 0) {
                modelTotalPrice = PriceFormatter.formatPriceLabel(model != null ? model.getTotalPrice() : null);
            }

            // 0xc1 is 0x80|0x40|0x1: the online discount, field id 25.
            if ((dirtyFlags & 0xc1L) != 0 && model != null) {
                modelOnlineDiscount = model.getOnlineDiscount();
            }

            // 0x83 is 0x80|0x2|0x1: the quantity becomes text by string concatenation rather than
            // PriceFormatter, so with no model it shows 0.0.
            if ((dirtyFlags & 0x83L) != 0) {
                modelQuantityToString = "" + (model != null ? model.getQuantity() : 0.0F);
            }
        }
        // setText skips the view when its text is unchanged, which stops the watcher round trip
        // from rewriting the same value.
        if ((dirtyFlags & 0xa1L) != 0) {
            TextViewBindingAdapter.setText(this.discountInput, modelDiscount);
        }
        // Watchers are attached only on a full rebind; the null arguments add no before, on or
        // after-change callbacks, only the inverse listener.
        if ((dirtyFlags & 0x80L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.discountInput, null, null, null, this.discountWatcher);
            TextViewBindingAdapter.setTextWatcher(this.onlineDiscountInput, null, null, null, this.onlineDiscountWatcher);
            TextViewBindingAdapter.setTextWatcher(this.quantityInPacketInput, null, null, null, this.quantityInPacketWatcher);
            TextViewBindingAdapter.setTextWatcher(this.feeInput, null, null, null, this.feeWatcher);
            TextViewBindingAdapter.setTextWatcher(this.feeSaleInput, null, null, null, this.feeSaleWatcher);
        }
        // On the first full rebind, discountInput above is filled before its watcher exists, while
        // the watched inputs from here on already have theirs, so a fill that changes their text
        // runs back through the watcher into the model.
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.onlineDiscountInput, modelOnlineDiscount);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // setError with null clears that view's error, and every error text is null when no
            // model is bound.
            TextViewBindingAdapter.setText(this.productCodeInput, modelCode);
            TextViewBindingAdapter.setText(this.feeSaleInput, modelFeeSale);
            // Each layout shows the error of the model field it is paired with here.
            this.productNewDescLayout.setError(modelProductNewDescError);
            this.purchaseNewFeeLayout.setError(modelNewFeeError);
            this.sellNewFeeLayout.setError(modelSellNewFeeError);
            this.changeFeeLayout.setError(modelChangeFeeError);
            this.decreaseFeeLayout.setError(modelDecreaseFeeError);
            this.increaseFeeLayout.setError(modelIncreaseFeeError);
        }
        // quantityInput has no watcher, so this value only flows from the model to the view.
        if ((dirtyFlags & 0x83L) != 0) {
            TextViewBindingAdapter.setText(this.quantityInput, modelQuantityToString);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            TextViewBindingAdapter.setText(this.quantityInPacketInput, modelQuantityInPacket);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            TextViewBindingAdapter.setText(this.feeInput, modelFee);
        }
        // The total-price label is display only.
        if ((dirtyFlags & 0x91L) != 0) {
            TextViewBindingAdapter.setText(this.totalPriceText, modelTotalPrice);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only observation slot 0, the model, is watched; other slots report no change.
        if (localFieldId != 0) {
            return false;
        }
        // Field id 0 sets the model bit that every mask contains, which refreshes all
        // model-derived views, including the code, sale fee and errors.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
        }
        else if (fieldId == 34) {
            // Each remaining id sets one bit. For example, id 42 sets 0x10, which only the
            // total-price mask 0x91 contains, so only totalPriceText is rewritten.
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
        }
        else if (fieldId == 35) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
        }
        else if (fieldId == 16) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
        }
        else if (fieldId == 42) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
        }
        else if (fieldId == 11) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
        }
        else {
            // Unknown ids return false, so no rebind follows.
            if (fieldId != 25) {
                return false;
            }
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
        }
        // Returning true lets ViewDataBinding schedule the rebind.
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // Variable id 10 is the model; any other id returns false.
        if (10 == variableId) {
            ProductEditDetailModel model = (ProductEditDetailModel) variable;
            // Moves slot 0's observer from the previous model to this one.
            updateRegistration(0, model);
            this.model = model;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Notifies first, then schedules; bit 0x1 makes the next pass refresh every
            // model-derived view.
            notifyPropertyChanged(10);
            requestRebind();
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit counts as pending, including 0x80, until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing: 0x80 is in every mask, so dropping pending property bits
            // loses nothing.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }
}
