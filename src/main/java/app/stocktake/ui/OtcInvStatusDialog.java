/*
 * Full-screen dialog that lists OTC invoice status entries. onCreateView inflates the layout and
 * sets up a single-column grid list whose adapter is backed by an items list that starts empty. It
 * then subscribes to the activity-scoped SROtcStatesVM, passing a ProductListObserver this
 * fragment and a shared position counter. The window is forced to match the parent both at view
 * creation and in onResume. The close icon is wired to ActionClickListener with code 2.
 */
package app.stocktake.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.invoice.ui.SummaryStatusAdapter;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.ViewModels.SROtcStatesVM;
import ir.lanrizo.stocktakenovin.models.SROtcInvStatusResponseModel;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class OtcInvStatusDialog extends DialogFragment{

    public SROtcStatesVM viewModel;
    public static final int INITIAL_STATE;

    static {
        INITIAL_STATE = 0;
    }

    public RecyclerView productsList;
    public GridLayoutManager layoutManager;
    public SummaryStatusAdapter adapter;
    public ArrayList<SROtcInvStatusResponseModel> items;

    @Override
    public final void onResume(){
        super.onResume();
        // The window is resized on every resume, so the full-screen size is applied again each
        // time the dialog returns to the foreground.
        WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(p);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otc_inv_status_dialog, container, false);

        productsList = (RecyclerView)view.findViewById(R.id.rcyclrv_products);
        productsList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 1);
        productsList.setLayoutManager(layoutManager);

        // Scoped to the activity, so this dialog gets the same view model instance as any other
        // fragment of that activity that requests it.
        viewModel = new ViewModelProvider(this.requireActivity()).get(SROtcStatesVM.class);
        // Shared with the observer below; it starts at 0, so the list first scrolls to the top.
        final AtomicInteger curStatus = new AtomicInteger();
        curStatus.set(0);
        WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(p);
        layoutManager.scrollToPosition(curStatus.get());
        items = new ArrayList<>();
        adapter = new SummaryStatusAdapter(items);
        productsList.setAdapter(adapter);

        // Passing getViewLifecycleOwner ties the subscription to this view, so it ends when the
        // view is destroyed and a recreated view starts with a fresh observer.
        viewModel.getOtcStates().observe(this.getViewLifecycleOwner(), new ProductListObserver(this, curStatus));

        AppCompatImageView closeBtn = view.findViewById(R.id.img_dlg_close_products);
        closeBtn.setOnClickListener(new ActionClickListener(2, this));
        return view;
    }
}
