/*
 * Validates the two invoice-level discount fields as the user types. Each instance watches one
 * field: action 0 watches the percent field, and any other value watches the amount field. A
 * non-empty, non-zero value disables the other field, so only one kind of discount is entered.
 * Empty text or "0" re-enables the other field and resets the final price text to
 * invoice.FinalPrice. An out-of-range value puts an error on the field's layout and raises
 * errorFlag, which ProductInvoiceFragment also hands to the register button's listener.
 */
package app.stocktake.ui;

import app.listener.TextChangedListener;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DiscountInputListener implements TextChangedListener {
    // 0: discount percent input, otherwise discount amount input
    public final int action;
    public final ProductInvoiceFragment fragment;
    public final AtomicBoolean errorFlag;

    @Override
    public final void onTextChanged(String change) {
        switch (this.action) {
            case 0:
                // The error and the flag are cleared on every change before any check, so
                // correcting a value removes an earlier error.
                this.fragment.discountPercentLayout.setError("");
                this.errorFlag.set(false);
                // Only the exact text "0" counts as zero. Text such as "00" takes the other
                // branch.
                if (change == null || change.equals("") || change.equals("0")) {
                    // "%,d" adds grouping separators for the default locale. For example, 1250000
                    // becomes "1,250,000" in an English locale.
                    if (fragment.invoice != null) this.fragment.finalPriceText.setText(String.format("%,d", fragment.invoice.FinalPrice));
                    this.fragment.discountFeeLayout.setEnabled(true);
                    this.fragment.discountFeeInput.setFocusableInTouchMode(true);
                    this.fragment.discountFeeInput.setFocusable(true);
                } else {
                    this.fragment.discountFeeLayout.setEnabled(false);
                    this.fragment.discountFeeInput.setFocusable(false);
                    // parseLong throws NumberFormatException for non-digit text or for values
                    // beyond the long range, and nothing here catches it.
                    long percent = Long.parseLong(change);
                    // The range check is skipped when there is no invoice or FinalPrice is 0. A
                    // value of 100 is accepted, and 101 sets the error.
                    if (fragment.invoice != null && fragment.invoice.FinalPrice != 0 && percent > 100) {
                        this.errorFlag.set(true);
                        this.fragment.discountPercentLayout.setError("درصد تخفیف بین 0 تا 100 می باشد");
                    }
                }
                return;
            default:
                this.fragment.discountFeeLayout.setError("");
                this.errorFlag.set(false);
                if (change == null || change.equals("") || change.equals("0")) {
                    if (fragment.invoice != null) this.fragment.finalPriceText.setText(String.format("%,d", fragment.invoice.FinalPrice));
                    this.fragment.discountPercentLayout.setEnabled(true);
                    this.fragment.discountPercentInput.setFocusableInTouchMode(true);
                    this.fragment.discountPercentInput.setFocusable(true);
                } else {
                    this.fragment.discountPercentInput.setFocusable(false);
                    this.fragment.discountPercentLayout.setEnabled(false);
                    long discount = Long.parseLong(change);
                    // The amount is checked against the total before the invoice discount (FinalPrice
                    // already has it subtracted); an equal amount is accepted.
                    if (fragment.invoice != null && fragment.invoice.TotalPriceAfterDiscount != 0 && discount > fragment.invoice.TotalPriceAfterDiscount) {
                        this.errorFlag.set(true);
                        this.fragment.discountFeeLayout.setError("مبلغ تخفیف باید کمتر از مبلغ کل باشد");
                    }
                }
                return;
        }
    }

    public DiscountInputListener(ProductInvoiceFragment fragment, AtomicBoolean errorFlag, int action) {
        this.action = action;
        this.fragment = fragment;
        this.errorFlag = errorFlag;
    }
}
