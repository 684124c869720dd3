package app.interfaces;

import ir.lanrizo.stocktakenovin.models.InvoiceSaveResponseModel;

/**
 * Receives the answer of an invoice save; null when the request failed.
 */
public interface InvoiceSaveCallback {
    void onSaveResult(InvoiceSaveResponseModel response);
}
