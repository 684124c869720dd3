/*
 * One product lookup result, with each JSON key pinned by @SerializedName to the field's name.
 */
package ir.lanrizo.stocktakenovin.models;

import com.google.gson.annotations.SerializedName;

public class ProductLookupModel {
  @SerializedName("Title")
  public String Title;

  @SerializedName("Code")
  public String Code;
  @SerializedName("ProductId")
  public int ProductId;

  @SerializedName("Barcode")
  public String Barcode;

  @SerializedName("Quantity")
  public int Quantity;

  @SerializedName("TechnicalSpecification")
  public String TechnicalSpecification;

 public boolean IsSelected;

}
