package app.interfaces;

import ir.lanrizo.stocktakenovin.models.OtcInvSettlemnetRespModel;

/**
 * Receives the answer to a settle request; null when the request failed.
 */
public interface SettleCallback {
    void onSettlementResult(OtcInvSettlemnetRespModel result);
}
