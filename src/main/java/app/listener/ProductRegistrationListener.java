/*
 * Callback receiving a ProductRegisterationModel from product registration.
 */
package app.listener;

import ir.lanrizo.stocktakenovin.models.ProductRegisterationModel;

public interface ProductRegistrationListener {
    void onProductRegistered(ProductRegisterationModel productRegisterationModel);
}
