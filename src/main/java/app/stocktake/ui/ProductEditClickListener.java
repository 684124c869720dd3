/*
 * Click handler for the product edit screen that branches on the action code it was built with.
 * Code 0 returns to MainFragment. Code 1 starts a barcode scan: through an external service when
 * Utils.isP1000Model() is true and the SDK is at least Android O, or through
 * CodeScannerDialogFragment otherwise. Code 2 searches or applies depending on the search layout's
 * tag. Any other code validates the edited fields, copies them into a new SaveProductModel on the
 * fragment and sends it with ProductRegistrationApi, whose result goes to ProductEditTextHandler
 * code 10.
 */
package app.stocktake.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import launcher.IntentLauncher;
import app.listener.FragmentDisplayer;
import app.network.ProductRegistrationApi;
import app.session.AppSession;
import app.util.Utils;
import ir.lanrizo.stocktakenovin.models.SaveProductModel;

public final class ProductEditClickListener implements View.OnClickListener{
    public final int action;
    public final ProductEditFragment fragment;

    public ProductEditClickListener(ProductEditFragment fragment, int action){
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view){
        switch(action){
            case 0:
                ((FragmentDisplayer)fragment.getActivity()).display(new MainFragment(), false);
                break;
            case 1:
                // On these devices scanning is delegated to an external point-of-sale service,
                // started by explicit component name; below Android O this branch does nothing.
                if(Utils.isP1000Model()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent pService = new Intent();
                        pService.setComponent(new ComponentName("com.pec.smartpos", "com.pec.smartpos.cpsdk.PecService"));
                        // The store name is read from the session's login response, so a user must
                        // have logged in before this click.
                        pService.putExtra("CompanyName", AppSession.loginResponse.Data.StoreName);
                        pService.putExtra("barCode", "barCode");
                        IntentLauncher.startService(fragment.getContext(), pService);
                    }
                }else{
                    // On other devices the barcode comes from the scanner dialog, and its result
                    // goes to handler code 9.
                    CodeScannerDialogFragment input = new CodeScannerDialogFragment();
                    input.scanCallback = new ProductEditTextHandler(fragment, 9);
                    input.show(fragment.getParentFragmentManager(), "");
                }
                break;
            case 2:
                // The tag acts as a mode flag: "search" runs a product lookup, and any other value
                // applies the current product with null. The tag must be set before a click, since
                // toString is called on it.
                if(fragment.searchLayout.getTag().toString().equals("search")) {
                    fragment.searchProduct();
                }else{
                    fragment.applyProduct(null);
                }
                break;
            default:
                // Every error field is cleared first, so a rejected save shows no leftover
                // messages from earlier attempts.
                fragment.productDetail.QuantityError = null;
                fragment.productDetail.FeeError = null;
                fragment.productDetail.changeFeeError = null;
                fragment.productDetail.sellNewFeeError = null;
                fragment.productDetail.NewFeeError = null;
                fragment.productDetail.increaseFeeError = null;
                fragment.productDetail.decreaseFeeError = null;
                // A fee, discount or new description is enough; otherwise a quantity change is required
                boolean validInfo = (fragment.productDetail.onlineFeeSale != null && fragment.productDetail.onlineFeeSale != 0L) ||
                        (fragment.productDetail.sellNewFee != null && fragment.productDetail.sellNewFee != 0L) ||
                        (fragment.productDetail.NewFee != null && fragment.productDetail.NewFee != 0L) ||
                        (fragment.productDetail.discountPercent != null && fragment.productDetail.discountPercent != 0L) ||
                        (fragment.productDetail.onlineDiscountPercent != null && fragment.productDetail.onlineDiscountPercent != 0L) ||
                        (fragment.productDetail.ProductNewDesc != null && !fragment.productDetail.ProductNewDesc.isEmpty());
                if(!validInfo) {
                    fragment.productDetail.QuantityError = null;
                    fragment.productDetail.FeeError = null;
                    fragment.productDetail.changeFeeError = null;
                    fragment.productDetail.sellNewFeeError = null;
                    fragment.productDetail.NewFeeError = null;
                    fragment.productDetail.increaseFeeError = null;
                    fragment.productDetail.decreaseFeeError = null;
                    validInfo = (fragment.productDetail.changeQuantity != null && fragment.productDetail.changeQuantity != 0) ||
                            (fragment.productDetail.increaseQuantity != null && fragment.productDetail.increaseQuantity != 0) ||
                            (fragment.productDetail.decreaseQuantity != null && fragment.productDetail.decreaseQuantity != 0);
                    // When neither group has a value, the bindings are refreshed and a toast asks
                    // for a value. The break then leaves the switch before any request is built.
                    if (!validInfo){
                        fragment.productDetail.notifyChange();
                        Toast.makeText(fragment.getContext(), "لطفا یکی از مقادیر را وارد نمایید", Toast.LENGTH_LONG).show();
                        break;
                    }
                }
                // A new model is built on each save, replacing any model the fragment held from an
                // earlier save.
                fragment.saveModel = new SaveProductModel();
                fragment.saveModel.ProductDescription = fragment.productDetail.ProductNewDesc;
                fragment.saveModel.Barcode = fragment.productDetail.BarCode;
                fragment.saveModel.ProductID = fragment.productDetail.ProductId;
                // A zero new fee keeps the existing fee: NewFee 0 with Fee 5000 sends FeeBuy 5000,
                // while NewFee 6000 sends 6000. FeeSale follows the same rule with sellNewFee and
                // feeSale.
                fragment.saveModel.FeeBuy = fragment.productDetail.NewFee == 0 ? fragment.productDetail.Fee : fragment.productDetail.NewFee;
                fragment.saveModel.FeeSale = fragment.productDetail.sellNewFee == 0 ? fragment.productDetail.feeSale : fragment.productDetail.sellNewFee;
                fragment.saveModel.FeeSaleDiscount = fragment.productDetail.discountPercent;
                fragment.saveModel.OnlineFeeSale = fragment.productDetail.onlineFeeSale;
                fragment.saveModel.OnlineDiscount = fragment.productDetail.onlineDiscountPercent;
                fragment.saveModel.ChangeBalance = fragment.productDetail.changeQuantity;
                fragment.saveModel.PlusBalance = fragment.productDetail.increaseQuantity;
                fragment.saveModel.MinusBalance = fragment.productDetail.decreaseQuantity;
                fragment.saveModel.notifyChange();
                Log.i("discountPercent", fragment.saveModel.FeeSaleDiscount == null ? "null" : fragment.saveModel.FeeSaleDiscount.toString());
                // The progress bar is shown before the call. Any exception while starting the
                // request is only printed and is not reported to the user.
                try{
                    fragment.progressBar.setVisibility(View.VISIBLE);
                    ProductRegistrationApi.getInstance(fragment.getContext()).saveProduct(fragment.saveModel, new ProductEditTextHandler(fragment, 10));
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }
}
