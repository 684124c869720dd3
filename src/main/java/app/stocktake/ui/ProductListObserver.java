/*
 * Refreshes the status dialog's product list when observed data changes. It swaps the items in
 * place and restores the scroll to the first fully visible row captured before the swap.
 */
package app.stocktake.ui;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProductListObserver implements Observer<Object> {
    public final OtcInvStatusDialog fragment;
    public final AtomicInteger scrollPosition;

    public ProductListObserver(OtcInvStatusDialog fragment, AtomicInteger scrollPosition) {
        this.fragment = fragment;
        this.scrollPosition = scrollPosition;
    }

    @Override
    public final void onChanged(Object value) {
        // The observed value must be an ArrayList, or this cast throws ClassCastException.
        ArrayList list = (ArrayList) value;
        GridLayoutManager gridLayoutManager = (GridLayoutManager) fragment.productsList.getLayoutManager();

        // The position is captured before the items are swapped and handed back afterwards. It is
        // -1 when no completely visible view was found.
        int position = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
        // scrollPosition comes from the caller, so the last captured position is also visible to
        // whoever created this observer.
        AtomicInteger saveScrollPosition = scrollPosition;
        saveScrollPosition.set(position);
        // The existing items list is cleared and refilled in place rather than replaced, so the
        // adapter keeps working on the same list object.
        fragment.items.clear();
        fragment.items.addAll(list);
        fragment.adapter.notifyDataSetChanged();
        fragment.layoutManager.scrollToPosition(saveScrollPosition.get());
    }
}
