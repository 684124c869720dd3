package app.stocktake.ui;

import android.view.View;
import android.widget.AdapterView;

import ir.lanrizo.stocktakenovin.models.ProductBrandResponseGModel;

/**
 * kind 0 sets the brand and kind 1 sets the type. Any other value sets the shape.
 */
public final class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    public final ProductRegistrationFragment owner;

    public final int kind;
    public final ProductBrandResponseGModel brands;

    public SpinnerItemClickListener(ProductRegistrationFragment fragment, ProductBrandResponseGModel spinnerItems, int code) {
        kind = code;
        owner = fragment;
        brands = spinnerItems;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                // Brand and shape ids are narrowed to short, so ids outside -32768..32767 wrap.
                // For example, 40000 becomes -25536. The type id is not narrowed.
                owner.productModel.ProductBrandId = (short) brands.Data.get(position).Id;
                owner.brandDropdown.setText(brands.Data.get(position).Title);
                break;
            case 1:
                owner.productModel.ProductTypeId = brands.Data.get(position).Id;
                owner.typeDropdown.setText(brands.Data.get(position).Title);
                break;
            default:
                owner.productModel.ProductShapeId = (short) brands.Data.get(position).Id;
                owner.shapeDropdown.setText(brands.Data.get(position).Title);
        }
    }
}
