/*
 * Plain holder for a claim's numeric id, title and description.
 */
package ir.lanrizo.stocktakenovin.models;

public class ClaimInfoModel {
    public long ClaimId;
    public String ClaimTitle;
    public String ClaimDesc;
}
