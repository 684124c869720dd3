package app.stocktake.ui;

import android.view.View;

import app.callbacks.SettleCallback;
import ir.lanrizo.stocktakenovin.models.OtcInvSettlemnetRespModel;
import ir.lanrizo.stocktakenovin.models.ReceiptSettlementInfoRespModel;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One instance per receipt in a settlement batch. All instances share failed and doneCount.
 * doneCount grows only on failures.
 */
public final class SettlementCallback implements SettleCallback {

    public final ReceiptSettlementFragment screen;
    public final AtomicBoolean failed;
    public final AtomicInteger doneCount;
    public final int total;
    public final ReceiptSettlementInfoRespModel receipt;

    public SettlementCallback(ReceiptSettlementFragment screen, AtomicBoolean failed, AtomicInteger doneCount, int total, ReceiptSettlementInfoRespModel receipt) {
        this.screen = screen;
        this.failed = failed;
        this.doneCount = doneCount;
        this.total = total;
        this.receipt = receipt;
    }

    @Override
    public void onSettlementResult(OtcInvSettlemnetRespModel result) {
        final ArrayList<ReceiptSettlementInfoRespModel> settledReceipts = this.screen.settledReceipts;
        if (result == null) {
            failed.set(true);
            doneCount.incrementAndGet();
            // With settledReceipts empty, the bar is hidden once doneCount reaches total.
            if (doneCount.get() != total - (settledReceipts.size() > 0 ? settledReceipts.size() - 1 : 0))
                return;
        } else if (result.Status != 0) {
            failed.set(true);
            doneCount.incrementAndGet();
            if (doneCount.get() != total - (settledReceipts.size() > 0 ? settledReceipts.size() - 1 : 0))
                return;
        } else {
            // Success example: total 3, no failures. After the first success the size is 2 and
            // total − done is 3, so the bar stays. After the third success the size is 0 and the
            // bar is hidden.
            settledReceipts.remove(receipt);
            if (settledReceipts.size() != 0
                    && settledReceipts.size() != total - doneCount.get())
                return;
        }
        screen.progressBar.setVisibility(View.GONE);
    }
}
