package app.stocktake.ui;

import android.view.View;
import android.widget.AdapterView;

import ir.lanrizo.stocktakenovin.models.ProductBrandModel;
import ir.lanrizo.stocktakenovin.models.ProductBrandResponseGModel;

import app.network.ProductRegistrationApi;

import org.json.JSONException;

/**
 * The chosen entry sets the product group id and the group dropdown text.
 */
public final class GroupItemClickListener implements AdapterView.OnItemClickListener {
    public final ProductRegistrationFragment parentOwner;

    public final ProductBrandResponseGModel brands;
    public final boolean[] selectedFlags;

    public GroupItemClickListener(ProductRegistrationFragment fragment, boolean[] flags, ProductBrandResponseGModel brands) {
        this.parentOwner = fragment;
        this.selectedFlags = flags;
        this.brands = brands;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProductRegistrationFragment fragment = parentOwner;
        // The flag array is shared with whoever created this listener. Index 0 is up while the
        // pick writes its text, so that text starts no lookup.
        selectedFlags[0] = true;
        // The position is in the filtered list the dropdown shows.
        ProductBrandModel picked = (ProductBrandModel) parent.getItemAtPosition(position);
        fragment.productModel.ProductGroupId = picked.Id;
        fragment.groupDropdown.setText(picked.Title, false);
        selectedFlags[0] = false;
        try {

            // Runs VisibilityRunnable with code 3 on the UI thread, then requests a new product
            // code for the chosen group. The reply goes to RegistrationLookupCallback with code 8.
            fragment.getActivity().runOnUiThread(new VisibilityRunnable(fragment, 3));
            ProductRegistrationApi.getInstance(fragment.getContext()).getNewProductCode(fragment.productModel.ProductGroupId, new RegistrationLookupCallback(fragment, 8));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
