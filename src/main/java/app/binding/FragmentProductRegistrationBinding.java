/*
 * Declares the views of the product registration form as final fields, plus a mutable product
 * model. FragmentProductRegistrationBindingImpl fills the fields from its bindings array and
 * observes the product. The constructor only copies each argument into the field of the same name,
 * so which view ends up in which field depends entirely on the argument order at the call site.
 * Passing 1 to ViewDataBinding reserves the single observed-field slot that the subclass uses for
 * the product.
 */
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
  /**
   * Each TextInputLayout here is where the subclass shows a validation error for its field. The
   * edits and autocomplete inputs inside the layouts hold the text that is bound in both
   * directions.
   */
  public final TextInputLayout descriptionLayout;
  public final FontEditText descriptionEdit;
  /**
   * Brand, group, shape, type and unit use autocomplete inputs. Their text is stored in the
   * product's title fields, not in id fields.
   */
  public final FontAutoCompleteTextView unitInput;
  public final FontEditText codeEdit;
  public final TextInputLayout codeLayout;
  public final FontEditText genericCodeEdit;
  public final FontAutoCompleteTextView groupInput;
  public final FontEditText titleLatinEdit;
  public final TextInputLayout purchasePriceLayout;
  public final FontAutoCompleteTextView typeInput;
  public final FontEditText titleEdit;
  public final TextInputLayout typeLayout;
  public final FontEditText technicalSpecificationEdit;
  public final TextInputLayout shapeLayout;
  public final FontAutoCompleteTextView brandInput;
  /**
   * The barcode edit is the only text field whose value the subclass reads through a getter and
   * writes through a setter.
   */
  public final FontEditText barcodeEdit;
  public final TextInputLayout genericCodeLayout;
  /**
   * The purchase and sale price edits show formatted text, while the model holds Long values.
   */
  public final FontEditText purchasePriceEdit;
  public final TextInputLayout brandLayout;
  public final TextInputLayout titleLatinLayout;
  public final TextInputLayout unitLayout;
  public final FontAutoCompleteTextView shapeInput;
  public final FontEditText salePriceEdit;
  public final TextInputLayout barcodeLayout;
  public final TextInputLayout technicalSpecificationLayout;
  public final TextInputLayout groupLayout;
  public final TextInputLayout salePriceLayout;
  public final TextInputLayout titleLayout;
  /**
   * Stays null until assigned.
   */
  public ProductRegisterationModel product;

  /**
   * Parameters come in this order: five autocomplete inputs, then nine edits, then fourteen
   * layouts. This differs from the field declaration order. Many parameters share a type, so
   * swapped arguments still compile and bind the wrong view to a field.
   */
  public FragmentProductRegistrationBinding(final View root, final FontAutoCompleteTextView brandInput, final FontAutoCompleteTextView groupInput, final FontAutoCompleteTextView shapeInput, final FontAutoCompleteTextView typeInput, final FontAutoCompleteTextView unitInput, final FontEditText barcodeEdit, final FontEditText codeEdit, final FontEditText descriptionEdit, final FontEditText genericCodeEdit, final FontEditText purchasePriceEdit, final FontEditText salePriceEdit, final FontEditText technicalSpecificationEdit, final FontEditText titleEdit, final FontEditText titleLatinEdit, final TextInputLayout barcodeLayout, final TextInputLayout codeLayout, final TextInputLayout descriptionLayout, final TextInputLayout genericCodeLayout, final TextInputLayout brandLayout, final TextInputLayout groupLayout, final TextInputLayout shapeLayout, final TextInputLayout typeLayout, final TextInputLayout purchasePriceLayout, final TextInputLayout salePriceLayout, final TextInputLayout technicalSpecificationLayout, final TextInputLayout titleLayout, final TextInputLayout titleLatinLayout, final TextInputLayout unitLayout) {
    // Passes no binding component and one local field, so observed-field id 0 is the only slot
    // that updateRegistration can use for the product.
    super(null, root, 1);
    // Each assignment copies the argument into the field of the same name.
    this.brandInput = brandInput;
    this.groupInput = groupInput;
    this.shapeInput = shapeInput;
    this.typeInput = typeInput;
    this.unitInput = unitInput;
    this.barcodeEdit = barcodeEdit;
    this.codeEdit = codeEdit;
    this.descriptionEdit = descriptionEdit;
    this.genericCodeEdit = genericCodeEdit;
    this.purchasePriceEdit = purchasePriceEdit;
    this.salePriceEdit = salePriceEdit;
    this.technicalSpecificationEdit = technicalSpecificationEdit;
    this.titleEdit = titleEdit;
    this.titleLatinEdit = titleLatinEdit;
    this.barcodeLayout = barcodeLayout;
    this.codeLayout = codeLayout;
    this.descriptionLayout = descriptionLayout;
    this.genericCodeLayout = genericCodeLayout;
    this.brandLayout = brandLayout;
    this.groupLayout = groupLayout;
    this.shapeLayout = shapeLayout;
    this.typeLayout = typeLayout;
    this.purchasePriceLayout = purchasePriceLayout;
    this.salePriceLayout = salePriceLayout;
    this.technicalSpecificationLayout = technicalSpecificationLayout;
    this.titleLayout = titleLayout;
    this.titleLatinLayout = titleLatinLayout;
    this.unitLayout = unitLayout;
  }

}
