/*
 * Shows a flat list of counting inquiry results, one data-bound row per record. Each row layout is
 * inflated through DataBindingUtil and kept in a BindingViewHolder. Binding assigns the record as
 * the layout's variable and then flushes pending bindings, so the row shows the new values at
 * once.
 */
package app.invoice.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.models.ProductCountingInquiryFlatResult;

import java.util.ArrayList;

public final class ProductCountingInquiryAdapter extends RecyclerView.Adapter {

    /**
     * Backing list, used as given; changes to it appear only after the adapter is notified.
     */
    public final ArrayList<ProductCountingInquiryFlatResult> items;

    public ProductCountingInquiryAdapter(ArrayList<ProductCountingInquiryFlatResult> records) {
        this.items = records;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Keeps the binding so that each bind can set a new record on the same inflated row.
     */
    public final class BindingViewHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;
        public BindingViewHolder(ViewDataBinding dataBinding) {
            super(dataBinding.getRoot());
            this.binding = dataBinding;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.product_counting_inquiry_item, parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder inquiryViewHolder = (BindingViewHolder) holder;
        ProductCountingInquiryFlatResult item = items.get(position);
        ViewDataBinding binding = inquiryViewHolder.binding;
        // 23 is the data binding variable id of the row's record
        binding.setVariable(23, item);
        // Forces the binding to run now, so a recycled row does not briefly show the previous
        // record's values.
        binding.executePendingBindings();

    }
}
