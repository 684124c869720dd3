/*
 * Full-screen dialog that lists product lookup results for the user to pick from. onCreateView
 * inflates the layout, wires the close and confirm icons to ProductLookupClickListener codes 0 and
 * 1, and sets up a single-column list. onResume then attaches a ProductLookupAdapter over
 * lookupResult.Data and sizes the window. The chosen item reaches the caller through
 * selectionListener, which the caller assigns after construction.
 */
package app.stocktake.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.invoice.ui.ProductLookupAdapter;
import app.listener.ProductLookupListener;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.models.ProductsLookupResponseModel;

public final class ProductsLookupDialog extends DialogFragment{

    /**
     * Public and set by whoever creates the dialog; it may stay null, and then confirming only
     * dismisses the dialog.
     */
    public ProductLookupListener selectionListener;
    public final ProductsLookupResponseModel lookupResult;

    public AppCompatImageView confirmButton;
    public RecyclerView productsList;

    @Override
    public final void onResume(){
        super.onResume();
        // The adapter reads productsList, which is assigned in onCreateView, so that must have run before this.
        ProductLookupAdapter adapter = new ProductLookupAdapter(this, lookupResult.Data);
        productsList.setAdapter(adapter);
        WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(p);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    /**
     * No-argument constructor, which the fragment framework needs to recreate the dialog; it
     * starts with an empty result list so the adapter always has a list to read.
     */
    public ProductsLookupDialog(){
        this(new ProductsLookupResponseModel());
        lookupResult.Data = new java.util.ArrayList<>();
    }

    public ProductsLookupDialog(ProductsLookupResponseModel lookupResult){
        this.lookupResult = lookupResult;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_lookup_dialog, container, false);
        confirmButton = (AppCompatImageView)view.findViewById(R.id.img_dlg_cfrm_products);
        AppCompatImageView closeBtn = view.findViewById(R.id.img_dlg_close_products);
        closeBtn.setOnClickListener(new ProductLookupClickListener(this, 0));
        confirmButton.setOnClickListener(new ProductLookupClickListener(this, 1));
        productsList = (RecyclerView)view.findViewById(R.id.rcyclrv_products);
        // setHasFixedSize tells the RecyclerView that item changes do not resize the list itself,
        // so it can skip some layout passes.
        productsList.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        productsList.setLayoutManager(layoutManager);
        return view;
    }
}
