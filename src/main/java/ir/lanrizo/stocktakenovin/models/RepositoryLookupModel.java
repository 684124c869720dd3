/*
 * Plain data holder for one repository entry in a lookup.
 */
package ir.lanrizo.stocktakenovin.models;

public class RepositoryLookupModel {

    public long Id;
    public String Title;
    public String Code;
    public String Description;
    public Boolean IsDefaultBuyRepo;
}
