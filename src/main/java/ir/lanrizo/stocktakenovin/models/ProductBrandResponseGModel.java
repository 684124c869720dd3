/*
 * Brand list result with a nullable Short status, a message and the brands.
 */
package ir.lanrizo.stocktakenovin.models;

import java.util.List;

public class ProductBrandResponseGModel {
    public Short Status;
    public String Message;
    public List<ProductBrandModel> Data;
}
