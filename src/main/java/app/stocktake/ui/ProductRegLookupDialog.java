/*
 * Shows a full-screen dialog listing registration products in a single-column RecyclerView.
 * onCreateView inflates the layout and configures the list. onResume then builds the adapter, with
 * a ResponseHandler as the row listener, and stretches the window. onCreateView must run before
 * onResume, because productList is assigned only there.
 */
package app.stocktake.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ResponseHandler;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.models.ProductRegisterationModel;

import java.util.ArrayList;

public final class ProductRegLookupDialog extends androidx.fragment.app.DialogFragment {
    public final ProductRegistrationFragment listener;
    public RecyclerView productList;
    public final ArrayList<ProductRegisterationModel> products;

    public ProductRegLookupDialog(ArrayList<ProductRegisterationModel> products, ProductRegistrationFragment listener) {
        this.products = products;
        this.listener = listener;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new handler and adapter are built on each resume, so returning to the dialog rebinds
        // the same products list.
        ResponseHandler responseHandler = new ResponseHandler(7, this);
        ProductRegLookupAdapter productLookupAdapter = new ProductRegLookupAdapter(this.products, responseHandler);
        this.productList.setAdapter(productLookupAdapter);
        // Stretch the dialog window to fill the screen
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(attributes);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_product_reg_lookup_dialog, viewGroup, false);
        this.productList = (RecyclerView) view.findViewById(R.id.rcyclrv_products);
        this.productList.setHasFixedSize(true);
        // With one column the products show as a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        this.productList.setLayoutManager(gridLayoutManager);
        return view;
    }
}
