/*
 * Binds each ProductRegisterationModel in a list to a product_reg_lookup row through a generic
 * data binding. It passes the tapped row's product to a ProductRegistrationListener.
 */
package app.stocktake.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ProductRegistrationListener;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.models.ProductRegisterationModel;

import java.util.ArrayList;

/**
 * Rows of the registration lookup dialog (layout product_reg_lookup, bound to its
 * ProductRegisterationModel as variable 30). Tapping a row hands its product to the listener.
 */
public final class ProductRegLookupAdapter extends RecyclerView.Adapter<ProductRegLookupAdapter.RowHolder> {
    /**
     * Read on every bind and for the item count, so changes to this list show only once the
     * adapter is notified or rebound.
     */
    public final ArrayList<ProductRegisterationModel> products;
    public final ProductRegistrationListener listener;

    public ProductRegLookupAdapter(ArrayList<ProductRegisterationModel> products, ProductRegistrationListener listener) {
        this.products = products;
        this.listener = listener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.product_reg_lookup, parent, false);
        return new RowHolder(binding);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // Captured as final, so the click reports the product bound at this position, not whatever
        // the position holds later.
        final ProductRegisterationModel product = products.get(position);
        holder.binding.setVariable(30, product);
        holder.binding.executePendingBindings();
        // A new listener is set on every bind, so a recycled row reports its current product, not
        // an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onProductRegistered(product);
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        /**
         * Kept as the generic binding type, so rows are filled through setVariable by id rather
         * than typed setters.
         */
        public final ViewDataBinding binding;

        public RowHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
