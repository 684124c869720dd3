/*
 * Handles a scanned barcode by clearing the fragment's chosen product, putting the barcode into
 * the search box, asking the server to parse the raw text and starting a product search. The parse
 * answer comes back to onBarcodeParsed on a fresh instance that shares the same fragment, anchor
 * view and binding. That method copies the expiration date and batch number into the fragment's
 * invoice detail, or shows a message in a Snackbar.
 */
package app.stocktake.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.snackbar.Snackbar;

import app.interfaces.ParseBarcodeCallback;
import app.listener.ResultListener;
import app.network.ProductApi;
import ir.lanrizo.stocktakenovin.models.ParseBarcodeResponseModel;

/**
 * Handles a scanned barcode: it refills the product search, and then a parse request runs whose
 * answer arrives in onBarcodeParsed of a new instance.
 */
public final class BarcodeLookupListener implements ResultListener, ParseBarcodeCallback {
    public final InvoiceItemFragment fragment;
    public final View anchorView;
    public final ViewDataBinding dataBinding;

    public BarcodeLookupListener(InvoiceItemFragment fragment, View anchorView, ViewDataBinding dataBinding) {
        this.fragment = fragment;
        this.anchorView = anchorView;
        this.dataBinding = dataBinding;
    }

    @Override
    public final void onBarcodeParsed(ParseBarcodeResponseModel data, String message) {
        // A null result carries no model, so the separate message string is what the user sees.
        if (data == null) {
            Snackbar.make(anchorView, message, Snackbar.LENGTH_LONG).show();
            return;
        }
        // Status 0 counts as success. Any other status shows the server's own Message instead.
        if (data.Status == 0) {
            fragment.invoiceDetail.ExpirationDate = data.Data.ExDate;
            fragment.invoiceDetail.BatchNumber = data.Data.BatchNo;
            // Both calls are made so that the bound views re-read the invoice fields that were
            // just changed by hand.
            dataBinding.invalidateAll();
            dataBinding.notifyChange();
            return;
        }
        Snackbar.make(anchorView, data.Message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public final void onResult(String barcode, com.google.zxing.BarcodeFormat format) {
        fragment.selectProduct(null);
        String rawBarcode = barcode;
        // For QR and Data Matrix codes of at least 16 characters, only indices 3 to 15 are
        // searched. For example, a 20-character code yields a 13-character search text, while a
        // 15-character code is searched whole.
        if ((format == com.google.zxing.BarcodeFormat.QR_CODE || format == com.google.zxing.BarcodeFormat.DATA_MATRIX) && barcode.length() >= 16) {
            barcode = barcode.substring(3, 16);
        }
        fragment.searchText.setText(barcode);
        // The parse request gets rawBarcode, the unsliced text, even when the search box shows the
        // shortened part.
        ProductApi.getInstance(fragment.getContext()).parseBarcode(rawBarcode, new BarcodeLookupListener(fragment, anchorView, dataBinding));
        InvoiceItemFragment.searchProducts(fragment);
    }
}
