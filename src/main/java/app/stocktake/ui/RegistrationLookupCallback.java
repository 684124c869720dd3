/*
 * Receives the replies for the product registration screen and writes them into
 * ProductRegistrationFragment. These replies are the unit list, a generated product code, the
 * brand, shape and type dropdown contents, and search results for existing products. It also
 * starts the brand, shape and type lookups as the user types, adding each request to
 * ProductRegistrationApi's shared queue with a new instance as the reply target. Each reply
 * handler first hides a progress bar, and a null reply shows a service-error toast.
 */
package app.stocktake.ui;

import android.view.View;
import android.widget.Toast;

import app.interfaces.UnitLookupCallback;
import app.interfaces.ProductBrandCallback;
import app.config.ApiConfig;
import app.invoice.ui.ProductBrandAdapter;
import app.invoice.ui.ProductUnitAdapter;
import app.listener.TextChangedListener;
import app.network.ApiRequest;
import app.network.ProductBrandErrorListener;
import app.network.ProductBrandSuccessListener;
import app.network.ProductRegistrationApi;
import app.text.StringUtils;
import ir.lanrizo.stocktakenovin.models.ProductBrandResponseGModel;
import ir.lanrizo.stocktakenovin.models.ProductCodeResponseModel;
import ir.lanrizo.stocktakenovin.models.ProductGLookupRequestModel;
import ir.lanrizo.stocktakenovin.models.ProductRegLookupResponseModel;
import ir.lanrizo.stocktakenovin.models.ProductRegisterationModel;
import ir.lanrizo.stocktakenovin.models.ProductUnitResponseModel;

/**
 * One callback type serves several lookups, and kind selects the behaviour. In onTextChanged, kind 1, 2
 * or anything else starts the brand, shape or type lookup. The replies come back to new instances
 * with kind 4, 5 or 6, and onBrandLookupResult uses that kind to pick the dropdown to fill.
 */
public final class RegistrationLookupCallback implements UnitLookupCallback, TextChangedListener, ProductBrandCallback {
    public final int kind;
    public final ProductRegistrationFragment owner;

    public RegistrationLookupCallback(ProductRegistrationFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onUnitsLoaded(ProductUnitResponseModel response) {
        ProductRegistrationFragment f = owner;
        // VisibilityRunnable action 0 hides progressBar. runOnUiThread runs it at once when the
        // caller is already on the UI thread, and otherwise queues it there.
        f.getActivity().runOnUiThread(new VisibilityRunnable(f, 0));
        if (response == null) {
            Toast.makeText(f.getContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
        } else {
            ProductUnitAdapter adapter = new ProductUnitAdapter(f.getContext(), response.Data);
            f.unitDropdown.setAdapter(adapter);
            f.unitDropdown.setOnItemClickListener(new UnitSelectListener(f, response, 1));
        }
    }

    public void onCodeLoaded(ProductCodeResponseModel response) {
        ProductRegistrationFragment f = owner;
        f.codeProgressBar.setVisibility(View.GONE);
        // Only a non-null reply with Status 0 counts as success. Any other status shows the same
        // error toast as a null reply.
        if (response != null && response.Status == 0) {
            f.productModel.Code = response.Data;
            // notifyChange tells the bound views to read the model again, so the new Code appears
            // in the form.
            f.productModel.notifyChange();
        } else {
            Toast.makeText(f.getContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBrandLookupResult(ProductBrandResponseGModel response) {
        ProductRegistrationFragment f = owner;
        switch (kind) {
            case 4:
                // Unlike kinds 5 and 6, the brand reply hides the bar through the UI thread rather
                // than setting it directly.
                f.getActivity().runOnUiThread(new VisibilityRunnable(f, 2));
                if (response == null) {
                    Toast.makeText(f.getContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
                } else {
                    ProductBrandAdapter brandAdapter = new ProductBrandAdapter(f.getContext(), response.Data);
                    f.brandDropdown.setAdapter(brandAdapter);
                    // The pick listener's mode is 0 for brand, 2 for shape and 1 for type, which
                    // is not the same order as the lookup kinds 4, 5 and 6.
                    f.brandDropdown.setOnItemClickListener(new SpinnerItemClickListener(f, response, 0));
                    // The list opens by itself only when there is at least one match, so an empty
                    // reply fills the adapter but leaves the dropdown closed.
                    if (response.Data.size() > 0)
                        f.brandDropdown.showDropDown();
                }
                break;
            case 5:
                f.progressBar.setVisibility(View.GONE);
                if (response == null) {
                    Toast.makeText(f.getContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
                } else {
                    ProductBrandAdapter shapeAdapter = new ProductBrandAdapter(f.getContext(), response.Data);
                    f.shapeDropdown.setAdapter(shapeAdapter);
                    f.shapeDropdown.setOnItemClickListener(new SpinnerItemClickListener(f, response, 2));
                    if (!response.Data.isEmpty())
                        f.shapeDropdown.showDropDown();
                }
                break;
            // Any kind other than 4 or 5, including 6, fills the type dropdown.
            default:
                f.progressBar.setVisibility(View.GONE);
                if (response == null) {
                    Toast.makeText(f.getContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
                } else {
                    ProductBrandAdapter typeAdapter = new ProductBrandAdapter(f.getContext(), response.Data);
                    f.typeDropdown.setAdapter(typeAdapter);
                    f.typeDropdown.setOnItemClickListener(new SpinnerItemClickListener(f, response, 1));
                    if (response.Data.size() > 0)
                        f.typeDropdown.showDropDown();
                }
                break;
        }
    }

    /**
     * Zero matches show a toast. Exactly one match is loaded into the form for editing. Two or
     * more open ProductRegLookupDialog so the user can pick one.
     */
    public void onRegisterLookupResult(ProductRegLookupResponseModel response) {
        ProductRegistrationFragment f = owner;
        f.progressBar.setVisibility(View.GONE);
        if (response == null) {
            Toast.makeText(f.getContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
        } else if (response.Data.size() == 0) {
            Toast.makeText(f.getContext(), "موردی یافت نشد", Toast.LENGTH_SHORT).show();
        } else if (response.Data.size() == 1) {
            // With one match, the form switches to edit mode: the button text changes and the
            // match replaces productModel.
            f.registerButton.setText("ویرایش کلا");
            ProductRegisterationModel reg = response.Data.get(0);
            f.productModel = reg;
            // Rebinding the layout variable with this id makes the bound views show the found
            // product instead of the previous model.
            f.binding.setVariable(30, reg);
        } else {
            new ProductRegLookupDialog(response.Data, f).show(f.getParentFragmentManager(), null);
        }
    }

    @Override
    public void onTextChanged(String text) {
        ProductRegistrationFragment f = owner;
        // A pick's own text (written by the dropdown or the pick listener) starts no new lookup.
        if ((kind == 1 ? f.brandDropdown : kind == 2 ? f.shapeDropdown : f.typeDropdown).isPerformingCompletion()) return;
        // The typed text is sent as the lookup Title.
        switch (kind) {
            case 1: {
                ProductGLookupRequestModel box = new ProductGLookupRequestModel();
                box.Title = text;
                // A lookup starts only at two or more characters. For a null or one-character text
                // the request body is built but nothing is sent, and the bar stays as it was.
                if (text != null && text.length() > 1) {
                    f.progressBar.setVisibility(View.VISIBLE);
                    ProductRegistrationApi instance = ProductRegistrationApi.getInstance(f.getContext());
                    RegistrationLookupCallback cb = new RegistrationLookupCallback(f, 4);
                    // The request sends box as its body to the base URL plus the brand path, with
                    // the API's headers, and parses the reply as ProductBrandResponseGModel.
                    // Success and error both reach cb through the two listeners.
                    ApiRequest request = new ApiRequest<>(
                            StringUtils.concat(ApiConfig.baseUrl, "api/v1/product/getProductBrandLookup"),
                            ProductBrandResponseGModel.class,
                            instance.buildHeaders(),
                            box,
                            new ProductBrandSuccessListener(cb),
                            new ProductBrandErrorListener(instance, cb),
                            1);
                    // Earlier lookups are not cancelled here, so each reply that arrives fills the
                    // dropdown in turn.
                    instance.queue.add(request);
                }
                break;
            }
            case 2: {
                // The shape lookup follows the same steps as the brand case, but uses the shape
                // path and sends the reply to a kind 5 instance.
                ProductGLookupRequestModel box = new ProductGLookupRequestModel();
                box.Title = text;
                if (text != null && text.length() > 1) {
                    f.progressBar.setVisibility(View.VISIBLE);
                    ProductRegistrationApi instance = ProductRegistrationApi.getInstance(f.getContext());
                    RegistrationLookupCallback cb = new RegistrationLookupCallback(f, 5);
                    ApiRequest request = new ApiRequest<>(
                            StringUtils.concat(ApiConfig.baseUrl, "api/v1/product/getProductShapeLookup"),
                            ProductBrandResponseGModel.class,
                            instance.buildHeaders(),
                            box,
                            new ProductBrandSuccessListener(cb),
                            new ProductBrandErrorListener(instance, cb),
                            1);
                    instance.queue.add(request);
                }
                break;
            }
            default: {
                // The type lookup is reached for any kind other than 1 or 2. It uses the type path
                // and sends the reply to a kind 6 instance.
                ProductGLookupRequestModel box = new ProductGLookupRequestModel();
                box.Title = text;
                if (text != null && text.length() > 1) {
                    f.progressBar.setVisibility(View.VISIBLE);
                    ProductRegistrationApi instance = ProductRegistrationApi.getInstance(f.getContext());
                    RegistrationLookupCallback cb = new RegistrationLookupCallback(f, 6);
                    ApiRequest request = new ApiRequest<>(
                            StringUtils.concat(ApiConfig.baseUrl, "api/v1/product/getProductTypeLookup"),
                            ProductBrandResponseGModel.class,
                            instance.buildHeaders(),
                            box,
                            new ProductBrandSuccessListener(cb),
                            new ProductBrandErrorListener(instance, cb),
                            1);
                    instance.queue.add(request);
                }
                break;
            }
        }
    }

}
