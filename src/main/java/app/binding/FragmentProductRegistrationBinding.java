package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ir.lanrizo.stocktakenovin.customViews.FontAutoCompleteTextView;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.models.ProductRegisterationModel;

/**
 * Holds the registration form's views. Every view field is final and set once in the constructor;
 * product is the only field that can change afterwards.
 */
public abstract class FragmentProductRegistrationBinding extends ViewDataBinding {
  public final TextInputLayout barcodeLayout;
  public final FontEditText barcodeEdit;
  public final FontAutoCompleteTextView productBrandInput;
  public final FontEditText codeEdit;
  public final TextInputLayout codeLayout;
  public final FontEditText descriptionEdit;
  public final FontAutoCompleteTextView productCodeInput;
  public final FontEditText initialStockEdit;
  public final TextInputLayout initialStockLayout;
  public final FontAutoCompleteTextView productGroupInput;
  public final FontEditText maxStockEdit;
  public final TextInputLayout maxStockLayout;
  public final FontEditText minStockEdit;
  public final TextInputLayout minStockLayout;
  public final FontAutoCompleteTextView productNameInput;
  public final FontEditText nameEdit;
  public final TextInputLayout descriptionLayout;
  public final FontEditText purchasePriceEdit;
  public final TextInputLayout purchasePriceLayout;
  public final TextInputLayout titleLatinLayout;
  public final TextInputLayout discountLayout;
  public final FontAutoCompleteTextView productUnitInput;
  public final FontEditText salePriceEdit;
  public final TextInputLayout nameLayout;
  public final TextInputLayout groupLayout;
  public final TextInputLayout salePriceLayout;
  public final TextInputLayout unitLayout;
  public final TextInputLayout brandLayout;
  /**
   * Stays null until assigned.
   */
  public ProductRegisterationModel product;

  /**
   * Parameters come in this order: five autocomplete inputs, then nine edits, then fourteen
   * layouts. This differs from the field declaration order. Many parameters share a type, so
   * swapped arguments still compile and bind the wrong view to a field.
   */
  public FragmentProductRegistrationBinding(final View root, final FontAutoCompleteTextView productNameInput, final FontAutoCompleteTextView productCodeInput, final FontAutoCompleteTextView productUnitInput, final FontAutoCompleteTextView productGroupInput, final FontAutoCompleteTextView productBrandInput, final FontEditText nameEdit, final FontEditText codeEdit, final FontEditText barcodeEdit, final FontEditText descriptionEdit, final FontEditText purchasePriceEdit, final FontEditText salePriceEdit, final FontEditText minStockEdit, final FontEditText maxStockEdit, final FontEditText initialStockEdit, final TextInputLayout nameLayout, final TextInputLayout codeLayout, final TextInputLayout barcodeLayout, final TextInputLayout descriptionLayout, final TextInputLayout purchasePriceLayout, final TextInputLayout salePriceLayout, final TextInputLayout minStockLayout, final TextInputLayout maxStockLayout, final TextInputLayout initialStockLayout, final TextInputLayout unitLayout, final TextInputLayout groupLayout, final TextInputLayout brandLayout, final TextInputLayout titleLatinLayout, final TextInputLayout discountLayout) {
    super(null, root, 1);
    this.productNameInput = productNameInput;
    this.productCodeInput = productCodeInput;
    this.productUnitInput = productUnitInput;
    this.productGroupInput = productGroupInput;
    this.productBrandInput = productBrandInput;
    this.nameEdit = nameEdit;
    this.codeEdit = codeEdit;
    this.barcodeEdit = barcodeEdit;
    this.descriptionEdit = descriptionEdit;
    this.purchasePriceEdit = purchasePriceEdit;
    this.salePriceEdit = salePriceEdit;
    this.minStockEdit = minStockEdit;
    this.maxStockEdit = maxStockEdit;
    this.initialStockEdit = initialStockEdit;
    this.nameLayout = nameLayout;
    this.codeLayout = codeLayout;
    this.barcodeLayout = barcodeLayout;
    this.descriptionLayout = descriptionLayout;
    this.purchasePriceLayout = purchasePriceLayout;
    this.salePriceLayout = salePriceLayout;
    this.minStockLayout = minStockLayout;
    this.maxStockLayout = maxStockLayout;
    this.initialStockLayout = initialStockLayout;
    this.unitLayout = unitLayout;
    this.groupLayout = groupLayout;
    this.brandLayout = brandLayout;
    this.titleLatinLayout = titleLatinLayout;
    this.discountLayout = discountLayout;
  }

}
