package app.stocktake.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ResponseHandler;
import app.invoice.ui.ProductLookupAdapter;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.models.ProductRegisterationModel;

import java.util.ArrayList;

public final class ProductLookupDialog extends androidx.fragment.app.c_2 {
    public final ProductRegistrationFragment listener;
    public RecyclerView productList;
    public final ArrayList<ProductRegisterationModel> products;

    public ProductLookupDialog(ArrayList<ProductRegisterationModel> arrayList, ProductRegistrationFragment productRegistrationFragment) {
        this.products = arrayList;
        this.listener = productRegistrationFragment;
    }

    @Override
    public final void s(Bundle bundle) {
        super.s(bundle);
        if (this.f_3 != null) {
            this.f_3.getString("param1");
            this.f_3.getString("param2");
        }
    }

    @Override // androidx.fragment.app.c_2
    public final void B() {
        this.D = true;
        ResponseHandler responseHandler = new ResponseHandler(7, this);
        ArrayList<ProductRegisterationModel> arrayList = this.products;
        ProductLookupAdapter productLookupAdapter = new ProductLookupAdapter(arrayList, responseHandler);
        this.productList.setAdapter(productLookupAdapter);
        // Stretch the dialog window to fill the screen
        WindowManager.LayoutParams attributes = this.d0.getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -1;
        this.d0.getWindow().setAttributes(attributes);
    }

    @Override
    public final View u(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_product_reg_lookup_dialog, viewGroup, false);
        this.productList = (RecyclerView) inflate.findViewById(R.id.rcyclrv_products);
        this.productList.setHasFixedSize(true);
        g();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(1);
        this.productList.setLayoutManager(gridLayoutManager);
        return inflate;
    }
}
