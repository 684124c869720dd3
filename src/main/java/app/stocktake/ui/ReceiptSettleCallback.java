package app.stocktake.ui;

import android.view.View;
import android.widget.Toast;

import app.interfaces.SettleCallback;
import ir.lanrizo.stocktakenovin.models.OtcInvSettlemnetRespModel;
import ir.lanrizo.stocktakenovin.models.ReceiptSettlementInfoRespModel;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One instance per receipt in a settlement batch. All instances share failed and doneCount.
 * doneCount counts the answers; the last one hides the bar and shows the batch's outcome.
 */
public final class ReceiptSettleCallback implements SettleCallback {

    public final ReceiptFragment screen;
    public final AtomicBoolean failed;
    public final AtomicInteger doneCount;
    public final int total;
    public final ReceiptSettlementInfoRespModel receipt;

    public ReceiptSettleCallback(ReceiptFragment screen, AtomicBoolean failed, AtomicInteger doneCount, int total, ReceiptSettlementInfoRespModel receipt) {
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
        } else if (result.Status != 0) {
            failed.set(true);
        } else {
            // A settled receipt leaves the list; a failed one stays in it.
            settledReceipts.remove(receipt);
        }
        if (doneCount.incrementAndGet() != total)
            return;
        screen.progressBar.setVisibility(View.GONE);
        Toast.makeText(screen.getContext(), failed.get() ? "خطا در تسویه" : "عملیات تسویه موفقیت آمیز بود", Toast.LENGTH_LONG).show();
    }
}
