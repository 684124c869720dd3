/*
 * Handles a scanned code for an InvoiceItemFragment in two steps: onResult sends the raw code to
 * ProductApi.parseBarcode, and onBarcodeParsed takes the reply and copies its expiration date and
 * batch number into the fragment's invoiceDetail. The binding is then refreshed so bound views
 * show the new values, and a failure is shown as a long Snackbar on the anchor view.
 */
package app.stocktake.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.interfaces.ParseBarcodeCallback;
import app.listener.ResultListener;
import app.network.ProductApi;

import com.google.android.material.snackbar.Snackbar;

import ir.lanrizo.stocktakenovin.models.ParseBarcodeResponseModel;

public final class BarcodeParseListener implements ResultListener, ParseBarcodeCallback {

    public final InvoiceItemFragment owner;
    public final View anchorView;
    public final ViewDataBinding binding;

    public BarcodeParseListener(InvoiceItemFragment owner, View anchorView, ViewDataBinding binding) {
        this.owner = owner;
        this.anchorView = anchorView;
        this.binding = binding;
    }

    @Override
    public void onResult(String code, com.google.zxing.BarcodeFormat format) {

        InvoiceItemFragment f = owner;
        // The callback is a new listener with the same fragment, view and binding, so the reply
        // reaches onBarcodeParsed with the same targets.
        ProductApi.getInstance(f.getContext())
                .parseBarcode(code, new BarcodeParseListener(f, anchorView, binding));
    }

    @Override
    public void onBarcodeParsed(ParseBarcodeResponseModel responseModel, String message) {
        InvoiceItemFragment f = owner;
        Snackbar snackbar;
        if (responseModel == null) {
            snackbar = Snackbar.make(anchorView, message, Snackbar.LENGTH_LONG);
        } else if (responseModel.Status == 0) {
            f.invoiceDetail.ExpirationDate = responseModel.Data.ExDate;
            f.invoiceDetail.BatchNumber = responseModel.Data.BatchNo;
            // The fields were set directly on invoiceDetail, so the binding is invalidated by hand
            // to re-read them.
            binding.invalidateAll();
            binding.notifyChange();
            snackbar = null;
        } else {
            snackbar = Snackbar.make(anchorView, responseModel.Message, Snackbar.LENGTH_LONG);
        }
        if(snackbar!=null)
        snackbar.show();
    }

}
