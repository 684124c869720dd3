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

    public CountingClickListener(int i, ProductCountingAddFragment productCountingAddFragment) {
        this.action = i;
        this.fragment = productCountingAddFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        long j;
        switch (this.action) {
            case 0:
                ((FragmentDisplayer) this.fragment.getActivity()).display(new ProductCountingFragment(this.fragment.header, this.fragment.details), false);
                return;
            case 1:
                String textLatin = this.fragment.productCodeInput.getTextLatin();
                String textLatin2 = this.fragment.qtyInput.getTextLatin();
                String textLatin3 = this.fragment.qtyInPackInput.getTextLatin();
                String textLatin4 = this.fragment.feeInput.getTextLatin();
                boolean z = textLatin == null || textLatin.equals("");
                if (!z) {
                    Long.parseLong(textLatin.trim());
                } else {
                    this.fragment.productCodeLayout.setError("لطفا یک محصول را انتخاب نمایید");
                    z = true;
                }
                if (textLatin2 == null || textLatin2.equals("")) {
                    j = 0;
                    this.fragment.qtyLayout.setError("تعداد محصول را وارد نمایید");
                    z = true;
                } else {
                    j = Long.parseLong(textLatin2);
                    if (j <= 0) {
                        this.fragment.qtyLayout.setError("تعداد محصول باید بزرگتر از 0 باشد");
                        z = true;
                    }
                }
                long parseLong;
                if (textLatin3 == null || textLatin3.equals("")) {
                    parseLong = 0L;
                    this.fragment.qtyInPackLayout.setError("تعداد در بسته را وارد نمایید");
                    z = true;
                } else {
                    parseLong = Long.parseLong(textLatin3);
                    if (parseLong <= 0) {
                        this.fragment.qtyInPackLayout.setError("تعداد در بسته باید بزرگتر از 0 باشد");
                        z = true;
                    }
                }
                if (this.fragment.editingDetail.UnitId <= 0) {
                    this.fragment.unitLayout.setError("واحد شمارش را انتخاب نمایید");
                    z = true;
                }
                long parseLong2 = (textLatin4 == null || textLatin4.equals("")) ? 0L : Long.parseLong(textLatin4);
                this.fragment.editingDetail.Quantity = j;
                this.fragment.editingDetail.QuantityInPacket = (int) parseLong;
                this.fragment.editingDetail.ProductTitle = this.fragment.productSearchInput.getTextLatin();
                this.fragment.editingDetail.FeeBuy = parseLong2;
                this.fragment.editingDetail.Code = textLatin;
                if (!z) {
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
                ArrayList<ProductCountingDetailModel> arrayList = this.fragment.details;
                if (arrayList.size() > 0) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        Log.d("_details :", arrayList.get(i).Code + " " + arrayList.get(i).ProductTitle);
                    }
                    ((FragmentDisplayer) this.fragment.getActivity()).display(new ProductCountingFragment(this.fragment.header, arrayList), false);
                    return;
                }
                Toast.makeText(this.fragment.getContext(), "حداقل یک عملیات انجام دهید", Toast.LENGTH_LONG).show();
                return;
        }
    }
}
