/*
 * Feeds a RecyclerView for one invoice request. It shows a fixed block of rows followed by one row
 * per detail item. Position 0 and position 2 are section titles, position 1 is the header form
 * bound to request, position 3 is the column header, and each later position shows
 * items.get(position - 4). The header form and the detail rows use data binding, while the titles
 * and the column header are plain views. The static peopleList is filled by PeopleLookupHandler
 * and read here to show the selected person's LastName.
 */
package app.invoice.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.models.OtcInvoiceDetailModel;
import ir.lanrizo.stocktakenovin.models.OtcInvoiceRequestModel;
import ir.lanrizo.stocktakenovin.models.PeopleLookupDetailModel;

import java.util.ArrayList;
import java.util.List;

import app.stocktake.ui.OtcInvoiceFragment;
import app.util.Utils;
import calendar.DateDefaults;

public final class OtcInvoiceAdapter extends RecyclerView.Adapter {
    /**
     * This list is static, so every adapter instance shares it. It stays null until the first
     * people lookup succeeds, which is why the bind step checks it for null.
     */
    public static List<PeopleLookupDetailModel> peopleList;
    public final List<OtcInvoiceDetailModel> items;
    public final OtcInvoiceRequestModel request;
    public final OtcInvoiceFragment fragment;

    /**
     * The caller's list is stored as-is, not copied. Changes the caller makes to it show up on the
     * next count and bind.
     */
    public OtcInvoiceAdapter(OtcInvoiceFragment fragment,
                             OtcInvoiceRequestModel request,
                             ArrayList items){
        this.fragment = fragment;
        this.items = items;
        this.request = request;
    }

    // View types: 1 and 3 section titles, 2 header form, 4 detail column header, 5 detail row
    @Override
    public int getItemViewType(int position){
        // Example: position 6 gives type 5, and the bind step then reads items.get(2).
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
        // This stays null only for positions 0, 2 and 3. Those positions return before the binding
        // step, so a null value is never bound.
        BaseObservable dataModel = null;
        final OtcInvoiceViewHolder vh = (OtcInvoiceViewHolder) holder;
        if (position == 1) {
            PersonFields personFields = vh.personFields;
            // Listeners are set again on every bind because holders are reused. A fresh handler is
            // tied to this holder's views.
            personFields.personInput.setOnTextChangedListener(new PeopleLookupHandler(this, vh));
            dataModel = request;
            // Show the name of the selected person
            if (request.PeopleId != null && request.PeopleId >= 0L && peopleList != null)
                for (PeopleLookupDetailModel model : peopleList) {
                    if (model.PeopleId == request.PeopleId) {
                        personFields.personInput.setText(model.LastName);
                        break;
                    }
                }
            personFields.personInput.setOnItemClickListener(new PeopleSearchItemClickListener(this, vh));

            // When no date is set yet, today's values from DateDefaults are used. Year Y, month M
            // and day D become "Y/(M+1)/D" before formatDate and toEnglishDigits run. The result
            // is stored in request before binding, so the form shows it and this branch does not
            // run again for the same request.
            if (TextUtils.isEmpty(request.FactorDatePersian)){
                DateDefaults defaults = new DateDefaults();
                request.FactorDatePersian = Utils.toEnglishDigits(Utils.formatDate(
                        defaults.year
                                + "/" +
                                (defaults.month + 1)
                                + "/" +
                                defaults.day));
            }
        } else if (position > 3) {
            // Detail rows start after four fixed rows. For example, position 4 reads items[0].
            OtcInvoiceDetailModel detail = items.get(position - 4);
            dataModel = detail;
            DetailRowHolder detailFields = vh.detailFields;

            // Set expanded layout status
            detailFields.subItemLayout.setVisibility(
                    detail.isExpanded ? View.VISIBLE : View.GONE
            );

            // Set listeners
            detailFields.card.setOnClickListener(new DetailClickListener(1, dataModel, vh));
            // The long-click listener captures this row's detail, so toggling selection marks the
            // matching model.
            detailFields.card.setOnLongClickListener(new OtcInvoiceDetailLongClickListener(this, vh, detail));
            // Select row, if necessary
            detailFields.card.setChecked(detail.isSelected);
        } else {
            // Positions 0, 2 and 3 need no per-position work. The title texts are set once when
            // the holder is created.
            return;
        }

        androidx.databinding.ViewDataBinding binding = vh.binding;
        // Data binding variable ids of the detail row and the header form
        if (vh.viewType == 5) {
            binding.setVariable(7, dataModel);
        } else if (vh.viewType == 2) {
            binding.setVariable(20, dataModel);
        }
        // executePendingBindings applies the new variable at once rather than on the next frame.
        // Without it, a reused row could briefly show the previous model's values.
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // With no request Id the list is empty. With no items only the title and the header form
        // are shown. Example: 3 items give 4 + 3 = 7 rows.
        if (request.Id == null)
            return 0;
        if (items.size() == 0)
            return 2;
        return 4 + items.size();
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        if (viewType == 4)
            layoutId = R.layout.inv_detail_header_row;
        else if (viewType == 2)
            layoutId = R.layout.otc_inv_header;
        else if (viewType == 1 ||
                viewType == 3)
            layoutId = R.layout.recyclerview_header;
        else
            layoutId = R.layout.otc_inv_detail;
        androidx.databinding.ViewDataBinding binding = null;

        View view = null;
        // Only types 2 and 5 are inflated through DataBindingUtil, so only those holders have a
        // non-null binding. The other types get a plain view, and their binding stays null.
        if (viewType != 1 &&
                viewType != 3 &&
                viewType != 4) {
            binding = androidx.databinding.DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    layoutId,
                    parent,
                    false
            );
        }
        else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(layoutId, parent, false);
        }

        return new OtcInvoiceViewHolder(binding, view, viewType);
    }

    /**
     * Each holder keeps its viewType. personFields is set only for type 2 and detailFields only
     * for type 5; for other types both stay null.
     */
    public final class OtcInvoiceViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public final androidx.databinding.ViewDataBinding binding;
        public final int viewType;
        public PersonFields personFields;
        public DetailRowHolder detailFields;

        public OtcInvoiceViewHolder(androidx.databinding.ViewDataBinding binding, View itemView, int viewType) {
            // The root view comes from the binding when there is one and from the plain view
            // otherwise. Exactly one of the two is non-null.
            super(binding != null ? binding.getRoot() : itemView);
            this.binding = binding;
            this.viewType = viewType;
            View v = itemView != null ? itemView : binding.getRoot();
            // Title rows get fixed texts here at creation time, because their content never
            // depends on position.
            if (viewType == 1)
                ((TextView)v.findViewById(R.id.rcyclrHeader)).setText("مشخصات");
            if (viewType == 3)
                ((TextView)v.findViewById(R.id.rcyclrHeader)).setText("جزئیات");

            if (viewType == 2){
                personFields = new PersonFields();
                personFields.personInput = v.findViewById(R.id.ddlOtcInvPpl);
                personFields.progressBar = v.findViewById(R.id.progressBarProvider);
            } else if (viewType == 5){
                detailFields = new DetailRowHolder();
                detailFields.subItemLayout = v.findViewById(R.id.subItem);
                LinearLayout masterItemLayout = v.findViewById(R.id.masterItem);
                detailFields.card = v.findViewById(R.id.cdv);
            }
        }
    }
}
