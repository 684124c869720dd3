/*
 * Response wrapper with a list of ProductUnitModel, a status and a message.
 */
package ir.lanrizo.stocktakenovin.models;

import java.util.List;

public class ProductUnitResponseModel {
    public List<ProductUnitModel> Data;
    public int Status;
    public String Message;
}
