package app.interfaces;

import ir.lanrizo.stocktakenovin.models.ProductUnitResponseModel;

/**
 * Receives the unit lookup list; null when the request failed.
 */
public interface BrandResponseListener {
    void onUnitsLoaded(ProductUnitResponseModel response);
}
