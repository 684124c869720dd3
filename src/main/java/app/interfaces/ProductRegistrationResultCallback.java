package app.interfaces;

import ir.lanrizo.stocktakenovin.models.ProductRegisterationResponseModel;

/**
 * Receives the answer to a product save (addOrEditProduct); null when the request failed.
 */
public interface ProductRegistrationResultCallback {
    void onRegisterResult(ProductRegisterationResponseModel response);
}
