/*
 * Applies a dropdown pick to the registration form. Code 0 sets the brand, 1 the type, and any
 * other code the shape. The picked item's Id goes into productModel and its Title into the
 * matching dropdown.
 */
package app.stocktake.ui;

import android.view.View;
import android.widget.AdapterView;

import ir.lanrizo.stocktakenovin.models.ProductBrandModel;
import ir.lanrizo.stocktakenovin.models.ProductBrandResponseGModel;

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
        // The position is in the filtered list the dropdown shows. The text is set without
        // filtering again, so the pick neither reopens the list nor starts a lookup.
        ProductBrandModel picked = (ProductBrandModel) parent.getItemAtPosition(position);
        switch (kind) {
            case 0:
                // Brand and shape ids are cast to short, so an Id outside -32768 to 32767 wraps
                // around. The type id is stored as it is.
                owner.productModel.ProductBrandId = (short) picked.Id;
                owner.brandDropdown.setText(picked.Title, false);
                break;
            case 1:
                owner.productModel.ProductTypeId = picked.Id;
                owner.typeDropdown.setText(picked.Title, false);
                break;
            default:
                owner.productModel.ProductShapeId = (short) picked.Id;
                owner.shapeDropdown.setText(picked.Title, false);
        }
    }
}
