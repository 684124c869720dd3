/*
 * Response wrapper with a status code, a message and one ProductInfoModel.
 */
package ir.lanrizo.stocktakenovin.models;

public class ProductInfoResponseModel {
    public int Status;
    public String Message;
    public ProductInfoModel Data;
}
