/*
 * Handles two buttons of ProductReceiveFragment. Action 0 validates quantity, purchase fee and
 * sale fee, moves the current line item to the top of the receive's details, clears the inputs for
 * a new item and adds the item's sale total to the receive's prices. Any other action checks that
 * a producer name is set and then sends the whole receive as a buy invoice, with
 * ApiResponseHandler receiving the result.
 */
package app.stocktake.ui;

import android.view.View;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;

import app.config.ApiConfig;
import app.callbacks.ApiResponseHandler;
import app.network.ApiRequest;
import app.network.InvoiceSaveErrorListener;
import app.network.InvoiceSaveSuccessListener;
import app.network.ProductApi;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.models.InvoiceSaveResponseModel;
import ir.lanrizo.stocktakenovin.models.ReceiveDetailModel;

import java.util.HashMap;

public final class ReceiveClickListener implements View.OnClickListener {

    public final int action;
    public final ProductReceiveFragment screen;
    public final ViewDataBinding binding;

    public ReceiveClickListener(ProductReceiveFragment screen, ViewDataBinding binding, int action) {
        this.action = action;
        this.screen = screen;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        ProductReceiveFragment screen = this.screen;
        ViewDataBinding binding = this.binding;
        switch (action) {
            case 0:
                // feesShown is set before validation, so it stays true even when the item is
                // rejected.
                screen.feesShown = true;
                // Errors from an earlier attempt are cleared first, so only the current problems
                // show.
                screen.saleFeeLayout.setError(null);
                screen.purchaseFeeLayout.setError(null);
                screen.qtyLayout.setError(null);
                boolean hasError = false;
                String qty = screen.qtyInput.getTextLatin();
                if (qty == null || qty.equals("")) {
                    screen.qtyLayout.setError("تعداد را وارد نمایید");
                    hasError = true;
                } else if (Integer.parseInt(qty) == 0) {
                    screen.qtyLayout.setError("تعداد باید بزرگتر از 0 باشد");
                    hasError = true;
                }
                String purPrice = screen.purchaseFeeInput.getTextLatin();
                if (purPrice == null || purPrice.equals("")) {
                    screen.purchaseFeeLayout.setError("مبلغ خرید را وارد نمایید");
                    hasError = true;
                } else {
                    Long.parseLong(purPrice);
                }
                String saPrice = screen.saleFeeInput.getTextLatin();
                if (saPrice == null || saPrice.equals("")) {
                    screen.saleFeeLayout.setError("مبلغ فروش را وارد نمایید");
                    hasError = true;
                } else {
                    Long.parseLong(saPrice);
                }
                // hasError gathers all three checks, so every faulty field shows its error at once
                // instead of stopping at the first.
                if (!hasError) {
                    screen.receiveDetails.add(0, screen.currentDetail);
                    // The line total comes from the Quantity and FeeSale held in currentDetail,
                    // not from the input text; for example, Quantity 3 and FeeSale 2500 add 7500
                    // to both FinalPrice and TotalPrice.
                    int qty_1 = screen.currentDetail.Quantity;
                    Long newPrice = screen.currentDetail.FeeSale * qty_1;
                    // A fresh ReceiveDetailModel replaces the stored one and is rebound, so later
                    // edits in the form no longer touch the line just added.
                    screen.currentDetail = new ReceiveDetailModel();
                    binding.setVariable(8, screen.currentDetail);
                    screen.productNameInput.setText("");
                    // Puts the search field back into search mode; ScreenClickListener checks the
                    // "search" tag to choose between searching and filling a product.
                    screen.searchLayout.setEndIconDrawable(R.drawable.ic_baseline_search_24);
                    screen.searchLayout.setTag("search");
                    screen.searchLayout.setHint("جستجو");
                    screen.productNameInput.setEnabled(true);
                    screen.searchLayout.requestFocus();
                    screen.saleFeeInput.setText("");
                    screen.purchaseFeeInput.setText("");
                    screen.qtyInput.setText("");
                    // The adapter is given the receiveDetails list itself, and receive.Details is
                    // rebuilt from it, so the submitted invoice holds the same lines, newest
                    // first.
                    screen.detailsAdapter.items = screen.receiveDetails;
                    screen.detailsAdapter.notifyDataSetChanged();
                    screen.receive.Details.clear();
                    screen.receive.Details.addAll(screen.receiveDetails);
                    screen.receive.FinalPrice += newPrice;
                    screen.receive.TotalPrice += newPrice;
                }
                break;
            default:
                //submit button is clicked
                screen.receive.VoucherTypeId = 1701L;
                screen.progressBar.setVisibility(View.VISIBLE);
                screen.registerButton.setEnabled(false);
                // A positive defaultId overwrites FinalPrice and discards the sum built up by
                // action 0; zero or a negative value keeps the sum.
                if (screen.defaultId > 0) {
                    screen.receive.FinalPrice = screen.defaultId;
                }
                String prodName = screen.receive.ProducerName;
                // This check runs after the bar is shown and the button disabled, so the rejecting
                // branch has to undo both.
                if (prodName == null || prodName.isEmpty()) {
                    Toast.makeText(screen.requireContext(), "تامین کننده نمی تواند خالی باشد.", Toast.LENGTH_SHORT).show();
                    // The button is re-enabled and the progress bar hidden again on this path.
                    screen.registerButton.setEnabled(true);
                    screen.progressBar.setVisibility(View.GONE);
                } else
                    {
                        // post the receive to the server as a buy invoice
                        ProductApi api = ProductApi.getInstance(screen.getContext());
                        // One handler is shared by the success and error listeners, so both
                        // outcomes are reported to the same screen and binding.
                        ApiResponseHandler handler = new ApiResponseHandler(7, screen, binding);
                        String url = ApiConfig.baseUrl + "api/v1/buyFactor/addBuyFactor";
                        HashMap headers = api.buildHeaders();
                        InvoiceSaveSuccessListener successListener = new InvoiceSaveSuccessListener(handler);
                        InvoiceSaveErrorListener errorListener = new InvoiceSaveErrorListener(api, handler);
                        // The receive object is the request body, and the response is expected as
                        // an InvoiceSaveResponseModel.
                        ApiRequest request = new ApiRequest<>(url, InvoiceSaveResponseModel.class, headers, screen.receive, successListener, errorListener, 1);
                        // Queuing only schedules the request; onClick returns before any answer
                        // arrives, with the button still disabled.
                        api.queue.add(request);
                    }
                break;
        }
    }
}
