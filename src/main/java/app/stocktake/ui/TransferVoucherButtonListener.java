/*
 * Handles the buttons of the transfer voucher screen by action number, in the same layout as the
 * counting screen's listener. Action 0 opens AddTransferProductFragment or starts a new empty
 * voucher, 1 validates and submits, 2 asks before leaving, 3 removes the selected rows, and any
 * other number clears the selection. Submission goes through fragment.repository with a
 * TransferCallback.
 */
package app.stocktake.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.listener.FragmentDisplayer;
import app.config.ApiConfig;
import ir.lanrizo.stocktakenovin.models.ProductTransferDetailModel;
import ir.lanrizo.stocktakenovin.models.ProductTransferHeaderModel;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

public final class TransferVoucherButtonListener implements View.OnClickListener {
    public final int action;
    public final TransferFragment fragment;

    public TransferVoucherButtonListener(TransferFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        TransferFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                // A missing header, or one with Id -1, is replaced by a new voucher and an empty
                // list, and the add screen is not opened on that tap.
                if (fragment.header == null || fragment.header.Id == -1) {
                    fragment.header = new ProductTransferHeaderModel();
                    fragment.details = new ArrayList<>();
                    fragment.refreshList();
                    return;
                }
                ((FragmentDisplayer) fragment.getActivity()).display(new AddTransferProductFragment(fragment.header, fragment.details),false);
                return;
            case 1:
                boolean isValid = true;
                // Without an adapter no field is checked, and the voucher is submitted as it
                // stands.
                if (fragment.adapter != null) {
                    // Old errors are cleared first, so only this check's errors show.
                    fragment.adapter.dateLayout.setError("");
                    fragment.adapter.toLayout.setError("");
                    fragment.adapter.fromLayout.setError("");
                    // Date, source and destination are all checked before deciding, so every bad
                    // field is flagged at once; a repository Id of 0 counts as not chosen.
                    if (fragment.header.VoucherDate == null || !ApiConfig.datePattern.matcher(fragment.header.VoucherDate).matches()) {
                        fragment.adapter.dateLayout.setError("تاریخ را با فرمت صحیح وارد نمایید");
                        isValid = false;
                    }
                    if (fragment.header.SourceRepositoryId == 0) {
                        fragment.adapter.fromLayout.setError("انبار مبدا را انتخاب نمایید");
                        isValid = false;
                    }
                    if (fragment.header.DestinationRepositoryId == 0) {
                        fragment.adapter.toLayout.setError("انبار مقصد را انتخاب نمایید");
                        isValid = false;
                    }
                }
                if (!isValid) {
                    // On failure the list goes back to its first item.
                    fragment.recyclerView.scrollToPosition(0);
                    fragment.layoutManager.smoothScrollToPosition(fragment.recyclerView, null, 0);
                    return;
                }
                fragment.progressBar.setVisibility(View.VISIBLE);
                // Details is set just before submitting, so the header carries the current rows.
                fragment.header.Details = fragment.details;
                try {
                    fragment.repository.submit(fragment.header, new TransferCallback(fragment));
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                TransferDialogListener dialogListener = new TransferDialogListener(fragment);
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                builder.setMessage("آیا می خواهید خارج شوید؟");
                builder.setPositiveButton("بله", dialogListener);
                builder.setNegativeButton("خیر", dialogListener);
                builder.show();
                return;
            case 3:
                // i steps back after each removal, so the row shifted into slot i is not skipped.
                for (int i = 0; i < fragment.details.size(); i++) {
                    ProductTransferDetailModel detail = fragment.details.get(i);
                    if (detail.isSelected) {
                        fragment.details.remove(detail);
                        i--;
                    }
                }
                // Unlike the counting screen, nothing is saved after the removal; only the list is
                // redrawn.
                fragment.refreshList();
                return;
            default:
                // Clears every row's selection, then swaps the selection toolbar back for the
                // normal one.
                Iterator it = fragment.details.iterator();
                while (it.hasNext()) {
                    ((ProductTransferDetailModel) it.next()).isSelected = false;
                }
                fragment.refreshList();
                fragment.toolbar.setVisibility(View.VISIBLE);
                fragment.selectToolbar.setVisibility(View.GONE);
                return;
        }
    }
}
