/*
 * Handles the save and reset actions of the product registration form. Action 0 validates
 * form.productModel and sends it to be added or edited; any other action resets the form.
 * Validation sets or clears an error message for each field and submits only when no field failed.
 * Otherwise it reports the new errors through notifyChange. The reply to the request goes to
 * ProductRegistrationCallback together with the form and model.
 */
package app.stocktake.ui;

import android.text.TextUtils;
import android.view.View;

import app.network.ProductRegistrationApi;

import org.json.JSONException;

public final class ProductSaveClickListener implements View.OnClickListener {
    /**
     * 0 means save; every other value falls through to the reset branch.
     */
    public final int action;
    public final ProductRegistrationFragment form;

    public ProductSaveClickListener(ProductRegistrationFragment form, int action) {
        this.action = action;
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // model and form.productModel are the same object, so the checks below set errors
                // through either name with the same effect.
                var model = form.productModel;
                // If productModel is null, the validation block is skipped, cancel stays false and
                // the request is sent with null.
                boolean cancel = false;
                //region Validation
                if (model != null) {
                    // Every check runs without stopping at the first failure, so one tap flags all
                    // problems at once. Text fields fail when null or empty, the others only when
                    // null. Example: with Code "" and FeeBuy null and the rest filled, CodeError
                    // and FeeBuyError are set, every other error is cleared and cancel becomes
                    // true.
                    if (TextUtils.isEmpty(model.Code)) {
                        form.productModel.CodeError = "کد کالا را وارد نمایید";
                        cancel = true;
                    } else
                        form.productModel.CodeError = null;
                    if (TextUtils.isEmpty(form.productModel.GenericCode)) {
                        form.productModel.GenericCodeError = "کد ژنریک کالا را وارد نمایید";
                        cancel = true;
                    } else
                        form.productModel.GenericCodeError = null;
                    if (model.ProductGroupId == null) {
                        model.ProductGroupIdError = "گروه کالا را انتخاب نمایید";
                        cancel = true;
                    } else
                        model.ProductGroupIdError = null;
                    if (TextUtils.isEmpty(model.Title)) {
                        form.productModel.TitleError = "عنوان کالا را وارد نمایید";
                        cancel = true;
                    } else
                        form.productModel.TitleError = null;
                    if (TextUtils.isEmpty(form.productModel.TitleLatin)) {
                        form.productModel.TitleLatinError = "عنوان لاتین کالا را وارد نمایید";
                        cancel = true;
                    } else
                        form.productModel.TitleLatinError = null;
                    if (model.UnitId == null) {
                        model.UnitIdError = "نوع واحد کالا را انتخاب نمایید";
                        cancel = true;
                    } else
                        model.UnitIdError = null;
                    if (TextUtils.isEmpty(model.TechnicalSpecification)) {
                        form.productModel.TechnicalSpecificationError = "مشخصات فنی را وارد نمایید";
                        cancel = true;
                    } else
                        form.productModel.TechnicalSpecificationError = null;
                    if (model.FeeBuy == null) {
                        model.FeeBuyError = "فی خرید را وارد نمایید";
                        cancel = true;
                    } else
                        model.FeeBuyError = null;
                    if (model.FeeSale == null) {
                        model.FeeSaleError = "فی فروش را وارد نمایید";
                        cancel = true;
                    } else
                        model.FeeSaleError = null;
                    if (model.ProductTypeId == null) {
                        model.ProductTypeIdError = "نوع کالا را انتخاب نمایید";
                        cancel = true;
                    } else
                        model.ProductTypeIdError = null;
                    if (model.ProductShapeId == null) {
                        model.ProductShapeIdError = "شکل کالا را انتخاب نمایید";
                        cancel = true;
                    } else
                        model.ProductShapeIdError = null;
                    if (model.ProductBrandId == null) {
                        model.ProductBrandIdError = "برند کالا را انتخاب نمایید";
                        cancel = true;
                    } else
                        model.ProductBrandIdError = null;
                    if (TextUtils.isEmpty(model.Barcode)) {
                        form.productModel.BarcodeError = "بارکد را وارد نمایید";
                        cancel = true;
                    } else
                        form.productModel.BarcodeError = null;
                    if (TextUtils.isEmpty(form.productModel.Description)) {
                        form.productModel.DescriptionError = "توضیحات را وارد نمایید";
                        cancel = true;
                    } else
                        form.productModel.DescriptionError = null;
                }
                //endregion

                if (!cancel) {
                    try {
                        form.progressBar.setVisibility(View.VISIBLE);
                        var api = ProductRegistrationApi.getInstance(form.getContext());
                        // On this path, errors cleared during validation are not reported through
                        // notifyChange.
                        api.addOrEditProduct(form.productModel, new ProductRegistrationCallback(form, model));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else
                    form.productModel.notifyChange();
                break;
            default:
                form.resetForm();
                // Reset is followed by notifyChange so the cleared model is reported.
                form.productModel.notifyChange();
                break;
        }
    }
}
