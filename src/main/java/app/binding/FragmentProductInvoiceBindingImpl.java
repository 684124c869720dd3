package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.InvoiceHeaderModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import formatting.PriceFormatter;

import androidx.databinding.ObservableList;

// Databinding class to gather views, variables and listeners as fields
public final class FragmentProductInvoiceBindingImpl extends FragmentProductInvoiceBinding {
  /**
   * Maps layout view ids to slots in the bindings array. Slots 8 to 25 are found by id here; slots
   * 0 to 7 have no entry and are read directly in the constructor.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.progressBar, 8);
    sViewsWithIds.put(R.id.app_bar_lyt_pIns, 9);
    sViewsWithIds.put(R.id.app_bar_pIns, 10);
    sViewsWithIds.put(R.id.img_bck_inv, 11);
    sViewsWithIds.put(R.id.app_bar_pIns_slct, 12);
    sViewsWithIds.put(R.id.img_tlbr_ins_close, 13);
    sViewsWithIds.put(R.id.img_inv_deleteAll, 14);
    sViewsWithIds.put(R.id.chkInvSlctAll, 15);
    sViewsWithIds.put(R.id.fabInv, 16);
    sViewsWithIds.put(R.id.rcyclrv_inv, 17);
    sViewsWithIds.put(R.id.bottomBar, 18);
    sViewsWithIds.put(R.id.bottomBar_top, 19);
    sViewsWithIds.put(R.id.tvInvTotatlTax, 20);
    sViewsWithIds.put(R.id.tilDiscPercent, 21);
    sViewsWithIds.put(R.id.tildiscFee, 22);
    sViewsWithIds.put(R.id.bottomBar_divider, 23);
    sViewsWithIds.put(R.id.bottomBar_bott, 24);
    sViewsWithIds.put(R.id.imgBtmbar_toggle, 25);
  }

  /**
   * Two-way listener for the discount price. It copies the text of discountPriceInput back into
   * invoiceHeader.factorDiscountPrice. Nothing is written while invoiceHeader is null, so text
   * typed before a header is set is dropped.
   */
  public final InverseBindingListener discountPriceListener = new InverseBindingListener() {
    @Override
    public void onChange() {
       // Inverse of invoiceHeader.factorDiscountPrice
       java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(discountPriceInput);
       // localize variables for thread safety
       InvoiceHeaderModel invoiceHeader = FragmentProductInvoiceBindingImpl.this.invoiceHeader;

       if (invoiceHeader != null) {
        invoiceHeader.setFactorDiscountPrice(PriceFormatter.parseDiscountPrice(discountPriceInput, callbackArg_0));
       }
      }
  };
  /**
   * Same pattern for the discount percent: the text of discountPercentInput is written into
   * factorDiscountPercent, and only when a header is set.
   */
  public final InverseBindingListener discountPercentListener = new InverseBindingListener() {
    @Override
    public void onChange() {
       // Inverse of invoiceHeader.factorDiscountPercent
       java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(discountPercentInput);
       // localize variables for thread safety
       InvoiceHeaderModel invoiceHeader = FragmentProductInvoiceBindingImpl.this.invoiceHeader;

       if (invoiceHeader != null) {
        invoiceHeader.setFactorDiscountPercent(PriceFormatter.parseDiscountPercent(discountPercentInput, callbackArg_0));
       }
      }
  };
  /**
   * Starts with every bit set, so hasPendingBindings() reports pending work even before invalidateAll(). Bits: 0x1 header, 0x2
   * Details list, 0x4 to 0x80 one header property each, 0x100 full rebind.
   */
  public long dirtyFlags = -1L;

  public FragmentProductInvoiceBindingImpl(final View root) {
    // Holds 26 slots, one more than the largest index (25) in sViewsWithIds.
    this(root, ViewDataBinding.mapBindings(root, 26, sViewsWithIds));
  }

  // bindings holds the layout's views, indexed as in sViewsWithIds
  private FragmentProductInvoiceBindingImpl(final View root, final Object[] bindings) {
    // Slot 0 is the root ConstraintLayout and slots 1 to 7 are the views passed up. Each cast must
    // match the layout's view type, or construction throws ClassCastException.
    super(root, (MaterialButton) bindings[7], (FontEditText) bindings[5], (FontEditText) bindings[4], (FontTextView) bindings[6], (FontTextView) bindings[2], (FontTextView) bindings[3], (FontTextView) bindings[1]
    );
    this.discountPriceInput.setTag(null);
    this.registerButton.setTag(null);
    this.finalPriceText.setTag(null);
    this.discountPercentInput.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.totalDiscountText.setTag(null);
    this.totalPriceText.setTag(null);
    this.totalAfterDiscountText.setTag(null);
    // Tags the root with this binding under R.id.dataBinding.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs. 0x100 is in every mask in executeBindings(), so this one bit refreshes every
      // view and also attaches the text listeners.
      dirtyFlags = 0x100L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // True while any change is still waiting for executeBindings().
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    // localFieldId 0 is the header and 1 is its Details list. Any other id is ignored and returns
    // false.
    switch (localFieldId) {
      case 0 :
        return onChangeInvoiceHeader((InvoiceHeaderModel) object, fieldId);
      case 1 :
        return onChangeDetailsList(fieldId);
    }
    return false;
  }
  /**
   * Gives each header property its own bit, so executeBindings() refreshes only the view that shows it. For
   * example, fieldId 42 sets 0x4, and only the 0x105 mask (totalPriceText) tests it. Unknown ids
   * return false.
   */
  private boolean onChangeInvoiceHeader(InvoiceHeaderModel InvoiceHeader, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 42) {
      synchronized(this) {
              dirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 43) {
      synchronized(this) {
              dirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 41) {
      synchronized(this) {
              dirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 14) {
      synchronized(this) {
              dirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 15) {
      synchronized(this) {
              dirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == 19) {
      synchronized(this) {
              dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeDetailsList(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only variable id 20, the invoice header, is accepted. Any other id returns false and changes
    // nothing.
    if (20 == variableId) {
      InvoiceHeaderModel InvoiceHeader = (InvoiceHeaderModel) variable;
      updateRegistration(0, InvoiceHeader);
      this.invoiceHeader = InvoiceHeader;
      synchronized(this) {
        // 0x1 is part of every mask, so a new header refreshes every view.
        dirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(20);
      requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    int detailsListCollection = 0;
    boolean detailsListSizeInt0 = false;
    java.lang.String invoiceHeaderTotalDiscountPriceToString = null;
    java.lang.String invoiceHeaderTotalPriceToString = null;
    java.lang.String invoiceHeaderTotalPriceAfterDiscountToString = null;
    java.lang.String invoiceHeaderFactorDiscountPriceToString = null;
    java.lang.String invoiceHeaderFinalPriceToString = null;
    java.lang.String stringValueOfInvoiceHeaderFactorDiscountPercent = null;
    ObservableList detailsList = null;
    java.lang.Short invoiceHeaderFactorDiscountPercent = null;

    synchronized(this) {
      // Flags are read and cleared under the lock. A change that arrives while views are being
      // written sets fresh bits for the next pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    InvoiceHeaderModel invoiceHeader = this.invoiceHeader;
    // 0x1ff covers all nine bits.
    if ((dirtyFlags & 0x1ffL) != 0) {

        if ((dirtyFlags & 0x111L) != 0) {
            // read PriceFormatter.formatPrice(invoiceHeader.totalDiscountPrice)
            invoiceHeaderTotalDiscountPriceToString = PriceFormatter.formatPrice((invoiceHeader != null) ? invoiceHeader.getTotalDiscountPrice() : null);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // read PriceFormatter.formatPrice(invoiceHeader.finalPrice)
            invoiceHeaderFinalPriceToString = PriceFormatter.formatPrice((invoiceHeader != null) ? invoiceHeader.getFinalPrice() : null);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            // read PriceFormatter.formatPrice(invoiceHeader.totalPrice)
            invoiceHeaderTotalPriceToString = PriceFormatter.formatPrice((invoiceHeader != null) ? invoiceHeader.getTotalPrice() : null);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            // read PriceFormatter.formatDiscountPrice(invoiceHeader.factorDiscountPrice)
            invoiceHeaderFactorDiscountPriceToString = PriceFormatter.formatDiscountPrice((invoiceHeader != null) ? invoiceHeader.getFactorDiscountPrice() : null);
        }
        // A null header or null percent shows as empty text rather than "null".
        if ((dirtyFlags & 0x121L) != 0) {
            // read invoiceHeader.factorDiscountPercent
            invoiceHeaderFactorDiscountPercent = (invoiceHeader != null) ? invoiceHeader.getFactorDiscountPercent() : null;
            // read String.valueOf(invoiceHeader.factorDiscountPercent)
            stringValueOfInvoiceHeaderFactorDiscountPercent = ((invoiceHeaderFactorDiscountPercent) == (null)) ? "" : String.valueOf(invoiceHeaderFactorDiscountPercent);
        }
        // A null Details list counts as size 0, so registerButton is enabled only for a non-empty
        // list.
        if ((dirtyFlags & 0x103L) != 0) {
            // read invoiceHeader.Details
            detailsList = (invoiceHeader != null) ? invoiceHeader.Details : null;
            updateRegistration(1, detailsList);
            // read invoiceHeader.Details.size()
            detailsListCollection = ((detailsList != null) ? (detailsList.size()) : (0));
            // read (invoiceHeader.Details.size()) > (0)
            detailsListSizeInt0 = (detailsListCollection) > (0);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            // read PriceFormatter.formatPrice(invoiceHeader.totalPriceAfterDiscount)
            invoiceHeaderTotalPriceAfterDiscountToString = PriceFormatter.formatPrice((invoiceHeader != null) ? invoiceHeader.getTotalPriceAfterDiscount() : null);
        }
    }
    // batch finished
    if ((dirtyFlags & 0x103L) != 0) {
        this.registerButton.setEnabled(detailsListSizeInt0);
    }
    if ((dirtyFlags & 0x141L) != 0) {
        TextViewBindingAdapter.setText(this.discountPriceInput, invoiceHeaderFactorDiscountPriceToString);
    }
    // Listeners are attached only on a full rebind (0x100), not on every property change.
    if ((dirtyFlags & 0x100L) != 0) {
        TextViewBindingAdapter.setTextWatcher(this.discountPriceInput, null, null, null, discountPriceListener);
        TextViewBindingAdapter.setTextWatcher(this.discountPercentInput, null, null, null, discountPercentListener);
    }
    if ((dirtyFlags & 0x121L) != 0) {
        TextViewBindingAdapter.setText(this.discountPercentInput, stringValueOfInvoiceHeaderFactorDiscountPercent);
    }
    if ((dirtyFlags & 0x181L) != 0) {
        TextViewBindingAdapter.setText(this.finalPriceText, invoiceHeaderFinalPriceToString);
    }
    if ((dirtyFlags & 0x109L) != 0) {
        TextViewBindingAdapter.setText(this.totalAfterDiscountText, invoiceHeaderTotalPriceAfterDiscountToString);
    }
    if ((dirtyFlags & 0x111L) != 0) {
        TextViewBindingAdapter.setText(this.totalDiscountText, invoiceHeaderTotalDiscountPriceToString);
    }
    if ((dirtyFlags & 0x105L) != 0) {
        TextViewBindingAdapter.setText(this.totalPriceText, invoiceHeaderTotalPriceToString);
    }
  }
}
