/*
 * Feeds a RecyclerView for one product transfer. It uses a fixed block of rows followed by one row
 * per detail. Position 0 and position 2 are titles, position 1 is the header form, position 3 is
 * the column header, and each later position shows details.get(position - 4). The header form is
 * wired to the header model through a date input and two repository dropdowns, whose click
 * listeners write picked ids back into header. Detail rows are filled with setText, without data
 * binding. Every row type uses a TransferViewHolder built from a plainly inflated layout.
 */
package app.invoice.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.models.ProductTransferDetailModel;
import ir.lanrizo.stocktakenovin.models.ProductTransferHeaderModel;
import ir.lanrizo.stocktakenovin.models.RepositoryLookupModel;

import java.util.ArrayList;
import java.util.List;

import app.stocktake.ui.TransferFragment;
import app.callbacks.ResponseHandler;
import calendar.DateDefaults;

public final class ProductTransferAdapter extends RecyclerView.Adapter {
    public final List<ProductTransferDetailModel> details;
    public final ProductTransferHeaderModel header;
    public final TransferFragment fragment;
    /**
     * Both dropdowns are built from this one list. Each one gets its own adapter in the bind step.
     */
    public final List<RepositoryLookupModel> repositories;

    public ProductTransferAdapter(TransferFragment fragment,
                                  ProductTransferHeaderModel header,
                                  ArrayList details,
                                  List repositories){
        this.fragment = fragment;
        this.header = header;
        this.details = details;
        this.repositories = repositories;
    }

    // View types: 1 and 3 section titles, 2 header form, 4 detail column header, 5 detail row
    @Override
    public int getItemViewType(int position){
        if (position == 0)
            return 1;
        if (position == 1)
            return 2;
        if (position == 2)
            return 3;
        if (position == 3)
            return 4;
        return 5;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Every view type is created as a TransferViewHolder, so this cast holds.
        TransferViewHolder vh = (TransferViewHolder) holder;
        if (position == 1) {
            // Set listeners
            HeaderFormViews handlers = vh.filterHolder;
            handlers.dateInput.setOnTextChangedListener(new ResponseHandler(2, this));
            DateDefaults defaults = new DateDefaults();
            handlers.dateLayout.setStartIconOnClickListener(new PickerClickListener(0, this, vh, defaults));
            String date;
            // Load date
            if (header.VoucherDate == null || header.VoucherDate.equals(""))
                date = defaults.year + "/" + (defaults.month + 1) + "/" + defaults.day;
            else
                date = header.VoucherDate;
            // When VoucherDate is null or empty, today's date from DateDefaults is shown as
            // "Y/(M+1)/D". This method only puts the date into the input; it does not assign
            // header.VoucherDate.
            handlers.dateInput.setText(date);

            // Load source repository
            RepositoryLookupAdapter repositoryAdapter = new RepositoryLookupAdapter(
                    fragment.getContext(),
                    repositories
            );
            handlers.fromInput.setAdapter(repositoryAdapter);
            // A negative id skips the lookup, so no title is set. A non-negative id with no match
            // in repositories also leaves the input unchanged.
            if (header.SourceRepositoryId >= 0)
                for (RepositoryLookupModel model : repositories) {
                    if (model.Id == header.SourceRepositoryId) {
                        handlers.fromInput.setText(model.Title);
                        break;
                    }
                }
            handlers.fromInput.setOnItemClickListener(new SourceRepositoryItemClickListener(this, vh));

            // Load destination repository
            repositoryAdapter = new RepositoryLookupAdapter(
                    fragment.getContext(),
                    repositories
            );
            handlers.toInput.setAdapter(repositoryAdapter);
            if (header.DestinationRepositoryId >= 0)
                for (RepositoryLookupModel model : repositories) {
                    if (model.Id == header.DestinationRepositoryId) {
                        handlers.toInput.setText(model.Title);
                        break;
                    }
                }
            handlers.toInput.setOnItemClickListener(new DestinationRepositoryItemClickListener(this, vh));

            // Keep a reference to the header views in the fragment
            fragment.adapter = handlers;
        } else if (position > 3) {
            // Detail rows start after the four fixed rows. For example, position 5 reads
            // details[1].
            ProductTransferDetailModel detail = details.get(position - 4);
            ProductRowHolder productHolder = vh.productHolder;

            // Load data
            productHolder.quantityUnit.setText(detail.UnitText);
            // Numbers are turned into strings before setText, because passing an int to
            // TextView.setText would be taken as a string resource id.
            productHolder.quantityInPack.setText(String.valueOf(detail.QuantityInPacket));
            productHolder.title.setText(detail.ProductTitle);
            productHolder.quantity.setText(String.valueOf(detail.Quantity));
            productHolder.code.setText(String.valueOf(detail.ProductId));

            // Set layout status
            productHolder.subItemLayout.setVisibility(
                    detail.isExpanded ? View.VISIBLE : View.GONE
            );

            // Set listeners
            productHolder.card.setOnClickListener(new DetailClickListener(2, detail, vh));
            // The long-click listener captures this detail, so toggling selection marks the right
            // model even after the holder is reused.
            productHolder.card.setOnLongClickListener(new ProductTransferDetailLongClickListener(this, vh, detail));
            // Select row, if necessary
            productHolder.card.setChecked(detail.isSelected);
        }
    }

    @Override
    public int getItemCount() {
        // An Id of -1 empties the list. With no details only the title and the header form are
        // shown. Example: 5 details give 4 + 5 = 9 rows.
        if (header.Id == -1)
            return 0;
        if (details.size() == 0)
            return 2;
        return 4 + details.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        if (viewType == 4)
            layoutId = R.layout.inv_detail_header_row;
        else if (viewType == 2)
            layoutId = R.layout.str_product_header;
        else if (viewType == 1 ||
                viewType == 3)
            layoutId = R.layout.recyclerview_header;
        else
            layoutId = R.layout.str_product_detail;

        // Every view type is inflated plainly here, unlike OtcInvoiceAdapter, which uses data
        // binding for some rows.
        LayoutInflater layoutInflater = LayoutInflater
                .from(parent.getContext());
        View view = layoutInflater
                .inflate(layoutId, parent, false);

        // The holder receives viewType so it can look up only the views that its layout contains.
        return new TransferViewHolder(view, viewType);
    }
}
