/*
 * Request carrying one receipt number as a string.
 */
package ir.lanrizo.stocktakenovin.models;

public class ReceiptSettlementReqInfoModel {
 public String RecieptNo;
}
