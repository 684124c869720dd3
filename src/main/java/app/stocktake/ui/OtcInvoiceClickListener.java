/*
 * Click handler for the OTC invoice line editor. Code 0 validates the current line: the fee and
 * quantity must be present and non-zero, and a product must be chosen. A valid line is appended to
 * the fragment's detail list, and the activity switches to OtcInvoiceFragment with the request
 * model and that list. An invalid line only refreshes its bound error fields. Any other code
 * returns to OtcInvoiceFragment without adding the line.
 */
package app.stocktake.ui;

import android.view.View;

import app.listener.FragmentDisplayer;
import ir.lanrizo.stocktakenovin.models.OtcInvoiceDetailModel;

import java.util.ArrayList;

public final class OtcInvoiceClickListener implements View.OnClickListener{

    public final int action;
    public final OtcInvoiceAddFragment fragment;

    public OtcInvoiceClickListener(OtcInvoiceAddFragment fragment, int action){
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view){
        ArrayList<OtcInvoiceDetailModel> data;
        switch(action){
            case 0:
                // Errors from a previous attempt are cleared first, so only the current problems
                // are shown.
                fragment.invoiceDetail.QuantityError = null;
                fragment.invoiceDetail.FeeError = null;
                boolean errorExist = false;
                if(fragment.invoiceDetail.Fee == null || fragment.invoiceDetail.Fee == 0){
                    fragment.invoiceDetail.FeeError = "مبلغ را وارد نمایید";
                    errorExist = true;
                }
                if(fragment.invoiceDetail.Quantity == null || fragment.invoiceDetail.Quantity == 0){
                    fragment.invoiceDetail.QuantityError = "تعداد را وارد نمایید";
                    errorExist = true;
                }
                // A line needs a product picked by the search, not only a typed fee.
                fragment.invoiceDetail.ProductIdError = fragment.invoiceDetail.ProductId == null ? "کالا را انتخاب نمایید" : null;
                fragment.searchLayout.setError(fragment.invoiceDetail.ProductIdError);
                // The |= keeps any earlier fee or quantity error; all three checks always run, so
                // every error is shown at once.
                errorExist |= fragment.invoiceDetail.ProductIdError != null;
                if(!errorExist){
                    data = fragment.detailList;
                    data.add(fragment.invoiceDetail);
                    ((FragmentDisplayer)fragment.getActivity()).display(new OtcInvoiceFragment(fragment.requestModel, data), false);
                }else{
                    fragment.invoiceDetail.notifyChange();
                }
                break;
            default:
                ((FragmentDisplayer)fragment.getActivity()).display(new OtcInvoiceFragment(fragment.requestModel,
                        fragment.detailList), false);
                break;
        }
    }
}
