package app.interfaces;

import ir.lanrizo.stocktakenovin.models.ProviderLookupResponseModel;

/**
 * Receives the producer (provider) lookup list; null when the request failed.
 */
public interface ProducerLookupCallback {
    void onProviderLookupResult(ProviderLookupResponseModel responseModel);
}
