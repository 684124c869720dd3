/*
 * Transfer response wrapper: status code, message and a ProductTransferOutputModel.
 */
package ir.lanrizo.stocktakenovin.models;

public class ProductTransferResponseModel {
  public int Status;
  public String Message;
  public ProductTransferOutputModel Data;
}
