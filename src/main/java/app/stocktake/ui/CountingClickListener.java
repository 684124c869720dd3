/*
 * Handles the three buttons of the product-counting add screen, chosen by an action code: going
 * back to the counting list, validating and adding one counted line, and finishing with the
 * collected lines. The listener reads and writes state owned by the fragment, namely its input
 * fields, the line being edited and the shared details list. That list is handed to the counting
 * list fragment through the activity's FragmentDisplayer.
 */
package app.stocktake.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.listener.FragmentDisplayer;

import ir.lanrizo.stocktakenovin.models.ProductCountingDetailModel;

import java.util.ArrayList;

public final class CountingClickListener implements View.OnClickListener {
    public final int action;
    public final ProductCountingAddFragment fragment;

    public CountingClickListener(int action, ProductCountingAddFragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        long quantity;
        switch (this.action) {
            case 0:
                ((FragmentDisplayer) this.fragment.getActivity()).display(new ProductCountingFragment(this.fragment.header, this.fragment.details), false);
                return;
            case 1:
                String code = this.fragment.productCodeInput.getTextLatin();
                String quantityText = this.fragment.qtyInput.getTextLatin();
                String packText = this.fragment.qtyInPackInput.getTextLatin();
                String feeText = this.fragment.feeInput.getTextLatin();
                // Every field is checked before the outcome is decided, so each empty or invalid
                // field shows its own error at once rather than one at a time.
                boolean hasError = code == null || code.equals("");
                if (!hasError) {
                    // After trimming, the code must parse as a long, or NumberFormatException
                    // leaves onClick. Only the untrimmed string is stored.
                    Long.parseLong(code.trim());
                } else {
                    this.fragment.productCodeLayout.setError("لطفا یک محصول را انتخاب نمایید");
                    hasError = true;
                }
                if (quantityText == null || quantityText.equals("")) {
                    quantity = 0;
                    this.fragment.qtyLayout.setError("تعداد محصول را وارد نمایید");
                    hasError = true;
                } else {
                    // Text that is not a whole number, such as 1.5, throws NumberFormatException
                    // here. A value of 0 or less is flagged with a field error instead.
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
                // A unit counts as chosen only when its id is positive. The unit dropdown listener
                // writes that id into this same editingDetail object.
                if (this.fragment.editingDetail.UnitId <= 0) {
                    this.fragment.unitLayout.setError("واحد شمارش را انتخاب نمایید");
                    hasError = true;
                }
                // The fee is optional: null or empty text gives 0, while filled text must be a
                // whole number.
                long feeBuy = (feeText == null || feeText.equals("")) ? 0L : Long.parseLong(feeText);
                // These fields are written even when validation failed, so the typed values stay
                // on editingDetail for the next try. The cast below keeps only the low 32 bits of
                // the packet count.
                this.fragment.editingDetail.Quantity = quantity;
                this.fragment.editingDetail.QuantityInPacket = (int) quantityInPacket;
                this.fragment.editingDetail.ProductTitle = this.fragment.productSearchInput.getTextLatin();
                this.fragment.editingDetail.FeeBuy = feeBuy;
                this.fragment.editingDetail.Code = code;
                if (!hasError) {
                    this.fragment.details.add(this.fragment.editingDetail);
                    // The next line starts fresh with the same unit, so the added row is not
                    // written over by the next Add or unit pick.
                    ProductCountingDetailModel next = new ProductCountingDetailModel();
                    next.UnitId = this.fragment.editingDetail.UnitId;
                    next.UnitText = this.fragment.editingDetail.UnitText;
                    this.fragment.editingDetail = next;
                    this.fragment.setSelectedProduct(null);
                    Toast.makeText(this.fragment.getContext(), "محصول اضافه شد", Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            default:
                // Finishing needs at least one added line. Otherwise a toast is shown and the
                // screen stays.
                ArrayList<ProductCountingDetailModel> details = this.fragment.details;
                if (details.size() > 0) {
                    for (int i = 0; i < details.size(); i++) {
                        Log.d("_details :", details.get(i).Code + " " + details.get(i).ProductTitle);
                    }
                    ((FragmentDisplayer) this.fragment.getActivity()).display(new ProductCountingFragment(this.fragment.header, details), false);
                    return;
                }
                Toast.makeText(this.fragment.getContext(), "حداقل یک عملیات انجام دهید", Toast.LENGTH_LONG).show();
                return;
        }
    }
}
