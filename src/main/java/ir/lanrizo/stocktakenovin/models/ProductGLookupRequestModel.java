/*
 * Request body carrying a single title for a product lookup.
 */
package ir.lanrizo.stocktakenovin.models;

public class ProductGLookupRequestModel {
    public String Title;

}
