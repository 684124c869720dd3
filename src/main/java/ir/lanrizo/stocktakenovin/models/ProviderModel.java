/*
 * Provider with an int id and a name.
 */
package ir.lanrizo.stocktakenovin.models;

public class ProviderModel {

    public int Id;
    public String Name;

}
