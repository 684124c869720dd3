/*
 * Collects one invoice line item (product, repository, quantities, fees, tax, discount and
 * expiration date) into an InvoiceDetailModel that is bound to the inflated layout. onCreateView
 * looks up the fields, starts the repository lookup and installs the listeners. Product search
 * (searchProducts) and selection (selectProduct) send ProductApi requests whose replies go to
 * InvoiceItemListener instances told apart by a mode number. The public view fields are shared
 * with those listener classes, so they are usable only after onCreateView has run. The search
 * field's end icon switches between searching and clearing according to the tag that selectProduct
 * writes.
 */
package app.stocktake.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.textfield.TextInputLayout;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontAutoCompleteTextView;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.models.InvoiceDetailModel;
import ir.lanrizo.stocktakenovin.models.InvoiceHeaderModel;
import ir.lanrizo.stocktakenovin.models.ProductLookupModel;
import ir.lanrizo.stocktakenovin.models.ProductLookupRequestModel;
import ir.lanrizo.stocktakenovin.models.RepositoryLookupModel;

import calendar.DateDefaults;
import app.callbacks.ApiResponseHandler;
import app.datepicker.DatePickerHelper;
import app.network.ProductApi;
import app.network.TransferRepository;
import app.util.SessionPrefs;
import app.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import app.invoice.ui.PickerClickListener;

/**
 * The fragment is its own focus listener for the quantity, fee, tax, discount and expiration
 * fields registered in onCreateView; the two pack-fee inputs get separate listeners instead.
 */
public final class InvoiceItemFragment extends androidx.fragment.app.Fragment implements View.OnFocusChangeListener {
    /**
     * Set only by the two-argument constructor; the no-argument constructor leaves both header and
     * details null.
     */
    public final ArrayList<InvoiceDetailModel> details;
    public final InvoiceHeaderModel header;
    public List<RepositoryLookupModel> repositories;
    /**
     * Replaced by a fresh model on every onCreateView and bound into the layout; product
     * selection, both date pickers and the repository dropdown write into it.
     */
    public InvoiceDetailModel invoiceDetail;
    public TextInputLayout productCodeLayout;
    public FontEditText productCodeInput;
    public TextInputLayout searchLayout;
    public FontEditText productSearchInput;
    public TextInputLayout qtyLayout;
    public FontEditText qtyInput;
    public TextInputLayout qtyInPackLayout;
    public FontEditText qtyInPackInput;
    public TextInputLayout complementaryLayout;
    public FontEditText complementaryInput;
    public TextInputLayout purchaseFeeLayout;
    public TextInputLayout saleFeeLayout;
    public FontEditText purchaseFeeInput, saleFeeInput;
    public FontEditText salePackFeeInput, purchasePackFeeInput;

    /**
     * Android recreates fragments through the no-argument constructor, so a fragment rebuilt that
     * way has a null header and null details.
     */
    public InvoiceItemFragment() {
        this(null, null);
    }

    public InvoiceItemFragment(final InvoiceHeaderModel header, final ArrayList<InvoiceDetailModel> details) {
        this.details = details;
        this.header = header;
    }

    public TextInputLayout taxPercentLayout;
    public FontEditText taxPercentInput;
    public TextInputLayout taxFeeLayout;
    public FontEditText taxFeeInput;
    public TextInputLayout discFeeLayout;
    public FontEditText discFeeInput;
    public TextInputLayout discPercentLayout;
    public FontEditText discPercentInput;
    public TextInputLayout expDateLayout;
    public FontEditText expDateInput;

    public FontAutoCompleteTextView repoDropdown;
    /**
     * When true, focusing the discount-percent field does not raise the soft keyboard; nothing in
     * this class sets it.
     */
    public boolean skipSoftInput = false;
    /**
     * Refers to the same view as productSearchInput, because onCreateView looks it up again by the
     * same id.
     */
    public FontEditText searchText;

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // Called for every field that registered this fragment as focus listener; only the
        // discount-percent and expiration-date ids get keyboard handling here.
        final InputMethodManager imm = (InputMethodManager) getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);

        if (v.getId() == R.id.tbDiscPercent) {
            if (!skipSoftInput && hasFocus)
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
        // This runs on every focus change, gaining or losing, for any of those fields, and posts
        // DelayedFocusTask mode 0 to run 200 ms later.
        final Handler handler = new Handler();
        handler.postDelayed(new DelayedFocusTask(this, 0), 200);
            // The keyboard is hidden when the expiration field loses focus; gaining focus on it
            // raises nothing here, and its date is set from the start-icon popup.
            if (!hasFocus) {
                if (v.getId() == R.id.tbExpDate)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
    }

        public ProgressBar progressBar;
    public MaterialButton addProductButton;
    /**
     * Reset to false by selectProduct; its check there decides whether the mode-5 product info
     * request is sent.
     */
    public Boolean detailsLoaded = Boolean.FALSE;

    /**
     * Static so that listener objects holding the fragment can also start a search. The text from
     * getTextLatin must have at least three characters: "ab" returns silently, while "abc" sends a
     * lookup.
     */
    public static void searchProducts(final InvoiceItemFragment fragment) {
        final String criteria = fragment.searchText.getTextLatin();
        if (criteria.length() < 3) {
            return;
        }
        ProductLookupRequestModel searchModel = new ProductLookupRequestModel();
        searchModel.criteria = criteria;
        // The request carries a fixed form name along with the criteria.
        searchModel.FormName = "FormBuyFactor";
        try {
            // The progress bar is shown before the request, and the reply is handled by
            // InvoiceItemListener mode 6.
            fragment.progressBar.setVisibility(View.VISIBLE);
            final ProductApi productApi = ProductApi.getInstance(fragment.getContext());
            productApi.getProductLookup(searchModel,
                    new InvoiceItemListener(fragment, 6));
        } catch (JSONException e) {
            // A JSONException while building the request is only printed, and the method then
            // returns without a lookup.
            e.printStackTrace();
        }
    }

    /**
     * A non-null product fills invoiceDetail and the visible fields and locks the search field.
     * Null, which comes from the clear end icon, puts the search field back into its searchable
     * state.
     */
    public void selectProduct(ProductLookupModel productData) {
        if (productData != null) {
            invoiceDetail.ProductCode = productData.Code;
            invoiceDetail.ProductTitle = productData.Title;
            invoiceDetail.Barcode = productData.Barcode;
            invoiceDetail.ProductId = productData.ProductId;

            detailsLoaded = Boolean.FALSE;
            try {
                progressBar.setVisibility(View.VISIBLE);
                final ProductApi productApi = ProductApi.getInstance(getContext());
                // Requests voucher info for the product id; the reply goes to InvoiceItemListener
                // mode 4.
                productApi.getProductInfoForVoucher(productData.ProductId, new InvoiceItemListener(this, 4));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            productCodeInput.setText(productData.Code);
            productSearchInput.setText(productData.Title);
            searchLayout.setEndIconDrawable(R.drawable.ic_highlight_off_24px);
            // The tag is the state that the end-icon click handler in onCreateView reads: "remove"
            // makes the next click call selectProduct(null).
            searchLayout.setTag("remove");
            searchLayout.setHint("\u0646\u0627\u0645 \u06a9\u0627\u0644\u0627");
            // Disabled so that the chosen title cannot be edited until the selection is cleared.
            productSearchInput.setEnabled(false);
            qtyInput.requestFocus();
            // selectAll runs 100 ms after requestFocus, so that a typed quantity replaces the
            // current value instead of being appended to it.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    qtyInput.selectAll();
                }
            }, 100);

            // detailsLoaded was set to false above, so this mode-5 request is sent unless the flag
            // became true in between.
            if (!detailsLoaded) {
                try {
                    progressBar.setVisibility(View.VISIBLE);
                    final ProductApi productApi = ProductApi.getInstance(getContext());
                    productApi.getProductInfo(productData.ProductId, new InvoiceItemListener(this, 5));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The clearing path empties the code and title fields but leaves the values already
            // copied into invoiceDetail unchanged.
            productCodeInput.setText("");
            productSearchInput.setText("");
            searchLayout.setEndIconDrawable(R.drawable.ic_search_24px);
            searchLayout.setTag("search");
            searchLayout.setHint("\u062c\u0633\u062a\u062c\u0648");
            productSearchInput.setEnabled(true);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                                      Bundle savedInstanceState) {
        // Data binding inflation lets the layout read invoiceDetail. attachToRoot is false because
        // the fragment manager adds the returned root itself.
        final ViewDataBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_product_add_to_inv, container, false);
        View v = binding.getRoot();
        // A new model for each created view, so values entered in an earlier view of this fragment
        // are not carried over when the view is recreated.
        invoiceDetail = new InvoiceDetailModel();
        binding.setVariable(8, invoiceDetail);
        expDateLayout = (TextInputLayout) v.findViewById(R.id.tilExpDate);
        expDateInput = (FontEditText) v.findViewById(R.id.tbExpDate);

        // Gives today's year, month and day as the first picker's initial selection.
        final DateDefaults today = new DateDefaults();
        final DatePickerHelper picker = DatePickerHelper.newInstance
                (new DatePickerHelper.DatePickedListener() {
                    @Override
                    public void onDateSet(int year, int month, int day) {
                        // The listener's month is shifted by one before formatting. For example,
                        // year 1402, month 6, day 9 gives "1402/7/9" before Utils.formatDate.
                        // The field text and ExpirationDate are set from the same normalized
                        // string.
                        String pickedDate = Utils.formatDate(year + "/" + (month + 1) + "/" + day);
                        expDateInput.setText(pickedDate);
                        invoiceDetail.ExpirationDate = Utils.parseDate(pickedDate);
                    }
                }, today.year, today.month, today.day);

        // The selection of this picker is a Long of epoch milliseconds at UTC midnight. It is
        // formatted as yyyy/MM/dd in UTC and then parsed by the same Utils.parseDate as the other
        // picker.
        MaterialDatePicker materialDatePicker = MaterialDatePicker.Builder.datePicker()
                .setTitleText("Select date")
                .build();
        materialDatePicker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Object selection) {
                // The date is formatted in UTC so the calendar day the user picked is kept; in a
                // zone west of UTC that midnight would show as the previous day. A selection of 0,
                // for example, formats as 1970/01/01.
                String pattern = "yyyy/MM/dd";
                SimpleDateFormat utcFormat = new SimpleDateFormat(pattern);
                utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                // The selection is converted through its string form, so its text must parse as a
                // long.
                CharSequence pickedDate = utcFormat.format(new Date(Long.parseLong(String.valueOf(selection))));
                expDateInput.setText(pickedDate.toString());
                invoiceDetail.ExpirationDate = Utils.parseDate(pickedDate.toString());
            }
        });
        // The popup is anchored to the expiration layout and opened from its start icon.
        // CalendarMenuListener is given both pickers, and ActionClickListener mode 3 is given the
        // popup.
        final PopupMenu popup = new PopupMenu(getActivity(), expDateLayout);
        SupportMenuInflater menuInflater = new SupportMenuInflater(getActivity());
        menuInflater.inflate(R.menu.menu_popup_calendar, popup.getMenu());
        popup.setOnMenuItemClickListener(new CalendarMenuListener(this, picker, materialDatePicker));
        expDateLayout.setStartIconOnClickListener(new ActionClickListener(3, popup));
        // repository
        repoDropdown = (FontAutoCompleteTextView) v.findViewById(R.id.ddlInvRepo);
        final ProgressBar repoProgressBar = (ProgressBar) v.findViewById(R.id.progressBarRepo);

        try {
            final TransferRepository repo = TransferRepository.getInstance(getContext());
            // The repository list is requested once per view creation; ApiResponseHandler mode 3
            // receives the fragment and the root view.
            repo.getRepositoryLookup(new ApiResponseHandler(3, this, v));
            repoDropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Respond to the selected item on the dropdown; position is in the filtered list.
                    RepositoryLookupModel selectedRepo = (RepositoryLookupModel) parent.getItemAtPosition(position);
                    invoiceDetail.RepositoryId = selectedRepo.Id;
                    invoiceDetail.RepositoryName = selectedRepo.Title;
                    // Setting the text to the title keeps the shown value in step with the stored
                    // RepositoryName.
                    repoDropdown.setText(invoiceDetail.RepositoryName);
                }
            });
        } catch (JSONException e) {
            // A JSONException here skips both the repository request and the dropdown's item
            // listener, because they share this try block.
            e.printStackTrace();
        }

        final SessionPrefs settings = SessionPrefs.getInstance(getContext());
       // InvFeesShown defaults to true, so the fee, tax and discount layouts stay visible unless
       // the preference was stored as false.
       final boolean invFeesShown = settings.prefs.getBoolean("InvFeesShown", true);


        addProductButton = (MaterialButton) v.findViewById(R.id.bthAddProduct);
        final AppCompatImageButton btnScan = v.findViewById(R.id.scanBarcode);
        // PickerClickListener mode 2 receives the fragment, the root view and the binding.
        btnScan.setOnClickListener(new PickerClickListener(2,
                this, v, binding));
        // The add button and the back arrow share InvoiceSubmitClickListener: mode 0 for the add
        // button, mode 1 for the back arrow.
        addProductButton.setOnClickListener(new InvoiceSubmitClickListener(
                this, 0));

        // barcode
        productCodeLayout = (TextInputLayout) v.findViewById(R.id.tilProductCode);
        productCodeInput = (FontEditText) v.findViewById(R.id.tbProductCode);
        // search
        searchLayout = (TextInputLayout) v.findViewById(R.id.tilInvProductSearch);
        productSearchInput = (FontEditText) v.findViewById(R.id.tbInvProductSearch);
        //
        qtyLayout = (TextInputLayout) v.findViewById(R.id.tilProductQty);
        qtyInput = (FontEditText) v.findViewById(R.id.tbProductQty);
        // From here on, every field that registers this fragment as focus listener also schedules
        // the delayed focus task on each focus change.
        qtyInput.setOnFocusChangeListener(this);

        qtyInPackLayout = (TextInputLayout) v.findViewById(R.id.tilQtyInPack);
        qtyInPackInput = (FontEditText) v.findViewById(R.id.tbQtyInPack);
        qtyInPackInput.setOnFocusChangeListener(this);

        complementaryLayout = (TextInputLayout) v.findViewById(R.id.tilComplementaryQty);
        complementaryInput = (FontEditText) v.findViewById(R.id.tbComplementaryQty);
        complementaryInput.setOnFocusChangeListener(this);

        purchaseFeeLayout = (TextInputLayout) v.findViewById(R.id.tilPurchaseFee);
        purchaseFeeInput = (FontEditText) v.findViewById(R.id.tbPurchaseFee);
        purchaseFeeInput.setOnFocusChangeListener(this);

        saleFeeLayout = (TextInputLayout) v.findViewById(R.id.tilSaleFee);
        saleFeeInput = (FontEditText) v.findViewById(R.id.tbSaleFee);
        saleFeeInput.setOnFocusChangeListener(this);

        // The pack-fee inputs have no layout fields, so the InvFeesShown setting does not hide
        // them.
        salePackFeeInput = (FontEditText) v.findViewById(R.id.tbSalePackFee);
        purchasePackFeeInput = (FontEditText) v.findViewById(R.id.tbPurchasePackFee);

        taxFeeLayout = (TextInputLayout) v.findViewById(R.id.tilTaxFee);
        taxFeeInput = (FontEditText) v.findViewById(R.id.tbTaxFee);
        taxFeeInput.setOnFocusChangeListener(this);

        taxPercentLayout = (TextInputLayout) v.findViewById(R.id.tilTaxPercent);
        taxPercentInput = (FontEditText) v.findViewById(R.id.tbTaxPercent);
        taxPercentInput.setOnFocusChangeListener(this);

        discFeeLayout = (TextInputLayout) v.findViewById(R.id.tildiscFee);
        discFeeInput = (FontEditText) v.findViewById(R.id.tbdiscFee);
        discFeeInput.setOnFocusChangeListener(this);

        discPercentLayout = (TextInputLayout) v.findViewById(R.id.tilDiscPercent);
        discPercentInput = (FontEditText) v.findViewById(R.id.tbDiscPercent);
        discPercentInput.setOnFocusChangeListener(this);

        expDateInput.setOnFocusChangeListener(this);

        // Checks the bound model's FeeBuy and FeeSale, not this field's text, each time the field
        // loses focus.
        purchasePackFeeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Warn when the purchase fee is set without a sale fee or exceeds it
                    if ((invoiceDetail.FeeSale == null && invoiceDetail.FeeBuy != null && invoiceDetail.FeeBuy > 0L)
                    || (invoiceDetail.FeeSale != null && invoiceDetail.FeeBuy != null
                    && invoiceDetail.FeeBuy > invoiceDetail.FeeSale)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom);
                        LinearLayout layout = Utils.createIconTextRow(R.drawable.attention, getContext(), "\u0627\u062e\u0637\u0627\u0631");
                        builder.setCustomTitle(layout);
                        builder.setMessage("\u0645\u0628\u0644\u063a \u0641\u0631\u0648\u0634 \u06a9\u0645\u062a\u0631 \u0627\u0632 \u0645\u0628\u0644\u063a \u062a\u0627\u06cc\u06cc\u062f \u0645\u06cc \u0628\u0627\u0634\u062f");
                        // The positive button has no listener, so it only dismisses the dialog and
                        // no value is reset.
                        builder.setPositiveButton("\u062a\u0627\u06cc\u06cc\u062f", null);
                        builder.show();
                    }
                }
            }
        });

        // The same check and dialog as for the purchase pack fee, run when this field loses focus,
        // so leaving either field can show the warning.
        salePackFeeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Warn when the purchase fee is set without a sale fee or exceeds it
                    if ((invoiceDetail.FeeSale == null && invoiceDetail.FeeBuy != null && invoiceDetail.FeeBuy > 0L)
                            || (invoiceDetail.FeeSale != null && invoiceDetail.FeeBuy != null
                            && invoiceDetail.FeeBuy > invoiceDetail.FeeSale)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom);
                        LinearLayout layout = Utils.createIconTextRow(R.drawable.attention, getContext(), "\u0627\u062e\u0637\u0627\u0631");
                        builder.setCustomTitle(layout);
                        builder.setMessage("\u0645\u0628\u0644\u063a \u0641\u0631\u0648\u0634 \u06a9\u0645\u062a\u0631 \u0627\u0632 \u0645\u0628\u0644\u063a \u062a\u0627\u06cc\u06cc\u062f \u0645\u06cc \u0628\u0627\u0634\u062f");
                        builder.setPositiveButton("\u062a\u0627\u06cc\u06cc\u062f", null);
                        builder.show();
                    }
                }
            }
        });

        // Only the six layouts are hidden; their inputs and listeners stay active.
        if (!invFeesShown) {
            discFeeLayout.setVisibility(View.GONE);
            discPercentLayout.setVisibility(View.GONE);
            taxPercentLayout.setVisibility(View.GONE);
            taxFeeLayout.setVisibility(View.GONE);
            saleFeeLayout.setVisibility(View.GONE);
            purchaseFeeLayout.setVisibility(View.GONE);
        }

        // The tax and discount fields report text changes to InvoiceItemListener with modes 0 to
        // 3, in the order tax percent, tax fee, discount percent, discount fee.
        taxPercentInput.setOnTextChangedListener(new InvoiceItemListener(this, 0));
        taxFeeInput.setOnTextChangedListener(new InvoiceItemListener(this, 1));
        discPercentInput.setOnTextChangedListener(new InvoiceItemListener(this, 2));
        discFeeInput.setOnTextChangedListener(new InvoiceItemListener(this, 3));

        // progressBar is assigned only at this point, so searchProducts and selectProduct, which
        // show it, need onCreateView to have finished.
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

        final AppCompatImageView btnBack = v.findViewById(R.id.img_bck_inv);
        btnBack.setOnClickListener(new InvoiceSubmitClickListener(this, 1));
        searchText = v.findViewById(R.id.tbInvProductSearch);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other actions return false so
                // that default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchProducts(InvoiceItemFragment.this);
                    return true;
                }
                return false;
            }
        });

        searchLayout.setStartIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new scanner dialog on each click; its result is handed to
                // BarcodeLookupListener together with the clicked view and the binding.
                final CodeScannerDialogFragment dialog = new CodeScannerDialogFragment();
                dialog.scanCallback = new BarcodeLookupListener(InvoiceItemFragment.this,
                        view, binding);
                dialog.show(getParentFragmentManager(), "");
            }
        });

        searchLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dispatches on the tag that selectProduct writes: "search" runs a lookup, and any
                // other tag clears the selection.
                if (searchLayout.getTag().toString().equals("search")) {
                    searchProducts(InvoiceItemFragment.this);
                } else {
                    selectProduct(null);
                }
            }
        });

        return v;
    }

}
