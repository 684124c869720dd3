/*
 * Product brand entry with a numeric Id and Code and Title strings.
 */
package ir.lanrizo.stocktakenovin.models;

public class ProductBrandModel {
    public int Id;
    public String Code;
    public String Title;
}
