package app.interfaces;

import ir.lanrizo.stocktakenovin.models.GetProductByBarcodeResponseModel;

/**
 * Receives the product found by barcode; null when nothing was found or the request failed.
 */
public interface BarcodeCallback {
    void onBarcodeProductResult(GetProductByBarcodeResponseModel productInfo);
}
