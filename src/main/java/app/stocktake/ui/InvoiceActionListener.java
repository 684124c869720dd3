/*
 * Handles the invoice screen's buttons, chosen by action. Action 0 asks before leaving, 1 starts a
 * new invoice or opens the line-item screen, 2 deletes the selected lines, and any other value
 * leaves selection mode. The list-changing actions end with bindInvoice, so the adapter, the
 * binding and the discount fields reflect the edited details.
 */
package app.stocktake.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.listener.FragmentDisplayer;
import ir.lanrizo.stocktakenovin.models.InvoiceDetailModel;
import ir.lanrizo.stocktakenovin.models.InvoiceHeaderModel;

import java.util.ArrayList;
import java.util.Iterator;

public final class InvoiceActionListener implements View.OnClickListener {
    public final int action;
    public final ProductInvoiceFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                DialogButtonListener dialogListener = new DialogButtonListener(0, fragment);
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                builder.setMessage("آیا می خواهید خارج شوید؟");
                builder.setPositiveButton("بله", dialogListener);
                builder.setNegativeButton("خیر", dialogListener);
                builder.show();
                return;
            case 1:
                InvoiceHeaderModel invoiceHeaderModel = fragment.invoice;
                // An invoice whose ProducerFactorCode is "-1" is handled like a missing one. It
                // gets a fresh header with the fragment's context and an empty detail list instead
                // of the item screen.
                if (invoiceHeaderModel == null || "-1".equals(invoiceHeaderModel.ProducerFactorCode)) {
                    InvoiceHeaderModel invoice = new InvoiceHeaderModel();
                    fragment.invoice = invoice;
                    invoice.setContext(fragment.getContext());
                    fragment.details = new ArrayList<>();
                    fragment.bindInvoice(fragment.invoice);
                    return;
                }
                FragmentDisplayer fragmentDisplayer = (FragmentDisplayer) fragment.getActivity();
                // The item screen receives the current invoice and details objects.
                InvoiceItemFragment invoiceItemFragment = new InvoiceItemFragment(fragment.invoice, fragment.details);
                fragmentDisplayer.display(invoiceItemFragment, true);
                return;
            case 2:
                // Stepping i back after a removal revisits the element that shifted into the freed
                // index. For example, with [a(selected), b(selected), c], a is removed at 0, i
                // returns to 0, b is removed there, and c stays.
                for (int i = 0; i < fragment.details.size(); i++) {
                    InvoiceDetailModel invoiceDetailModel = fragment.details.get(i);
                    if (invoiceDetailModel.isSelected) {
                        fragment.details.remove(invoiceDetailModel);
                        i--;
                    }
                }
                fragment.bindInvoice(fragment.invoice);
                return;
            default:
                Iterator<InvoiceDetailModel> it = fragment.details.iterator();
                while (it.hasNext()) {
                    it.next().isSelected = false;
                }
                fragment.bindInvoice(fragment.invoice);
                // Leaving selection mode shows the normal app bar again and hides the selection
                // bar.
                fragment.appBar.setVisibility(View.VISIBLE);
                fragment.selectionAppBar.setVisibility(View.GONE);
                return;
        }
    }

    public InvoiceActionListener(ProductInvoiceFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
