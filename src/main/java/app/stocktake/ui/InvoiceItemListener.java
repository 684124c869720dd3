/*
 * Connects an InvoiceItemFragment to product search results, product info responses and text
 * changes, and writes every result back into that fragment's views and invoiceDetail. Search
 * results end in one of three ways: the single match is selected, a ProductsLookupDialog is opened
 * whose choice comes back through onProductLookup, or a toast is shown. A successful info response
 * fills the quantity and fee inputs, sets both pack fees on invoiceDetail and tags the add button
 * "cal". Text changes lock or unlock one tax or discount field, chosen by mode. The listener
 * itself holds only the fixed mode and owner.
 */
package app.stocktake.ui;

import android.view.View;
import android.widget.Toast;

import app.interfaces.BuyFactorProductLookupCallback;
import app.listener.TextChangedListener;
import app.listener.ProductInfoListener;

import ir.lanrizo.stocktakenovin.models.ProductInfoResponseModel;
import ir.lanrizo.stocktakenovin.models.ProductLookupModel;
import ir.lanrizo.stocktakenovin.models.ProductsLookupResponseModel;
import app.listener.ProductLookupListener;

/**
 * mode selects the behaviour. onProductInfoReceived treats 4 apart from all others. onTextChanged uses 0
 * to 3 to pick the tax fee, tax percent, discount fee or discount percent field.
 */
public final class InvoiceItemListener implements
        TextChangedListener,
        ProductInfoListener,
        BuyFactorProductLookupCallback,
        ProductLookupListener{

    /**
     * Fixed at construction. onProductsFound and onProductLookup never read it, and
     * onProductInfoReceived checks only for 4. onTextChanged maps 0, 1 and 2 to their own fields
     * and sends every other value, including 3, 4 and 7, to the discount-percent field.
     */
    public final int mode;
    /**
     * Every read and write in this listener goes through this fragment.
     */
    public final InvoiceItemFragment owner;


    @Override
    public void onProductsFound(ProductsLookupResponseModel responseModel) {
        InvoiceItemFragment f = owner;
        // Hidden before any branch, so the progress bar goes away on every outcome, including a
        // null response.
        f.progressBar.setVisibility(View.GONE);
        String message;
        // No results, or a null response, shows a toast. One result is selected directly. Several
        // open a dialog whose choice returns through onProductLookup on a new listener.
        if (responseModel == null)
            message = "خطا در سرویس";
        else if (responseModel.Data.size() == 0)
            message = "موردی یافت نشد";
        else if (responseModel.Data.size() == 1) {
            // Clearing the error before selecting means an earlier failed lookup doesn't stay
            // flagged.
            f.productCodeLayout.setError("");
            f.selectProduct(responseModel.Data.get(0));
            return;
        } else {
            ProductsLookupDialog dialog = new ProductsLookupDialog(responseModel);
            // onProductLookup does not read mode, so the 7 has no effect on the path the dialog's
            // choice takes.
            dialog.selectionListener = new InvoiceItemListener(f,7);
            dialog.show(f.getParentFragmentManager(),null);
            return;
        }
        // Reached only for a null or empty response, because both non-empty branches return early.
        Toast.makeText(f.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProductInfoReceived(ProductInfoResponseModel responseModel) {
        InvoiceItemFragment f = owner;
        String message;
        switch (mode){
            // Mode 4 differs from the default branch only by setting detailsLoaded and showing a
            // toast on success. The default branch returns silently on success.
            case 4:
                // Both branches hide progress first, so a null response or a failed Status also
                // clears it.
                f.progressBar.setVisibility(View.GONE);
                if (responseModel == null)
                    message = "خطا در سرویس";
                else if (responseModel.Status == 0) {
                    f.qtyInPackInput.setText(String.valueOf(responseModel.Data.QuantityInPacket));
                    f.purchaseFeeInput.setText(String.valueOf(responseModel.Data.FeeBuy));
                    f.saleFeeInput.setText(String.valueOf(responseModel.Data.FeeSale));
                    // Pack fees are the unit fee times the count per pack. 12 per pack at 5000
                    // gives 60000.
                    f.invoiceDetail.PurchasePackFee = responseModel.Data.QuantityInPacket
                            * responseModel.Data.FeeBuy;
                    f.invoiceDetail.SalePackFee = responseModel.Data.QuantityInPacket
                            * responseModel.Data.FeeSale;
                    f.invoiceDetail.LastFactorDate = responseModel.Data.LastFactorDate;
                    f.invoiceDetail.LastProducerTitle = responseModel.Data.LastProducerTitle;
                    f.invoiceDetail.notifyChange();
                    // Both success branches set this tag after the fees are filled. The error
                    // branches leave the tag as it was.
                    f.addProductButton.setTag("cal");
                    // Only mode 4 marks the details as loaded. The default branch fills the same
                    // fields but leaves this flag untouched.
                    f.detailsLoaded = true;
                    message = "1703";
                } else
                    message = responseModel.Message;
                Toast.makeText(f.getContext(), message, Toast.LENGTH_SHORT).show();
                break;

            default:
                f.progressBar.setVisibility(View.GONE);
                if (responseModel == null)
                    message = "خطا در سرویس";
                else if (responseModel.Status == 0) {
                    f.qtyInPackInput.setText(String.valueOf(responseModel.Data.QuantityInPacket));
                    f.purchaseFeeInput.setText(String.valueOf(responseModel.Data.FeeBuy));
                    f.saleFeeInput.setText(String.valueOf(responseModel.Data.FeeSale));
                    f.invoiceDetail.PurchasePackFee = responseModel.Data.QuantityInPacket
                            * responseModel.Data.FeeBuy;
                    f.invoiceDetail.SalePackFee = responseModel.Data.QuantityInPacket
                            * responseModel.Data.FeeSale;
                    f.invoiceDetail.LastFactorDate = responseModel.Data.LastFactorDate;
                    f.invoiceDetail.LastProducerTitle = responseModel.Data.LastProducerTitle;
                    f.invoiceDetail.notifyChange();
                    f.addProductButton.setTag("cal");
                    return;
                } else
                    message = responseModel.Message;
                Toast.makeText(f.getContext(), message, Toast.LENGTH_SHORT).show();
                break;
        }

    }

    @Override
    public void onProductLookup(ProductLookupModel product) {
        InvoiceItemFragment f = owner;
        f.productCodeLayout.setError("");
        f.selectProduct(product);
    }

    @Override
    public void onTextChanged(String text) {
        // Example in mode 0: text "15" sets the tax fee input to "0", disables its layout and
        // leaves it unfocusable. A later "0" or "" enables and focuses it again.
        InvoiceItemFragment f = owner;
        // Null, empty or "0" text enables this mode's field for editing. Any other value forces
        // the field to "0" and disables it.
        boolean focused = false;
        switch (mode){
            case 0:
                // Only an exact "0" counts as zero, so text such as "0.0" or " " locks the field
                // like any other value.
                if (text == null || text.equals("") || text.equals("0")) {
                    f.taxFeeLayout.setEnabled(true);
                    f.taxFeeInput.setFocusableInTouchMode(true);
                    focused = true;
                } else {
                    f.taxFeeInput.setText("0");
                    f.taxFeeLayout.setEnabled(false);
                }
                // focused stays false on the disabling path, so the field also loses focusability.
                // Modes 1 and 3 set focusability inline instead.
                f.taxFeeInput.setFocusable(focused);
                break;
            case 1:
                if (text == null || text.equals("") || text.equals("0")) {
                    f.taxPercentLayout.setEnabled(true);
                    f.taxPercentInput.setFocusableInTouchMode(true);
                    f.taxPercentInput.setFocusable(true);
                } else {
                    f.taxPercentInput.setText("0");
                    f.taxPercentInput.setFocusable(false);
                    f.taxPercentLayout.setEnabled(false);
                }
                break;
            case 2:
                if (text == null || text.equals("") || text.equals("0")) {
                    f.discFeeLayout.setEnabled(true);
                    f.discFeeInput.setFocusableInTouchMode(true);
                    focused = true;
                } else {
                    f.discFeeInput.setText("0");
                    f.discFeeLayout.setEnabled(false);
                }
                f.discFeeInput.setFocusable(focused);
                break;

            // Catches mode 3 and any other value not matched above.
            default:
                if (text == null || text.equals("") || text.equals("0")) {
                    f.discPercentLayout.setEnabled(true);
                    f.discPercentInput.setFocusableInTouchMode(true);
                    f.discPercentInput.setFocusable(true);
                } else {
                    f.discPercentInput.setText("0");
                    f.discPercentInput.setFocusable(false);
                    f.discPercentLayout.setEnabled(false);
                }
                break;
        }
    }

    /**
     * Modes 0 to 3 suit text watchers and 4 suits the info response. Any value works for the
     * search and lookup callbacks, since they ignore mode.
     */
    public InvoiceItemListener(InvoiceItemFragment fragment,int mode) {
        this.mode = mode;
        this.owner = fragment;
    }

}
