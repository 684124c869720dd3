/*
 * Reacts to the answer of a product registration for ProductRegistrationFragment. No answer or a
 * non-zero Status ends in a short toast. On success the form is reset, the model captured at
 * construction is notified, and a dialog shows the server message as its title and the returned
 * product id as its body.
 */
package app.stocktake.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.interfaces.ProductRegistrationResultCallback;
import app.util.Utils;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.models.ProductRegisterationModel;
import ir.lanrizo.stocktakenovin.models.ProductRegisterationResponseModel;

public final class ProductRegistrationCallback implements ProductRegistrationResultCallback {
        public final ProductRegistrationFragment fragment;
        /**
         * The model that was being edited when the save started; resetForm binds a new one, so
         * this reference is the only way to reach the old one.
         */
        public final ProductRegisterationModel productModel;

        public ProductRegistrationCallback(ProductRegistrationFragment fragment, ProductRegisterationModel productModel) {
            this.fragment = fragment;
            this.productModel = productModel;
        }

        @Override
        public void onRegisterResult(ProductRegisterationResponseModel response) {
            fragment.progressBar.setVisibility(View.GONE);
            if (response == null) {
                Toast.makeText(fragment.getContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
            } else {
                if (response.Status != 0) {
                    Toast.makeText(fragment.getContext(), response.Message, Toast.LENGTH_SHORT).show();
                } else {
                    // The text is built from response.Data before resetForm, which does not touch
                    // the response.
                    String s = "شناسه کالا: " + response.Data;
                    fragment.resetForm();
                    // Notifies the old, captured model rather than the one resetForm just created,
                    // so anything still bound to the old object refreshes.
                    productModel.notifyChange();
                    AlertDialog.Builder b = new AlertDialog.Builder(fragment.getContext(), R.style.AlertDialogCustom);

                    LinearLayout itemLayout = Utils.createIconTextRow(R.drawable.information, fragment.getContext(), response.Message);

                    b.setCustomTitle(itemLayout);
                    b.setMessage(s);
                    b.setPositiveButton("تایید", null);
                    b.show();
                }
            }
        }
    }
