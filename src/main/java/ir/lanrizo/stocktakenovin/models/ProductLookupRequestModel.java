/*
 * Lookup request whose criteria field is sent under the JSON key Criteria.
 */
package ir.lanrizo.stocktakenovin.models;

import com.google.gson.annotations.SerializedName;

public class ProductLookupRequestModel {

    @SerializedName("Criteria")
    public String criteria;
    public String FormName;


}
