/*
 * Fills the registration binding from the inflated layout by mapping 39 view slots, builds one
 * inverse listener per editable view, and runs update passes that are driven by dirtyFlags.
 * setVariable with id 30 registers the product as observed field 0, and onFieldChange then turns
 * the product's change notices for fields 0 and 3 into bits 1 and 2. executeBindings() takes the
 * pending bits, reads the model once, writes text, checked states, errors and the barcode icon,
 * and on a bit-4 pass attaches the listeners. Once attached, the listeners copy each edit straight
 * back into the product's public fields or its barcode setter.
 */
package app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.InverseBindingListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontAutoCompleteTextView;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.models.ProductRegisterationModel;
import formatting.PriceFormatter;
import app.util.Utils;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds a ProductRegisterationModel to the product registration form in both directions. executeBindings()
 * pushes model values into the views, and the listeners copy edits back into the model. The bits
 * of dirtyFlags are: 1 for a new product or a change to its field 0, 2 for a change to its field
 * 3, and 4 for a full pass that also attaches the listeners.
 */
public final class FragmentProductRegistrationBindingImpl extends FragmentProductRegistrationBinding  {

    /**
     * Maps the ids of views that have no binding expression to slots 33 to 38 of the bindings
     * array. Slots 0 to 32 hold the bound views.
     */
    public static final SparseIntArray viewIdMap;
    /**
     * The four switches are read from slots 29 to 32 in the constructor. Each one pairs with one
     * boolean field of the product.
     */
    public final SwitchMaterial isServiceSwitch;
    public final SwitchMaterial activeSwitch;
    public final SwitchMaterial technicalPrescriptionSwitch;
    public final SwitchMaterial technicalOtcSwitch;
    /**
     * There are eighteen inverse listeners: fourteen for text views, attached with setTextWatcher,
     * and four for switches, attached with setListeners.
     */
    public final InverseBindingListener brandTitleListener;
    public final InverseBindingListener activeCheckListener;
    public final InverseBindingListener technicalPrescriptionCheckListener;
    public final InverseBindingListener technicalOtcCheckListener;
    public final InverseBindingListener serviceCheckListener;
    public final InverseBindingListener groupTitleListener;
    public final InverseBindingListener shapeTitleListener;
    public final InverseBindingListener typeTitleListener;
    public final InverseBindingListener barcodeListener;
    public final InverseBindingListener codeListener;
    public final InverseBindingListener descriptionListener;
    public final InverseBindingListener genericCodeListener;
    public final InverseBindingListener unitTitleListener;
    public final InverseBindingListener feeBuyListener;
    public final InverseBindingListener feeSaleListener;
    public final InverseBindingListener technicalSpecificationListener;
    public final InverseBindingListener titleListener;
    public final InverseBindingListener titleLatinListener;
    /**
     * After construction, every write to this field happens inside synchronized(this).
     */
    public long dirtyFlags;

    static {
        // The six slots here follow the 33 bound slots 0 to 32, so bound and unbound views never
        // share an index in the bindings array.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        // In the constructor, slot 33 is cast to AppBarLayout and slot 34 to Toolbar, so the views
        // under these ids must have those types.
        sparseIntArray.put(R.id.app_bar_lyt_pIns, 33);
        sparseIntArray.put(R.id.app_bar_pReg, 34);
        sparseIntArray.put(R.id.progressBarPCode, 35);
        sparseIntArray.put(R.id.bthRegProduct, 36);
        sparseIntArray.put(R.id.bthCancelReg, 37);
        sparseIntArray.put(R.id.progressBar, 38);
    }
    /**
     * Delegates to the private constructor because mapBindings must run before super() can receive
     * the mapped views as arguments.
     */
    public FragmentProductRegistrationBindingImpl(View rootView) {
        // The 39 slots hold indexes 0 to 38, so this count must stay above the highest index in
        // viewIdMap.
        this(rootView, ViewDataBinding.mapBindings(rootView, 39, viewIdMap));
    }

    private FragmentProductRegistrationBindingImpl(View rootView, Object[] bindings) {
        // Arguments are taken from the bindings array by index and must follow the parameter order
        // of FragmentProductRegistrationBinding. Two views of the same type swapped here still compile but
        // bind the wrong view.
        super(rootView,
                (FontAutoCompleteTextView) bindings[24],
                (FontAutoCompleteTextView) bindings[2],
                (FontAutoCompleteTextView) bindings[22],
                (FontAutoCompleteTextView) bindings[20],
                (FontAutoCompleteTextView) bindings[12],
                (FontEditText) bindings[26],
                (FontEditText) bindings[4],
                (FontEditText) bindings[28],
                (FontEditText) bindings[6],
                (FontEditText) bindings[16],
                (FontEditText) bindings[18],
                (FontEditText) bindings[14],
                (FontEditText) bindings[8],
                (FontEditText) bindings[10],
                (TextInputLayout) bindings[25],
                (TextInputLayout) bindings[3],
                (TextInputLayout) bindings[27],
                (TextInputLayout) bindings[5],
                (TextInputLayout) bindings[23],
                (TextInputLayout) bindings[1],
                (TextInputLayout) bindings[21],
                (TextInputLayout) bindings[19],
                (TextInputLayout) bindings[15],
                (TextInputLayout) bindings[17],
                (TextInputLayout) bindings[13],
                (TextInputLayout) bindings[7],
                (TextInputLayout) bindings[9],
                (TextInputLayout) bindings[11]);this.brandTitleListener = new InverseBindingListener(){
        // Each listener below copies one view's current value into one model field, and an edit
        // made while no product is set is dropped: this one reads brandInput into
        // ProductBrandTitle.
        @Override
        public void onChange() {
            String brandInputTextString = TextViewBindingAdapter.getTextString(brandInput);
            // The product is read each time a change fires, so an edit goes to whichever model is
            // set at that moment, not to the one that was present when the listener was built.
            ProductRegisterationModel product = FragmentProductRegistrationBindingImpl.this.product;
            if (product != null) {
                // This is a plain field write, so it sends no change notice and does not schedule
                // another pass for the view that was just edited.
                product.ProductBrandTitle = brandInputTextString;
            }
        }
    };
    this.groupTitleListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            // The group, shape, type and unit listeners follow the brand pattern, each with its
            // own input and title field.
            String groupInputTextString = TextViewBindingAdapter.getTextString(groupInput);
            ProductRegisterationModel product = FragmentProductRegistrationBindingImpl.this.product;
            if (product != null) {
                product.GroupTitle = groupInputTextString;
            }
        }
    };
    this.shapeTitleListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            String shapeInputTextString = TextViewBindingAdapter.getTextString(shapeInput);
            ProductRegisterationModel product = FragmentProductRegistrationBindingImpl.this.product;
            if (product != null) {
                // The shape text is stored in ProductShapeTitle.
                product.ProductShapeTitle = shapeInputTextString;
            }
        }
    };
    this.typeTitleListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            String typeInputTextString = TextViewBindingAdapter.getTextString(typeInput);
            ProductRegisterationModel product = FragmentProductRegistrationBindingImpl.this.product;
            if (product != null) {
                product.TypeTitle = typeInputTextString;
            }
        }
    };
    this.unitTitleListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            String unitInputTextString = TextViewBindingAdapter.getTextString(unitInput);
            ProductRegisterationModel product = FragmentProductRegistrationBindingImpl.this.product;
            if (product != null) {
                // The unit text is stored in UnitTitle.
                product.UnitTitle = unitInputTextString;
            }
        }
    };
    this.serviceCheckListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Switch listeners store the checked state as it is when fired, and nothing is stored
            // while the product is null.
            boolean isCheckedIsServiceSwitch = isServiceSwitch.isChecked();
            ProductRegisterationModel product = FragmentProductRegistrationBindingImpl.this.product;
            if (product != null) {
                // The switch value is stored as a plain boolean field, so toggling sends no change
                // notice.
                product.IsService = isCheckedIsServiceSwitch;
            }
        }
    };
    this.activeCheckListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            // The active switch feeds IsActive.
            boolean isCheckedActiveSwitch = activeSwitch.isChecked();
            ProductRegisterationModel product = FragmentProductRegistrationBindingImpl.this.product;
            if (product != null) {
                product.IsActive = isCheckedActiveSwitch;
            }
        }
    };
    this.technicalPrescriptionCheckListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            // The prescription switch feeds IsTechnicalPrescription.
            boolean isCheckedTechnicalPrescriptionSwitch = technicalPrescriptionSwitch.isChecked();
            ProductRegisterationModel product = FragmentProductRegistrationBindingImpl.this.product;
            if (product != null) {
                product.IsTechnicalPrescription = isCheckedTechnicalPrescriptionSwitch;
            }
        }
    };
    this.technicalOtcCheckListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            // The OTC switch feeds IsTechnicalOTC.
            boolean isCheckedTechnicalOtcSwitch = technicalOtcSwitch.isChecked();
            ProductRegisterationModel product = FragmentProductRegistrationBindingImpl.this.product;
            if (product != null) {
                product.IsTechnicalOTC = isCheckedTechnicalOtcSwitch;
            }
        }
    };
    this.barcodeListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            String barcodeEditTextString = TextViewBindingAdapter.getTextString(barcodeEdit);
            ProductRegisterationModel product = FragmentProductRegistrationBindingImpl.this.product;
            if (product != null) {
                // Barcode is the only text stored through a setter. It matches getBarcode(), which
                // executeBindings() reads on every pass.
                product.setBarcode(barcodeEditTextString);
            }
        }
    };
    this.codeListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            String codeEditTextString = TextViewBindingAdapter.getTextString(codeEdit);
            ProductRegisterationModel product = FragmentProductRegistrationBindingImpl.this.product;
            if (product != null) {
                // Code is the only field passed through Utils.toEnglishDigits before it is stored.
                // The other text fields store the text as read from the view.
                product.Code = Utils.toEnglishDigits(codeEditTextString);
            }
        }
    };
    this.descriptionListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            // The description text is stored exactly as it is read from the view.
            String descriptionEditTextString = TextViewBindingAdapter.getTextString(descriptionEdit);
            ProductRegisterationModel product = FragmentProductRegistrationBindingImpl.this.product;
            if (product != null) {
                product.Description = descriptionEditTextString;
            }
        }
    };
    this.genericCodeListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Unlike Code, the generic code text is stored without any digit conversion.
            String genericCodeEditTextString = TextViewBindingAdapter.getTextString(genericCodeEdit);
            ProductRegisterationModel product = FragmentProductRegistrationBindingImpl.this.product;
            if (product != null) {
                product.GenericCode = genericCodeEditTextString;
            }
        }
    };
    this.feeBuyListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            String purchasePriceEditTextString = TextViewBindingAdapter.getTextString(purchasePriceEdit);
            ProductRegisterationModel product = FragmentProductRegistrationBindingImpl.this.product;
            if (product != null) {
                // The text is turned back into a Long by PriceFormatter.parse, and executeBindings() shows it
                // again through PriceFormatter.format. The two must stay inverse of each other for
                // the shown text to round-trip.
                product.FeeBuy = PriceFormatter.parse(purchasePriceEdit, purchasePriceEditTextString);
            }
        }
    };
    this.feeSaleListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            String salePriceEditTextString = TextViewBindingAdapter.getTextString(salePriceEdit);
            ProductRegisterationModel product = FragmentProductRegistrationBindingImpl.this.product;
            if (product != null) {
                // The sale price goes through the same PriceFormatter.parse as the purchase price;
                // parse receives both the edit view and its text.
                product.FeeSale = PriceFormatter.parse(salePriceEdit, salePriceEditTextString);
            }
        }
    };
    this.technicalSpecificationListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            String technicalSpecificationEditTextString = TextViewBindingAdapter.getTextString(technicalSpecificationEdit);
            ProductRegisterationModel product = FragmentProductRegistrationBindingImpl.this.product;
            if (product != null) {
                // The technical specification text is stored as it is read from the view.
                product.TechnicalSpecification = technicalSpecificationEditTextString;
            }
        }
    };
    this.titleListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            String titleEditTextString = TextViewBindingAdapter.getTextString(titleEdit);
            ProductRegisterationModel product = FragmentProductRegistrationBindingImpl.this.product;
            if (product != null) {
                // The title text is stored as it is read from the view.
                product.Title = titleEditTextString;
            }
        }
    };
    this.titleLatinListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            String titleLatinEditTextString = TextViewBindingAdapter.getTextString(titleLatinEdit);
            ProductRegisterationModel product = FragmentProductRegistrationBindingImpl.this.product;
            if (product != null) {
                // The Latin title text is stored as it is read from the view, with no digit
                // conversion.
                product.TitleLatin = titleLatinEditTextString;
            }
        }
    };
    // All bits are set here, but invalidateAll() at the end of the constructor replaces them with 4.
    this.dirtyFlags = -1L;
        // These six views have no binding expressions. If a layout view under one of these ids has
        // a different type, the cast throws ClassCastException here.
        AppBarLayout appBarPIns = (AppBarLayout) bindings[33];
        Toolbar appBarPReg = (Toolbar) bindings[34];
        MaterialButton bthCancelReg = (MaterialButton) bindings[37];
        MaterialButton bthRegProduct = (MaterialButton) bindings[36];
        ProgressBar progressBar = (ProgressBar) bindings[38];
        ProgressBar progressBarPCode = (ProgressBar) bindings[35];
        // Bound views have their tags cleared. Only purchasePriceLayout gets a tag back below.
        this.brandInput.setTag(null);
        this.groupInput.setTag(null);
        this.shapeInput.setTag(null);
        this.typeInput.setTag(null);
        this.unitInput.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        // The switch fields are final and live only in this class, so they must be assigned here,
        // before invalidateAll() schedules the pass that attaches their listeners.
        this.isServiceSwitch = (SwitchMaterial) bindings[29];
        this.isServiceSwitch.setTag(null);
        this.activeSwitch = (SwitchMaterial) bindings[30];
        this.activeSwitch.setTag(null);
        this.technicalPrescriptionSwitch = (SwitchMaterial) bindings[31];
        this.technicalPrescriptionSwitch.setTag(null);
        this.technicalOtcSwitch = (SwitchMaterial) bindings[32];
        this.technicalOtcSwitch.setTag(null);
        this.barcodeEdit.setTag(null);
        this.codeEdit.setTag(null);
        this.descriptionEdit.setTag(null);
        this.genericCodeEdit.setTag(null);
        this.purchasePriceEdit.setTag(null);
        this.salePriceEdit.setTag(null);
        this.technicalSpecificationEdit.setTag(null);
        this.titleEdit.setTag(null);
        this.titleLatinEdit.setTag(null);
        this.barcodeLayout.setTag(null);
        this.codeLayout.setTag(null);
        this.descriptionLayout.setTag(null);
        this.genericCodeLayout.setTag(null);
        this.brandLayout.setTag(null);
        this.groupLayout.setTag(null);
        this.shapeLayout.setTag(null);
        this.typeLayout.setTag(null);
        // This is the only bound view left with a tag, and its value is "search".
        this.purchasePriceLayout.setTag("search");
        this.salePriceLayout.setTag(null);
        this.technicalSpecificationLayout.setTag(null);
        this.titleLayout.setTag(null);
        this.titleLatinLayout.setTag(null);
        this.unitLayout.setTag(null);
        // Stores this binding on its root view under R.id.dataBinding so that it can be found from
        // the view.
        rootView.setTag(R.id.dataBinding,this);
        // Requests the first full pass with bit 4, which attaches the listeners. Every listener
        // field above must already be assigned by this point.
        invalidateAll();
    }

    /**
     * Any nonzero value counts as pending work, so a lone barcode change (bit 2) is reported as
     * pending.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * The flags are replaced rather than ORed. Bit 4 already falls inside masks 5 and 7, so it
     * forces the full reread, the barcode update and the listener attachment, and bits 1 and 2
     * would add nothing.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        // requestRebind() schedules executeBindings() instead of running it at once, so several
        // changes made before the next pass are handled by one pass.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The pending bits are taken and zeroed in one locked step, so a bit set by another thread
        // during the pass is kept for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The product is read once into a local, so the whole pass works with one model even if
        // setVariable replaces it in the meantime.
        ProductRegisterationModel product = this.product;
        // These are the defaults used when the product is null: text and errors null, switches
        // false. With them, a full pass clears every view.
        String typeTitle = null;
        String productTypeIdError = null;
        String productGroupIdError = null;
        String feeBuyError = null;
        String productBrandTitle = null;
        String feeSaleError = null;
        String productBrandIdError = null;
        String unitIdError = null;
        boolean isActive = false;
        String genericCodeError = null;
        String codeError = null;
        boolean isService = false;
        String productShapeIdError = null;
        String titleLatin = null;
        String description = null;
        String titleLatinError = null;
        boolean isTechnicalPrescription = false;
        String title = null;
        String genericCode = null;
        String technicalSpecificationError = null;
        String titleError = null;
        String descriptionError = null;
        String unitTitle = null;
        String barcodeError = null;
        String groupTitle = null;
        String feeSaleText = null;
        String feeBuyText = null;
        String technicalSpecification = null;
        String productShapeTitle = null;
        boolean isTechnicalOTC = false;
        String code = null;
        String barcode = null;
        // Mask 7 matches any pending bit. Mask 5 (bit 1 or 4) rereads every field. Bit 2 alone
        // comes from a change to field 3; it skips that read and refreshes only the barcode below.
        // For example, dirtyFlags 2 gives 2 & 5 = 0.
        if ((dirtyFlags & 7L) != 0L) {
            if ((dirtyFlags & 5L) != 0L) {
                // The fees stay Long until PriceFormatter.format turns them into the text shown in
                // the price edits.
                Long feeSale = null;
                Long feeBuy = null;
                if (product != null) {
                    feeSaleError = product.FeeSaleError;
                    productBrandIdError = product.ProductBrandIdError;
                    unitIdError = product.UnitIdError;
                    technicalSpecification = product.TechnicalSpecification;
                    codeError = product.CodeError;
                    feeBuyError = product.FeeBuyError;
                    productBrandTitle = product.ProductBrandTitle;
                    isActive = product.IsActive;
                    feeBuy = product.FeeBuy;
                    productGroupIdError = product.ProductGroupIdError;
                    typeTitle = product.TypeTitle;
                    genericCodeError = product.GenericCodeError;
                    productShapeTitle = product.ProductShapeTitle;
                    feeSale = product.FeeSale;
                    isService = product.IsService;
                    isTechnicalOTC = product.IsTechnicalOTC;
                    productShapeIdError = product.ProductShapeIdError;
                    titleLatin = product.TitleLatin;
                    description = product.Description;
                    titleLatinError = product.TitleLatinError;
                    isTechnicalPrescription = product.IsTechnicalPrescription;
                    title = product.Title;
                    genericCode = product.GenericCode;
                    technicalSpecificationError = product.TechnicalSpecificationError;
                    titleError = product.TitleError;
                    descriptionError = product.DescriptionError;
                    unitTitle = product.UnitTitle;
                    barcodeError = product.BarcodeError;
                    code = product.Code;
                    groupTitle = product.GroupTitle;
                    productTypeIdError = product.ProductTypeIdError;
                }
                // format also receives null when no product is set or when the fee is unset.
                feeBuyText = PriceFormatter.format(feeBuy);
                feeSaleText = PriceFormatter.format(feeSale);
            }
            // The barcode is read through getBarcode() rather than a field, and it is read for any
            // pending bit.
            barcode = product != null ? product.getBarcode() : null;
        }
        // A lone bit 2 skips this block, so a change to field 3 does not rewrite text in any view
        // except the barcode.
        if ((dirtyFlags & 5L) != 0L) {
            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so
            // rereading a value that was not edited leaves the view and its cursor alone.
            TextViewBindingAdapter.setText(this.brandInput, productBrandTitle);
            TextViewBindingAdapter.setText(this.groupInput, groupTitle);
            TextViewBindingAdapter.setText(this.shapeInput, productShapeTitle);
            TextViewBindingAdapter.setText(this.typeInput, typeTitle);
            TextViewBindingAdapter.setText(this.unitInput, unitTitle);
            // CompoundButtonBindingAdapter.setChecked writes only when the state differs, so an
            // unchanged value does not fire the switch's listener.
            CompoundButtonBindingAdapter.setChecked(this.isServiceSwitch, isService);
            CompoundButtonBindingAdapter.setChecked(this.activeSwitch, isActive);
            CompoundButtonBindingAdapter.setChecked(this.technicalPrescriptionSwitch, isTechnicalPrescription);
            CompoundButtonBindingAdapter.setChecked(this.technicalOtcSwitch, isTechnicalOTC);
            TextViewBindingAdapter.setText(this.codeEdit, code);
            TextViewBindingAdapter.setText(this.descriptionEdit, description);
            TextViewBindingAdapter.setText(this.genericCodeEdit, genericCode);
            // The price edits receive the formatted text, not the raw Long held by the model.
            TextViewBindingAdapter.setText(this.purchasePriceEdit, feeBuyText);
            TextViewBindingAdapter.setText(this.salePriceEdit, feeSaleText);
            TextViewBindingAdapter.setText(this.technicalSpecificationEdit, technicalSpecification);
            TextViewBindingAdapter.setText(this.titleEdit, title);
            TextViewBindingAdapter.setText(this.titleLatinEdit, titleLatin);
            // A null error clears the message shown on the TextInputLayout.
            this.barcodeLayout.setError(barcodeError);
            this.codeLayout.setError(codeError);
            this.descriptionLayout.setError(descriptionError);
            this.genericCodeLayout.setError(genericCodeError);
            this.brandLayout.setError(productBrandIdError);
            this.groupLayout.setError(productGroupIdError);
            this.shapeLayout.setError(productShapeIdError);
            this.typeLayout.setError(productTypeIdError);
            // The purchase price error goes on the layout that the constructor tagged "search".
            this.purchasePriceLayout.setError(feeBuyError);
            this.salePriceLayout.setError(feeSaleError);
            this.technicalSpecificationLayout.setError(technicalSpecificationError);
            this.titleLayout.setError(titleError);
            this.titleLatinLayout.setError(titleLatinError);
            this.unitLayout.setError(unitIdError);
        }
        // Listeners are attached only on a pass that carries bit 4. Setting a new product does not
        // attach them again.
        if ((dirtyFlags & 4L) != 0L) {
            // Only the after-change slot of setTextWatcher is given, as the inverse listener.
            // Every text change calls that listener, and the adapter replaces any watcher it
            // attached earlier instead of adding a second one.
            TextViewBindingAdapter.setTextWatcher(this.brandInput, null, null, null, brandTitleListener);
            TextViewBindingAdapter.setTextWatcher(this.groupInput, null, null, null, groupTitleListener);
            TextViewBindingAdapter.setTextWatcher(this.shapeInput, null, null, null, shapeTitleListener);
            TextViewBindingAdapter.setTextWatcher(this.typeInput, null, null, null, typeTitleListener);
            TextViewBindingAdapter.setTextWatcher(this.unitInput, null, null, null, unitTitleListener);
            // setListeners receives no plain change listener, only the inverse one, so each toggle
            // calls serviceCheckListener.
            CompoundButtonBindingAdapter.setListeners(this.isServiceSwitch, null, serviceCheckListener);
            CompoundButtonBindingAdapter.setListeners(this.activeSwitch, null, activeCheckListener);
            CompoundButtonBindingAdapter.setListeners(this.technicalPrescriptionSwitch, null, technicalPrescriptionCheckListener);
            CompoundButtonBindingAdapter.setListeners(this.technicalOtcSwitch, null, technicalOtcCheckListener);
            // barcodeEdit gets its listener in this bit-4 block, even though its text is written
            // in the block that follows.
            TextViewBindingAdapter.setTextWatcher(this.barcodeEdit, null, null, null, barcodeListener);
            TextViewBindingAdapter.setTextWatcher(this.codeEdit, null, null, null, codeListener);
            TextViewBindingAdapter.setTextWatcher(this.descriptionEdit, null, null, null, descriptionListener);
            TextViewBindingAdapter.setTextWatcher(this.genericCodeEdit, null, null, null, genericCodeListener);
            TextViewBindingAdapter.setTextWatcher(this.purchasePriceEdit, null, null, null, feeBuyListener);
            TextViewBindingAdapter.setTextWatcher(this.salePriceEdit, null, null, null, feeSaleListener);
            TextViewBindingAdapter.setTextWatcher(this.technicalSpecificationEdit, null, null, null, technicalSpecificationListener);
            TextViewBindingAdapter.setTextWatcher(this.titleEdit, null, null, null, titleListener);
            TextViewBindingAdapter.setTextWatcher(this.titleLatinEdit, null, null, null, titleLatinListener);
        }
        if ((dirtyFlags & 7L) != 0L) {
            // This runs for every bit, so a change reported as field 3 updates the barcode and its
            // end icon without a full pass.
            TextViewBindingAdapter.setText(this.barcodeEdit, barcode);
            // The clear icon is shown only while a barcode is entered
            this.barcodeLayout.setEndIconDrawable(!TextUtils.isEmpty(barcode) ? R.drawable.ic_highlight_off_24px : 0);
        }
    }

    /**
     * Only local field 0, the product registered in setVariable, is observed. Any other local id
     * returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
              return onChangeProduct((ProductRegisterationModel) object, fieldId);
        }
        return false;
    }

    /**
     * Field 0 sets bit 1, which leads to a full refresh. Field 3 sets bit 2, which refreshes only
     * the barcode. Returns true when a refresh is needed; any other field id is ignored.
     */
    private boolean onChangeProduct(ProductRegisterationModel Product, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        // For example, a field-3 change sets dirtyFlags to 2. In the next pass, 2 & 7 reads
        // getBarcode(), 2 & 5 = 0 skips the full write, and 2 & 4 = 0 skips the listeners, so only
        // barcodeEdit and its end icon change.
        if (fieldId == 3) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Variable id 30 is the product. Any other id returns false and leaves the binding
        // unchanged.
        switch(variableId) {
            case 30 :
                {
                    ProductRegisterationModel product = (ProductRegisterationModel) variable;
                    // updateRegistration moves the observer from the old product to the new one,
                    // so notices from a replaced model stop reaching this binding. A null product
                    // only removes the registration.
                    updateRegistration(0, product);
                    this.product = product;
                    synchronized(this) {
                        // Bit 1 sets up a full reread on the next pass: dirtyFlags 1 gives 1 & 5 =
                        // 1, but 1 & 4 = 0, so the listeners are not attached again.
                        dirtyFlags |= 1L;
                    }
                    // Notifies observers of this binding that variable 30 changed; the views
                    // themselves are updated later by the pass that requestRebind() schedules.
                    notifyPropertyChanged(30);
                    requestRebind();
                    return true;
                }
        }
        return false;
    }

}
