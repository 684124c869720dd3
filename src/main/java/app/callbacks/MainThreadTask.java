package app.callbacks;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import ir.lanrizo.stocktakenovin.models.RepositoryLookupModel;

import java.util.List;

import app.stocktake.ui.AddTransferProductFragment;
import app.stocktake.ui.ProductCountingAddFragment;
import app.stocktake.ui.ProductCountingFragment;
import app.stocktake.ui.OtcInvoiceAddFragment;

public final class MainThreadTask implements Runnable {
    public final int type;
    public final Object target;

    @Override
    public final void run() {
        switch (this.type) {
            case 1:
                OtcInvoiceAddFragment otcInvoiceAddFragment = (OtcInvoiceAddFragment) this.target;
                int defaultFlag = OtcInvoiceAddFragment.DEFAULT_FLAG;
                Context context = otcInvoiceAddFragment.getActivity();
                otcInvoiceAddFragment.getContext();
                ((InputMethodManager) context.getSystemService("input_method")).showSoftInput(otcInvoiceAddFragment.qtyInput, 1);
                return;
            case 2:
                ProductCountingAddFragment productCountingAddFragment = (ProductCountingAddFragment) this.target;
                int defaultMode = ProductCountingAddFragment.DEFAULT_MODE;
                Context context2 = productCountingAddFragment.getActivity();
                productCountingAddFragment.getContext();
                ((InputMethodManager) context2.getSystemService("input_method")).showSoftInput(productCountingAddFragment.qtyInput, 1);
                return;
            case 3:
                ProductCountingFragment productCountingFragment = (ProductCountingFragment) this.target;
                List<RepositoryLookupModel> list = ProductCountingFragment.repositories;
                productCountingFragment.refreshList();
                return;
            default:
                AddTransferProductFragment addTransferProductFragment = (AddTransferProductFragment) this.target;
                int defaultIndex = AddTransferProductFragment.defaultIndex;
                Context context3 = addTransferProductFragment.getActivity();
                addTransferProductFragment.getContext();
                ((InputMethodManager) context3.getSystemService("input_method")).showSoftInput(addTransferProductFragment.qtyInput, 1);
                return;
        }
    }

    public MainThreadTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
