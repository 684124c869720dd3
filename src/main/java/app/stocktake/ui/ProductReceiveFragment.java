/*
 * Runs the product receive screen: it binds a new receive and its current detail line to the
 * layout, wires every input and button to listener objects that call back into the fragment's
 * public fields, and keeps the entered lines in a list shown by a RecyclerView. A search of at
 * least three characters requests the product by barcode, and the answer comes back through
 * fillProduct. That method copies the product into currentDetail, works out a discount percent,
 * requests voucher and product fee info, and swaps the search field into a locked "remove" state.
 * A null product resets the field to search mode.
 */
package app.stocktake.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontAutoCompleteTextView;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.models.GetProductByBarcodeResponseModel;
import ir.lanrizo.stocktakenovin.models.ProviderLookupModel;
import ir.lanrizo.stocktakenovin.models.ProviderLookupResponseModel;
import ir.lanrizo.stocktakenovin.models.ReceiveDetailModel;
import ir.lanrizo.stocktakenovin.models.ReceiveModel;

import java.util.ArrayList;

import org.json.JSONException;

import app.util.SessionPrefs;
import app.util.Utils;
import app.network.ProductApi;
import app.invoice.ui.DetailAdapter;
import app.session.AppSession;
import app.datepicker.DatePickerHelper;
import calendar.DateDefaults;

public final class ProductReceiveFragment extends Fragment implements View.OnFocusChangeListener {

    public MaterialButton addProductButton;
    /**
     * receive, receiveDetails and currentDetail are created anew in onCreateView, so they exist
     * only after the view has been built.
     */
    public ReceiveModel receive;
    public ArrayList<ReceiveDetailModel> receiveDetails;

    public MaterialButton registerButton;
    public ProgressBar progressBar;

    public TextInputLayout searchLayout;
    public FontEditText productNameInput;
    public TextInputLayout qtyLayout;
    public FontEditText qtyInput;
    public FontEditText barcodeInput;
    public FontEditText purchaseFeeInput;
    public TextInputLayout purchaseFeeLayout;
    public FontEditText saleFeeInput;
    public TextInputLayout saleFeeLayout;
    public FontEditText discountInput;
    public FontEditText discountPriceInput;

    /**
     * onFocusChange reads this flag to decide whether to raise the keyboard for the discount
     * percent field.
     */
    public boolean feesShown = false;
    public final Long defaultId = 0L;
    public FontAutoCompleteTextView providerDropdown;
    public DetailAdapter detailsAdapter;

    public ReceiveDetailModel currentDetail;
    /**
     * Cached provider list, used to show the name of the receive's provider.
     */
    public static ProviderLookupResponseModel providerCache = null;
    /**
     * fillProduct resets this to false before the voucher request and asks for product info only
     * if it is still false afterwards.
     */
    public Boolean feeFetchPending = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_product_receive, container, false);
        View v = binding.getRoot();
        currentDetail = new ReceiveDetailModel();
        receiveDetails = new ArrayList<>();
        receive = new ReceiveModel();
        // currentDetail and receive are registered under these binding variable ids, so edits made
        // through the binding land in the same objects that the listeners and fillProduct use.
        binding.setVariable(8, currentDetail);
        binding.setVariable(20, receive);
        DateDefaults dateDefaults = new DateDefaults();
        DatePickerHelper.newInstance(new DatePickerHelper.DatePickedListener() {

                           @Override
                           public void onDateSet(int year, int month, int day) {
                               // The picked month is raised by one before the date text is built,
                               // then formatted and turned into Latin digits before being stored
                               // as the detail's expiration date.
                               month = month + 1;
                               String date = year + "/" + month + "/" + day;
                               date = Utils.formatDate(date);
                               date = Utils.toEnglishDigits(date);
                               currentDetail.ExpirationDate = date;
                           }
                       }, dateDefaults.year, dateDefaults.month,
                dateDefaults.day);
        SharedPreferences sharedPref = SessionPrefs.getInstance(getContext()).prefs;
        sharedPref.getBoolean("InvFeesShown", true);
        addProductButton = v.findViewById(R.id.bthAddProduct);

        // The last argument of ReceiveClickListener tells add (0) from register (1).
        // ReceiveListener likewise gets a distinct number for each input it serves.
        addProductButton.setOnClickListener(new ReceiveClickListener(ProductReceiveFragment.this, binding, 0));

        searchLayout = v.findViewById(R.id.tilInvProductSearch);
        productNameInput = v.findViewById(R.id.tbInvProductSearch);

        qtyLayout = v.findViewById(R.id.tilProductQty);

        qtyInput = v.findViewById(R.id.tbProductQty);
        qtyInput.setOnFocusChangeListener(this);
        purchaseFeeLayout = v.findViewById(R.id.tilPurchaseFee);
        purchaseFeeInput = v.findViewById(R.id.tbPurchaseFee);
        purchaseFeeInput.setOnFocusChangeListener(this);
        progressBar = v.findViewById(R.id.progressBar);

        saleFeeLayout = v.findViewById(R.id.tilSaleFee);
        saleFeeInput = v.findViewById(R.id.tbSaleFee);
        saleFeeInput.setOnFocusChangeListener(this);

        TextInputLayout discountLayout = v.findViewById(R.id.tilDiscount);
        discountInput = v.findViewById(R.id.tbDiscount);
        discountInput.setOnFocusChangeListener(this);
        TextInputLayout discountPriceLayout = v.findViewById(R.id.tilDiscountPrice);
        discountPriceInput = v.findViewById(R.id.tbDiscountPrice);

        TextInputLayout producerLayout = v.findViewById(R.id.tilInvProviders);
        providerDropdown = v.findViewById(R.id.ddlInvProvider);

        registerButton = v.findViewById(R.id.bthRegInv);

        purchaseFeeInput.setOnTextChangedListener(new ReceiveListener(ProductReceiveFragment.this, 0));

        saleFeeInput.setOnTextChangedListener(new ReceiveListener(ProductReceiveFragment.this, 1));

        discountInput.setOnTextChangedListener(new ReceiveListener(ProductReceiveFragment.this, 2));
        ReceiveListener qtyListener = new ReceiveListener(ProductReceiveFragment.this, 3);
        qtyInput.setOnTextChangedListener(qtyListener);

        registerButton.setOnClickListener(new ReceiveClickListener(ProductReceiveFragment.this, binding, 1));

        RecyclerView recyclerView = v.findViewById(R.id.productList);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        detailsAdapter = new DetailAdapter(requireContext(), receiveDetails, new ReceiveListener(ProductReceiveFragment.this, 4));
        recyclerView.setAdapter(detailsAdapter);

        ReceiveListener providerFilterListener = new ReceiveListener(ProductReceiveFragment.this, 5);
        providerDropdown.setOnTextChangedListener(providerFilterListener);

        // The stored producer's name is looked up in the cache. The first entry with a matching
        // PeopleId sets the text, and when nothing matches the dropdown stays empty.
        if (receive.ProducerId >= 0 && providerCache != null) {
            for (ProviderLookupModel item : providerCache.Data) {
                if (item.PeopleId == receive.ProducerId) {
                    providerDropdown.setText(item.LastName);
                    break;
                }
            }
        } else if (receive.ProducerId >= 0) {
            providerDropdown.setText(receive.ProducerName);
        }
        providerDropdown.setOnItemClickListener(new ProducerClickListener(ProductReceiveFragment.this));

        AppCompatImageView backScreenButton = v.findViewById(R.id.img_bck_inv);
        backScreenButton.setOnClickListener(new ScreenClickListener(ProductReceiveFragment.this, 2));

        // This resolves the same view id as productNameInput, so the barcode search reads whatever
        // is typed into the product name field.
        barcodeInput = v.findViewById(R.id.tbInvProductSearch);
        barcodeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a lookup. Returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchProducts();
                    return true;
                }
                return false;
            }
        });

        searchLayout.setStartIconOnClickListener(new ScreenClickListener(ProductReceiveFragment.this, 0));
        searchLayout.setEndIconOnClickListener(new ScreenClickListener(ProductReceiveFragment.this, 1));
        productNameInput.setOnFocusChangeListener(new FocusChangeListener(0, ProductReceiveFragment.this));

        return v;
    }

    public final void searchProducts() {
        String barcode = barcodeInput.getTextLatin();
        // Fewer than three characters make no request and leave the progress bar as it is.
        if (barcode.length() < 3) return;

        try {
            progressBar.setVisibility(View.VISIBLE);

            // The by-barcode result comes back to a ReceiveListener in mode 8. A JSONException
            // while building the request is only logged.
            ProductApi.getInstance(getContext()).getProductByBarcode(
                    AppSession.buildSearchRequest(barcode),
                    new ReceiveListener(ProductReceiveFragment.this, 8)
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void fillProduct(GetProductByBarcodeResponseModel data) {

        if (data != null) {
            currentDetail.ProductCode = data.Code;
            currentDetail.ProductTitle = data.Title;
            currentDetail.Barcode = data.Barcode;
            currentDetail.ProductId = data.ProductId;
            currentDetail.Inventory = data.ProductBalance;
            long feeSale = data.FeeSale;
            Integer disPercentage = null;
            // The discount percent is DiscountFeeSale times 100 divided by FeeSale, cast to int.
            // For example, a sale fee of 2000 with a DiscountFeeSale of 500 gives 25, and the
            // price field then shows 2000 − 500 = 1500.
            if (data.DiscountFeeSale != null) {
                disPercentage = (int) (data.DiscountFeeSale * 100 / data.FeeSale);
            }
            if (disPercentage != null) {
                currentDetail.setDiscountPercent(disPercentage);
                discountInput.setText("" + disPercentage);
                currentDetail.setDiscountPrice(data.DiscountFeeSale);

                discountPriceInput.setText("" + (feeSale - data.DiscountFeeSale));
            }
            // The flag is cleared before the voucher request, so the check further down decides
            // whether getProductInfo is also sent.
            feeFetchPending = false;
            try {
                progressBar.setVisibility(View.VISIBLE);
                ProductApi.getInstance(getContext()).getProductInfoForVoucher(
                        data.ProductId.intValue(),
                        new VoucherProductInfoCallback(ProductReceiveFragment.this, data, feeSale)
                );
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The product title is written into the same field the search read from, which then
            // becomes read-only.
            productNameInput.setText(data.Title);

            // The end icon becomes a clear icon, and the tag "remove" records that a product is
            // loaded. The null branch restores the "search" tag and icon.
            searchLayout.setEndIconDrawable(R.drawable.ic_highlight_off_24px);
            searchLayout.setTag("remove");
            searchLayout.setHint("نام کالا");


            productNameInput.setEnabled(false);
            qtyInput.requestFocus();

            // After 100 ms, InputRunnable mode 1 runs with the quantity field already focused.
            new Handler().postDelayed(new InputRunnable(ProductReceiveFragment.this, 1), 100);
            if (!feeFetchPending) {
                try {
                    progressBar.setVisibility(View.VISIBLE);
                    ProductApi.getInstance(getContext()).getProductInfo(
                            data.ProductId.intValue(),
                            new ProductInfoCallback(ProductReceiveFragment.this, feeSale)
                    );

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            productNameInput.setText("");
            searchLayout.setEndIconDrawable(R.drawable.ic_search_24px);
            searchLayout.setTag("search");
            searchLayout.setHint("جستجو");
            productNameInput.setEnabled(true);
        }
    }


    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // getActivity() must not be null here, because its input method service is used to show or
        // hide the keyboard.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is raised for the discount percent field only when it gains focus while
        // fees are not shown.
        if (v.getId() == R.id.tbDiscPercent && !feesShown && hasFocus) {
            inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
        // InputRunnable mode 0 is posted 200 ms after every focus change, whether focus is gained
        // or lost.
        new Handler().postDelayed(new InputRunnable(ProductReceiveFragment.this, 0), 200);
        // The keyboard is hidden only when the expiration date field loses focus.
        if (!(hasFocus) && v.getId() == R.id.tbExpDate)
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


}
