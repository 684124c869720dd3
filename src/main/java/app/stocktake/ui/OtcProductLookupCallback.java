/*
 * Callback object for the OTC invoice add screen that receives product service results and dialog
 * selections. onProductInfoReceived hides the progress bar and, on status 0, copies the sale fee
 * into the invoice line and tags the add button. onProductsFound hides the progress bar and shows
 * a toast for a null or empty result. It selects a single match directly, and for several matches
 * it opens ProductsLookupDialog with a new callback of this type as listener, so the user's choice
 * comes back through onProductLookup.
 */
package app.stocktake.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.interfaces.BuyFactorProductLookupCallback;
import app.listener.ProductInfoListener;
import app.listener.ProductLookupListener;
import ir.lanrizo.stocktakenovin.models.ProductInfoResponseModel;
import ir.lanrizo.stocktakenovin.models.ProductLookupModel;
import ir.lanrizo.stocktakenovin.models.ProductsLookupResponseModel;

public final class OtcProductLookupCallback implements ProductInfoListener, BuyFactorProductLookupCallback, ProductLookupListener{

    public final OtcInvoiceAddFragment owner;

    public OtcProductLookupCallback(OtcInvoiceAddFragment owner){
        this.owner = owner;
    }

    @Override
    public final void onProductInfoReceived(ProductInfoResponseModel response){
        owner.progressBar.setVisibility(View.GONE);
        // A null response means the call failed, so a service error toast is shown instead of
        // touching the invoice line.
        if(response == null){
            Toast.makeText(owner.requireContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
        }else{
            // Any status other than 0 is treated as a service-side rejection, and its message is
            // shown as is.
            if(response.Status == 0){
                owner.invoiceDetail.setFee(response.Data.FeeSale);
                int quantityInPacket = response.Data.QuantityInPacket;
                owner.addButton.setTag("cal");
            }else{
                Toast.makeText(owner.requireContext(), response.Message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onProductsFound(ProductsLookupResponseModel response){
        owner.progressBar.setVisibility(View.GONE);
        if(response == null){
            Toast.makeText(owner.requireContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
        }else if(response.Data.size() == 0){
            Toast.makeText(owner.requireContext(), "موردی یافت نشد", Toast.LENGTH_SHORT).show();
        }else{
            // With exactly one match no dialog is needed: the product is selected straight away
            // and the soft keyboard is toggled.
            if(response.Data.size() == 1){
                owner.invoiceDetail.ProductIdError = "";
                owner.selectProduct(response.Data.get(0));
                Context context = owner.getActivity();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.
                        INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }else{
                ProductsLookupDialog dialog = new ProductsLookupDialog(response);
                // A fresh callback bound to the same owner, so the dialog's choice is delivered
                // through onProductLookup below.
                dialog.selectionListener = new OtcProductLookupCallback(owner);
                dialog.show(owner.getParentFragmentManager(), null);
            }
        }
    }

    @Override
    public final void onProductLookup(ProductLookupModel selectedItem){
        owner.invoiceDetail.ProductIdError = "";
        owner.selectProduct(selectedItem);
        Context context = owner.getActivity();
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
