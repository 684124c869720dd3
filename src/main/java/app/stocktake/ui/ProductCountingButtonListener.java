/*
 * Handles the buttons of the stock-count list screen, choosing the behavior by the action number
 * given at construction and working directly on ProductCountingFragment's fields. Action 0 opens
 * the add screen or starts a new empty count, 1 validates the header and submits it, and 2 asks
 * before leaving. Action 3 deletes the selected rows and saves the header, and any other number
 * clears the selection and restores the normal toolbar.
 */
package app.stocktake.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import ir.lanrizo.stocktakenovin.models.ProductCountingDetailModel;
import ir.lanrizo.stocktakenovin.models.ProductCountingHeaderModel;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

import app.listener.FragmentDisplayer;
import app.config.ApiConfig;
import app.tasks.HeaderSaveTask;

public final class ProductCountingButtonListener implements View.OnClickListener {
    public final int action;
    public final ProductCountingFragment fragment;

    public ProductCountingButtonListener(ProductCountingFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ProductCountingFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                // With no header, or a header whose Id is -1, the tap only starts a new empty
                // header and list; the add screen opens only for a header with another Id.
                if (fragment.header == null || fragment.header.Id == -1) {
                    fragment.header = new ProductCountingHeaderModel();
                    fragment.details = new ArrayList<>();
                    fragment.refreshList();
                    return;
                }
                ((FragmentDisplayer) fragment.getActivity()).display(new ProductCountingAddFragment(fragment.header, fragment.details),false);
                return;
            case 1:
                boolean isValid = true;
                // Without pendingRequest no field is checked, and the count is submitted as it
                // stands.
                if (fragment.pendingRequest != null) {
                    ((TextInputLayout)fragment.pendingRequest.dateLayout).setError("");
                    ((TextInputLayout)fragment.pendingRequest.fromLayout).setError("");
                    // Both checks run before deciding, so a bad date and a missing repository are
                    // flagged together; the date must match ApiConfig.datePattern in full, and a
                    // RepositoryId of 0 counts as not chosen.
                    if (fragment.header.VoucherDate == null || !ApiConfig.datePattern.matcher(fragment.header.VoucherDate).matches()) {
                        ((TextInputLayout)fragment.pendingRequest.dateLayout).setError("تاریخ را با فرمت صحیح وارد نمایید");
                        isValid = false;
                    }
                    if (fragment.header.RepositoryId == 0) {
                        ((TextInputLayout)fragment.pendingRequest.fromLayout).setError("انبار را انتخاب نمایید");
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
                    fragment.submitCount(new CountingCallback(fragment));
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                // One listener serves both dialog buttons.
                ConfirmDialogListener confirmDialogListener = new ConfirmDialogListener(fragment);
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                builder.setMessage("آیا می خواهید خارج شوید؟");
                builder.setPositiveButton("بله", confirmDialogListener);
                builder.setNegativeButton("خیر", confirmDialogListener);
                builder.show();
                return;
            case 3:
                // After a removal i steps back, so the row that moved into slot i is still
                // checked; with selected rows at 0 and 1, both are removed.
                for (int i = 0; i < fragment.details.size(); i++) {
                    ProductCountingDetailModel detail = (ProductCountingDetailModel) fragment.details.get(i);
                    if (detail.isSelected) {
                        fragment.details.remove(detail);
                        i--;
                    }
                }
                fragment.refreshList();
                fragment.header.Details = fragment.details;
                // The header is saved with the shortened list right after the rows are removed.
                new HeaderSaveTask(fragment.getContext()).execute(new ProductCountingHeaderModel[]{fragment.header});
                return;
            default:
                // Clears every row's selection, then swaps the selection toolbar back for the
                // normal one.
                Iterator it = fragment.details.iterator();
                while (it.hasNext()) {
                    ((ProductCountingDetailModel) it.next()).isSelected = false;
                }
                fragment.refreshList();
                fragment.toolbar.setVisibility(View.VISIBLE);
                fragment.selectionToolbar.setVisibility(View.GONE);
                return;
        }
    }
}
