/*
 * Product unit entry with a title, description, code and numeric id.
 */
package ir.lanrizo.stocktakenovin.models;

public class ProductUnitModel {
  public String Title;
  public String Description;
  public  String Code;
  public long Id;
}
