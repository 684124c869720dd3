/*
 * Screen for creating and editing products. onCreateView finds the views, sets up the toolbar menu
 * actions (search, leave with confirmation, new product), binds a fresh ProductRegisterationModel
 * to layout variable 30 and starts the lookups that fill the unit, group, brand, shape and type
 * dropdowns. Search and barcode input go through icon listeners and scanner dialogs, and search
 * results come back to a RegistrationLookupCallback. resetForm and onProductRegistered both
 * replace productModel and rebind variable 30, so the binding and the field always point at the
 * same object.
 */
package app.stocktake.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.base.BaseFragment;
import app.callbacks.ResponseHandler;
import app.listener.ProductRegistrationListener;
import app.network.ProductRegistrationApi;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontAutoCompleteTextView;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.models.ProductLookupRequestModel;
import ir.lanrizo.stocktakenovin.models.ProductRegisterationModel;

import org.json.JSONException;

public final class ProductRegistrationFragment extends BaseFragment implements ProductRegistrationListener {
    public MaterialButton registerButton, cancelButton;
    public Toolbar toolbar;
    public TextInputLayout barcodeLayout;
    public FontEditText searchField, barcodeField, descriptionField;
    public ProgressBar progressBar, codeProgressBar;

    public ProductRegisterationModel productModel;
    public FontAutoCompleteTextView unitDropdown, groupDropdown, brandDropdown, typeDropdown, shapeDropdown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflated = inflateWithAppBar(R.layout.fragment_product_registration, R.id.app_bar_pReg, true);

        //region init controls
        registerButton = inflated.findViewById(R.id.bthRegProduct);
        cancelButton = inflated.findViewById(R.id.bthCancelReg);
        brandDropdown = inflated.findViewById(R.id.ddlProductBrand);
        groupDropdown = inflated.findViewById(R.id.ddlProductGroup);
        shapeDropdown = inflated.findViewById(R.id.ddlProductShape);
        typeDropdown = inflated.findViewById(R.id.ddlProductType);
        unitDropdown = inflated.findViewById(R.id.ddlUnit);
        barcodeLayout = inflated.findViewById(R.id.tilBarcode);
        progressBar = inflated.findViewById(R.id.progressBar);
        codeProgressBar = inflated.findViewById(R.id.progressBarPCode);
        toolbar = inflated.findViewById(R.id.app_bar_pReg);
        barcodeField = inflated.findViewById(R.id.tbBarcode);
        descriptionField = inflated.findViewById(R.id.tbDescription);

        // The barcode key moves to the next field and the description key finishes input; both
        // accept plain text.
        barcodeField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        barcodeField.setRawInputType(InputType.TYPE_CLASS_TEXT);
        descriptionField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        descriptionField.setRawInputType(InputType.TYPE_CLASS_TEXT);
        //endregion

        refreshUi();

        //region Toolbar
        toolbar.setOnMenuItemClickListener(item->{
            // Only three menu ids are handled; any other item returns false so the framework can
            // deal with it.
            switch (item.getItemId()) {
                case R.id.searchBarReg:
                    // searchField is first assigned here, when the search item is clicked, and the
                    // listeners that read it are attached in the same step, so searchProducts
                    // never runs before the field is set.
                    searchField = item.getActionView().findViewById(R.id.tbInvProductSearch);
                    TextInputLayout startSearch = item.getActionView().findViewById(R.id.tilInvProductSearch);
                    startSearch.setStartIconOnClickListener(new SearchStartIconListener(this));
                    startSearch.setEndIconOnClickListener(new SearchEndIconListener(this));
                    searchField.setOnEditorActionListener(new ImeSearchListener(this));
                    return true;
                case R.id.backBar:
                    // One listener object serves both dialog buttons and decides by which one was
                    // pressed.
                    NavigateConfirmListener ncl = new NavigateConfirmListener(this);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                    alertDialogBuilder.setMessage("آیا می خواهید خارج شوید؟");
                    alertDialogBuilder.setPositiveButton("بله", ncl);
                    alertDialogBuilder.setNegativeButton("خیر", ncl);
                    alertDialogBuilder.show();
                    return true;
                case R.id.addBar:
                    // Sets the register label and clears the form; resetForm also sets the same
                    // label.
                    registerButton.setText("ثبت کالا");
                    resetForm();
                    return true;
            }
            return false;
        });
        //endregion

        productModel = new ProductRegisterationModel();
        // Variable id 30 is the same id used by resetForm and onProductRegistered.
        binding.setVariable(30, productModel);

        registerButton.setOnClickListener(new ProductSaveClickListener(this, 0));
        cancelButton.setOnClickListener(new ProductSaveClickListener(this, 1));

        try {
            // A one-element array lets GroupSearchCallback change a flag through a shared
            // reference; it starts false.
            final boolean[] groupLookupLoading = {false};
            // The spinner is shown before the unit lookup starts; hiding it is left to the
            // callbacks.
            progressBar.setVisibility(View.VISIBLE);
            groupDropdown.setOnTextChangedListener(new GroupSearchCallback(this, groupLookupLoading));
            // Units are fetched at once, while brand, shape and type lists load on text change
            // through callback codes 1 to 3. If a JSONException is thrown, its trace is printed
            // and the remaining listeners in this block are not attached.
            ProductRegistrationApi.getInstance(getContext()).getProductUnitLookup(new RegistrationLookupCallback(this, 0));
            brandDropdown.setOnTextChangedListener(new RegistrationLookupCallback(this, 1));
            shapeDropdown.setOnTextChangedListener(new RegistrationLookupCallback(this, 2));
            typeDropdown.setOnTextChangedListener(new RegistrationLookupCallback(this, 3));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The start icon opens a barcode scanner; the end icon clears only Barcode and notifies
        // the model so the field empties.
        barcodeLayout.setStartIconOnClickListener(new ProductRegistrationBarcodeListener(this));

        barcodeLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productModel.Barcode = null;
                productModel.notifyChange();
            }
        });

        return inflated;
    }

    @Override
    public void onProductRegistered(ProductRegisterationModel product) {
        // The button switches to its edit label, and the received product becomes both
        // productModel and the bound variable.
        registerButton.setText("ویرایش کلا");
        productModel = product;
        binding.setVariable(30, product);
    }

    /**
     * Criteria shorter than three characters are ignored with no message. For example "ab" sends
     * nothing, while "abc" shows the spinner and sends a lookup for FormProduct, whose results go
     * to RegistrationLookupCallback with code 7.
     */
    public static void searchProducts(ProductRegistrationFragment fragment) {
        String crit = fragment.searchField.getTextLatin();
        if (crit.length() >= 3) {
            ProductLookupRequestModel srmodel = new ProductLookupRequestModel();
            srmodel.criteria = crit;
            srmodel.FormName = "FormProduct";
            try {
                fragment.progressBar.setVisibility(View.VISIBLE);
                ProductRegistrationApi.getInstance(fragment.getContext())
                        .getProductLookupForEdit(srmodel, new RegistrationLookupCallback(fragment, 7));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A new model is bound first and then its fields are set to empty values, with ProductId -1
     * and all flags false. The dropdown texts are cleared directly on the views.
     */
    public final void resetForm() {
        productModel = new ProductRegisterationModel();
        binding.setVariable(30, productModel);
        productModel.TechnicalSpecification = null;
        productModel.Barcode = null;
        productModel.Code = null;
        productModel.Description = null;
        productModel.FeeBuy = null;
        productModel.FeeSale = null;
        productModel.GenericCode = null;
        productModel.IsActive = false;
        productModel.IsService = false;
        productModel.IsTechnicalOTC = false;
        productModel.IsTechnicalPrescription = false;
        productModel.ProductBrandId = null;
        productModel.ProductGroupId = null;
        productModel.ProductShapeId = null;
        productModel.ProductTypeId = null;
        productModel.UnitId = null;
        productModel.Title = null;
        productModel.TitleLatin = null;
        productModel.ProductId = -1;
        registerButton.setText("ثبت کالا");
        typeDropdown.setText("");
        shapeDropdown.setText("");
        brandDropdown.setText("");
        groupDropdown.setText("");
        unitDropdown.setText("");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Expanding the search item hides all other items; collapsing shows them again and
        // invalidates the options menu, so it is rebuilt.
        inflater.inflate(R.menu.menu_search, menu);
        final MenuItem searchItem = menu.findItem(R.id.searchBarReg);
        final MenuItem.OnActionExpandListener expandListener =
                new MenuItem.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        setOtherMenuItemsVisible(ProductRegistrationFragment.this, menu, searchItem, false);
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        setOtherMenuItemsVisible(ProductRegistrationFragment.this, menu, searchItem, true);
                        getActivity().invalidateOptionsMenu();
                        return true;
                    }
                };

        searchItem.setOnActionExpandListener(expandListener);
    }

    public static void setOtherMenuItemsVisible(ProductRegistrationFragment fragment, final Menu menu, final MenuItem exception, final boolean visible) {
        // Items are matched by id, so every item except the one with the exception's id gets the
        // new visibility.
        for (int i = 0; i < menu.size(); ++i) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() != exception.getItemId()) {
                item.setVisible(visible);
            }
        }
    }

    /**
     * Rebuilds the options menu, so the toolbar just made the action bar shows menu_search.
     */
    public final void refreshUi() {
        getActivity().invalidateOptionsMenu();
    }

    /**
     * The barcode field's start icon. The scanner's result comes back to ResponseHandler type 8,
     * which reaches this screen through fragment. The int 8 tells this barcode scan apart from the
     * search-field scan, which passes 9.
     */
    public static final class ProductRegistrationBarcodeListener implements View.OnClickListener {
        public final ProductRegistrationFragment fragment;

        public ProductRegistrationBarcodeListener(ProductRegistrationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            // Each click creates a new scanner dialog, and its callback is set before show so the
            // result has somewhere to go.
            CodeScannerDialogFragment cd = new CodeScannerDialogFragment();
            cd.scanCallback = new ResponseHandler(8, this);
            cd.show(fragment.getParentFragmentManager(), "");
        }
    }
}
