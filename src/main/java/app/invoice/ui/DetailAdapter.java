/*
 * RecyclerView adapter that inflates receive_detail_item for each line and fills five labels from
 * its ReceiveDetailModel. Every label except the title gets a fixed Persian prefix. A null value
 * prints as an empty string, after the prefix where there is one.
 */
package app.invoice.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.ReceiveDetailModel;

import java.util.List;

/**
 * Lines of the receive screen: product title, quantity, purchase and sale fee and final price of
 * each line. items may be reassigned; notifyDataSetChanged then shows the new list.
 */
public final class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.DetailViewHolder> {

    /** The receive screen's handler of its line list. */
    public interface Callback {
    }

    public final Context context;
    /**
     * May be null, and getItemCount then reports zero rows.
     */
    public List<ReceiveDetailModel> items;
    public final Callback callback;

    public DetailAdapter(Context context, List<ReceiveDetailModel> items, Callback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.receive_detail_item, parent, false);
        return new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailViewHolder holder, int position) {
        ReceiveDetailModel detail = items.get(position);
        holder.title.setText(detail.ProductTitle == null ? "" : detail.ProductTitle);
        // The quantity prints through String.valueOf, with no digit grouping.
        holder.quantity.setText("تعداد: " + (detail.Quantity == null ? "" : String.valueOf(detail.Quantity)));
        // "%,d" groups thousands using the default locale, so 1250000 shows as 1,250,000; the
        // value has to be a whole-number type for this format.
        holder.feeBuy.setText("خرید: " + (detail.FeeBuy == null ? "" : String.format("%,d", detail.FeeBuy)));
        holder.feeSale.setText("فروش: " + (detail.FeeSale == null ? "" : String.format("%,d", detail.FeeSale)));
        holder.finalPrice.setText("مبلغ نهایی: " + (detail.FinalPrice == null ? "" : String.format("%,d", detail.FinalPrice)));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    public static final class DetailViewHolder extends RecyclerView.ViewHolder {
        public final FontTextView title;
        public final FontTextView quantity;
        public final FontTextView feeBuy;
        public final FontTextView feeSale;
        public final FontTextView finalPrice;

        /**
         * Looks up the five labels once per holder, so binding does no view searches.
         */
        public DetailViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.lblReceiveProductTitle);
            quantity = view.findViewById(R.id.lblReceiveQty);
            feeBuy = view.findViewById(R.id.lblReceiveFeeBuy);
            feeSale = view.findViewById(R.id.lblReceiveFeeSale);
            finalPrice = view.findViewById(R.id.lblReceiveFinalPrice);
        }
    }
}
