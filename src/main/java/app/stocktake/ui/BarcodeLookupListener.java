package app.stocktake.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.snackbar.Snackbar;

import app.callback.ParseBarcodeCallback;
import app.listener.ResultListener;
import app.network.ProductApi;
import ir.lanrizo.stocktakenovin.models.ParseBarcodeResponseModel;

/**
 * Handles a scanned barcode: it refills the product search, and then a parse request runs whose
 * answer arrives in onBarcodeResponse of a new instance.
 */
public final class BarcodeLookupListener implements ResultListener, ParseBarcodeCallback {
    public final ScanListener listener;
    public final View anchorView;
    public final ViewDataBinding dataBinding;

    public BarcodeLookupListener(ScanListener listener, View anchorView, ViewDataBinding dataBinding) {
        this.listener = listener;
        this.anchorView = anchorView;
        this.dataBinding = dataBinding;
    }

    @Override
    public final void onBarcodeResponse(ParseBarcodeResponseModel data, String message) {
        // Null data means the parse call failed, so the supplied message is shown instead.
        if (data == null) {
            Snackbar.g(anchorView, message).h();
            return;
        }
        // Only Status 0 copies the expiration date and batch number into the invoice detail and
        // refreshes the binding. Any other status shows the server's message.
        if (data.Status == 0) {
            listener.fragment.invoiceDetail.ExpirationDate = data.Data.ExDate;
            listener.fragment.invoiceDetail.BatchNumber = data.Data.BatchNo;
            dataBinding.d();
            dataBinding.notifyChange();
            return;
        }
        Snackbar.g(anchorView, data.Message).h();
    }

    @Override
    public final void onResult(String barcode, x4.a_2 format) {
        // Clears the previously filled product before the new lookup starts.
        listener.fragment.fillProduct(null);
        String rawBarcode = barcode;
        // QR and Data Matrix codes of at least 16 characters put only characters 3 to 15 (13
        // characters) into the search field. A 20-character code loses its first 3 and last 4
        // characters.
        if ((format == x4.a_2.QR_CODE || format == x4.a_2.DATA_MATRIX) && barcode.length() >= 16) {
            barcode = barcode.substring(3, 16);
        }
        listener.fragment.searchText.setText(barcode);
        // The full unshortened barcode is sent for parsing, not the 13-character search text.
        ProductApi.getInstance(listener.fragment.j()).parseBarcode(rawBarcode, new BarcodeLookupListener(listener, anchorView, dataBinding));
        listener.fragment.searchProducts();
    }
}
