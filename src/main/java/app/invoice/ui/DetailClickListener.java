/*
 * One click listener type shared by several screens: kind picks the action, and first and second
 * carry its arguments, cast to the types that kind expects. Kinds 0 to 3 flip the model's
 * isExpanded flag and then set the holder's sub-item visibility from it, so the flag and the view
 * stay in step. Kind 4 validates the invoice header, shows progress, disables the register button
 * and posts the header as a buy factor through the ProductApi queue; both its listeners report to
 * one InvoiceSaveResultHandler. Every other kind slides the fragment's bottom bar open or closed
 * according to the toggle's tag.
 */
package app.invoice.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.android.volley.Request;

import app.animation.SlideAnimation;
import app.config.ApiConfig;
import app.network.ApiRequest;
import app.network.InvoiceSaveErrorListener;
import app.network.InvoiceSaveSuccessListener;
import app.network.ProductApi;
import app.stocktake.ui.InvoiceSaveResultHandler;
import app.stocktake.ui.ProductInvoiceFragment;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.models.InvoiceDetailModel;
import ir.lanrizo.stocktakenovin.models.InvoiceHeaderModel;
import ir.lanrizo.stocktakenovin.models.InvoiceSaveResponseModel;
import ir.lanrizo.stocktakenovin.models.OtcInvoiceDetailModel;
import ir.lanrizo.stocktakenovin.models.ProductCountingDetailModel;
import ir.lanrizo.stocktakenovin.models.ProductTransferDetailModel;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Click handler of the detail lists and the purchase invoice screen. Kinds 0 to 3 expand or
 * collapse a detail card (purchase, OTC, transfer, counting), 4 registers the purchase invoice and
 * 5 toggles the purchase invoice's bottom bar.
 */
public final class DetailClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public DetailClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                InvoiceDetailModel model = (InvoiceDetailModel) first;
                InvoiceDetailAdapter.InvoiceViewHolder holder = (InvoiceDetailAdapter.InvoiceViewHolder) second;
                // The flag is flipped first, so visibility is derived from the stored state.
                model.isExpanded = !model.isExpanded;
                holder.detailHolder.subItemLayout.setVisibility(model.isExpanded ? View.VISIBLE : View.GONE);
                break;
            }
            case 1: {
                OtcInvoiceDetailModel model = (OtcInvoiceDetailModel) first;
                OtcInvoiceAdapter.OtcInvoiceViewHolder holder = (OtcInvoiceAdapter.OtcInvoiceViewHolder) second;
                model.isExpanded = !model.isExpanded;
                holder.detailFields.subItemLayout.setVisibility(model.isExpanded ? View.VISIBLE : View.GONE);
                break;
            }
            case 2: {
                ProductTransferDetailModel model = (ProductTransferDetailModel) first;
                TransferViewHolder holder = (TransferViewHolder) second;
                model.isExpanded = !model.isExpanded;
                holder.productHolder.subItemLayout.setVisibility(model.isExpanded ? View.VISIBLE : View.GONE);
                break;
            }
            case 3: {
                ProductCountingDetailModel model = (ProductCountingDetailModel) first;
                CountingViewHolder holder = (CountingViewHolder) second;
                model.isExpanded = !model.isExpanded;
                holder.detailViews.subItem.setVisibility(model.isExpanded ? View.VISIBLE : View.GONE);
                break;
            }
            case 4: {
                ProductInvoiceFragment fragment = (ProductInvoiceFragment) first;
                AtomicBoolean errorFlag = (AtomicBoolean) second;
                // An out-of-range invoice discount blocks the send until it is corrected.
                if (errorFlag.get()) {
                    // Returns before any UI change, so the progress bar and the button keep their
                    // state.
                    return;
                }
                InvoiceHeaderModel invoice = fragment.invoice;
                // A null or empty producer name stops the send with a toast, before anything is
                // disabled.
                if (invoice.ProducerName == null || invoice.ProducerName.isEmpty()) {
                    Toast.makeText(fragment.requireContext(), "تامین کننده نمی تواند خالی باشد.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A BuyTypeId of zero or less counts as no buy type chosen.
                if (invoice.BuyTypeId <= 0) {
                    Toast.makeText(fragment.requireContext(), "نوع خرید را انتخاب نمایید", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The progress bar is shown and the button disabled before the request is queued,
                // so another tap does nothing while it is out.
                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.registerButton.setEnabled(false);
                // Vouchers of this screen are buy factors, type 1703.
                invoice.VoucherTypeId = 1703L;
                // The shared instance supplies the request queue and the headers, and the error
                // listener also receives it.
                ProductApi api = ProductApi.getInstance(fragment.getContext());
                InvoiceSaveResultHandler handler = new InvoiceSaveResultHandler(fragment);
                String url = ApiConfig.baseUrl + "api/v1/buyFactor/addBuyFactor";
                // POSTs the whole invoice header to api/v1/buyFactor/addBuyFactor under baseUrl
                // and expects an InvoiceSaveResponseModel back.
                ApiRequest<InvoiceSaveResponseModel> request = new ApiRequest<>(url, InvoiceSaveResponseModel.class,
                        api.buildHeaders(), invoice, new InvoiceSaveSuccessListener(handler),
                        new InvoiceSaveErrorListener(api, handler), Request.Method.POST);
                api.queue.add(request);
                break;
            }
            default: {
                ProductInvoiceFragment fragment = (ProductInvoiceFragment) first;
                AppCompatImageView toggle = (AppCompatImageView) second;
                Animation anim;
                // The tag holds the bar state, "close" or "open".
                if (toggle.getTag().toString().equals("close")) {
                    toggle.setTag("open");
                    fragment.bottomDivider.setVisibility(View.VISIBLE);
                    toggle.setImageResource(R.drawable.ic_down_circular_button);
                    // Opening and closing pass mirrored arguments, 50 to 0 and 0 to 50, and both
                    // run for 500 ms.
                    anim = new SlideAnimation(fragment.bottomBar, 50, 0, false);
                } else {
                    toggle.setTag("close");
                    fragment.bottomDivider.setVisibility(View.GONE);
                    toggle.setImageResource(R.drawable.ic_up_circular_button);
                    anim = new SlideAnimation(fragment.bottomBar, 0, 50, true);
                }
                anim.setDuration(500);
                fragment.bottomBar.startAnimation(anim);
                break;
            }
        }
    }
}
