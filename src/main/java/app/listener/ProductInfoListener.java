/*
 * Callback receiving a ProductInfoResponseModel when product information arrives.
 */
package app.listener;

import ir.lanrizo.stocktakenovin.models.ProductInfoResponseModel;

public interface ProductInfoListener {
    void onProductInfoReceived(ProductInfoResponseModel productInfoResponseModel);
}
