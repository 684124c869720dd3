/*
 * Lookup response with a success flag, a message and a result list, each JSON key pinned to its
 * field name.
 */
package ir.lanrizo.stocktakenovin.models;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ProductsLookupResponseModel {

  @SerializedName("Success")
  public boolean Success;

  @SerializedName("Message")
  public String Message;

  @SerializedName("Data")
  public ArrayList<ProductLookupModel> Data;

}
