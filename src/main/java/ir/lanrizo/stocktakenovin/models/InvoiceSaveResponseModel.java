/*
 * Result of saving an invoice: a status code, a message and a long Data value.
 */
package ir.lanrizo.stocktakenovin.models;

public class InvoiceSaveResponseModel {
    public short Status;
    public String Message;
    public long Data;
}
