/*
 * Runs the type-ahead for the product group dropdown on the registration screen. onTextChanged
 * posts a group lookup for the typed title. The answer returns through the success or error
 * listener to a fresh GroupSearchCallback, whose onBrandLookupResult fills groupDropdown and sets
 * its item click handler. No new lookup starts while loading[0] is true, and onBrandLookupResult
 * clears it.
 */
package app.stocktake.ui;

import android.view.View;
import android.widget.Toast;

import ir.lanrizo.stocktakenovin.models.ProductBrandResponseGModel;
import ir.lanrizo.stocktakenovin.models.ProductGLookupRequestModel;

import app.listener.TextChangedListener;
import app.network.ApiRequest;
import app.network.ProductBrandErrorListener;
import app.network.ProductBrandSuccessListener;
import app.network.ProductRegistrationApi;
import app.invoice.ui.ProductBrandAdapter;
import app.config.ApiConfig;
import app.interfaces.ProductBrandCallback;
import com.android.volley.Request;

/**
 * Receives product group lookup results and, through onTextChanged, starts a new lookup for the given text. The
 * one-element loading array is shared by every callback made from this one, so they all see one
 * flag.
 */
public final class GroupSearchCallback implements TextChangedListener, ProductBrandCallback {

  public final ProductRegistrationFragment fragment;
  public final boolean[] loading;

  public GroupSearchCallback(ProductRegistrationFragment fragment, boolean[] loading) {
    this.fragment = fragment;
    this.loading = loading;
  }

  @Override
  public final void onBrandLookupResult(ProductBrandResponseGModel response) {
    ProductRegistrationFragment fragment = this.fragment;
    boolean[] loading = this.loading;

    // Cleared before anything else, so a later text change can start a lookup even when this
    // response is null.
    loading[0] = false;
    fragment.getActivity().runOnUiThread(new VisibilityRunnable(fragment, 1));
    if (response == null) {
      Toast.makeText(fragment.getContext(), "خطا در سرویس", Toast.LENGTH_SHORT).show();
    } else {
      ProductBrandAdapter adapter = new ProductBrandAdapter(fragment.getContext(), response.Data);
      fragment.groupDropdown.setAdapter(adapter);
      // The adapter is replaced even for an empty list, which clears earlier suggestions, but the
      // dropdown opens only when there is at least one item.
      if (response.Data.size() > 0) {
        fragment.groupDropdown.showDropDown();
      }
      // The listener keeps this response, so a pick is resolved against the list now shown.
      fragment.groupDropdown.setOnItemClickListener(new GroupItemClickListener(fragment, loading, response));
    }

  }

  @Override
  public final void onTextChanged(String text) {
    ProductRegistrationFragment fragment = this.fragment;
    // A pick's own text (written by the dropdown) starts no new lookup.
    if (fragment.groupDropdown.isPerformingCompletion()) return;
    ProductGLookupRequestModel request = new ProductGLookupRequestModel();
    request.Title = text;
    // Needs at least two characters: "a" sends nothing, while "ab" sends a lookup; null text sends
    // nothing, though the request model is still built.
    if (text != null && text.length() > 1) {
      boolean[] loading = this.loading;
      if (!loading[0]) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        ProductRegistrationApi api = ProductRegistrationApi.getInstance(fragment.getContext());
        // The new callback shares this.loading, so its result clears the same flag this one
        // checks.
        GroupSearchCallback callback = new GroupSearchCallback(fragment, this.loading);

        String url = ApiConfig.baseUrl + "api/v1/product/getProductGroupLookup";
        ProductBrandSuccessListener success = new ProductBrandSuccessListener(callback);
        ProductBrandErrorListener error = new ProductBrandErrorListener(api, callback);
        ApiRequest post = new ApiRequest(url, ProductBrandResponseGModel.class, api.buildHeaders(), request, success, error, Request.Method.POST);
        api.queue.add(post);
      }
    }
  }
}
