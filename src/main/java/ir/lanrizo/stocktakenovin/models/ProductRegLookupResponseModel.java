/*
 * Response wrapper with a success flag, a message and a list of ProductRegisterationModel.
 */
package ir.lanrizo.stocktakenovin.models;

import java.util.ArrayList;

public class ProductRegLookupResponseModel {
    public boolean Success;
    public String Message;
    public ArrayList<ProductRegisterationModel>  Data;
}
