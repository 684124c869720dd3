/*
 * Lets the user find a product by typed or scanned text and load it into invoiceDetail, the model
 * bound to the inflated layout. Text reaches runSearch from the keyboard search action, the search
 * field's end icon, focus loss on an A80 model, or a barcode event from the shared PosReceiver;
 * runSearch sends a lookup whose reply goes to OtcProductLookupCallback. selectProduct with a
 * product fills invoiceDetail, locks the search field and requests product info; with null it
 * unlocks the field for a new search. The search layout's tag, "search" or "remove", records which
 * of the two states is active and decides what the end icon and focus loss do.
 */
package app.stocktake.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.network.ProductApi;
import app.callbacks.MainThreadTask;
import app.callbacks.ResponseHandler;
import app.util.Utils;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.Receivers.PosReceiver;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.models.OtcInvoiceDetailModel;
import ir.lanrizo.stocktakenovin.models.OtcInvoiceRequestModel;
import ir.lanrizo.stocktakenovin.models.ProductLookupModel;
import ir.lanrizo.stocktakenovin.models.ProductLookupRequestModel;
import launcher.IntentLauncher;
import pos.PosEvent;
import app.session.AppSession;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Each view field is assigned in onCreateView and is null before it runs; requestModel and
 * detailList are final, so they are set only by the constructor.
 */
public final class OtcInvoiceAddFragment extends Fragment {

    public AppCompatImageView backImage;
    public MaterialButton addButton;
    public ProgressBar progressBar;
    public FontEditText searchInput, qtyInput;
    public TextInputLayout searchLayout;
    /**
     * A new instance is created in each onCreateView and handed to the binding, so changes made in
     * selectProduct and published with notifyChange show up in the bound views.
     */
    public OtcInvoiceDetailModel invoiceDetail;
    public final OtcInvoiceRequestModel requestModel;
    public final ArrayList<OtcInvoiceDetailModel> detailList;

    @Override
    public final void onResume() {
        super.onResume();
        // The listener is added here and removed in onPause(), so scans reach this fragment only in
        // between.
        PosReceiver.getInstance().addOnPropertyChangedCallback(propertyListener);
    }

    @Override
    public final void onPause() {
        super.onPause();
        PosReceiver.getInstance().removeOnPropertyChangedCallback(propertyListener);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_otc_invoice_add, container, false);
        View root = binding.getRoot();
        invoiceDetail = new OtcInvoiceDetailModel();
        binding.setVariable(9, invoiceDetail);
        addButton = root.findViewById(R.id.bthAddProduct);
        progressBar = root.findViewById(R.id.progressBar);
        backImage = root.findViewById(R.id.img_bck_inv);
        searchInput = root.findViewById(R.id.tbInvProductSearch);
        searchLayout = root.findViewById(R.id.tilInvProductSearch);
        qtyInput = root.findViewById(R.id.tbProductQty);

        // The add button and the back image share one listener class, told apart by the second
        // argument: 0 for add, 1 for back.
        addButton.setOnClickListener(new OtcInvoiceClickListener(this, 0));

        backImage.setOnClickListener(new OtcInvoiceClickListener(this, 1));

        // Only the keyboard's search action starts a lookup; returning false for any other action
        // leaves that action to the default handling.
        searchInput.setOnEditorActionListener((textView, action, keyEvent) -> {
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                runSearch(OtcInvoiceAddFragment.this);
                return true;
            }
            return false;
        });

        searchLayout.setStartIconOnClickListener(new OtcInvoiceBarcodeListener(this));
        // The end icon acts on the current tag: in the "search" state it runs a lookup, and in any
        // other state it clears the chosen product.
        searchLayout.setEndIconOnClickListener(view -> {
            if (searchLayout.getTag().toString().equals("search")) {
                runSearch(OtcInvoiceAddFragment.this);
            } else {
                selectProduct(null);
            }
        });

        // Focus loss triggers the same tag-based action only on an A80 model; on other devices
        // leaving the field does nothing here.
        searchInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus && Utils.isA80Model()) {
                if (searchLayout.getTag().toString().equals("search")) {
                    runSearch(OtcInvoiceAddFragment.this);
                } else {
                    selectProduct(null);
                }
            }

        });
        // Focus changes on the layout itself go to a listener that ignores them.
        searchLayout.setOnFocusChangeListener(new NoOpFocusListener());

        return root;
    }

    /**
     * Keeps the given request model and detail list by reference; the fragment creates neither of
     * them.
     */
    public OtcInvoiceAddFragment(OtcInvoiceRequestModel model, ArrayList<OtcInvoiceDetailModel> list) {
        requestModel = model;
        detailList = list;
    }

    /**
     * Static so listeners and the scan callback can call it with the fragment passed in. Terms
     * shorter than three characters are dropped without a request: "ab" returns at once, "abc" is
     * sent. The form name is fixed to FormSaleFactorOTC, and the progress bar is made visible
     * before the call so it shows while the lookup runs.
     */
    public static void runSearch(OtcInvoiceAddFragment fragment) {
        String term = fragment.searchInput.getTextLatin();
        if (term.length() < 3) {
            return;
        }
        ProductLookupRequestModel model = new ProductLookupRequestModel();
        model.criteria = term;
        model.FormName = "FormSaleFactorOTC";
        try {
            fragment.progressBar.setVisibility(View.VISIBLE);
            ProductApi.getInstance(fragment.requireContext()).getProductLookup(model, new OtcProductLookupCallback(fragment));
        } catch (JSONException e) {
            // The JSONException is only printed; nothing is shown to the user.
            e.printStackTrace();
        }
    }

    /**
     * Switches the search field between its two states. With a product, it copies id, title and
     * code into invoiceDetail, sets the quantity to 1 in both the model and the quantity field,
     * shows the clear icon with tag "remove" and disables typing. With null, it clears ProductId,
     * empties and re-enables the field and restores the search icon with tag "search".
     */
    public final void selectProduct(ProductLookupModel product) {
        if (product != null) {
            invoiceDetail.ProductId = product.ProductId;
            invoiceDetail.ProductTitle = product.Title;
            invoiceDetail.Code = product.Code;
            invoiceDetail.Quantity = 1;
            // The model fields above are plain assignments, so this notifyChange is what tells the
            // binding to refresh the views.
            invoiceDetail.notifyChange();
            searchInput.setText(product.Title);
            searchLayout.setEndIconDrawable(R.drawable.ic_highlight_off_24px);
            searchLayout.setTag("remove");
            searchLayout.setHint("نام کالا");
            qtyInput.setText("1");
            searchInput.setEnabled(false);
            addButton.requestFocus();
            // MainThreadTask type 1 runs with this fragment 100 ms later on this thread's looper,
            // after focus has moved to the add button.
            new Handler().postDelayed(new MainThreadTask(1, this), 100);
            try {
                progressBar.setVisibility(View.VISIBLE);
                // The full product info request reuses OtcProductLookupCallback, so the same
                // callback class receives both the lookup reply and the info reply.
                ProductApi.getInstance(requireContext()).getProductInfo(product.ProductId, new OtcProductLookupCallback(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            invoiceDetail.ProductId = null;
            searchInput.setText("");
            searchLayout.setEndIconDrawable(R.drawable.ic_search_24px);
            searchLayout.setTag("search");
            searchLayout.setHint("جستجو");
            searchInput.setEnabled(true);
        }
    }

    public final Observable.OnPropertyChangedCallback propertyListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {

            // The event is read from the shared receiver rather than from sender, and may be null.
            PosEvent event = PosReceiver.getInstance().get();
            if (event != null) {
                // event type carrying scanned barcode data
                if (event.code == 10003) {
                    // The old selection is cleared first, so the field is enabled and back in the
                    // "search" state before the scanned text is written and searched; runSearch
                    // still drops scanned data shorter than three characters.
                    selectProduct(null);
                    searchInput.setText(event.data);
                    runSearch(OtcInvoiceAddFragment.this);
                }
            }


        }
    };



    /**
     * Scan icon of the search field: the terminal's scanner on a P1000, the code scanner dialog
     * elsewhere. Its scan result comes back through ResponseHandler type 5.
     */
    public static final class OtcInvoiceBarcodeListener implements View.OnClickListener {
        /**
         * The fragment whose context, parent fragment manager and session data the click uses.
         */
        public final OtcInvoiceAddFragment fragment;

        public OtcInvoiceBarcodeListener(OtcInvoiceAddFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            // On a P1000 model the scan is requested from an external service, and only on API
            // 26 or later; on older versions the tap does nothing. All other devices open
            // the code scanner dialog.
            if (Utils.isP1000Model()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // An explicit component targets the external service; the store name from the
                    // login response and a barCode extra are sent with it.
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.pec.smartpos", "com.pec.smartpos.cpsdk.PecService"));
                    intent.putExtra("CompanyName", AppSession.loginResponse.Data.StoreName);
                    intent.putExtra("barCode", "barCode");
                    IntentLauncher.startService(fragment.requireContext(), intent);
                }
            } else {
                // The dialog is shown in the parent fragment manager with an empty tag.
                CodeScannerDialogFragment df = new CodeScannerDialogFragment();
                df.scanCallback = new ResponseHandler(5, this);
                df.show(fragment.getParentFragmentManager(), "");
            }
        }
    }
}
