/*
 * Builds the screen for adding one product line to a stock transfer. onCreateView inflates the
 * layout, creates a fresh detail record, requests the unit list and wires the listeners. A product
 * is found in one of two ways: typing at least three characters and searching, or the scanner
 * dialog opened from the search field's start icon. selectProduct then fills the code and name
 * fields, stores the product id on detail and locks the search field until it is cleared. The
 * search field's tag, "search" or "remove", decides what its end icon does.
 */
package app.stocktake.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import app.callbacks.MainThreadTask;
import app.callbacks.ResponseHandler;
import app.network.ProductApi;
import app.network.TransferRepository;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontAutoCompleteTextView;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.models.ProductLookupModel;
import ir.lanrizo.stocktakenovin.models.ProductLookupRequestModel;
import ir.lanrizo.stocktakenovin.models.ProductTransferDetailModel;
import ir.lanrizo.stocktakenovin.models.ProductTransferHeaderModel;

import java.util.ArrayList;

import org.json.JSONException;

public final class AddTransferProductFragment extends Fragment {
    /**
     * Header and detail list come from the caller through the constructor; nothing in this class's
     * own methods changes them.
     */
    public final ProductTransferHeaderModel header;
    public final ArrayList<ProductTransferDetailModel> details;
    /**
     * Replaced by a new, empty record on every onCreateView, so a recreated view starts a new
     * line; selectProduct fills its ProductId.
     */
    public ProductTransferDetailModel detail;
    public ProgressBar progressBar;

    /**
     * These view fields stay null until onCreateView has run, so searchProduct and selectProduct
     * must not be called before then.
     */
    public TextInputLayout productCodeLayout, productSearchLayout, qtyLayout, qtyInPackLayout, unitLayout;
    public FontAutoCompleteTextView unitDropdown;
    public FontEditText productCodeInput, productSearchInput, qtyInput, qtyInPackInput;

    public AddTransferProductFragment(ProductTransferHeaderModel header, ArrayList<ProductTransferDetailModel> details) {
        this.header = header;
        this.details = details;
    }

    // Looks up products once at least three characters have been entered
    public static void searchProduct(AddTransferProductFragment fragment) {
        // Example: "ab" has length 2 and nothing happens, with no message shown; "abc" sends a
        // lookup request.
        var term = fragment.productSearchInput.getTextLatin();
        if (term.length() >= 3) {
            var model = new ProductLookupRequestModel();
            model.criteria = term;
            model.FormName = "FormRepositoryFirstPeriodVoucher";
            try {
                // The progress bar is shown before the request is built; results arrive in
                // ProductSearchCallback, not here.
                fragment.progressBar.setVisibility(View.VISIBLE);
                var api = ProductApi.getInstance(fragment.getContext());
                api.getProductLookup(model, new ProductSearchCallback(fragment));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passing null is the clear path: it empties both fields and re-enables searching. A non-null
     * model disables the name field so the chosen product cannot be edited by typing.
     */
    public final void selectProduct(ProductLookupModel model) {
        if (model != null) {
            productCodeInput.setText(model.Code);
            productSearchInput.setText(model.Title);
            productSearchLayout.setEndIconDrawable(R.drawable.ic_highlight_off_24px);
            // The end icon listener in onCreateView reads this tag: "remove" makes the next tap
            // call selectProduct(null).
            productSearchLayout.setTag("remove");
            productSearchLayout.setHint("نام کالا");
            productSearchInput.setEnabled(false);
            // Focus moves to quantity so the amount can be typed right after a product is chosen.
            qtyInput.requestFocus();
            detail.ProductId = model.ProductId;
            // The task with code 4 is posted to this thread's looper to run 100 ms later, after
            // this method and the current event have finished.
            new Handler().postDelayed(new MainThreadTask(4, this), 100);
        } else {
            productCodeInput.setText("");
            productSearchInput.setText("");
            productSearchLayout.setEndIconDrawable(R.drawable.ic_search_24px);
            productSearchLayout.setTag("search");
            productSearchLayout.setHint("جستجو");
            productSearchInput.setEnabled(true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        var view = inflater.inflate(R.layout.fragment_store_transfer_add_product, container, false);
        detail = new ProductTransferDetailModel();
        progressBar = view.findViewById(R.id.progressBar);
        MaterialButton bthAddProduct = view.findViewById(R.id.bthAddProduct);
        productCodeLayout = view.findViewById(R.id.tilProductCode);
        productCodeInput = view.findViewById(R.id.tbProductCode);
        productSearchInput = view.findViewById(R.id.tbInvProductSearch);
        productSearchLayout = view.findViewById(R.id.tilInvProductSearch);
        qtyLayout = view.findViewById(R.id.tilProductQty);
        qtyInput = view.findViewById(R.id.tbProductQty);
        qtyInPackLayout = view.findViewById(R.id.tilQtyInPack);
        qtyInPackInput = view.findViewById(R.id.tbQtyInPack);
        unitLayout = view.findViewById(R.id.tilStrQtyunit);
        unitDropdown = view.findViewById(R.id.ddlStrQtyunit);
        productSearchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        productSearchInput.setRawInputType(1);

        try {
            // The unit list is requested as soon as the view is built, with the same callback
            // class that product searches use.
            progressBar.setVisibility(View.VISIBLE);
            var api = TransferRepository.getInstance(getContext());
            api.loadUnits(new ProductSearchCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppCompatImageView imgBck = view.findViewById(R.id.img_bck_inv);
        // The back image and the add button both use TransferClickListener, built with code 0 here
        // and code 1 for the add button.
        imgBck.setOnClickListener(new TransferClickListener(this, 0));

        productSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; any other action returns false so the
                // keyboard's default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchProduct(AddTransferProductFragment.this);
                    return true;
                }
                return false;
            }
        });

        productSearchLayout.setStartIconOnClickListener(new ProductSearchBarcodeListener(this));

        productSearchLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectProduct flips the tag between "search" and "remove", so the same icon
                // either runs a lookup or clears the chosen product.
                if (productSearchLayout.getTag().toString().equals("search"))
                    AddTransferProductFragment.searchProduct(AddTransferProductFragment.this);
                else
                    selectProduct(null);
            }
        });

        bthAddProduct.setOnClickListener(new TransferClickListener(this, 1));
        return view;
    }

    // The search field's start icon: opens the scanner. Scan results come back through this
    // handler with code 12.
    public static final class ProductSearchBarcodeListener implements View.OnClickListener {
        public final AddTransferProductFragment fragment;

        public ProductSearchBarcodeListener(AddTransferProductFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            var dialog = new CodeScannerDialogFragment();
            dialog.scanCallback = new ResponseHandler(12, this);
            dialog.show(fragment.getParentFragmentManager(), "");
        }
    }
}
