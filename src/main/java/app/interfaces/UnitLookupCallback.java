package app.interfaces;

import ir.lanrizo.stocktakenovin.models.ProductUnitResponseModel;

/**
 * Receives the unit lookup list; null when the request failed.
 */
public interface UnitLookupCallback {
    void onUnitsLoaded(ProductUnitResponseModel response);
}
