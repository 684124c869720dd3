/*
 * Callback receiving the ProductLookupModel produced by a product lookup.
 */
package app.listener;

import ir.lanrizo.stocktakenovin.models.ProductLookupModel;

public interface ProductLookupListener {
    void onProductLookup(ProductLookupModel productLookupModel);
}
