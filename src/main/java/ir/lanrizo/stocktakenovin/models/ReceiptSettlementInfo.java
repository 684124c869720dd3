/*
 * Settlement info pairing a sale master id with a fee.
 */
package ir.lanrizo.stocktakenovin.models;

public class ReceiptSettlementInfo {
 public long SaleMasterId;
 public long Fee;

}
