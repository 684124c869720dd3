/*
 * Handles the product info reply for the product receive form by writing into the owning
 * ProductReceiveFragment's inputs and its current detail line, and ends every case with a toast.
 * On Status 0 it fills the purchase and sale fee inputs, computes the pack fees as
 * QuantityInPacket times the unit fee, and copies the last factor data and the discount.
 * notifyChange then refreshes the bound views. Any other status shows the server's Message.
 */
package app.stocktake.ui;

import android.view.View;
import android.widget.Toast;

import app.listener.ProductInfoListener;

import ir.lanrizo.stocktakenovin.models.GetProductByBarcodeResponseModel;
import ir.lanrizo.stocktakenovin.models.ProductInfoResponseModel;

public final class VoucherProductInfoCallback implements ProductInfoListener {
    public final ProductReceiveFragment owner;
    public final GetProductByBarcodeResponseModel productInfo;
    public final long feeSale;

    public VoucherProductInfoCallback(ProductReceiveFragment owner, GetProductByBarcodeResponseModel productInfo, long feeSale) {
        this.owner = owner;
        this.productInfo = productInfo;
        this.feeSale = feeSale;
    }

    @Override
    public void onProductInfoReceived(ProductInfoResponseModel responseModel) {
        ProductReceiveFragment f = owner;
        f.progressBar.setVisibility(View.GONE);
        String message;
        if (responseModel == null)
            message = "کالای مورد نظر یافت نشد";
        else if (responseModel.Status == 0) {
            f.purchaseFeeInput.setText(String.valueOf(productInfo.FeeBuy));
            f.saleFeeInput.setText(String.valueOf(feeSale));
            // With QuantityInPacket 12 and FeeBuy 5000, the pack purchase fee is 60000; the sale
            // pack fee uses the feeSale passed to the constructor, not a field of productInfo.
            f.currentDetail.PurchasePackFee = responseModel.Data.QuantityInPacket
                    * productInfo.FeeBuy;
            f.currentDetail.SalePackFee = responseModel.Data.QuantityInPacket
                    * feeSale;
            f.currentDetail.LastFactorDate = responseModel.Data.LastFactorDate;
            f.currentDetail.LastProducerTitle = responseModel.Data.LastProducerTitle;
            f.currentDetail.setDiscountPrice(productInfo.DiscountFeeSale);
            f.currentDetail.notifyChange();
            f.addProductButton.setTag("cal");
            f.feeFetchPending = true;
            message = "1703";
        } else
            message = responseModel.Message;
        Toast.makeText(f.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
