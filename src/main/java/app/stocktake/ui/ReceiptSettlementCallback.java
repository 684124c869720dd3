/*
 * Collects settled receipts in a ReceiptFragment. Each successful settlement reply is added to the
 * fragment's list unless one with the same SaleMasterId is already there, and the total, item
 * count and pay button are then updated. Null replies and replies with a non-zero Status only show
 * a toast.
 */
package app.stocktake.ui;

import android.view.View;
import android.widget.Toast;

import app.interfaces.SettlementCallback;

import ir.lanrizo.stocktakenovin.models.ReceiptSettlementInfoRespModel;

public final class ReceiptSettlementCallback implements SettlementCallback {
    public final ReceiptFragment owner;

    public ReceiptSettlementCallback(ReceiptFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSettlementInfo(ReceiptSettlementInfoRespModel billInfo) {
        ReceiptFragment f = owner;
        f.progressBar.setVisibility(View.GONE);
        if (billInfo == null) {
            Toast.makeText(f.getContext(), "خطا در سرویس", Toast.LENGTH_LONG).show();
        } else if (billInfo.Status == 0) {
            boolean exists = false;
            // A linear scan by SaleMasterId. A duplicate shows a toast and leaves the list, total
            // and count unchanged.
            for (ReceiptSettlementInfoRespModel item : f.settledReceipts) {
                if (item.Data.SaleMasterId == billInfo.Data.SaleMasterId) {
                    Toast.makeText(f.getContext(), "این فیش ثبت شده است", Toast.LENGTH_LONG).show();
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                f.itemCount++;
                f.settledReceipts.add(billInfo);
                f.totalAmount += billInfo.Data.Fee;
                // %,d groups digits by locale, so a total of 1250000 shows as 1,250,000 under an
                // English locale.
                f.totalPriceText.setText(String.format("%,d", f.totalAmount));
                f.itemCountText.setText(String.valueOf(f.itemCount));
                f.payButton.setEnabled(true);
            }
        } else {
            Toast.makeText(f.getContext(), billInfo.Message, Toast.LENGTH_LONG).show();
        }
    }
}
