package app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.h_2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontAutoCompleteTextView;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.models.ProductRegisterationModel;
import app.converter.PriceFormatter;
import app.util.Utils;
import n0.b_2;
import n0.e_2;

/**
 * Binds a ProductRegisterationModel to the product registration form in both directions. a()
 * pushes model values into the views, and the listeners copy edits back into the model. The bits
 * of dirtyFlags are: 1 for a new product or a change to its field 0, 2 for a change to its field
 * 3, and 4 for a full pass that also attaches the listeners.
 */
public final class ProductRegisterBinding extends ProductRegistrationBinding  {

    /**
     * Maps the ids of views that have no binding expression to slots 33 to 38 of the bindings
     * array. Slots 0 to 32 hold the bound views.
     */
    public static final SparseIntArray viewIdMap;
    public final SwitchMaterial isServiceSwitch;
    public final SwitchMaterial activeSwitch;
    public final SwitchMaterial technicalPrescriptionSwitch;
    public final SwitchMaterial technicalOtcSwitch;
    public final h_2 brandTitleListener;
    public final h_2 activeCheckListener;
    public final h_2 technicalPrescriptionCheckListener;
    public final h_2 technicalOtcCheckListener;
    public final h_2 serviceCheckListener;
    public final h_2 groupTitleListener;
    public final h_2 shapeTitleListener;
    public final h_2 typeTitleListener;
    public final h_2 barcodeListener;
    public final h_2 codeListener;
    public final h_2 descriptionListener;
    public final h_2 genericCodeListener;
    public final h_2 unitTitleListener;
    public final h_2 feeBuyListener;
    public final h_2 feeSaleListener;
    public final h_2 technicalSpecificationListener;
    public final h_2 titleListener;
    public final h_2 titleLatinListener;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.app_bar_lyt_pIns, 33);
        sparseIntArray.put(R.id.app_bar_pReg, 34);
        sparseIntArray.put(R.id.progressBarPCode, 35);
        sparseIntArray.put(R.id.bthRegProduct, 36);
        sparseIntArray.put(R.id.bthCancelReg, 37);
        sparseIntArray.put(R.id.progressBar, 38);
    }
    public ProductRegisterBinding(View rootView) {
        // The 39 slots hold indexes 0 to 38, so this count must stay above the highest index in
        // viewIdMap.
        this(rootView, ViewDataBinding.f(rootView, 39, viewIdMap));
    }

    private ProductRegisterBinding(View rootView, Object[] bindings) {
        // Arguments are taken from the bindings array by index and must follow the parameter order
        // of ProductRegistrationBinding. Two views of the same type swapped here still compile but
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
                (TextInputLayout) bindings[11]);this.brandTitleListener = new h_2(){
        // Each listener below copies one view's current value into one model field, and an edit
        // made while no product is set is dropped. The field written follows the listener's name,
        // not the view it reads: this one reads productNameInput into ProductBrandTitle.
        @Override
        public void a() {
            String productNameInputTextString = e_2.a(productNameInput);
            ProductRegisterationModel product = ProductRegisterBinding.this.product;
            if (product != null) {
                product.ProductBrandTitle = productNameInputTextString;
            }
        }
    };
    this.groupTitleListener = new h_2(){
        @Override
        public void a() {
            String productCodeInputTextString = e_2.a(productCodeInput);
            ProductRegisterationModel product = ProductRegisterBinding.this.product;
            if (product != null) {
                product.GroupTitle = productCodeInputTextString;
            }
        }
    };
    this.shapeTitleListener = new h_2(){
        @Override
        public void a() {
            String productUnitInputTextString = e_2.a(productUnitInput);
            ProductRegisterationModel product = ProductRegisterBinding.this.product;
            if (product != null) {
                product.ProductShapeTitle = productUnitInputTextString;
            }
        }
    };
    this.typeTitleListener = new h_2(){
        @Override
        public void a() {
            String productGroupInputTextString = e_2.a(productGroupInput);
            ProductRegisterationModel product = ProductRegisterBinding.this.product;
            if (product != null) {
                product.TypeTitle = productGroupInputTextString;
            }
        }
    };
    this.unitTitleListener = new h_2(){
        @Override
        public void a() {
            String productBrandInputTextString = e_2.a(productBrandInput);
            ProductRegisterationModel product = ProductRegisterBinding.this.product;
            if (product != null) {
                product.UnitTitle = productBrandInputTextString;
            }
        }
    };
    this.serviceCheckListener = new h_2(){
        @Override
        public void a() {
            // Switch listeners store the checked state as it is when fired, and nothing is stored
            // while the product is null.
            boolean isCheckedIsServiceSwitch = isServiceSwitch.isChecked();
            ProductRegisterationModel product = ProductRegisterBinding.this.product;
            if (product != null) {
                product.IsService = isCheckedIsServiceSwitch;
            }
        }
    };
    this.activeCheckListener = new h_2(){
        @Override
        public void a() {
            boolean isCheckedActiveSwitch = activeSwitch.isChecked();
            ProductRegisterationModel product = ProductRegisterBinding.this.product;
            if (product != null) {
                product.IsActive = isCheckedActiveSwitch;
            }
        }
    };
    this.technicalPrescriptionCheckListener = new h_2(){
        @Override
        public void a() {
            boolean isCheckedTechnicalPrescriptionSwitch = technicalPrescriptionSwitch.isChecked();
            ProductRegisterationModel product = ProductRegisterBinding.this.product;
            if (product != null) {
                product.IsTechnicalPrescription = isCheckedTechnicalPrescriptionSwitch;
            }
        }
    };
    this.technicalOtcCheckListener = new h_2(){
        @Override
        public void a() {
            boolean isCheckedTechnicalOtcSwitch = technicalOtcSwitch.isChecked();
            ProductRegisterationModel product = ProductRegisterBinding.this.product;
            if (product != null) {
                product.IsTechnicalOTC = isCheckedTechnicalOtcSwitch;
            }
        }
    };
    this.barcodeListener = new h_2(){
        @Override
        public void a() {
            String nameEditTextString = e_2.a(nameEdit);
            ProductRegisterationModel product = ProductRegisterBinding.this.product;
            if (product != null) {
                product.setBarcode(nameEditTextString);
            }
        }
    };
    this.codeListener = new h_2(){
        @Override
        public void a() {
            String codeEditTextString = e_2.a(codeEdit);
            ProductRegisterationModel product = ProductRegisterBinding.this.product;
            if (product != null) {
                // Code is the only field passed through Utils.toEnglishDigits before it is stored.
                // The other text fields store the text as read from the view.
                product.Code = Utils.toEnglishDigits(codeEditTextString);
            }
        }
    };
    this.descriptionListener = new h_2(){
        @Override
        public void a() {
            String barcodeEditTextString = e_2.a(barcodeEdit);
            ProductRegisterationModel product = ProductRegisterBinding.this.product;
            if (product != null) {
                product.Description = barcodeEditTextString;
            }
        }
    };
    this.genericCodeListener = new h_2(){
        @Override
        public void a() {
            String descriptionEditTextString = e_2.a(descriptionEdit);
            ProductRegisterationModel product = ProductRegisterBinding.this.product;
            if (product != null) {
                product.GenericCode = descriptionEditTextString;
            }
        }
    };
    this.feeBuyListener = new h_2(){
        @Override
        public void a() {
            String purchasePriceEditTextString = e_2.a(purchasePriceEdit);
            ProductRegisterationModel product = ProductRegisterBinding.this.product;
            if (product != null) {
                // The text is turned back into a Long by PriceFormatter.parse, and a() shows it
                // again through PriceFormatter.format. The two must stay inverse of each other for
                // the shown text to round-trip.
                product.FeeBuy = PriceFormatter.parse(purchasePriceEdit, purchasePriceEditTextString);
            }
        }
    };
    this.feeSaleListener = new h_2(){
        @Override
        public void a() {
            String salePriceEditTextString = e_2.a(salePriceEdit);
            ProductRegisterationModel product = ProductRegisterBinding.this.product;
            if (product != null) {
                product.FeeSale = PriceFormatter.parse(salePriceEdit, salePriceEditTextString);
            }
        }
    };
    this.technicalSpecificationListener = new h_2(){
        @Override
        public void a() {
            String minStockEditTextString = e_2.a(minStockEdit);
            ProductRegisterationModel product = ProductRegisterBinding.this.product;
            if (product != null) {
                product.TechnicalSpecification = minStockEditTextString;
            }
        }
    };
    this.titleListener = new h_2(){
        @Override
        public void a() {
            String maxStockEditTextString = e_2.a(maxStockEdit);
            ProductRegisterationModel product = ProductRegisterBinding.this.product;
            if (product != null) {
                product.Title = maxStockEditTextString;
            }
        }
    };
    this.titleLatinListener = new h_2(){
        @Override
        public void a() {
            String initialStockEditTextString = e_2.a(initialStockEdit);
            ProductRegisterationModel product = ProductRegisterBinding.this.product;
            if (product != null) {
                product.TitleLatin = initialStockEditTextString;
            }
        }
    };
    // All bits are set here, but d() at the end of the constructor replaces them with 4.
    this.dirtyFlags = -1L;
        AppBarLayout appBarPIns = (AppBarLayout) bindings[33];
        Toolbar appBarPReg = (Toolbar) bindings[34];
        MaterialButton bthCancelReg = (MaterialButton) bindings[37];
        MaterialButton bthRegProduct = (MaterialButton) bindings[36];
        ProgressBar progressBar = (ProgressBar) bindings[38];
        ProgressBar progressBarPCode = (ProgressBar) bindings[35];
        // Bound views have their tags cleared. Only initialStockLayout gets a tag back below.
        this.productNameInput.setTag(null);
        this.productCodeInput.setTag(null);
        this.productUnitInput.setTag(null);
        this.productGroupInput.setTag(null);
        this.productBrandInput.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.isServiceSwitch = (SwitchMaterial) bindings[29];
        this.isServiceSwitch.setTag(null);
        this.activeSwitch = (SwitchMaterial) bindings[30];
        this.activeSwitch.setTag(null);
        this.technicalPrescriptionSwitch = (SwitchMaterial) bindings[31];
        this.technicalPrescriptionSwitch.setTag(null);
        this.technicalOtcSwitch = (SwitchMaterial) bindings[32];
        this.technicalOtcSwitch.setTag(null);
        this.nameEdit.setTag(null);
        this.codeEdit.setTag(null);
        this.barcodeEdit.setTag(null);
        this.descriptionEdit.setTag(null);
        this.purchasePriceEdit.setTag(null);
        this.salePriceEdit.setTag(null);
        this.minStockEdit.setTag(null);
        this.maxStockEdit.setTag(null);
        this.initialStockEdit.setTag(null);
        this.nameLayout.setTag(null);
        this.codeLayout.setTag(null);
        this.barcodeLayout.setTag(null);
        this.descriptionLayout.setTag(null);
        this.purchasePriceLayout.setTag(null);
        this.salePriceLayout.setTag(null);
        this.minStockLayout.setTag(null);
        this.maxStockLayout.setTag(null);
        // This is the only bound view left with a tag, and its value is "search".
        this.initialStockLayout.setTag("search");
        this.unitLayout.setTag(null);
        this.groupLayout.setTag(null);
        this.brandLayout.setTag(null);
        this.titleLatinLayout.setTag(null);
        this.discountLayout.setTag(null);
        // Stores this binding on its root view under R.id.dataBinding so that it can be found from
        // the view.
        rootView.setTag(R.id.dataBinding,this);
        // Requests the first full pass with bit 4, which attaches the listeners. Every listener
        // field above must already be assigned by this point.
        d();
    }

    @Override
    public final boolean c() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void d() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        k();
    }

    @Override
    public final void a() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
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
        if ((dirtyFlags & 5L) != 0L) {
            e_2.b(this.productNameInput, productBrandTitle);
            e_2.b(this.productCodeInput, groupTitle);
            e_2.b(this.productUnitInput, productShapeTitle);
            e_2.b(this.productGroupInput, typeTitle);
            e_2.b(this.productBrandInput, unitTitle);
            b_2.a(this.isServiceSwitch, isService);
            b_2.a(this.activeSwitch, isActive);
            b_2.a(this.technicalPrescriptionSwitch, isTechnicalPrescription);
            b_2.a(this.technicalOtcSwitch, isTechnicalOTC);
            e_2.b(this.codeEdit, code);
            e_2.b(this.barcodeEdit, description);
            e_2.b(this.descriptionEdit, genericCode);
            e_2.b(this.purchasePriceEdit, feeBuyText);
            e_2.b(this.salePriceEdit, feeSaleText);
            e_2.b(this.minStockEdit, technicalSpecification);
            e_2.b(this.maxStockEdit, title);
            e_2.b(this.initialStockEdit, titleLatin);
            // A null error clears the message shown on the TextInputLayout.
            this.nameLayout.setError(barcodeError);
            this.codeLayout.setError(codeError);
            this.barcodeLayout.setError(descriptionError);
            this.descriptionLayout.setError(genericCodeError);
            this.purchasePriceLayout.setError(productBrandIdError);
            this.salePriceLayout.setError(productGroupIdError);
            this.minStockLayout.setError(productShapeIdError);
            this.maxStockLayout.setError(productTypeIdError);
            this.initialStockLayout.setError(feeBuyError);
            this.unitLayout.setError(feeSaleError);
            this.groupLayout.setError(technicalSpecificationError);
            this.brandLayout.setError(titleError);
            this.titleLatinLayout.setError(titleLatinError);
            this.discountLayout.setError(unitIdError);
        }
        // Listeners are attached only on a pass that carries bit 4. Setting a new product does not
        // attach them again.
        if ((dirtyFlags & 4L) != 0L) {
            e_2.c(this.productNameInput, brandTitleListener);
            e_2.c(this.productCodeInput, groupTitleListener);
            e_2.c(this.productUnitInput, shapeTitleListener);
            e_2.c(this.productGroupInput, typeTitleListener);
            e_2.c(this.productBrandInput, unitTitleListener);
            b_2.b(this.isServiceSwitch, serviceCheckListener);
            b_2.b(this.activeSwitch, activeCheckListener);
            b_2.b(this.technicalPrescriptionSwitch, technicalPrescriptionCheckListener);
            b_2.b(this.technicalOtcSwitch, technicalOtcCheckListener);
            e_2.c(this.nameEdit, barcodeListener);
            e_2.c(this.codeEdit, codeListener);
            e_2.c(this.barcodeEdit, descriptionListener);
            e_2.c(this.descriptionEdit, genericCodeListener);
            e_2.c(this.purchasePriceEdit, feeBuyListener);
            e_2.c(this.salePriceEdit, feeSaleListener);
            e_2.c(this.minStockEdit, technicalSpecificationListener);
            e_2.c(this.maxStockEdit, titleListener);
            e_2.c(this.initialStockEdit, titleLatinListener);
        }
        if ((dirtyFlags & 7L) != 0L) {
            // This runs for every bit, so a change reported as field 3 updates the barcode and its
            // end icon without a full pass.
            e_2.b(this.nameEdit, barcode);
            // The clear icon is shown only while a barcode is entered
            this.nameLayout.setEndIconDrawable(!TextUtils.isEmpty(barcode) ? R.drawable.ic_highlight_off_24px : 0);
        }
    }

    @Override
    public final boolean g(int localFieldId, int fieldId, Object object) {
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
        if (fieldId == 3) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    @Override
    public final boolean n(int variableId, Object variable) {
        switch(variableId) {
            case 30 :
                {
                    ProductRegisterationModel product = (ProductRegisterationModel) variable;
                    o(product, 0);
                    this.product = product;
                    synchronized(this) {
                        dirtyFlags |= 1L;
                    }
                    notifyPropertyChanged(30);
                    k();
                    return true;
                }
        }
        return false;
    }

}
