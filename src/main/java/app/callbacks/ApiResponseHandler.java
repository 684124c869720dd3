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
import java.util.List;

import app.interfaces.BarcodeCallback;
import app.interfaces.BrandResponseListener;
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

import app.stocktake.ui.ProductLookupCallback;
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
import app.util.SessionPrefs;

public final class ApiResponseHandler implements Function, RepositoryCallback, InvoiceSaveCallback, Response.ErrorListener {
    public final int type;
    public final Object first;
    public final Object second;

    @Override
    public final void onSaveResult(InvoiceSaveResponseModel invoiceSaveResponseModel) {
        ProductReceiveFragment productReceiveFragment = (ProductReceiveFragment) this.first;
        ViewDataBinding viewDataBinding = (ViewDataBinding) this.second;
        productReceiveFragment.progressBar.setVisibility(8);
        productReceiveFragment.registerButton.setEnabled(true);
        if (invoiceSaveResponseModel != null && invoiceSaveResponseModel.Status == 0) {
            ReceiveModel receiveModel = productReceiveFragment.receive;
            receiveModel.TotalTaxPrice = null;
            receiveModel.TotalPriceAfterDiscount = null;
            receiveModel.TotalPrice = null;
            receiveModel.TotalDiscountPrice = null;
            receiveModel.FinalPrice = null;
            ReceiveModel receiveModel2 = new ReceiveModel();
            productReceiveFragment.receive = receiveModel2;
            receiveModel2.notifyChange();
            productReceiveFragment.receive.setContext(productReceiveFragment.getContext());
            productReceiveFragment.receive.ProducerFactorCode = "-1";
            productReceiveFragment.receiveDetails = new ArrayList();
            DetailAdapter detailAdapter = productReceiveFragment.detailsAdapter;
            detailAdapter.items = productReceiveFragment.receiveDetails;
            detailAdapter.notifyDataSetChanged();
            productReceiveFragment.providerDropdown.setText("");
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
        Toast.makeText(productReceiveFragment.getContext(), invoiceSaveResponseModel == null ? "خطا در سرویس" : invoiceSaveResponseModel.Message, 1).show();
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                String str = (String) this.first;
                Object[] objArr = (Object[]) this.second;
                ((SupportSQLiteDatabase) obj).execSQL(str, objArr);
                return null;
            default:
                SqliteOpenHelperWrapper.SqliteQueryWrapper sqliteQueryWrapper = (SqliteOpenHelperWrapper.SqliteQueryWrapper) this.first;
                SupportSQLiteDatabase database = (SupportSQLiteDatabase) obj;
                sqliteQueryWrapper.getClass();
                database.compileStatement(null);
                sqliteQueryWrapper.getClass();
                throw null;
        }
    }

    @Override
    public final void onRepositoryLoaded(RepositoryLookupResponseModel repositoryLookupResponseModel) {
        int caseId = this.type;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (caseId) {
            case 3:
                InvoiceItemFragment invoiceItemFragment = (InvoiceItemFragment) obj2;
                View view = (View) obj;
                int defaultMode = InvoiceItemFragment.DEFAULT_MODE;
                invoiceItemFragment.getClass();
                invoiceItemFragment.repositories = repositoryLookupResponseModel.Data;
                if (repositoryLookupResponseModel.Status != 0) {
                    Snackbar.make(view, repositoryLookupResponseModel.Message, Snackbar.LENGTH_LONG).show();
                    return;
                }
                invoiceItemFragment.repoDropdown.setAdapter(new RepositoryLookupAdapter(invoiceItemFragment.getContext(), repositoryLookupResponseModel.Data));
                RepositoryLookupModel repositoryLookupModel = null;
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
                ProductCountingFragment productCountingFragment = (ProductCountingFragment) obj2;
                ProductCountingHeaderModel productCountingHeaderModel = (ProductCountingHeaderModel) obj;
                productCountingFragment.progressBar.setVisibility(8);
                if (repositoryLookupResponseModel == null) {
                    if (productCountingFragment.getContext() != null) {
                        Toast.makeText(productCountingFragment.getContext(), "خطا در سرویس", 0).show();
                        return;
                    }
                    return;
                }
                ProductCountingFragment.repositories = repositoryLookupResponseModel.Data;
                productCountingFragment.header = productCountingHeaderModel;
                productCountingFragment.details = new ArrayList(productCountingHeaderModel.Details);
                productCountingFragment.getActivity().runOnUiThread(new MainThreadTask(3, productCountingFragment));
                return;
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        int caseId = this.type;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (caseId) {
            case 8:
                ProductApi productApi = (ProductApi) obj2;
                ProducerLookupCallback producerLookupCallback = (ProducerLookupCallback) obj;
                Utils.handleUnauthorized(error, productApi.context);
                error.getMessage();
                producerLookupCallback.onProviderLookupResult(null);
                return;
            case 9:
                ProductApi productApi2 = (ProductApi) obj2;
                BarcodeCallback barcodeCallback = (BarcodeCallback) obj;
                Utils.handleUnauthorized(error, productApi2.context);
                error.getMessage();
                barcodeCallback.onBarcodeProductResult(null);
                return;
            case 10:
                ProductApi productApi3 = (ProductApi) obj2;
                BuyFactorProductLookupCallback productInfoListener = (BuyFactorProductLookupCallback) obj;
                Utils.handleUnauthorized(error, productApi3.context);
                error.getMessage();
                productInfoListener.onProductsFound(null);
                return;
            case 11:
                ProductApi productApi4 = (ProductApi) obj2;
                ParseBarcodeCallback parseBarcodeCallback = (ParseBarcodeCallback) obj;
                Utils.handleUnauthorized(error, productApi4.context);
                parseBarcodeCallback.onBarcodeParsed(null, error.getMessage());
                return;
            case 12:
                InvoiceApi invoiceApi = (InvoiceApi) obj2;
                SettlementCallback settlementCallback = (SettlementCallback) obj;
                Utils.handleUnauthorized(error, invoiceApi.context);
                error.getMessage();
                settlementCallback.onSettlementInfo(null);
                return;
            case 13:
                InvoiceApi invoiceApi2 = (InvoiceApi) obj2;
                SettleCallback settleCallback = (SettleCallback) obj;
                Utils.handleUnauthorized(error, invoiceApi2.context);
                error.getMessage();
                settleCallback.onSettlementResult(null);
                return;
            case 14:
                InvoiceApi invoiceApi3 = (InvoiceApi) obj2;
                PrintCallback printCallback = (PrintCallback) obj;
                Utils.handleUnauthorized(error, invoiceApi3.context);
                printCallback.onMessage(error.getMessage());
                return;
            case 15:
                InvoiceApi invoiceApi4 = (InvoiceApi) obj2;
                InvoiceSaveCallback invoiceSaveHandler = (InvoiceSaveCallback) obj;
                Utils.handleUnauthorized(error, invoiceApi4.context);
                error.getMessage();
                invoiceSaveHandler.onSaveResult(null);
                return;
            case 16:
                InvoiceApi invoiceApi5 = (InvoiceApi) obj2;
                PeopleLookupHandler peopleLookupHandler = (PeopleLookupHandler) obj;
                Utils.handleUnauthorized(error, invoiceApi5.context);
                error.getMessage();
                peopleLookupHandler.onPeopleLookupResult(null);
                return;
            case 17:
                ProductCountingApi productCountingApi = (ProductCountingApi) obj2;
                ApiResponseHandler inquiryHandler = (ApiResponseHandler) obj;
                Utils.handleUnauthorized(error, productCountingApi.context);
                error.getMessage();
                inquiryHandler.onProductCountingInquiry(null);
                return;
            case 18:
                ProductCountingApi productCountingApi2 = (ProductCountingApi) obj2;
                CountingCallback countingCallback = (CountingCallback) obj;
                productCountingApi2.getClass();
                Log.e("net error: ", "addProductCountingVoucher: ", error);
                Utils.handleUnauthorized(error, productCountingApi2.context);
                error.getMessage();
                countingCallback.onCountingSaved(null);
                return;
            case 19:
                ProductRegistrationApi productRegistrationApi = (ProductRegistrationApi) obj2;
                BrandResponseListener brandResponseListener = (BrandResponseListener) obj;
                Utils.handleUnauthorized(error, productRegistrationApi.context);
                error.getMessage();
                brandResponseListener.onUnitsLoaded(null);
                return;
            case 20:
                ProductRegistrationApi productRegistrationApi2 = (ProductRegistrationApi) obj2;
                ProductRegistrationResultCallback registrationListener = (ProductRegistrationResultCallback) obj;
                Utils.handleUnauthorized(error, productRegistrationApi2.context);
                error.getMessage();
                registrationListener.onRegisterResult(null);
                return;
            case 21:
                ProductRegistrationApi productRegistrationApi3 = (ProductRegistrationApi) obj2;
                ProductEditTextHandler productEditTextHandler = (ProductEditTextHandler) obj;
                Utils.handleUnauthorized(error, productRegistrationApi3.context);
                productEditTextHandler.onRequestFailed(error.getMessage());
                return;
            case 22:
                ProductRegistrationApi productRegistrationApi4 = (ProductRegistrationApi) obj2;
                ProductLookupCallback productLookupCallback = (ProductLookupCallback) obj;
                Utils.handleUnauthorized(error, productRegistrationApi4.context);
                error.getMessage();
                productLookupCallback.onCodeLoaded(null);
                return;
            case 23:
                ProductRegistrationApi productRegistrationApi5 = (ProductRegistrationApi) obj2;
                ProductLookupCallback productLookupCallback2 = (ProductLookupCallback) obj;
                Utils.handleUnauthorized(error, productRegistrationApi5.context);
                error.getMessage();
                productLookupCallback2.onRegisterLookupResult(null);
                return;
            case 24:
                TransferRepository transferRepository = (TransferRepository) obj2;
                TransferCallback transferCallback = (TransferCallback) obj;
                Utils.handleUnauthorized(error, transferRepository.context);
                error.getMessage();
                transferCallback.onTransferSaved(null);
                return;
            case 25:
                TransferRepository transferRepository2 = (TransferRepository) obj2;
                RepositoryCallback repositoryCallback = (RepositoryCallback) obj;
                Utils.handleUnauthorized(error, transferRepository2.context);
                error.getMessage();
                repositoryCallback.onRepositoryLoaded(null);
                return;
            default:
                TransferRepository transferRepository3 = (TransferRepository) obj2;
                BrandResponseListener brandResponseListener2 = (BrandResponseListener) obj;
                Utils.handleUnauthorized(error, transferRepository3.context);
                error.getMessage();
                brandResponseListener2.onUnitsLoaded(null);
                return;
        }
    }

    public final void onProductCountingInquiry(ProductCountingInquiryResModel productCountingInquiryResModel) {
        ProductCountingFragment productCountingFragment = (ProductCountingFragment) this.first;
        CountingCallback countingCallback = (CountingCallback) this.second;
        List<RepositoryLookupModel> list = ProductCountingFragment.repositories;
        String str = productCountingInquiryResModel == null ? "خطا در شبکه" : "";
        if (productCountingInquiryResModel != null) {
            productCountingFragment.getClass();
            int status = productCountingInquiryResModel.Status;
            if (status != 0) {
                if (productCountingInquiryResModel.Message == null) {
                    productCountingInquiryResModel.Message = "پاسخ مناسبی دریافت نگردید";
                    ExceptionReqModel exceptionReqModel = new ExceptionReqModel();
                    exceptionReqModel.Message = productCountingInquiryResModel.Message;
                    Context context = productCountingFragment.getContext();
                    if (ExceptionLogApi.instance == null) {
                        ExceptionLogApi.instance = new ExceptionLogApi(context);
                    }
                    ExceptionLogApi.instance.logException(exceptionReqModel, new SwitchCallback(9));
                }
                str = productCountingInquiryResModel.Message;
            } else if (status == 0) {
                productCountingFragment.header.ConfirmationItems = new ArrayList<>();
                ArrayList arrayList = new ArrayList();
                for (ProductCountingInquiryData next : productCountingInquiryResModel.Data) {
                    ProductCountingInquiryFlatResult productCountingInquiryFlatResult = new ProductCountingInquiryFlatResult();
                    productCountingInquiryFlatResult.ProductId = next.ProductId;
                    productCountingInquiryFlatResult.ConfirmType = 2;
                    productCountingInquiryFlatResult.ProductTitle = next.ProductTitle;
                    productCountingInquiryFlatResult.ProuctCount = next.ProductCount;
                    productCountingInquiryFlatResult.RepositoryMasterId = next.RepositoryMasterId;
                    productCountingInquiryFlatResult.UserName = next.UserName;
                    productCountingInquiryFlatResult.VoucherDateShamsi = next.VoucherDateShamsi;
                    arrayList.add(productCountingInquiryFlatResult);
                }
                countingCallback.onItemsChecked(arrayList, true);
                return;
            }
        }
        Toast.makeText(productCountingFragment.getContext(), str, 1).show();
        countingCallback.onItemsChecked(null, false);
    }

    public final void onLoginResponse(LoginResponseModel loginResponseModel) {
        LoginActivity loginActivity = (LoginActivity) this.first;
        LoginRequestModel loginRequestModel = (LoginRequestModel) this.second;
        loginActivity.progressBar.setVisibility(8);
        String str = "خطا در سرویس";
        if (loginResponseModel == null) {
            loginActivity.showIpField = true;
            loginActivity.ipLayout.setVisibility(0);
            loginActivity.ipLayout.setError("از صحت آی پی اطمینان حاصل نمایید");
            loginActivity.ipEditText.setText(loginActivity.ip);
        } else if (loginResponseModel.Status == 0) {
            SessionPrefs sessionPrefs = loginActivity.prefs;
            String str2 = loginRequestModel.UserName;
            SharedPreferences.Editor editor = sessionPrefs.editor;
            editor.putString("username", str2);
            editor.commit();
            SessionPrefs sessionPrefs2 = loginActivity.prefs;
            String str3 = loginRequestModel.Password;
            SharedPreferences.Editor editor2 = sessionPrefs2.editor;
            // The password is kept in memory only, never in the preferences file; one stored there is removed.
            editor2.remove("password");
            editor2.commit();
            AppSession.password = str3;
            Log.d("Clims data:", loginResponseModel.Data.Claims + "");
            AppSession.loginResponse = loginResponseModel;
            loginActivity.startActivity(new Intent(loginActivity, MainActivity.class));
            return;
        } else {
            loginActivity.ipLayout.setVisibility(8);
            loginActivity.usernameLayout.setError("نام کاربری یا رمز عبور نا صحیح!");
            loginActivity.passwordLayout.setError("نام کاربری یا رمز عبور نا صحیح!");
            str = loginResponseModel.Message;
        }
        Toast.makeText(loginActivity.getApplicationContext(), str, 1).show();
    }

    public ApiResponseHandler(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }
}
