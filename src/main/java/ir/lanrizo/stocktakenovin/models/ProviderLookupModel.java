/*
 * Provider lookup entry with a people id, last name and numeric code.
 */
package ir.lanrizo.stocktakenovin.models;

public class ProviderLookupModel {
  public long PeopleId;
  public  String LastName;
  public long  Code;

}
