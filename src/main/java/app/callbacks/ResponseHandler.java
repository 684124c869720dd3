/*
 * Routes many kinds of callbacks through one class: the int type picks the behaviour and target is
 * cast to whatever receiver that behaviour needs. Network responses go to typed result callbacks,
 * and scanned barcodes are trimmed and put into the search or barcode fields of several fragments,
 * or used to request receipt settlement info. Text edits and date picks write voucher and date
 * fields, and the SQLite hooks use target as a SQL string or a Context. Both fields are final, so
 * type and target must be paired correctly at construction, and a mismatch shows up only as a
 * ClassCastException when a behaviour runs.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import ir.lanrizo.stocktakenovin.MainActivity;
import ir.lanrizo.stocktakenovin.SendrequestActivity;
import ir.lanrizo.stocktakenovin.models.GetProductByBarcodeResponseModel;
import ir.lanrizo.stocktakenovin.models.InvoiceSaveResponseModel;
import ir.lanrizo.stocktakenovin.models.OtcInvSettlemnetRespModel;
import ir.lanrizo.stocktakenovin.models.ParseBarcodeResponseModel;
import ir.lanrizo.stocktakenovin.models.PeopleLookupResponseModel;
import ir.lanrizo.stocktakenovin.models.ProductCodeResponseModel;
import ir.lanrizo.stocktakenovin.models.ProductCountingInquiryResModel;
import ir.lanrizo.stocktakenovin.models.ProductCountingResponseModel;
import ir.lanrizo.stocktakenovin.models.ProductRegLookupResponseModel;
import ir.lanrizo.stocktakenovin.models.ProductRegisterationModel;
import ir.lanrizo.stocktakenovin.models.ProductRegisterationResponseModel;
import ir.lanrizo.stocktakenovin.models.ProductTransferResponseModel;
import ir.lanrizo.stocktakenovin.models.ProductsLookupResponseModel;
import ir.lanrizo.stocktakenovin.models.ProviderLookupResponseModel;
import ir.lanrizo.stocktakenovin.models.ReceiptSettlementInfoRespModel;
import ir.lanrizo.stocktakenovin.models.ReceiptSettlementReqInfoModel;
import ir.lanrizo.stocktakenovin.models.RepositoryLookupResponseModel;
import ir.lanrizo.stocktakenovin.models.SendResponseModel;

import org.json.JSONException;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import com.android.volley.Response;
import com.google.zxing.BarcodeFormat;
import app.datepicker.DatePickerHelper;
import app.listener.TextChangedListener;
import app.listener.ProductRegistrationListener;
import app.listener.ResultListener;
import app.invoice.ui.CountingViewHolder;
import app.invoice.ui.PeopleLookupHandler;
import app.invoice.ui.ProductCountingDetailAdapter;
import app.invoice.ui.ProductTransferAdapter;
import app.stocktake.ui.AddTransferProductFragment;
import app.stocktake.ui.CountingCallback;
import app.interfaces.BarcodeCallback;
import app.interfaces.BuyFactorProductLookupCallback;
import app.interfaces.InvoiceSaveCallback;
import app.interfaces.MessageCallback;
import app.interfaces.ParseBarcodeCallback;
import app.interfaces.PrintCallback;
import app.interfaces.ProducerLookupCallback;
import app.interfaces.ProductRegistrationResultCallback;
import app.interfaces.RepositoryCallback;
import app.interfaces.SettleCallback;
import app.interfaces.SettlementCallback;
import app.stocktake.ui.OtcInvoiceAddFragment;
import app.stocktake.ui.ProductCountingAddFragment;
import app.stocktake.ui.RegistrationLookupCallback;
import app.stocktake.ui.ProductRegistrationFragment;
import app.stocktake.ui.ReceiptFragment;
import app.stocktake.ui.ProductRegLookupDialog;
import app.stocktake.ui.SearchStartIconListener;
import app.stocktake.ui.TransferCallback;
import app.network.InvoiceApi;
import app.text.StringUtils;
import app.util.Utils;

public final class ResponseHandler implements Response.Listener, Function, SupportSQLiteOpenHelper.Factory, TextChangedListener, DatePickerHelper.DatePickedListener, ProductRegistrationListener, ResultListener {
    /**
     * The receiver each behaviour casts to its own class: a callback, fragment listener, adapter,
     * view holder, dialog, activity, Context or SQL string, depending on type.
     */
    public final Object target;
    // Selects which of the behaviours below this instance performs.
    public final int type;

    /**
     * Neither argument is checked here; a target that does not fit the type fails only when a
     * method casts it.
     */
    public ResponseHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onResponse(Object response) {
        // Types 13 to 28 forward to one callback each, and every other type is treated as a
        // repository lookup. response is cast unchecked, so type must match the request whose response
        // is passed in.
        switch (this.type) {
            case 13:
                ((ProducerLookupCallback) this.target).onProviderLookupResult((ProviderLookupResponseModel) response);
                return;
            case 14:
                ((BarcodeCallback) this.target).onBarcodeProductResult((GetProductByBarcodeResponseModel) response);
                return;
            case 15:
                ((BuyFactorProductLookupCallback) this.target).onProductsFound((ProductsLookupResponseModel) response);
                return;
            case 16:
                ((ParseBarcodeCallback) this.target).onBarcodeParsed((ParseBarcodeResponseModel) response, "عملیات موفقیت آمیز بود");
                return;
            case 17:
                ((SettlementCallback) this.target).onSettlementInfo((ReceiptSettlementInfoRespModel) response);
                return;
            case 18:
                ((SettleCallback) this.target).onSettlementResult((OtcInvSettlemnetRespModel) response);
                return;
            case 19:
                ((PrintCallback) this.target).onMessage("عملیات موفقیت آمیز بود");
                return;
            case 20:
                ((InvoiceSaveCallback) this.target).onSaveResult((InvoiceSaveResponseModel) response);
                return;
            case 21:
                ((PeopleLookupHandler) this.target).onPeopleLookupResult((PeopleLookupResponseModel) response);
                return;
            case 22: {
                ApiResponseHandler handler = (ApiResponseHandler) this.target;
                ProductCountingInquiryResModel model = (ProductCountingInquiryResModel) response;
                handler.onProductCountingInquiry(model);
                return;
            }
            case 23: {
                CountingCallback callback = (CountingCallback) this.target;
                ProductCountingResponseModel model = (ProductCountingResponseModel) response;
                callback.onCountingSaved(model);
                return;
            }
            case 24: {
                ProductRegistrationResultCallback callback = (ProductRegistrationResultCallback) this.target;
                ProductRegisterationResponseModel model = (ProductRegisterationResponseModel) response;
                callback.onRegisterResult(model);
                return;
            }
            case 25:
                ((MessageCallback) this.target).onMessage((String) response);
                return;
            case 26:
                ((RegistrationLookupCallback) this.target).onCodeLoaded((ProductCodeResponseModel) response);
                return;
            case 27:
                ((RegistrationLookupCallback) this.target).onRegisterLookupResult((ProductRegLookupResponseModel) response);
                return;
            case 28:
                ((TransferCallback) this.target).onTransferSaved((ProductTransferResponseModel) response);
                return;
            default:
                ((RepositoryCallback) this.target).onRepositoryLoaded((RepositoryLookupResponseModel) response);
                return;
        }
    }

    // QR and Data Matrix codes of at least 16 characters are cut to the characters 3 to 15.
    @Override
    public final void onResult(String scanned, BarcodeFormat barcodeFormat) throws JSONException {
        // Types 5, 6, 8, 9 and 10 each serve one screen; every other type, 7 included, is handled
        // by the transfer product search in the default branch.
        switch (this.type) {
            case 5: {
                OtcInvoiceAddFragment fragment = ((OtcInvoiceAddFragment.OtcInvoiceBarcodeListener) this.target).fragment;
                // The current selection is cleared before the new code is searched.
                fragment.selectProduct(null);
                // Example: a 20-character QR payload "ABCDEFGHIJKLMNOPQRST" becomes
                // "DEFGHIJKLMNOP", 13 characters; a 15-character payload or any other format is
                // kept whole.
                if ((barcodeFormat == BarcodeFormat.QR_CODE || barcodeFormat == BarcodeFormat.DATA_MATRIX) && scanned.length() >= 16) {
                    scanned = scanned.substring(3, 16);
                }
                fragment.searchInput.setText(scanned);
                // The search is started only after the input field holds the code.
                OtcInvoiceAddFragment.runSearch(fragment);
                return;
            }
            case 6: {
                ProductCountingAddFragment fragment = ((ProductCountingAddFragment.ProductCountingBarcodeListener) this.target).fragment;
                fragment.setSelectedProduct(null);
                if ((barcodeFormat == BarcodeFormat.QR_CODE || barcodeFormat == BarcodeFormat.DATA_MATRIX) && scanned.length() >= 16) {
                    scanned = scanned.substring(3, 16);
                }
                fragment.productSearchInput.setText(scanned);
                ProductCountingAddFragment.performSearch(fragment);
                return;
            }
            case 8: {
                ProductRegistrationFragment.ProductRegistrationBarcodeListener listener = (ProductRegistrationFragment.ProductRegistrationBarcodeListener) this.target;
                String code = scanned;
                // The trimmed value goes into code, leaving scanned untouched.
                if ((barcodeFormat == BarcodeFormat.QR_CODE || barcodeFormat == BarcodeFormat.DATA_MATRIX) && scanned.length() >= 16) {
                    code = scanned.substring(3, 16);
                }
                ProductRegistrationFragment fragment = listener.fragment;
                // Barcode holds a comma-separated list: a first scan "A" gives "A", a second scan
                // "B" gives "A,B"; a repeated code is appended again.
                if (TextUtils.isEmpty(fragment.productModel.Barcode)) {
                    fragment.productModel.Barcode = code;
                } else {
                    fragment.productModel.Barcode = fragment.productModel.Barcode + "," + code;
                }
                // Observers of the model are told it changed after the field is written.
                fragment.productModel.notifyChange();
                return;
            }
            case 9: {
                SearchStartIconListener listener = (SearchStartIconListener) this.target;
                if ((barcodeFormat == BarcodeFormat.QR_CODE || barcodeFormat == BarcodeFormat.DATA_MATRIX) && scanned.length() >= 16) {
                    scanned = scanned.substring(3, 16);
                }
                // Only the owner's search field is filled; no search is started from here.
                listener.owner.searchField.setText(scanned);
                return;
            }
            case 10: {
                ReceiptFragment.BarcodeScanClickListener listener = (ReceiptFragment.BarcodeScanClickListener) this.target;
                String code = scanned;
                if ((barcodeFormat == BarcodeFormat.QR_CODE || barcodeFormat == BarcodeFormat.DATA_MATRIX) && scanned.length() >= 16) {
                    code = scanned.substring(3, 16);
                }
                ReceiptFragment fragment = listener.fragment;
                fragment.scanInput.setText(code);
                // The progress bar stays shown while the settlement request is pending.
                fragment.progressBar.setVisibility(View.VISIBLE);
                // The scanned code is sent as the receipt number; the result arrives in
                // BarcodeResultCallback, which wraps the same listener.
                ReceiptSettlementReqInfoModel requestModel = new ReceiptSettlementReqInfoModel();
                requestModel.RecieptNo = code;
                InvoiceApi.getInstance(fragment.getContext()).getSettlementInfo(requestModel, new ReceiptFragment.BarcodeScanClickListener.BarcodeResultCallback(listener));
                return;
            }
            default: {
                // Same steps as type 5, but for the transfer product screen.
                AddTransferProductFragment fragment = ((AddTransferProductFragment.ProductSearchBarcodeListener) this.target).fragment;
                fragment.selectProduct(null);
                if ((barcodeFormat == BarcodeFormat.QR_CODE || barcodeFormat == BarcodeFormat.DATA_MATRIX) && scanned.length() >= 16) {
                    scanned = scanned.substring(3, 16);
                }
                fragment.productSearchInput.setText(scanned);
                AddTransferProductFragment.searchProduct(fragment);
                return;
            }
        }
    }

    @Override
    public final void onTextChanged(String text) {
        // The typed text is stored as the voucher date. Type 2 targets a ProductTransferAdapter,
        // and every other type targets a ProductCountingDetailAdapter.
        switch (this.type) {
            case 2:
                ((ProductTransferAdapter) this.target).header.VoucherDate = text;
                return;
            default:
                ((ProductCountingDetailAdapter) this.target).header.VoucherDate = text;
                return;
        }
    }

    @Override
    public final void onDateSet(int year, int month, int day) {
        CountingViewHolder callback = (CountingViewHolder) this.target;
        // The month is raised by one before formatting, so a value of 0 is written as 1; year and
        // day are used as given.
        String formattedDate = Utils.formatDate(year + "/" + (month + 1) + "/" + day);
        callback.formViews.dateInput.setText(formattedDate);
    }

    @Override
    public final void onProductRegistered(ProductRegisterationModel productRegisterationModel) {
        ProductRegLookupDialog dialog = (ProductRegLookupDialog) this.target;
        // The dialog's listener receives the model before the dialog is closed.
        dialog.listener.onProductRegistered(productRegisterationModel);
        dialog.dismiss();
    }

    @Override
    public final Object apply(Object database) {
        // target must be the SQL text; it is run on the given database and the result is always
        // null.
        String sql = (String) this.target;
        ((SupportSQLiteDatabase) database).execSQL(sql);
        return null;
    }

    @Override
    public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        // target must be a Context, used to build the new configuration.
        Context context = (Context) this.target;
        SupportSQLiteOpenHelper.Callback callback = configuration.callback;
        if (callback == null) {
            throw new IllegalArgumentException("Must set a callback to create the configuration.");
        }
        String name = configuration.name;
        // TextUtils.isEmpty rejects both a null and an empty name.
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        // Only name and callback are taken from the given configuration; the rebuilt one always
        // uses the no-backup directory before the framework factory creates the helper.
        return new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(callback).noBackupDirectory(true).build());
    }

    /**
     * Handles three outcomes: a null model, Status 0, and any other status. errorText is used only
     * when the model is null.
     */
    public final void showSendResult(SendResponseModel sendResponseModel, String errorText) {
        SendrequestActivity sendrequestActivity = (SendrequestActivity) this.target;
        // The progress bar is hidden in all three outcomes below.
        sendrequestActivity.progressBar.setVisibility(View.GONE);
        if (sendResponseModel == null) {
            // A null response shows errorText with a fixed suffix.
            Toast.makeText(sendrequestActivity.getApplicationContext(), StringUtils.concat(errorText, "خطا در سرویس1"), Toast.LENGTH_LONG).show();
        } else if (sendResponseModel.Status == 0) {
            // Only Status 0 shows the server message as is and then opens MainActivity.
            Toast.makeText(sendrequestActivity.getApplicationContext(), sendResponseModel.Message, Toast.LENGTH_LONG).show();
            sendrequestActivity.startActivity(new Intent(sendrequestActivity, MainActivity.class));
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(sendResponseModel.Message);
            // Any nonzero status shows the server message followed by "2".
            sb.append("2");
            Toast.makeText(sendrequestActivity.getApplicationContext(), sb.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
