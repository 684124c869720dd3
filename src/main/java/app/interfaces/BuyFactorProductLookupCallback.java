package app.interfaces;

import ir.lanrizo.stocktakenovin.models.ProductsLookupResponseModel;

/**
 * Receives the product lookup list of the buy-factor search; null when the request failed.
 */
public interface BuyFactorProductLookupCallback {
    void onProductsFound(ProductsLookupResponseModel responseModel);
}
