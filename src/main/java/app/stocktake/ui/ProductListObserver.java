package app.stocktake.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Replaces the dialog's product list with each emitted ArrayList and then restores the earlier
 * scroll position.
 */
public final class ProductListObserver implements androidx.lifecycle.r_2 {
    public final OtcInvStatusDialog fragment;
    public final AtomicInteger scrollPosition;

    public ProductListObserver(OtcInvStatusDialog fragment, AtomicInteger atomicInteger) {
        this.fragment = fragment;
        this.scrollPosition = atomicInteger;
    }

    @Override // androidx.lifecycle.r_2
    public final void a(Object value) {
        ArrayList list = (ArrayList) value;
        GridLayoutManager gridLayoutManager = (GridLayoutManager) fragment.productsList.getLayoutManager();
        View firstVisibleView = gridLayoutManager.I0(0, gridLayoutManager.v(), true, false);

        // The position is captured before the items are swapped and handed back afterwards. It is
        // -1 when no visible view was found.
        int position = firstVisibleView == null ? -1 : RecyclerView.l_2.D(firstVisibleView);
        AtomicInteger saveScrollPosition = scrollPosition;
        saveScrollPosition.set(position);
        fragment.items.clear();
        fragment.items.addAll(list);
        fragment.adapter.d();
        fragment.layoutManager.i0(saveScrollPosition.get());
    }
}
