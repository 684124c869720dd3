/*
 * Holds BatchNo and ExDate strings as the result of barcode parsing.
 */
package ir.lanrizo.stocktakenovin.models;

public class ParseBarcodeModel {
    public String BatchNo;
    public String ExDate;
}
