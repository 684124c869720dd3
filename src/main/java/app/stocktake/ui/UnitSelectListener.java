package app.stocktake.ui;

import android.view.View;
import android.widget.AdapterView;

import ir.lanrizo.stocktakenovin.models.ProductUnitResponseModel;

public final class UnitSelectListener implements AdapterView.OnItemClickListener {
    public final int action;
    public final androidx.fragment.app.e_2 host;
    public final ProductUnitResponseModel unitModel;

    public UnitSelectListener(androidx.fragment.app.e_2 hostFragment, ProductUnitResponseModel productUnitResponseModel, int i) {
        this.action = i;
        this.host = hostFragment;
        this.unitModel = productUnitResponseModel;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        switch (this.action) {
            case 0:
                ((ProductCountingAddFragment) this.host).editingDetail.UnitId = (short) this.unitModel.Data.get(i).Id;
                ((ProductCountingAddFragment) this.host).unitDropdown.setText(this.unitModel.Data.get(i).Title);
                ((ProductCountingAddFragment) this.host).editingDetail.UnitText = this.unitModel.Data.get(i).Title;
                return;
            case 1:
                ((ProductRegistrationFragment) this.host).productModel.UnitId = (short) this.unitModel.Data.get(i).Id;
                ((ProductRegistrationFragment) this.host).unitDropdown.setText(this.unitModel.Data.get(i).Title);
                return;
            default:
                ((AddTransferProductFragment) this.host).detail.UnitId = this.unitModel.Data.get(i).Id;
                ((AddTransferProductFragment) this.host).unitDropdown.setText(this.unitModel.Data.get(i).Title);
                ((AddTransferProductFragment) this.host).detail.UnitText = this.unitModel.Data.get(i).Title;
                return;
        }
    }
}
