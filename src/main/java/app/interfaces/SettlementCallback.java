package app.interfaces;

import ir.lanrizo.stocktakenovin.models.ReceiptSettlementInfoRespModel;

/**
 * Receives the settlement info of a receipt; null when the request failed.
 */
public interface SettlementCallback {
    void onSettlementInfo(ReceiptSettlementInfoRespModel infoModel);
}
