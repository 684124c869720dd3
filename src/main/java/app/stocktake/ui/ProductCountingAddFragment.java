/*
 * Builds the screen for adding a counted product to a stock-count header, with the header and
 * detail list passed in by the caller. onCreateView binds the inputs, loads the unit list and
 * wires the search field. A digit-only text of three or more characters on focus change runs a
 * barcode lookup. The keyboard search action, or the end icon in search mode, runs performSearch;
 * the end icon in remove mode clears the pick, and the start icon opens the code scanner. Each
 * answer comes back through a CountingProductLookupCallback whose number names the request, and
 * setSelectedProduct fills the form from a picked product and asks for its details, building the
 * row in editingDetail.
 */
package app.stocktake.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontAutoCompleteTextView;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.InvoiceDetailModel;
import ir.lanrizo.stocktakenovin.models.ProductCountingDetailModel;
import ir.lanrizo.stocktakenovin.models.ProductCountingHeaderModel;
import ir.lanrizo.stocktakenovin.models.ProductLookupModel;
import ir.lanrizo.stocktakenovin.models.ProductLookupRequestModel;

import java.util.ArrayList;

import org.json.JSONException;

import app.callbacks.MainThreadTask;
import app.callbacks.ResponseHandler;
import app.network.ProductApi;
import app.network.TransferRepository;
import app.session.AppSession;
import android.view.inputmethod.EditorInfo;

public final class ProductCountingAddFragment extends Fragment {
   /**
    * These are the caller's own header and list objects; ProductCountingButtonListener passes its
    * fragment's fields, so changes made through them here show there too.
    */
   public final ProductCountingHeaderModel header;
   public final ArrayList<ProductCountingDetailModel> details;
   public TextInputLayout productCodeLayout;
   public FontEditText productCodeInput;
   public TextInputLayout productSearchLayout;
   public FontEditText productSearchInput;
   public TextInputLayout qtyLayout;
   public FontEditText qtyInput;
   public TextInputLayout qtyInPackLayout;
   public FontEditText qtyInPackInput;
   public TextInputLayout unitLayout;
   public FontAutoCompleteTextView unitDropdown;
   public FontEditText feeInput;
   public FontEditText barcodeInput;
   public FontTextView feeSaleText;
   /**
    * Replaced by a new model in onCreateView and on every product pick; a pick keeps only the unit
    * fields from the previous one.
    */
   public ProductCountingDetailModel editingDetail;
   public ProgressBar progressBar;

   public ProductCountingAddFragment(ProductCountingHeaderModel header, ArrayList<ProductCountingDetailModel> details) {
      this.header = header;
      this.details = details;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_product_counting_add, container, false);
      this.editingDetail = new ProductCountingDetailModel();
      this.progressBar = view.findViewById(R.id.progressBar);
      MaterialButton addButton = view.findViewById(R.id.bthAddProduct);
      MaterialButton finishButton = view.findViewById(R.id.btnFinishProcess);
      this.productCodeLayout = view.findViewById(R.id.tilProductCode);
      this.productCodeInput = view.findViewById(R.id.tbProductCode);
      this.productSearchInput = view.findViewById(R.id.tbInvProductSearch);
      this.productSearchLayout = view.findViewById(R.id.tilInvProductSearch);
      this.qtyLayout = view.findViewById(R.id.tilProductQty);
      this.qtyInput = view.findViewById(R.id.tbProductQty);
      this.qtyInPackLayout = view.findViewById(R.id.tilQtyInPack);
      this.qtyInPackInput = view.findViewById(R.id.tbQtyInPack);
      this.unitLayout = view.findViewById(R.id.tilStrQtyunit);
      this.unitDropdown = view.findViewById(R.id.ddlStrQtyunit);
      this.feeInput = view.findViewById(R.id.tbFee);
      this.barcodeInput = view.findViewById(R.id.tbInvProductBarcode);
      TextInputLayout feeLayout = view.findViewById(R.id.tilFee);
      this.feeSaleText = view.findViewById(R.id.tvFeeSale);
      this.productSearchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
      this.productSearchInput.setRawInputType(1);
      new InvoiceDetailModel();

      try {
         // The number given to CountingProductLookupCallback tells the responses apart: 0 for this unit
         // list, 1 for product info, 2 for typed search and 3 for a barcode found on focus change.
         this.progressBar.setVisibility(View.VISIBLE);
         // The progress bar is shown before the unit request is queued, so it is visible for the
         // whole wait; the answer arrives with number 0.
         TransferRepository.getInstance(this.getContext()).loadUnits(new CountingProductLookupCallback(this, 0));
      } catch (JSONException e) {
         e.printStackTrace();
      }

      ((AppCompatImageView) view.findViewById(R.id.img_bck_inv)).setOnClickListener(new CountingClickListener(0, this));
      this.productSearchInput.addTextChangedListener(new NoOpTextWatcher());
      this.productSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
         @Override
         public final void onFocusChange(View focusedView, boolean hasFocus) {
            // Runs both when the field gains focus and when it loses it, since hasFocus is not
            // checked.
            String barcode = ProductCountingAddFragment.this.productSearchInput.getText().toString();
            // isDigitsOnly is true for an empty string, but the length check below then stops it;
            // for "12" nothing is sent, and for "123" a lookup with criteria 123 is sent.
            if (TextUtils.isDigitsOnly(barcode)) {
               String criteria = AppSession.toLatinDigits(barcode);
               if (criteria.length() >= 3) {
                  // The length is checked on the converted text, and that text is sent as
                  // criteria, while barcodeInput gets the text as typed.
                  ProductCountingAddFragment.this.barcodeInput.setText(barcode);
                  ProductLookupRequestModel productLookupRequestModel = new ProductLookupRequestModel();
                  productLookupRequestModel.criteria = criteria;
                  // Both product lookups on this screen send this same form name.
                  productLookupRequestModel.FormName = "FormRepositoryTransferVoucher";
                  try {
                     ProductCountingAddFragment.this.progressBar.setVisibility(View.VISIBLE);
                     ProductApi.getInstance(ProductCountingAddFragment.this.getContext()).getProductLookup(productLookupRequestModel, new CountingProductLookupCallback(ProductCountingAddFragment.this, 3));
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }
               }
            }
         }
      });
      this.productSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
         @Override
         public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            boolean handled;
            // Other actions return false, so the framework's default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
               ProductCountingAddFragment.performSearch(ProductCountingAddFragment.this);
               handled = true;
            } else {
               handled = false;
            }

            return handled;
         }
      });
      this.productSearchLayout.setStartIconOnClickListener(new ProductCountingBarcodeListener(this));
      this.productSearchLayout.setEndIconOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clickedView) {
            // The tag holds the icon's mode, "search" or "remove", which setSelectedProduct
            // switches along with the icon drawable.
            if (ProductCountingAddFragment.this.productSearchLayout.getTag().toString().equals("search")) {
               ProductCountingAddFragment.performSearch(ProductCountingAddFragment.this);
            } else {
               ProductCountingAddFragment.this.setSelectedProduct((ProductLookupModel)null);
            }
         }
      });
      // The add and finish buttons share CountingClickListener with actions 1 and 2, while the
      // back icon uses action 0.
      addButton.setOnClickListener(new CountingClickListener(1, this));
      finishButton.setOnClickListener(new CountingClickListener(2, this));
      return view;
   }

   public final void setSelectedProduct(ProductLookupModel product) {
      if (product != null) {
         // Example: with a unit already chosen, picking a product starts a new detail that keeps
         // UnitId and UnitText and takes the new ProductId; all other fields of the detail start
         // fresh.
         short unitId = this.editingDetail.UnitId;
         String unitText = this.editingDetail.UnitText;
         this.editingDetail = new ProductCountingDetailModel();
         this.editingDetail.UnitId = unitId;
         this.editingDetail.UnitText = unitText;
         this.editingDetail.ProductId = product.ProductId;
         // The pack quantity defaults to 1 on each pick.
         this.qtyInPackInput.setText("1");
         this.productCodeInput.setText(product.Code);
         this.productSearchInput.setText(product.Title);
         this.productSearchLayout.setEndIconDrawable(R.drawable.ic_highlight_off_24px);
         this.productSearchLayout.setTag("remove");
         this.productSearchLayout.setHint("نام کالا");
         // The title cannot be edited while a product is picked; the end icon, now in remove mode,
         // is the way back to search.
         this.productSearchInput.setEnabled(false);
         this.qtyInput.requestFocus();
         (new Handler()).postDelayed(new MainThreadTask(2, this), 100L);

         try {
            this.progressBar.setVisibility(View.VISIBLE);
            // Product details arrive at the callback with number 1.
            ProductApi.getInstance(this.getContext()).getProductInfo(product.ProductId, new CountingProductLookupCallback(this, 1));
         } catch (JSONException e) {
            e.printStackTrace();
         }
      } else {
         // Clearing resets these inputs and returns the icon to search mode; editingDetail, the
         // pack quantity and the unit dropdown are left as they were.
         this.barcodeInput.setText("");
         this.productCodeInput.setText("");
         this.qtyInput.setText("");
         this.feeInput.setText("");
         this.barcodeInput.setText("");
         this.productSearchInput.setText("");
         this.productSearchLayout.setEndIconDrawable(R.drawable.ic_search_24px);
         this.productSearchLayout.setTag("search");
         this.productSearchLayout.setHint("جستجو");
         this.productSearchInput.setEnabled(true);
         this.productSearchInput.requestFocus();
      }

   }

    public static void performSearch(ProductCountingAddFragment fragment) {
        // Fewer than three characters sends nothing; a longer text is looked up and the answer
        // comes back with number 2.
        String criteria = fragment.productSearchInput.getTextLatin();
        if (criteria.length() >= 3) {
            ProductLookupRequestModel productLookupRequestModel = new ProductLookupRequestModel();
            productLookupRequestModel.criteria = criteria;
            productLookupRequestModel.FormName = "FormRepositoryTransferVoucher";
            try {
                fragment.progressBar.setVisibility(View.VISIBLE);
                ProductApi.getInstance(fragment.getContext()).getProductLookup(productLookupRequestModel, new CountingProductLookupCallback(fragment, 2));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // The search field's start icon: opens the scanner, whose result comes back through
    // ResponseHandler 6 to this fragment.
    public static final class ProductCountingBarcodeListener implements View.OnClickListener {
        public final ProductCountingAddFragment fragment;

        public ProductCountingBarcodeListener(ProductCountingAddFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View clickedView) {
            // A new scanner dialog is made for each tap on the start icon.
            CodeScannerDialogFragment scannerDialog = new CodeScannerDialogFragment();
            scannerDialog.scanCallback = new ResponseHandler(6, this);
            scannerDialog.show(fragment.getParentFragmentManager(), "");
        }
    }

    // Attached to the search field; it does not react to text changes.
    public static final class NoOpTextWatcher implements TextWatcher {
        @Override
        public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public final void afterTextChanged(Editable editable) {
        }
    }
}
