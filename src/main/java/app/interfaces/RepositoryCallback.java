package app.interfaces;

import ir.lanrizo.stocktakenovin.models.RepositoryLookupResponseModel;

/**
 * Receives the repository lookup list; null when the request failed.
 */
public interface RepositoryCallback {
    void onRepositoryLoaded(RepositoryLookupResponseModel response);
}
