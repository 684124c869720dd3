/*
 * Invoice type option that pairs a numeric Id with a Name.
 */
package ir.lanrizo.stocktakenovin.models;

public class InvoiceTypeModel {
    public int Id;
    public String Name;
}
