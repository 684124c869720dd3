/*
 * Loads a product by search text or scanned barcode and shows its prices, discounts and stock in
 * productDetail, the model bound to the inflated layout, for editing and saving. searchProduct
 * checks the typed text and calls fetchProduct, which sends a barcode request whose reply goes to
 * ProductEditTextHandler index 11. applyProduct fills the model and views for a product, or clears
 * them all for null. The edit fields, save, back and search-icon actions are wired to
 * ProductEditTextHandler and ProductEditClickListener, which are told apart by an index. Barcode
 * events from the shared PosReceiver arrive only while the fragment is resumed and restart the
 * search with the scanned text.
 */
package app.stocktake.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.network.ProductApi;
import app.invoice.ui.NoOpClickListener;
import app.base.BaseFragment;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.Receivers.PosReceiver;
import ir.lanrizo.stocktakenovin.customViews.FontAutoCompleteTextView;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.models.GetProductByBarcodeResponseModel;
import ir.lanrizo.stocktakenovin.models.ProductEditDetailModel;
import ir.lanrizo.stocktakenovin.models.SaveProductModel;
import pos.PosEvent;
import app.session.AppSession;

import org.json.JSONException;

/**
 * Each view field is assigned in onCreateView and is null before it runs; productDetail is
 * likewise recreated there.
 */
public final class ProductEditFragment extends BaseFragment {

    public AppCompatImageView backImage;
    public MaterialButton saveButton, saveQuantityButton;
    public SaveProductModel saveModel;
    public ProgressBar progressBar;
    /**
     * quantityField and qtyField are both looked up from R.id.tbProductQty, so they refer to the
     * same view and clearing either clears that one field.
     */
    public FontEditText searchInput, descInput, quantityField, qtyField, purchaseFeeInput, sellFeeInput, increaseFeeInput, decreaseFeeInput, newPurchaseFeeInput, sellNewFeeInput, newDescInput, discInput, discPercentInput, qtyInPacketInput, changeFeeInput;
    public FontEditText onlineDiscountInput, onlineDiscPercentInput, onlineSaleFeeInput;
    public TextInputLayout searchLayout;
    public ProductEditDetailModel productDetail;

    /**
     * The fragment manager uses this public no-argument constructor when it recreates the
     * fragment.
     */
    public ProductEditFragment() {

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with the registration in onResume(). Without this removal the shared PosReceiver
        // observable keeps calling this fragment's listener.
        PosReceiver.getInstance().removeOnPropertyChangedCallback(propertyListener);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_product_edit, container, false);
        View root = binding.getRoot();
        // A new model is created for each view creation and handed to the binding, so setter calls
        // and notifyChange in applyProduct reach the views.
        productDetail = new ProductEditDetailModel();
        binding.setVariable(10, productDetail);
        saveButton = root.findViewById(R.id.bthSaveProduct);
        saveQuantityButton = root.findViewById(R.id.bthSaveProduct_quantity);
        progressBar = root.findViewById(R.id.progressBar);
        backImage = root.findViewById(R.id.img_bck_inv);
        searchInput = root.findViewById(R.id.tbInvProductSearch);
        searchLayout = root.findViewById(R.id.tilInvProductSearch);
        quantityField = root.findViewById(R.id.tbProductQty);
        TextInputLayout descLayout = root.findViewById(R.id.tilProductDesc);
        TextInputLayout qtyLayout = root.findViewById(R.id.tilProductQty);
        TextInputLayout purchaseFeeLayout = root.findViewById(R.id.tilPurchaseFee);
        TextInputLayout sellFeeLayout = root.findViewById(R.id.tilSellFee);
        TextInputLayout changeFeeLayout = root.findViewById(R.id.tilchangeFee);
        TextInputLayout increaseFeeLayout = root.findViewById(R.id.tilincreaseFee);
        TextInputLayout decreaseFeeLayout = root.findViewById(R.id.tildecreaseFee);
        TextInputLayout purchaseNewFeeLayout = root.findViewById(R.id.tilPurchaseNewFee);
        TextInputLayout productNewDescLayout = root.findViewById(R.id.tilProductNewDesc);
        TextInputLayout sellNewFeeLayout = root.findViewById(R.id.tilSellNewFee);
        TextInputLayout DiscLayout = root.findViewById(R.id.tilDisc);
        TextInputLayout DiscPercentLayout = root.findViewById(R.id.tilDiscPercent);

        TextInputLayout OnlineFeeSaleLayout = root.findViewById(R.id.tilOnlineSaleFee);
        TextInputLayout OnlineDiscountFeeLayout = root.findViewById(R.id.tilOnlineDiscount);
        TextInputLayout OnlineDiscountFeePercentLayout = root.findViewById(R.id.tilOnlineDiscPrecent);

        descInput = root.findViewById(R.id.tbProductDesc);
        newDescInput = root.findViewById(R.id.tbProductNewDesc);

        qtyField = root.findViewById(R.id.tbProductQty);

        purchaseFeeInput = root.findViewById(R.id.tbPurchaseFee);
        changeFeeInput = root.findViewById(R.id.tbchangeFee);

        sellFeeInput = root.findViewById(R.id.tbsellFee);


        FontAutoCompleteTextView ddlStrFrom = (FontAutoCompleteTextView) root.findViewById(R.id.ddlStrFrom);
        increaseFeeInput = root.findViewById(R.id.tbincreaseFee);
        decreaseFeeInput = root.findViewById(R.id.tbdecreaseFee);
        newPurchaseFeeInput = root.findViewById(R.id.tbPurchaseNewFee);
        sellNewFeeInput = root.findViewById(R.id.tbsellNewFee);
        qtyInPacketInput = root.findViewById(R.id.tbProductQtyInPt);

        // The search field gets focus first, so typing or a keyboard search starts there.
        searchInput.requestFocus();

        discInput = root.findViewById(R.id.tbDisc);
        discPercentInput = root.findViewById(R.id.tbDiscPercent);

        onlineSaleFeeInput = root.findViewById(R.id.tbOnlineSaleFee);
        onlineDiscPercentInput = root.findViewById(R.id.tbOnlineDiscPercent);
        onlineDiscountInput = root.findViewById(R.id.tbOnlineDiscount);


        // Each edit field gets its own ProductEditTextHandler index, 0 to 8 here; fetchProduct
        // uses index 11 for the lookup reply, so one handler class serves both roles.
        discPercentInput.setOnTextChangedListener(new ProductEditTextHandler(this,0));
        onlineSaleFeeInput.setOnTextChangedListener(new ProductEditTextHandler(this,1));
        onlineDiscPercentInput.setOnTextChangedListener(new ProductEditTextHandler(this,2));
        changeFeeInput.setOnTextChangedListener(new ProductEditTextHandler(this,3));
        increaseFeeInput.setOnTextChangedListener(new ProductEditTextHandler(this,4));
        decreaseFeeInput.setOnTextChangedListener(new ProductEditTextHandler(this,5));
        sellNewFeeInput.setOnTextChangedListener(new ProductEditTextHandler(this,6));
        newPurchaseFeeInput.setOnTextChangedListener(new ProductEditTextHandler(this,7));
        newDescInput.setOnTextChangedListener(new ProductEditTextHandler(this,8));
        // The save button uses index 3, the back image 0, and the search layout's start and end
        // icons 1 and 2.
        saveButton.setOnClickListener(new ProductEditClickListener(this,3));
        // The quantity save button gets a NoOpClickListener rather than a handler given this
        // fragment.
        saveQuantityButton.setOnClickListener(new NoOpClickListener(1));
        backImage.setOnClickListener(new ProductEditClickListener(this,0));
        // Keyboard actions and focus changes on the search field go to separate handler classes
        // that are given this fragment.
        searchInput.setOnEditorActionListener(new EditorActionHandler(this));
        searchLayout.setStartIconOnClickListener(new ProductEditClickListener(this,1));
        searchLayout.setEndIconOnClickListener(new ProductEditClickListener(this,2));
        searchInput.setOnFocusChangeListener(new FocusChangeListener(1,this));
        searchLayout.setOnFocusChangeListener(new ProductEditFocusListener());

        FontAutoCompleteTextView ddlStrFromView = (FontAutoCompleteTextView) root.findViewById(R.id.ddlStrFrom);

        return root;
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Scans reach this fragment only between this call and onPause().
        PosReceiver.getInstance().addOnPropertyChangedCallback(propertyListener);
    }

    /**
     * The barcode is stored before the length check, so a digits-only term of any length is kept:
     * "12" is set as the barcode but not fetched, "123" is set and fetched, and "ab12" is fetched
     * without setting a barcode. TextUtils.isDigitsOnly returns true for empty text, so an empty
     * field sets an empty barcode.
     */
    public final void searchProduct() {
        if (TextUtils.isDigitsOnly(searchInput.getTextLatin())) {
            productDetail.setBarCode(searchInput.getTextLatin());
            productDetail.notifyChange();
        }
        String term = searchInput.getTextLatin();
        if (term.length() < 3) {
            return;
        }
        fetchProduct(term);
    }

    /**
     * Wraps the term with AppSession.createBarcodeRequest and sends it to getProductByBarcode,
     * making the progress bar visible first. The reply goes to ProductEditTextHandler index 11,
     * and a JSONException is only printed.
     */
    public final void fetchProduct(String term) {

        try {
            progressBar.setVisibility(View.VISIBLE);
            ProductApi.getInstance(getContext()).getProductByBarcode(AppSession.createBarcodeRequest(term), new ProductEditTextHandler(this,11));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the screen from a looked-up product or, for null, clears it and returns to the search
     * state. Both save buttons are enabled only while a product is shown.
     */
    public final void applyProduct(GetProductByBarcodeResponseModel product) {
        if (product != null) {
            saveButton.setEnabled(true);
            saveQuantityButton.setEnabled(true);
            productDetail.ProductId = product.ProductId;
            productDetail.setProductTitle(product.Title);
            productDetail.Code = product.Code;
            // The new-value fields and the online sale values are reset, so nothing from the
            // previously shown product stays in them.
            productDetail.setProductNewDesc("");
            productDetail.setSellNewFee(0L);
            productDetail.setNewFee(0L);
            productDetail.setOnlineFeeSale(null);
            productDetail.setOnlineDiscountPercent(null);
            Long Fee = null;
            if (product.DiscountFeeSale != null)
                Fee = product.DiscountFeeSale;
            // With no DiscountFeeSale, the discount percent, its field and the discount are
            // cleared, so the product shown before leaves none of its own behind.
            if (Fee != null) {
                // The percent is the discounted fee as a share of the sale fee, truncated to a
                // whole number. FeeSale 200000 with DiscountFeeSale 150000 gives 75.0, stored as
                // 75 and shown as "75", and the discount becomes 200000 - 150000 = 50000. A 2/3
                // ratio gives 66.66…, which is stored and shown as 66.
                float p = (float) ((float) Fee / (float) product.FeeSale * 100);
                productDetail.setDiscountPercent((long) p);

                discPercentInput.setText("" + (int) p);
                if (product.DiscountFeeSale != null) {
                    productDetail.setDiscount((product.FeeSale - Fee) + "");
                } else {
                    productDetail.setDiscount("");
                }
            } else {
                productDetail.setDiscountPercent(null);
                discPercentInput.setText("");
                productDetail.setDiscount("");
            }
            productDetail.setOnlineDiscount("");
            // notifyChange is called twice, once after the discount values and again after the
            // fees and stock, so each group reaches the bound views.
            productDetail.notifyChange();

            // The search field shows the title, switches to the "remove" state with the clear icon
            // and is locked. Focus then moves to the quantity field for the next entry.
            searchInput.setText(product.Title);
            searchLayout.setEndIconDrawable(R.drawable.ic_highlight_off_24px);
            searchLayout.setTag("remove");
            searchLayout.setHint("نام کالا");
            descInput.setText(product.Title);
            searchInput.setEnabled(false);
            quantityField.requestFocus();

            productDetail.setFee(product.FeeBuy);
            productDetail.setSellFee(product.FeeSale);
            productDetail.setQuantity(product.ProductBalance);
            productDetail.setQuantityInPacket(product.QuantityInPacket);
            productDetail.notifyChange();

            // Both save buttons are tagged "cal" once a product has been loaded.
            saveButton.setTag("cal");
            saveQuantityButton.setTag("cal");
        } else {
            // enable search box
            saveButton.setEnabled(false);
            saveQuantityButton.setEnabled(false);
            // Every input, including the online fields, is emptied so that no value of the last
            // product remains.
            searchInput.setText("");
            descInput.setText("");
            quantityField.setText("");
            qtyField.setText("");
            purchaseFeeInput.setText("");
            qtyInPacketInput.setText("");
            sellFeeInput.setText("");
            changeFeeInput.setText("");
            increaseFeeInput.setText("");
            decreaseFeeInput.setText("");
            newPurchaseFeeInput.setText("");
            sellNewFeeInput.setText("");
            newDescInput.setText("");
            discInput.setText("");
            discPercentInput.setText("");

            onlineDiscPercentInput.setText("");
            onlineDiscountInput.setText("");
            onlineSaleFeeInput.setText("");

            // The model is reset to no product, zero quantity and no discount percents. The search
            // field is then put back in the "search" state, enabled and focused.
            productDetail.ProductId = null;
            productDetail.setProductTitle("");
            productDetail.setQuantity(0.0F);
            productDetail.setDiscountPercent(null);
            productDetail.setOnlineDiscountPercent(null);
            productDetail.setDiscount("");
            productDetail.setOnlineDiscount("");
            searchInput.setText("");
            searchLayout.setEndIconDrawable(R.drawable.ic_search_24px);
            searchLayout.setTag("search");
            searchLayout.setHint("جستجو");
            searchInput.setEnabled(true);
            searchInput.requestFocus();
        }
    }


    public final Observable.OnPropertyChangedCallback propertyListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {

            // getInstance() is shared by every listener. Only the event type checked below is
            // acted on; every other event is ignored.
            PosEvent event = PosReceiver.getInstance().get();
            if (event != null) {
                // event type carrying scanned barcode data
                if (event.code == 10003) {
                    // Clearing first unlocks the search field and puts it back in the "search"
                    // state before the scanned text is written. searchProduct then applies its
                    // digits-only barcode rule and three-character rule to that text.
                    applyProduct(null);
                    searchInput.setText(event.data);
                    searchProduct();
                }
            }


        }
    };


}
