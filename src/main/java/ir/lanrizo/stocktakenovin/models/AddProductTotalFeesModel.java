/*
 * Two long totals held as plain public fields, zero until assigned.
 */
package ir.lanrizo.stocktakenovin.models;

public class AddProductTotalFeesModel {
    public long totalPriceAfterDisc, totalPrice;
}
