/*
 * Handles the back and add buttons of the transfer line screen, chosen by an action code. Adding
 * validates the product code, quantity, packet count and unit, then writes them into the
 * fragment's current detail. On success it appends that detail to the shared details list and
 * returns to the transfer list fragment through the activity's FragmentDisplayer. On failure it
 * stays, with the field errors shown.
 */
package app.stocktake.ui;

import android.view.View;

import app.listener.FragmentDisplayer;

import ir.lanrizo.stocktakenovin.models.ProductTransferDetailModel;

import java.util.ArrayList;

public final class TransferClickListener implements View.OnClickListener {
    public final int action;
    public final AddTransferProductFragment fragment;

    public TransferClickListener(AddTransferProductFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((FragmentDisplayer) this.fragment.getActivity()).display(new TransferFragment(this.fragment.header, this.fragment.details), false);
                return;
            default:
                String code = this.fragment.productCodeInput.getTextLatin();
                String quantityText = this.fragment.qtyInput.getTextLatin();
                String packText = this.fragment.qtyInPackInput.getTextLatin();
                boolean hasError = code == null || code.equals("");
                if (!hasError) {
                    // The code is parsed untrimmed and must be a valid long, or
                    // NumberFormatException leaves onClick.
                    Long.parseLong(code);
                } else {
                    this.fragment.productCodeLayout.setError("لطفا یک محصول را انتخاب نمایید");
                    hasError = true;
                }
                long quantity = 0;
                if (quantityText == null || quantityText.equals("")) {
                    this.fragment.qtyLayout.setError("تعداد محصول را وارد نمایید");
                    hasError = true;
                } else {
                    quantity = Long.parseLong(quantityText);
                    if (quantity <= 0) {
                        this.fragment.qtyLayout.setError("تعداد محصول باید بزرگتر از 0 باشد");
                        hasError = true;
                    }
                }
                long quantityInPacket;
                if (packText == null || packText.equals("")) {
                    quantityInPacket = 0L;
                    this.fragment.qtyInPackLayout.setError("تعداد در بسته را وارد نمایید");
                    hasError = true;
                } else {
                    quantityInPacket = Long.parseLong(packText);
                    if (quantityInPacket <= 0) {
                        this.fragment.qtyInPackLayout.setError("تعداد در بسته باید بزرگتر از 0 باشد");
                        hasError = true;
                    }
                }
                // A missing unit is tracked apart from hasError but blocks the add in the same
                // way. A unit counts as chosen only when its id is positive.
                boolean noUnit = this.fragment.detail.UnitId <= 0;
                if (noUnit) {
                    this.fragment.unitLayout.setError("واحد شمارش را انتخاب نمایید");
                }
                // Both counts are narrowed to int, so a value above 2147483647 wraps; for example,
                // 2147483648 becomes -2147483648.
                this.fragment.detail.Quantity = (int) quantity;
                this.fragment.detail.QuantityInPacket = (int) quantityInPacket;
                this.fragment.detail.ProductTitle = this.fragment.productSearchInput.getTextLatin();
                if (!hasError && !noUnit) {
                    ArrayList<ProductTransferDetailModel> details = this.fragment.details;
                    // The detail object itself goes into the list, and the screen is then
                    // replaced. This differs from the counting screen, which stays open to add
                    // more lines.
                    details.add(this.fragment.detail);
                    ((FragmentDisplayer) this.fragment.getActivity()).display(new TransferFragment(this.fragment.header, details), false);
                    return;
                }
                return;
        }
    }
}
