/*
 * Applies a unit picked from a dropdown to the current model of the host fragment. The action code
 * names the host type: 0 is the counting add screen, 1 is product registration, and any other code
 * is the transfer add screen. The host must match its code, or the cast throws ClassCastException.
 */
package app.stocktake.ui;

import android.view.View;
import android.widget.AdapterView;

import ir.lanrizo.stocktakenovin.models.ProductUnitModel;
import ir.lanrizo.stocktakenovin.models.ProductUnitResponseModel;

public final class UnitSelectListener implements AdapterView.OnItemClickListener {
    public final int action;
    public final androidx.fragment.app.Fragment host;
    public final ProductUnitResponseModel unitModel;

    public UnitSelectListener(androidx.fragment.app.Fragment host, ProductUnitResponseModel unitModel, int action) {
        this.action = action;
        this.host = host;
        this.unitModel = unitModel;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The position is in the filtered list the dropdown shows. The text is set without
        // filtering again, so the pick does not reopen the list.
        ProductUnitModel picked = (ProductUnitModel) adapterView.getItemAtPosition(position);
        switch (this.action) {
            case 0:
                ((ProductCountingAddFragment) this.host).editingDetail.UnitId = (short) picked.Id;
                ((ProductCountingAddFragment) this.host).unitDropdown.setText(picked.Title, false);
                ((ProductCountingAddFragment) this.host).editingDetail.UnitText = picked.Title;
                return;
            case 1:
                ((ProductRegistrationFragment) this.host).productModel.UnitId = (short) picked.Id;
                ((ProductRegistrationFragment) this.host).unitDropdown.setText(picked.Title, false);
                return;
            default:
                ((AddTransferProductFragment) this.host).detail.UnitId = picked.Id;
                ((AddTransferProductFragment) this.host).unitDropdown.setText(picked.Title, false);
                ((AddTransferProductFragment) this.host).detail.UnitText = picked.Title;
                return;
        }
    }
}
