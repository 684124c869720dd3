/*
 * Barcode parse result wrapping a status, a message and a ParseBarcodeModel payload.
 */
package ir.lanrizo.stocktakenovin.models;

public class ParseBarcodeResponseModel {
    public int Status;
    public String Message;
    public ParseBarcodeModel Data;
}
