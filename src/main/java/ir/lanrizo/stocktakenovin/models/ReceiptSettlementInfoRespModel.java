/*
 * Response wrapper with a status, a message and one ReceiptSettlementInfo.
 */
package ir.lanrizo.stocktakenovin.models;

public class ReceiptSettlementInfoRespModel {
  public int Status;
  public String Message;
  public ReceiptSettlementInfo Data;
}
