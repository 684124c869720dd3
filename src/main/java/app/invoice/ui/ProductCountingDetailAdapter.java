/*
 * Lays out one counting document as a single list of rows: a heading, the header form for date and
 * source repository, a second heading, a column-heading row, then one row per counted product.
 * getItemCount and getItemViewType together define that fixed order, and onCreateViewHolder picks
 * a layout for each type. onBindViewHolder fills only the header form and the product rows.
 * Binding the header form also stores its views on the fragment through pendingRequest and wires
 * date and repository listeners that call back into this adapter.
 */
package app.invoice.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;


import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.models.ProductCountingDetailModel;
import ir.lanrizo.stocktakenovin.models.ProductCountingHeaderModel;
import ir.lanrizo.stocktakenovin.models.RepositoryLookupModel;

import calendar.DateDefaults;
import app.callbacks.ResponseHandler;
import app.stocktake.ui.ProductCountingFragment;

import java.util.ArrayList;
import java.util.List;

public final class ProductCountingDetailAdapter extends RecyclerView.Adapter {
    /**
     * Supplies the context for the repository dropdown and receives the header form views once
     * they are bound.
     */
    public final ProductCountingFragment fragment;
    /**
     * Source of the voucher date and repository shown in the header form; an Id of -1 hides the
     * whole list.
     */
    public final ProductCountingHeaderModel header;
    /**
     * Product rows; list position p shows details.get(p - 4) because four fixed rows come first.
     */
    public final List<ProductCountingDetailModel> details;
    /**
     * Options for the source-repository dropdown, also searched by Id to show the saved
     * repository's Title.
     */
    public final List<RepositoryLookupModel> repositories;

    public ProductCountingDetailAdapter(ProductCountingFragment fragment,
                                        ProductCountingHeaderModel header,
                                        ArrayList<ProductCountingDetailModel> details,
                                        List<RepositoryLookupModel> repositories) {
        this.fragment = fragment;
        this.header = header;
        this.details = details;
        this.repositories = repositories;
    }

    @Override
    public int getItemCount() {
        // An Id of -1 means there is nothing to show, so no rows at all are laid out.
        if (header.Id == -1) {
            return 0;
        }
        // With no details, only the first heading and the header form are shown, so the second
        // heading and the column row are dropped. For example, 0 details give 2 rows and 3 details
        // give 7.
        if (details.size() == 0) {
            return 2;
        }
        return details.size() + 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Types are 1 for the first heading, 2 for the header form, 3 for the second heading, 4
        // for the column row and 5 for every later position, which is what onCreateViewHolder and
        // CountingViewHolder expect.
        switch (position) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            default:
                return 5;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 3 share one heading layout; CountingViewHolder tells them apart by the label
        // it sets.
        int layoutId;
        if (viewType == 1) {
            layoutId = R.layout.recyclerview_header;
        } else if (viewType == 2) {
            layoutId = R.layout.cnt_product_header;
        } else if (viewType == 3) {
            layoutId = R.layout.recyclerview_header;
        } else if (viewType == 4) {
            layoutId = R.layout.inv_detail_header_row;
        } else {
            layoutId = R.layout.cnt_product_detail;
        }

        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // The view type is passed on so the holder looks up only the views of that layout.
        return new CountingViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CountingViewHolder viewHolder = (CountingViewHolder) holder;
        // Position 1 always has type 2, so formViews is set on this holder.
        if (position == 1) {
            final HeaderFormViews headerViews = viewHolder.formViews;
            headerViews.dateInput.setOnTextChangedListener(new ResponseHandler(3, ProductCountingDetailAdapter.this));
            DateDefaults defaults = new DateDefaults();
            // The same DateDefaults instance is passed to the picker listener and used for the
            // fallback date below.
            headerViews.dateLayout.setStartIconOnClickListener(new PickerClickListener(1, ProductCountingDetailAdapter.this, viewHolder, defaults));
            // A null or empty saved date falls back to defaults written as year/month/day without
            // zero padding, so a month field of 0 with day 5 ends in /1/5.
            if (header.VoucherDate != null && !header.VoucherDate.equals("")) {
                headerViews.dateInput.setText(header.VoucherDate);
            } else {
                // month is zero-based
                String today = defaults.year + "/" + (defaults.month + 1) + "/" + defaults.day;
                headerViews.dateInput.setText(today);
            }
            headerViews.fromInput.setAdapter(new RepositoryLookupAdapter(fragment.getContext(), repositories));
            // A negative RepositoryId leaves the field empty. Otherwise the first repository with
            // a matching Id supplies the shown Title, and no match also leaves the field empty.
            if (header.RepositoryId >= 0) {
            for (RepositoryLookupModel r : repositories) {
                if (r.Id == header.RepositoryId) {
                    headerViews.fromInput.setText(r.Title);
                    break;
                }
            }
            }
            headerViews.fromInput.setOnItemClickListener(new CountingRepositoryItemClickListener(ProductCountingDetailAdapter.this, viewHolder));

            // Each rebind of position 1 overwrites the views stored on the fragment.
            fragment.pendingRequest = headerViews;
            return;
        }
        // Positions 0, 2 and 3 are static headings with nothing to bind.
        if (position <= 3) {
            return;
        }

        ProductCountingDetailModel item = details.get(position - 4);
        DetailItemViews detailViews = viewHolder.detailViews;

        detailViews.qtyUnit.setText(item.UnitText);
        detailViews.qtyInPack.setText(String.valueOf(item.QuantityInPacket));
        detailViews.productTitle.setText(item.ProductTitle);
        detailViews.productTitleFull.setText(item.ProductTitle);
        // The shown quantity is Quantity times QuantityInPacket; for example, Quantity 3 with
        // QuantityInPacket 12 shows 36.
        detailViews.productQty.setText(String.valueOf(item.Quantity * item.QuantityInPacket));
        detailViews.productCode.setText(String.valueOf(item.Code));
        detailViews.fee.setText(String.valueOf(item.FeeBuy));
        LinearLayout view = detailViews.subItem;
        // The expanded flag lives on the model rather than the view, so a recycled holder shows
        // each item's own expanded state.
        int visibility = item.isExpanded ? View.VISIBLE : View.GONE;
        view.setVisibility(visibility);
        detailViews.card.setOnClickListener(new DetailClickListener(3, item, viewHolder));
        detailViews.card.setOnLongClickListener(new ProductCountingDetailLongClickListener(ProductCountingDetailAdapter.this, viewHolder, item));
        // The checked state likewise comes from item.isSelected, so the selection stays correct
        // when holders are recycled.
        detailViews.card.setChecked(item.isSelected);
    }
}
