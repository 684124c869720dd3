package app.stocktake.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.callbacks.ApiResponseHandler;
import app.invoice.ui.ProductCountingInquiryAdapter;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.models.ProductCountingInquiryFlatResult;

import java.util.ArrayList;

/**
 * Lists counting inquiry results. The list is given at construction and is attached to the adapter
 * only in onResume.
 */
public final class ProductCountingDialog extends DialogFragment {
    public final ArrayList<ProductCountingInquiryFlatResult> products;
    /**
     * Holds the counting fragment as first and the listed results as second.
     */
    public final ApiResponseHandler listener;
    public RecyclerView recyclerView;

    public ProductCountingDialog(ArrayList<ProductCountingInquiryFlatResult> products, ApiResponseHandler listener) {
        this.products = products;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater li, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = li.inflate(R.layout.product_counting_inquiry, viewGroup, false);
        recyclerView = view.findViewById(R.id.rcyclrv_products);
        recyclerView.setHasFixedSize(true);
        // A single column makes the grid behave as a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);

        MaterialButton bthAdd = view.findViewById(R.id.bthAddProduct);
        // The add button and the close icon share one listener class, and the int selects the
        // action.
        bthAdd.setOnClickListener(new ConfirmClickListener(this, 0));

        AppCompatImageView imgClose = view.findViewById(R.id.img_dlg_close_products);
        imgClose.setOnClickListener(new ConfirmClickListener(this, 1));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is attached here, after onCreateView has created recyclerView. Setting it
        // earlier would hit a null view.
        ProductCountingInquiryAdapter adapter = new ProductCountingInquiryAdapter(products);
        recyclerView.setAdapter(adapter);
        Dialog d = getDialog();
        // The dialog must be non-null, so this only works when the fragment is shown as a dialog. The
        // window is set to fill the screen on every call.
        WindowManager.LayoutParams params = d.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        d.getWindow().setAttributes((WindowManager.LayoutParams) params);
    }
}
