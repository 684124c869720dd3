/*
 * Handles the two buttons of the invoice item form on an InvoiceItemFragment, chosen by action.
 * Action 0 checks every field of the item and marks each bad one on its layout. Only when all of
 * them pass does it append the fragment's invoiceDetail to its details list and show
 * ProductInvoiceFragment with that list. Any other action shows ProductInvoiceFragment with the
 * header and list unchanged. All form state is read from and written to the owner's public fields,
 * so the listener keeps none of its own.
 */
package app.stocktake.ui;

import android.view.View;

import app.listener.FragmentDisplayer;

import ir.lanrizo.stocktakenovin.models.InvoiceDetailModel;

import java.util.ArrayList;

public final class InvoiceSubmitClickListener implements View.OnClickListener
{
    /**
     * 0 selects validation and saving; any other value returns to the invoice list without adding
     * anything.
     */
    public final int action;

    public final InvoiceItemFragment owner;

    @Override public void onClick(View v) {
        // The default branch is written first, but with arrow cases that order has no effect:
        // action 0 still runs its own case.
        switch (action){
           default ->
               ((FragmentDisplayer) owner.getActivity()).display(new ProductInvoiceFragment(owner.header, owner.details), false);


            case 0 -> {
                // Set before any focus change below; DelayedFocusTask with action 0 is what clears
                // it again.
                owner.skipSoftInput = true;

                String discountFee = owner.discFeeInput.getTextLatin();
                String discountPercentFee = owner.discPercentInput.getTextLatin();

                // True only when both discount fields read exactly "0"; any other text, empty
                // included, leads to the focus move below.
                boolean isDiscontinued = discountFee.equals("0") && discountPercentFee.equals("0");

                if (!isDiscontinued) {
                    // Moves focus to whichever discount field is not focused now: from the amount
                    // field to the percent field, otherwise to the amount field.
                    if (owner.discFeeInput.hasFocus())
                        owner.discPercentInput.requestFocus();
                    else owner.discFeeInput.requestFocus();
                }

                // Every error is cleared first, so after this press only fields that still fail
                // show a message.
                owner.productCodeLayout.setError(null);
                owner.discPercentLayout.setError(null);
                owner.discFeeLayout.setError(null);
                owner.taxPercentLayout.setError(null);
                owner.taxFeeLayout.setError(null);
                owner.saleFeeLayout.setError(null);
                owner.purchaseFeeLayout.setError(null);

                owner.complementaryLayout.setError(null);
                owner.qtyInPackLayout.setError(null);
                owner.qtyLayout.setError(null);

                // No check returns early; each one runs and sets this flag, so all bad fields are
                // marked in a single press.
                boolean hasErrors = false;

                String productCode = owner.productCodeInput.getTextLatin();
                String qtyText = owner.qtyInput.getTextLatin();
                String qtyInPackText = owner.qtyInPackInput.getTextLatin();
                String complementaryText = owner.complementaryInput.getTextLatin();
                String purchaseFeeText = owner.purchaseFeeInput.getTextLatin();
                String saleFeeText = owner.saleFeeInput.getTextLatin();
                String taxFeeText = owner.taxFeeInput.getTextLatin();
                String taxPercentText = owner.taxPercentInput.getTextLatin();
                String discFeeText = owner.discFeeInput.getTextLatin();
                String discPercentText = owner.discPercentInput.getTextLatin();

                // Validate product selection
                if (productCode == null || productCode.equals("")) {
                    owner.productCodeLayout.setError("لطفا یک محصول را انتخاب نمایید");
                    hasErrors = true;
                }

                // Quantity must be present and not zero: "0" is flagged, while "5" passes.
                if (qtyText == null || qtyText.equals("")) {
                    owner.qtyLayout.setError("تعداد را وارد نمایید");
                    hasErrors = true;
                } else if (Integer.parseInt(qtyText) == 0){
                    owner.qtyLayout.setError("تعداد باید بزرگتر از 0 باشد");
                    hasErrors = true;
                }
                // Pack quantity and complementary count are only checked for presence, not for
                // their value.
                if (qtyInPackText == null || qtyInPackText.equals("")) {
                    owner.qtyInPackLayout.setError("تعداد در بسته را وارد نمایید");
                    hasErrors = true;
                }

                if (complementaryText == null || complementaryText.equals("")) {
                    owner.complementaryLayout.setError("تعداد اشانتیون را وارد نمایید");
                    hasErrors = true;
                }

                if (purchaseFeeText == null || purchaseFeeText.equals("")) {
                    owner.purchaseFeeLayout.setError("مبلغ خرید را وارد نمایید");
                    hasErrors = true;
                } else Long.parseLong(purchaseFeeText);


                if (saleFeeText == null || saleFeeText.equals("")) {
                    owner.saleFeeLayout.setError("مبلغ فروش را وارد نمایید");
                    hasErrors = true;
                }else Long.parseLong(saleFeeText);


                if (taxFeeText == null || taxFeeText.equals("")) {
                    owner.taxFeeLayout.setError("مبلغ مالیات را وارد نمایید");
                    hasErrors = true;
                }else Long.parseLong(taxFeeText);


                if (taxPercentText == null || taxPercentText.equals("")) {
                    owner.taxPercentLayout.setError("درصد مالیات را وارد نمایید");
                    hasErrors = true;
                }else {
                    // Both bounds are inclusive: 0 and 100 pass, while 101 or -1 is flagged.
                    int taxPercent = Integer.parseInt(taxPercentText);

                    if (taxPercent > 100 || taxPercent < 0) {
                        owner.taxPercentLayout.setError("درصد باید بین 0 و 100 باشد");
                        hasErrors = true;
                    }
                }


                if (discFeeText == null ||discFeeText.equals("")) {
                    owner.discFeeLayout.setError("مبلغ تخفیف را وارد نمایید");
                    hasErrors = true;
                }else Long.parseLong(discFeeText);


                if (discPercentText == null || discPercentText.equals("")) {
                    owner.discPercentLayout.setError("درصد تخفیف را وارد نمایید");
                    hasErrors = true;
                }else {
                    // Same inclusive 0 to 100 range as the tax percent.
                    int discPercent = Integer.parseInt(discPercentText);

                    if (discPercent > 100 || discPercent < 0) {
                        owner.discPercentLayout.setError("درصد باید بین 0 و 100 باشد");
                        hasErrors = true;
                    }
                }

                if (!hasErrors) {
                    // Appends the owner's invoiceDetail object itself to the shared details list,
                    // which is then handed to the next screen.
                    InvoiceDetailModel detailModel = owner.invoiceDetail;
                    ArrayList<InvoiceDetailModel> details = owner.details;

                    details.add(detailModel);
                    ((FragmentDisplayer)owner.getActivity()).display(new ProductInvoiceFragment(owner.header, details), false);
                }
            }
        }
    }

    /**
     * Keeps the owning fragment, whose views and lists are read at click time rather than here.
     */
    public InvoiceSubmitClickListener(InvoiceItemFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }
}
