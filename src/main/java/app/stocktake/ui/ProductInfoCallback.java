/*
 * Completes a product-info request for the receive screen. The progress bar is hidden first; a
 * null response shows a fixed error toast and a non-zero Status shows the server message. Status 0
 * fills the purchase and sale fee inputs and updates the current receive detail.
 */
package app.stocktake.ui;

import android.view.View;
import android.widget.Toast;

import ir.lanrizo.stocktakenovin.models.ProductInfoModel;
import ir.lanrizo.stocktakenovin.models.ProductInfoResponseModel;
import ir.lanrizo.stocktakenovin.models.ReceiveDetailModel;

import app.listener.ProductInfoListener;

/**
 * Fills the fee fields of a ProductReceiveFragment from a product-info response. The sale price comes
 * from the constructor, not from the response.
 */
public final class ProductInfoCallback implements ProductInfoListener
{
    public final ProductReceiveFragment fragment;
    public final long salePrice;

   public ProductInfoCallback(final ProductReceiveFragment fragment, final long salePrice) {
        this.fragment = fragment;
        this.salePrice = salePrice;
    }

    @Override
    public void onProductInfoReceived(final ProductInfoResponseModel response) {
        fragment.progressBar.setVisibility(View.GONE);
        if (response == null) {
            Toast.makeText(fragment.getContext(), "\u062e\u0637\u0627 \u062f\u0631 \u0633\u0631\u0648\u06cc\u0633", Toast.LENGTH_SHORT).show();
        } else if (response.Status == 0) {
            fragment.purchaseFeeInput.setText(String.valueOf(response.Data.FeeBuy));
            fragment.saleFeeInput.setText(String.valueOf(salePrice));
            final ReceiveDetailModel currentDetail = fragment.currentDetail;
            final ProductInfoModel data = response.Data;
            final int quantityInPacket = data.QuantityInPacket;
            final long feeBuy = data.FeeBuy;
            // Pack fees are the per-item fee times the packet quantity: 12 per packet at a FeeBuy
            // of 500 gives a PurchasePackFee of 6000. The int quantity is widened to long before
            // the multiply.
            currentDetail.PurchasePackFee = quantityInPacket * feeBuy;
            currentDetail.SalePackFee = quantityInPacket * this.salePrice;
            currentDetail.LastFactorDate = data.LastFactorDate;
            currentDetail.LastProducerTitle = data.LastProducerTitle;
            // notifyChange lets data-bound views of currentDetail pick up the fields assigned
            // directly above.
            fragment.currentDetail.notifyChange();
            // After a successful fill the add button carries the tag "cal".
            fragment.addProductButton.setTag("cal");
        } else {
            Toast.makeText(fragment.getContext(), response.Message, Toast.LENGTH_SHORT).show();
        }
    }
}
