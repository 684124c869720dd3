package app.stocktake.ui;

import android.view.View;

import app.listener.FragmentDisplayer;

import ir.lanrizo.stocktakenovin.models.ProductTransferDetailModel;

import java.util.ArrayList;

public final class TransferClickListener implements View.OnClickListener {
    public final int action;
    public final AddTransferProductFragment fragment;

    public TransferClickListener(AddTransferProductFragment addTransferProductFragment, int i) {
        this.action = i;
        this.fragment = addTransferProductFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((FragmentDisplayer) this.fragment.getActivity()).display(new TransferFragment(this.fragment.header, this.fragment.details), false);
                return;
            default:
                String textLatin = this.fragment.productCodeInput.getTextLatin();
                String textLatin2 = this.fragment.qtyInput.getTextLatin();
                String textLatin3 = this.fragment.qtyInPackInput.getTextLatin();
                boolean z = textLatin == null || textLatin.equals("");
                if (!z) {
                    Long.parseLong(textLatin);
                } else {
                    this.fragment.productCodeLayout.setError("لطفا یک محصول را انتخاب نمایید");
                    z = true;
                }
                long j = 0;
                if (textLatin2 == null || textLatin2.equals("")) {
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
                boolean z2 = this.fragment.detail.UnitId <= 0;
                if (z2) {
                    this.fragment.unitLayout.setError("واحد شمارش را انتخاب نمایید");
                }
                this.fragment.detail.Quantity = (int) j;
                this.fragment.detail.QuantityInPacket = (int) parseLong;
                this.fragment.detail.ProductTitle = this.fragment.productSearchInput.getTextLatin();
                if (!z && !z2) {
                    ProductTransferDetailModel productTransferDetailModel = this.fragment.detail;
                    ArrayList<ProductTransferDetailModel> arrayList = this.fragment.details;
                    arrayList.add(productTransferDetailModel);
                    ((FragmentDisplayer) this.fragment.getActivity()).display(new TransferFragment(this.fragment.header, arrayList), false);
                    return;
                }
                return;
        }
    }
}
