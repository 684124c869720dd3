/*
 * Drives the product edit form. onResult takes a scanner result: it clears the form, trims 2D
 * codes, places the code in the search input and starts searchProduct. onBarcodeProductResult
 * receives the lookup, hides the progress bar, then fills the form or reports that nothing was
 * found. Text changes parse the edited field into fragment.productDetail and call notifyChange, so
 * the bound views refresh. Failures and messages both go through onRequestFailed.
 */
package app.stocktake.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.listener.TextChangedListener;
import app.listener.ResultListener;
import app.interfaces.BarcodeCallback;
import app.interfaces.MessageCallback;
import ir.lanrizo.stocktakenovin.models.GetProductByBarcodeResponseModel;

/**
 * Action mapping: 0 is the discount percent, 1 the online sale fee, 2 the online discount percent,
 * 3 the change quantity, 4 the increase quantity, 5 the decrease quantity, 6 the sell new fee, 7
 * the new purchase fee, and any other value the new description.
 */
public final class ProductEditTextHandler implements TextChangedListener, ResultListener, BarcodeCallback, MessageCallback {
    // selects which input field of the edit form changed
    public final int action;
    public final ProductEditFragment fragment;

    @Override
    public final void onTextChanged(String text) {
        switch (action) {
            case 0: {
                // Empty text clears the field's value in the model (a cleared new fee goes back to
                // 0, "unchanged") and returns. Long.valueOf throws NumberFormatException on
                // non-numeric text.
                if (text.isEmpty()) { fragment.productDetail.setDiscountPercent(null); return; }
                // The number comes from the input's getTextLatin(), not from the text argument.
                // Only the emptiness check uses text.
                Long discount = Long.valueOf(fragment.discPercentInput.getTextLatin());
                fragment.productDetail.setDiscountPercent(discount);
                Long feeWithDiscount;
                // The base fee is sellNewFee when it is set and non-zero, otherwise sellFee. A
                // sell new fee reset to 0 by action 6 therefore falls back to sellFee here.
                if (fragment.productDetail.getSellNewFee() != null && fragment.productDetail.sellNewFee != 0) {
                    feeWithDiscount = fragment.productDetail.getSellNewFee();
                } else {
                    feeWithDiscount = fragment.productDetail.getSellFee();
                }
                if (feeWithDiscount == null || discount == null) return;
                // Stores the price after discount as a string, multiplying before dividing. For
                // example, a fee of 20000 at 15% gives 20000 - 3000 = "17000". Integer division
                // truncates: a fee of 150 at 3% gives 150 - 4 = "146".
                fragment.productDetail.setDiscount((feeWithDiscount - (discount * feeWithDiscount / 100)) + "");
                fragment.productDetail.notifyChange();
                break;
            }
            case 1: {
                if (text.isEmpty()) { fragment.productDetail.setOnlineFeeSale(null); return; }

                Long newFee = Long.valueOf(fragment.onlineSaleFeeInput.getTextLatin());
                fragment.productDetail.setOnlineFeeSale(newFee);

                // The online discounted price is recomputed only when a percent is already set.
                // For example, a fee of 50000 at 10% gives "45000".
                if (fragment.productDetail.onlineDiscountPercent != null && newFee != null) {
                    fragment.productDetail.setOnlineDiscount((newFee - (fragment.productDetail.onlineDiscountPercent * newFee / 100)) + "");
                }
                fragment.productDetail.notifyChange();
                break;
            }
            case 2: {
                if (text.isEmpty()) { fragment.productDetail.setOnlineDiscountPercent(null); return; }
                Long discount = Long.valueOf(fragment.onlineDiscPercentInput.getTextLatin());
                fragment.productDetail.setOnlineDiscountPercent(discount);

                // This mirrors the online fee case and recomputes only when an online sale fee is
                // already set.
                if (fragment.productDetail.onlineFeeSale != null && discount != null) {
                    fragment.productDetail.setOnlineDiscount((fragment.productDetail.onlineFeeSale - (discount * fragment.productDetail.onlineFeeSale / 100)) + "");
                }
                fragment.productDetail.notifyChange();
                break;
            }
            case 3:
                if (text.isEmpty()) { fragment.productDetail.setChangeQuantity(null); return; }
                // The three quantity fields are mutually exclusive. Setting one nulls the other
                // two in the model and clears their inputs. If those inputs report the cleared
                // text back here, the empty-text branch only nulls an already null value.
                fragment.productDetail.setIncreaseQuantity(null);
                fragment.productDetail.setDecreaseQuantity(null);
                // Integer.parseInt throws NumberFormatException for values outside the int range,
                // as well as for non-numeric text.
                fragment.productDetail.setChangeQuantity(Integer.parseInt(fragment.changeFeeInput.getTextLatin()));
                Log.d("t2ext:setDecimalTxt3", text + " ");
                fragment.productDetail.notifyChange();
                fragment.decreaseFeeInput.setText("");
                fragment.increaseFeeInput.setText("");
                break;
            case 4:
                if (text.isEmpty()) { fragment.productDetail.setIncreaseQuantity(null); return; }
                fragment.productDetail.setChangeQuantity(null);
                fragment.productDetail.setDecreaseQuantity(null);
                fragment.productDetail.setIncreaseQuantity(Integer.parseInt(fragment.increaseFeeInput.getTextLatin()));
                fragment.productDetail.notifyChange();
                fragment.changeFeeInput.setText("");
                fragment.decreaseFeeInput.setText("");
                break;
            case 5:
                if (text.isEmpty()) { fragment.productDetail.setDecreaseQuantity(null); return; }
                fragment.productDetail.setChangeQuantity(null);
                fragment.productDetail.setIncreaseQuantity(null);
                fragment.productDetail.setDecreaseQuantity(Integer.valueOf(fragment.decreaseFeeInput.getTextLatin()));
                fragment.productDetail.notifyChange();
                fragment.changeFeeInput.setText("");
                fragment.increaseFeeInput.setText("");
                break;
            case 6:
                // Clearing the field stores 0L rather than null.
                if (text.isEmpty()) { fragment.productDetail.setSellNewFee(0L); return; }
                fragment.productDetail.setSellNewFee(Long.valueOf(fragment.sellNewFeeInput.getTextLatin()));
                fragment.productDetail.notifyChange();
                break;
            case 7:
                if (text.isEmpty()) { fragment.productDetail.setNewFee(0L); return; }
                fragment.productDetail.setNewFee(Long.valueOf(fragment.newPurchaseFeeInput.getTextLatin()));
                fragment.productDetail.notifyChange();
                break;
            default:
                if (text.isEmpty()) { fragment.productDetail.setProductNewDesc(""); return; }
                // The description keeps the raw getText() value, without getTextLatin().
                fragment.productDetail.setProductNewDesc(fragment.newDescInput.getText().toString());
                fragment.productDetail.notifyChange();
                break;
        }
    }

    @Override
    public final void onBarcodeProductResult(GetProductByBarcodeResponseModel product) {
        // The progress bar is hidden on both outcomes.
        fragment.progressBar.setVisibility(View.GONE);
        if (product != null) {
            fragment.applyProduct(product);
            Context context = fragment.getActivity();
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            return;
        }
        // No toast is shown once the fragment has lost its context.
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), "موردی یافت نشد", Toast.LENGTH_SHORT).show();
        }
    }

    public ProductEditTextHandler(ProductEditFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    /**
     * A non-null message clears the form before showing it. A null message shows a generic service
     * error and keeps the form as it is.
     * An answer that comes after the screen was left is dropped.
     */
    public final void onRequestFailed(String err) {
        fragment.progressBar.setVisibility(View.GONE);
        if (fragment.getContext() == null) return;
        if (err != null) {
            fragment.applyProduct(null);
            Toast.makeText(fragment.getContext(), err, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.getContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The SaveProduct reply (a message) and its failure (the error's message) both end here.
     */
    @Override
    public final void onMessage(String message) {
        onRequestFailed(message);
    }

    @Override
    public final void onResult(String result, com.google.zxing.BarcodeFormat format) {
        ProductEditFragment productEditFragment = fragment;
        // The form is cleared before every new search, so fields from the previous product never
        // remain.
        productEditFragment.applyProduct(null);
        // 2D codes carry the product code at positions 3..16
        if (format == com.google.zxing.BarcodeFormat.QR_CODE || format == com.google.zxing.BarcodeFormat.DATA_MATRIX) {
            // The slice is 13 characters, indices 3 through 15. A 2D result shorter than 16
            // characters, and any other format, passes through unchanged.
            if (result.length() >= 16) {
                result = result.substring(3, 16);
            }
        }

        productEditFragment.searchInput.setText(result);
        productEditFragment.searchProduct();
    }

}
