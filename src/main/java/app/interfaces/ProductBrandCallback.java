package app.interfaces;

import ir.lanrizo.stocktakenovin.models.ProductBrandResponseGModel;

/**
 * Receives a group, brand, shape or type lookup list; null when the request failed.
 */
public interface ProductBrandCallback {
    void onBrandLookupResult(ProductBrandResponseGModel response);
}
