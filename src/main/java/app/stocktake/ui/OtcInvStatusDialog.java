package app.stocktake.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.c_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.invoice.ui.SummaryStatusAdapter;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.ViewModels.SROtcStatesVM;
import ir.lanrizo.stocktakenovin.models.SROtcInvStatusResponseModel;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Full-screen dialog that lists status items in a single-column grid. The items come from the
 * SROtcStatesVM view model.
 */
public final class OtcInvStatusDialog extends c_2{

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
    public final void B(){
        D = true;
        // Stretch the dialog window to fill the screen in both directions.
        WindowManager.LayoutParams p = d0.getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        d0.getWindow().setAttributes(p);
    }

    @Override
    public final void s(Bundle savedInstanceState){
        super.s(savedInstanceState);
        if(this.f_3 != null){
            this.f_3.getString("param1");
            this.f_3.getString("param2");
        }
    }

    @Override
    public final View u(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otc_inv_status_dialog, container, false);

        productsList = (RecyclerView)view.findViewById(R.id.rcyclrv_products);
        productsList.setHasFixedSize(true);
        g();
        // With one column the grid behaves as a vertical list.
        layoutManager = new GridLayoutManager(1);
        productsList.setLayoutManager(layoutManager);

        viewModel = new androidx.lifecycle.a0_2(this.K()).a(SROtcStatesVM.class);
        // Mutable holder that starts at 0 and is shared with the observer below, so the dialog and
        // the observer read the same value.
        final AtomicInteger curStatus = new AtomicInteger();
        curStatus.set(0);
        WindowManager.LayoutParams p = d0.getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        d0.getWindow().setAttributes(p);
        layoutManager.i0(curStatus.get());
        items = new ArrayList<>();
        j();
        // items is still empty here. Rows arrive only through the observer registered below.
        adapter = new SummaryStatusAdapter(items);
        productsList.setAdapter(adapter);

        // Updates from getOtcStates go to ProductListObserver, which gets this dialog and the
        // shared counter.
        viewModel.getOtcStates().d(this.n(), new ProductListObserver(this, curStatus));

        AppCompatImageView closeBtn = view.findViewById(R.id.img_dlg_close_products);
        // The close icon is wired to action 2 of ActionClickListener.
        closeBtn.setOnClickListener(new ActionClickListener(2, this));
        return view;
    }
}
