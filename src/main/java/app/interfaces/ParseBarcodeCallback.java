package app.interfaces;

import ir.lanrizo.stocktakenovin.models.ParseBarcodeResponseModel;

/**
 * Receives the batch number and expiry parsed from a barcode; null and the error message when the
 * request failed.
 */
public interface ParseBarcodeCallback {
    void onBarcodeParsed(ParseBarcodeResponseModel responseModel, String message);
}
