/*
 * Serves the ProductReceiveFragment as several callbacks at once. Text changes on the fee,
 * discount and quantity inputs update currentDetail, and the discount percent is turned into a
 * discount price. Provider text longer than two characters starts a server lookup, and its answer
 * fills the dropdown adapter and a static cache. A scanned code is trimmed for QR and Data Matrix,
 * written to the barcode input and searched, and the product found fills the fragment.
 */
package app.stocktake.ui;

import android.view.View;
import android.widget.Toast;

import app.interfaces.BarcodeCallback;
import app.interfaces.ProducerLookupCallback;
import app.invoice.ui.DetailAdapter;
import app.invoice.ui.ProviderLookupAdapter;
import app.listener.TextChangedListener;
import app.listener.ResultListener;
import app.network.ProductApi;

import ir.lanrizo.stocktakenovin.models.GetProductByBarcodeResponseModel;
import ir.lanrizo.stocktakenovin.models.ProductLookupRequestModel;
import ir.lanrizo.stocktakenovin.models.ProviderLookupResponseModel;

import org.json.JSONException;

/**
 * One listener class serves several ProductReceiveFragment callbacks. The mode picks which input an
 * onTextChanged call belongs to, so each registration must pass its own mode.
 */
public final class ReceiveListener implements TextChangedListener, DetailAdapter.Callback, ResultListener, ProducerLookupCallback, BarcodeCallback {
    public final int mode;
    public final ProductReceiveFragment owner;

    @Override
    public void onProviderLookupResult(ProviderLookupResponseModel responseModel) {
        ProductReceiveFragment f = owner;
        if (responseModel == null) {
            Toast.makeText(f.requireContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
        } else {
            // The reply is kept in a static field on the fragment class, so it outlives this
            // fragment instance.
            ProductReceiveFragment.providerCache = responseModel;
            ProviderLookupAdapter spinnerAdapter = new ProviderLookupAdapter(f.requireContext(),responseModel.Data);
            f.providerDropdown.setAdapter(spinnerAdapter);
            spinnerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTextChanged(String text) {
        ProductReceiveFragment f = owner;
        switch(mode){
            case 0:
                if (!text.isEmpty()) {
                    // The value is parsed from the input's Latin-digit text, not from the text
                    // argument.
                    f.currentDetail.setFeeBuy(Long.valueOf(f.purchaseFeeInput.getTextLatin()));
                    f.currentDetail.notifyChange();
                }
                break;
            case 1:
                if (!text.isEmpty()) {
                    f.currentDetail.setFeeSale(Long.valueOf(f.saleFeeInput.getTextLatin()));
                    f.currentDetail.notifyChange();
                }
                break;
            case 2:
                if (!text.isEmpty()) {
                    try {
                        // Example: a FeeSale of 20000 and text "15" give a price of 20000*15/100 =
                        // 3000, so the detail stores 3000 as DiscountPrice and the input shows
                        // 17000. Integer division drops fractions, so 999 at 10 percent gives 99.
                        int percent = Integer.parseInt(text);
                        if (percent >= 0 && percent <= 100) {
                            f.currentDetail.setDiscountPercent(percent);
                            Long price = null;
                            // Without a sale fee no price is computed and only the percent is
                            // stored.
                            if (f.currentDetail.FeeSale != null) {
                                price = (f.currentDetail.FeeSale * percent) / 100;
                            }
                            if (price != null) {
                                f.currentDetail.setDiscountPrice(price);
                                f.discountPriceInput.setText("" + (f.currentDetail.FeeSale - price));
                            }
                        } else {
                            // A percent outside 0 to 100 resets the discount: the input shows the
                            // full sale fee and the percent goes back to 0.
                            f.discountPriceInput.setText("" + f.currentDetail.FeeSale);
                            f.currentDetail.setDiscountPrice((f.currentDetail.FeeSale));
                            f.currentDetail.setDiscountPercent(0);

                        }
                    } catch (Exception ex) {
                        f.discountPriceInput.setText("" + f.currentDetail.FeeSale);
                        f.currentDetail.setDiscountPrice((f.currentDetail.FeeSale));
                        f.currentDetail.setDiscountPercent(0);
                    }
                }
                break;
            case 3:

                if (!text.isEmpty()) {
                    try {
                        // Quantity text that cannot be parsed is ignored, and the previous
                        // quantity stays in place.
                        Integer qty = Integer.valueOf(text);
                        if (qty != null)
                            f.currentDetail.setQuantity(qty);
                    } catch (Exception ignored) {
                    }
                }
                break;
            default:
                // Any other mode is the provider search, and text of fewer than three characters
                // sends nothing.
                if (text != null && text.length() > 2) {
                    ProductLookupRequestModel requestModel = new ProductLookupRequestModel();
                    requestModel.criteria = text;
                    try {
                        ProductApi.getInstance(f.requireContext()).getProducerLookup(requestModel,
                                new ReceiveListener(f,7));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    public ReceiveListener(ProductReceiveFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onBarcodeProductResult(GetProductByBarcodeResponseModel productInfo) {
        ProductReceiveFragment f = owner;
        f.progressBar.setVisibility(View.GONE);
        if (productInfo == null) {
            Toast.makeText(f.getContext(), "کالای مورد نظر یافت نشد", Toast.LENGTH_SHORT).show();
        } else {
            f.fillProduct(productInfo);
        }
    }

    @Override
    public void onResult(String code, com.google.zxing.BarcodeFormat format) {
        ProductReceiveFragment f = owner;
        f.fillProduct(null);
        // QR and Data Matrix codes of at least 16 characters keep only indexes 3 to 15, so a
        // 20-character code yields 13 characters starting at index 3.
        if((format == com.google.zxing.BarcodeFormat.QR_CODE || format == com.google.zxing.BarcodeFormat.DATA_MATRIX) && code.length()>=16)
            code = code.substring(3, 16);
        f.barcodeInput.setText(code);
        f.searchProducts();
    }
}
