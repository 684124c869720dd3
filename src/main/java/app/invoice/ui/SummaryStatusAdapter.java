/*
 * Lists invoice status entries under a fixed header row. Position 0 is the header, and position n
 * shows items[n-1]. Each entry's card colour shows whether it is settled, an icon shows its print
 * state, and its fee and voucher number are shown as text.
 */
package app.invoice.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.models.SROtcInvStatusResponseModel;

import java.util.ArrayList;

import formatting.PriceFormatter;

public class SummaryStatusAdapter extends RecyclerView.Adapter {

    public final ArrayList<SROtcInvStatusResponseModel> items;

    public SummaryStatusAdapter(ArrayList<SROtcInvStatusResponseModel> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The header row is always counted, so a null or empty list still shows one row.
        return items != null ? items.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        int header = R.layout.otc_inv_status_header;
        // Type 1 keeps the header layout, and type 2 swaps in the item layout.
        if (viewType == 2) header = R.layout.otc_inv_status_item;

        View view = LayoutInflater.from(parent.getContext())
                .inflate(header, parent, false);

        return new StatusViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseHolder, int position) {

        StatusViewHolder holder = (StatusViewHolder) baseHolder;
        // The header at position 0 has nothing to bind. Later rows are offset by one, so position
        // 1 shows items[0].
        if (position > 0) {

            SROtcInvStatusResponseModel model = items.get(position - 1);

            // One colour marks settled entries and the other marks unsettled ones.
            int cardColor = Color.parseColor(model.IsSetteled ? "#2ECC71" : "#F85E55");
            holder.card.setCardBackgroundColor(cardColor);

            int printStatus = R.drawable.print_ukn;
            // IsPrinted has three states: null keeps the unknown icon, true picks print_okn and
            // false picks print_fdn.
            if (model.IsPrinted != null)
                printStatus = model.IsPrinted ? R.drawable.print_okn : R.drawable.print_fdn;

            holder.statusImage.setImageResource(printStatus);

            String feeTitle = PriceFormatter.format(model.Fee);
            holder.feeView.setText(feeTitle);

            String invNo = String.valueOf(model.VoucherNo);
            holder.voucherNoView.setText(invNo);

            holder.statusImage.setOnClickListener(new NoOpClickListener(0));
        }
    }
}
