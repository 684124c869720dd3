/*
 * Routes asynchronous results from network and database calls back into the screens that started
 * them. One class fills many callback roles: the int type chosen at construction picks the branch
 * that runs in several methods and decides how the two untyped fields, first and second, are cast.
 * The Volley error handler does unauthorized handling and then hands the matching callback a null
 * result or the error message, so the success handlers here receive null when a request failed.
 * The save, inquiry and login handlers then reset or update fragment and activity state and show
 * dialogs or toasts. Loaded counting data is passed to a MainThreadTask, which refreshes the list
 * on the UI thread.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.arch.core.util.Function;
import androidx.databinding.ViewDataBinding;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import ir.lanrizo.stocktakenovin.LoginActivity;
import ir.lanrizo.stocktakenovin.MainActivity;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.models.ExceptionReqModel;
import ir.lanrizo.stocktakenovin.models.InvoiceDetailModel;
import ir.lanrizo.stocktakenovin.models.InvoiceSaveResponseModel;
import ir.lanrizo.stocktakenovin.models.LoginRequestModel;
import ir.lanrizo.stocktakenovin.models.LoginResponseModel;
import ir.lanrizo.stocktakenovin.models.ProductCountingHeaderModel;
import ir.lanrizo.stocktakenovin.models.ProductCountingInquiryData;
import ir.lanrizo.stocktakenovin.models.ProductCountingInquiryFlatResult;
import ir.lanrizo.stocktakenovin.models.ProductCountingInquiryResModel;
import ir.lanrizo.stocktakenovin.models.ReceiveModel;
import ir.lanrizo.stocktakenovin.models.RepositoryLookupModel;
import ir.lanrizo.stocktakenovin.models.RepositoryLookupResponseModel;

import java.util.ArrayList;
import java.util.Objects;

import app.interfaces.BarcodeCallback;
import app.interfaces.UnitLookupCallback;
import app.interfaces.BuyFactorProductLookupCallback;
import app.interfaces.InvoiceSaveCallback;
import app.interfaces.ParseBarcodeCallback;
import app.interfaces.PrintCallback;
import app.interfaces.ProducerLookupCallback;
import app.interfaces.ProductRegistrationResultCallback;
import app.interfaces.RepositoryCallback;
import app.interfaces.SettleCallback;
import app.interfaces.SettlementCallback;

import app.session.AppSession;

import app.stocktake.ui.RegistrationLookupCallback;
import app.stocktake.ui.TransferCallback;
import app.stocktake.ui.CountingCallback;
import app.stocktake.ui.ProductCountingFragment;
import app.stocktake.ui.ProductEditTextHandler;
import app.stocktake.ui.InvoiceItemFragment;
import app.stocktake.ui.ProductReceiveFragment;

import app.invoice.ui.DetailAdapter;
import app.invoice.ui.RepositoryLookupAdapter;
import app.invoice.ui.PeopleLookupHandler;

import app.network.ProductApi;
import app.network.InvoiceApi;
import app.network.ExceptionLogApi;
import app.network.ProductCountingApi;
import app.network.ProductRegistrationApi;
import app.network.TransferRepository;

import app.util.Utils;

/**
 * Instances are fixed (type, first, second) triples. A type that doesn't match the objects passed
 * in only shows up as a ClassCastException when a branch casts them.
 */
public final class ApiResponseHandler implements Function, RepositoryCallback, InvoiceSaveCallback, Response.ErrorListener {
    /**
     * Selects the branch in apply, onRepositoryLoaded and onErrorResponse. onSaveResult,
     * onProductCountingInquiry and onLoginResponse never read it and always cast first and second
     * the same way.
     */
    public final int type;
    /**
     * Usually the owning fragment, activity or API client, while second holds the callback,
     * binding or request model that goes with it.
     */
    public final Object first;
    public final Object second;

    @Override
    public final void onSaveResult(InvoiceSaveResponseModel invoiceSaveResponseModel) {
        ProductReceiveFragment productReceiveFragment = (ProductReceiveFragment) this.first;
        ViewDataBinding viewDataBinding = (ViewDataBinding) this.second;
        productReceiveFragment.progressBar.setVisibility(View.GONE);
        productReceiveFragment.registerButton.setEnabled(true);
        // Status 0 is success. A null model or any other status falls through to the toast at the
        // end, which shows the server message, or a fixed service-error text when the model is
        // null.
        if (invoiceSaveResponseModel != null && invoiceSaveResponseModel.Status == 0) {
            ReceiveModel receiveModel = productReceiveFragment.receive;
            // The totals on the outgoing model are cleared before the fragment switches to a fresh
            // ReceiveModel below.
            receiveModel.TotalTaxPrice = null;
            receiveModel.TotalPriceAfterDiscount = null;
            receiveModel.TotalPrice = null;
            receiveModel.TotalDiscountPrice = null;
            receiveModel.FinalPrice = null;
            // The new model needs the fragment's context set and ProducerFactorCode reset to "-1"
            // before the binding is pointed at it.
            ReceiveModel newReceive = new ReceiveModel();
            productReceiveFragment.receive = newReceive;
            newReceive.notifyChange();
            productReceiveFragment.receive.setContext(productReceiveFragment.getContext());
            productReceiveFragment.receive.ProducerFactorCode = "-1";
            productReceiveFragment.receiveDetails = new ArrayList();
            // The adapter's items field is repointed to the new empty list and redrawn. Without
            // this it would keep showing the rows that were just saved.
            DetailAdapter detailAdapter = productReceiveFragment.detailsAdapter;
            detailAdapter.items = productReceiveFragment.receiveDetails;
            detailAdapter.notifyDataSetChanged();
            productReceiveFragment.providerDropdown.setText("");
            // invalidateAll and then binding variable 20 receive the new model, so the layout
            // rebinds to it and not to the discarded one.
            viewDataBinding.invalidateAll();
            viewDataBinding.setVariable(20, productReceiveFragment.receive);
            AlertDialog.Builder builder = new AlertDialog.Builder(productReceiveFragment.requireContext(), R.style.AlertDialogCustom);
            LinearLayout titleView = Utils.createIconTextRow(R.drawable.information, productReceiveFragment.getContext(), "عملیات موفق");
            builder.setCustomTitle(titleView);
            if (invoiceSaveResponseModel == null) {
                builder.setMessage("با موفقیت ثبت شد");
            } else {
                builder.setMessage(invoiceSaveResponseModel.Message);
            }
            builder.setPositiveButton("تایید", null);
            builder.show();
            return;
        }
        // Failure path: no fields are reset, so the user can correct the form and submit it again.
        Toast.makeText(productReceiveFragment.getContext(), invoiceSaveResponseModel == null ? "خطا در سرویس" : invoiceSaveResponseModel.Message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final Object apply(Object database) {
        switch (this.type) {
            case 0:
                String sql = (String) this.first;
                Object[] bindArgs = (Object[]) this.second;
                ((SupportSQLiteDatabase) database).execSQL(sql, bindArgs);
                return null;
            default:
                SqliteOpenHelperWrapper.SqliteQueryWrapper sqliteQueryWrapper = (SqliteOpenHelperWrapper.SqliteQueryWrapper) this.first;
                Objects.requireNonNull(sqliteQueryWrapper);
                ((SupportSQLiteDatabase) database).compileStatement(null);
                throw null;
        }
    }

    @Override
    public final void onRepositoryLoaded(RepositoryLookupResponseModel repositoryLookupResponseModel) {
        switch (type) {
            case 3:
                InvoiceItemFragment invoiceItemFragment = (InvoiceItemFragment) first;
                View view = (View) second;
                // The Data list is stored before the status check, so the fragment keeps it even
                // when the lookup reports an error.
                invoiceItemFragment.repositories = repositoryLookupResponseModel.Data;
                if (repositoryLookupResponseModel.Status != 0) {
                    Snackbar.make(view, repositoryLookupResponseModel.Message, Snackbar.LENGTH_LONG).show();
                    return;
                }
                invoiceItemFragment.repoDropdown.setAdapter(new RepositoryLookupAdapter(invoiceItemFragment.getContext(), repositoryLookupResponseModel.Data));
                RepositoryLookupModel repositoryLookupModel = null;
                // The loop doesn't break, so the last entry with IsDefaultBuyRepo wins. For
                // example, if A and then B are both flagged, B's title and id are used. If no
                // entry is flagged, the dropdown text and the invoice detail are left unchanged.
                for (RepositoryLookupModel next : repositoryLookupResponseModel.Data) {
                    if (next.IsDefaultBuyRepo) {
                        repositoryLookupModel = next;
                    }
                }
                if (repositoryLookupModel != null) {
                    invoiceItemFragment.repoDropdown.setText(repositoryLookupModel.Title);
                    InvoiceDetailModel invoiceDetailModel = invoiceItemFragment.invoiceDetail;
                    invoiceDetailModel.RepositoryName = repositoryLookupModel.Title;
                    invoiceDetailModel.RepositoryId = repositoryLookupModel.Id;
                    return;
                }
                return;
            default:
                // first is the counting fragment and second the header that was loaded. The
                // progress bar is hidden before the null check, so it goes away on failure too.
                ProductCountingFragment productCountingFragment = (ProductCountingFragment) first;
                ProductCountingHeaderModel productCountingHeaderModel = (ProductCountingHeaderModel) second;
                productCountingFragment.progressBar.setVisibility(View.GONE);
                // A null response comes from the error path. The toast is shown only while the
                // fragment still has a context.
                if (repositoryLookupResponseModel == null) {
                    if (productCountingFragment.getContext() != null) {
                        Toast.makeText(productCountingFragment.getContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                }
                // repositories is static on ProductCountingFragment, so every instance shares this
                // list.
                ProductCountingFragment.repositories = repositoryLookupResponseModel.Data;
                productCountingFragment.header = productCountingHeaderModel;
                // The details are copied into a new list, so edits to the fragment's list don't
                // change the header's own Details.
                productCountingFragment.details = new ArrayList(productCountingHeaderModel.Details);
                // refreshList is posted to the UI thread through MainThreadTask type 3.
                // getActivity must still return an activity at this point.
                productCountingFragment.getActivity().runOnUiThread(new MainThreadTask(3, productCountingFragment));
                return;
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (type) {
            case 8: {
                ProductApi productApi = (ProductApi) first;
                ProducerLookupCallback producerLookupCallback = (ProducerLookupCallback) second;
                Utils.handleUnauthorized(error, productApi.context);
                producerLookupCallback.onProviderLookupResult(null);
                return;
            }
            case 9: {
                ProductApi productApi = (ProductApi) first;
                BarcodeCallback barcodeCallback = (BarcodeCallback) second;
                Utils.handleUnauthorized(error, productApi.context);
                barcodeCallback.onBarcodeProductResult(null);
                return;
            }
            case 10: {
                ProductApi productApi = (ProductApi) first;
                BuyFactorProductLookupCallback productInfoListener = (BuyFactorProductLookupCallback) second;
                Utils.handleUnauthorized(error, productApi.context);
                productInfoListener.onProductsFound(null);
                return;
            }
            case 11: {
                ProductApi productApi = (ProductApi) first;
                ParseBarcodeCallback parseBarcodeCallback = (ParseBarcodeCallback) second;
                Utils.handleUnauthorized(error, productApi.context);
                // The parser callback gets the Volley message as its reason. Like any Throwable
                // message, it can be null.
                parseBarcodeCallback.onBarcodeParsed(null, error.getMessage());
                return;
            }
            case 12: {
                InvoiceApi invoiceApi = (InvoiceApi) first;
                SettlementCallback settlementCallback = (SettlementCallback) second;
                Utils.handleUnauthorized(error, invoiceApi.context);
                settlementCallback.onSettlementInfo(null);
                return;
            }
            case 13: {
                InvoiceApi invoiceApi = (InvoiceApi) first;
                SettleCallback settleCallback = (SettleCallback) second;
                Utils.handleUnauthorized(error, invoiceApi.context);
                settleCallback.onSettlementResult(null);
                return;
            }
            case 14: {
                InvoiceApi invoiceApi = (InvoiceApi) first;
                PrintCallback printCallback = (PrintCallback) second;
                Utils.handleUnauthorized(error, invoiceApi.context);
                // The print callback only takes a message, so it gets the error text directly.
                printCallback.onMessage(error.getMessage());
                return;
            }
            case 15: {
                InvoiceApi invoiceApi = (InvoiceApi) first;
                InvoiceSaveCallback invoiceSaveHandler = (InvoiceSaveCallback) second;
                Utils.handleUnauthorized(error, invoiceApi.context);
                invoiceSaveHandler.onSaveResult(null);
                return;
            }
            case 16: {
                InvoiceApi invoiceApi = (InvoiceApi) first;
                PeopleLookupHandler peopleLookupHandler = (PeopleLookupHandler) second;
                Utils.handleUnauthorized(error, invoiceApi.context);
                peopleLookupHandler.onPeopleLookupResult(null);
                return;
            }
            case 17: {
                ProductCountingApi productCountingApi = (ProductCountingApi) first;
                // The callback here is another ApiResponseHandler. The inquiry handler below
                // treats the null as a network error: it shows a toast and reports
                // onItemsChecked(null, false).
                ApiResponseHandler inquiryHandler = (ApiResponseHandler) second;
                Utils.handleUnauthorized(error, productCountingApi.context);
                inquiryHandler.onProductCountingInquiry(null);
                return;
            }
            case 18: {
                ProductCountingApi productCountingApi = (ProductCountingApi) first;
                CountingCallback countingCallback = (CountingCallback) second;
                // Only this case logs the error before handling it.
                Log.e("net error: ", "addProductCountingVoucher: ", error);
                Utils.handleUnauthorized(error, productCountingApi.context);
                countingCallback.onCountingSaved(null);
                return;
            }
            case 19: {
                ProductRegistrationApi productRegistrationApi = (ProductRegistrationApi) first;
                UnitLookupCallback unitLookupCallback = (UnitLookupCallback) second;
                Utils.handleUnauthorized(error, productRegistrationApi.context);
                unitLookupCallback.onUnitsLoaded(null);
                return;
            }
            case 20: {
                ProductRegistrationApi productRegistrationApi = (ProductRegistrationApi) first;
                ProductRegistrationResultCallback registrationListener = (ProductRegistrationResultCallback) second;
                Utils.handleUnauthorized(error, productRegistrationApi.context);
                registrationListener.onRegisterResult(null);
                return;
            }
            case 21: {
                ProductRegistrationApi productRegistrationApi = (ProductRegistrationApi) first;
                ProductEditTextHandler productEditTextHandler = (ProductEditTextHandler) second;
                Utils.handleUnauthorized(error, productRegistrationApi.context);
                productEditTextHandler.onRequestFailed(error.getMessage());
                return;
            }
            case 22: {
                ProductRegistrationApi productRegistrationApi = (ProductRegistrationApi) first;
                RegistrationLookupCallback productLookupCallback = (RegistrationLookupCallback) second;
                Utils.handleUnauthorized(error, productRegistrationApi.context);
                productLookupCallback.onCodeLoaded(null);
                return;
            }
            case 23: {
                ProductRegistrationApi productRegistrationApi = (ProductRegistrationApi) first;
                RegistrationLookupCallback productLookupCallback = (RegistrationLookupCallback) second;
                Utils.handleUnauthorized(error, productRegistrationApi.context);
                productLookupCallback.onRegisterLookupResult(null);
                return;
            }
            case 24: {
                TransferRepository transferRepository = (TransferRepository) first;
                TransferCallback transferCallback = (TransferCallback) second;
                Utils.handleUnauthorized(error, transferRepository.context);
                transferCallback.onTransferSaved(null);
                return;
            }
            case 25: {
                TransferRepository transferRepository = (TransferRepository) first;
                RepositoryCallback repositoryCallback = (RepositoryCallback) second;
                Utils.handleUnauthorized(error, transferRepository.context);
                repositoryCallback.onRepositoryLoaded(null);
                return;
            }
            default: {
                TransferRepository transferRepository = (TransferRepository) first;
                UnitLookupCallback unitLookupCallback = (UnitLookupCallback) second;
                Utils.handleUnauthorized(error, transferRepository.context);
                unitLookupCallback.onUnitsLoaded(null);
                return;
            }
        }
    }

    /**
     * Turns a product-counting inquiry into confirmation rows for the CountingCallback held in
     * second. A null model gets the network-error text. A non-zero status uses the server message;
     * when the server sent none, a fixed text is substituted and also logged through
     * ExceptionLogApi. Each failure ends in a toast and onItemsChecked(null, false).
     */
    public final void onProductCountingInquiry(ProductCountingInquiryResModel productCountingInquiryResModel) {
        ProductCountingFragment productCountingFragment = (ProductCountingFragment) this.first;
        CountingCallback countingCallback = (CountingCallback) this.second;
        String message = productCountingInquiryResModel == null ? "خطا در شبکه" : "";
        if (productCountingInquiryResModel != null) {
            int status = productCountingInquiryResModel.Status;
            if (status != 0) {
                if (productCountingInquiryResModel.Message == null) {
                    productCountingInquiryResModel.Message = "پاسخ مناسبی دریافت نگردید";
                    ExceptionReqModel exceptionReqModel = new ExceptionReqModel();
                    exceptionReqModel.Message = productCountingInquiryResModel.Message;
                    Context context = productCountingFragment.getContext();
                    // ExceptionLogApi.instance is created on first use with the fragment's context
                    // and shared from then on.
                    if (ExceptionLogApi.instance == null) {
                        ExceptionLogApi.instance = new ExceptionLogApi(context);
                    }
                    ExceptionLogApi.instance.logException(exceptionReqModel, new SwitchCallback(9));
                }
                message = productCountingInquiryResModel.Message;
            } else if (status == 0) {
                // The header's ConfirmationItems is reset to an empty list. The rows built below
                // go only to the callback, not into the header.
                productCountingFragment.header.ConfirmationItems = new ArrayList<>();
                ArrayList items = new ArrayList();
                // Builds one flat row per inquiry entry, copying its fields and setting
                // ConfirmType to 2. An empty Data list still reports success, with an empty list.
                for (ProductCountingInquiryData data : productCountingInquiryResModel.Data) {
                    ProductCountingInquiryFlatResult item = new ProductCountingInquiryFlatResult();
                    item.ProductId = data.ProductId;
                    item.ConfirmType = 2;
                    item.ProductTitle = data.ProductTitle;
                    item.ProuctCount = data.ProductCount;
                    item.RepositoryMasterId = data.RepositoryMasterId;
                    item.UserName = data.UserName;
                    item.VoucherDateShamsi = data.VoucherDateShamsi;
                    items.add(item);
                }
                countingCallback.onItemsChecked(items, true);
                return;
            }
        }
        Toast.makeText(productCountingFragment.getContext(), message, Toast.LENGTH_LONG).show();
        countingCallback.onItemsChecked(null, false);
    }

    /**
     * A null response is treated as an unreachable server: the IP field is shown with an error and
     * refilled with the current ip. Status 0 saves the username, keeps the password and response
     * in AppSession and opens MainActivity without a toast. Any other status marks both credential
     * fields and toasts the server message.
     */
    public final void onLoginResponse(LoginResponseModel loginResponseModel) {
        LoginActivity loginActivity = (LoginActivity) this.first;
        LoginRequestModel loginRequestModel = (LoginRequestModel) this.second;
        loginActivity.progressBar.setVisibility(View.GONE);
        String message = "خطا در سرویس";
        if (loginResponseModel == null) {
            loginActivity.showIpField = true;
            loginActivity.ipLayout.setVisibility(View.VISIBLE);
            loginActivity.ipLayout.setError("از صحت آی پی اطمینان حاصل نمایید");
            loginActivity.ipEditText.setText(loginActivity.ip);
        } else if (loginResponseModel.Status == 0) {
            // commit writes each change synchronously before the next step runs.
            SharedPreferences.Editor editor = loginActivity.prefs.editor;
            editor.putString("username", loginRequestModel.UserName);
            editor.commit();
            // The password is kept in memory only, never in the preferences file; one stored there is removed.
            editor.remove("password");
            editor.commit();
            AppSession.password = loginRequestModel.Password;
            Log.d("Clims data:", loginResponseModel.Data.Claims + "");
            // Both values are stored in static AppSession fields before MainActivity is started,
            // so they are already set when it opens.
            AppSession.loginResponse = loginResponseModel;
            loginActivity.startActivity(new Intent(loginActivity, MainActivity.class));
            return;
        } else {
            loginActivity.ipLayout.setVisibility(View.GONE);
            loginActivity.usernameLayout.setError("نام کاربری یا رمز عبور نا صحیح!");
            loginActivity.passwordLayout.setError("نام کاربری یا رمز عبور نا صحیح!");
            message = loginResponseModel.Message;
        }
        Toast.makeText(loginActivity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * No checks are made here. The objects are only cast when a callback fires, according to type.
     */
    public ApiResponseHandler(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }
}
