package app.repository;

import app.interfaces.InvoiceSaveCallback;

import ir.lanrizo.stocktakenovin.models.InvoiceHeaderModel;

/**
 * Purchase invoice screen callbacks: the save answer (onSaveResult) and the draft read back from
 * the local database (null when there is none).
 */
public interface InvoiceSaveResultCallback extends InvoiceSaveCallback {
    void onInvoiceLoaded(InvoiceHeaderModel invoice);
}
