/*
 * Binds a receive screen to two models: the Details list of a ReceiveModel decides whether
 * submitButton is enabled, and the inventory value of a ReceiveDetailModel is shown in
 * inventoryInput and written back by inventoryListener. Observers registered in slots 0, 1 and 2
 * set bits in dirtyFlags, and each setter also calls requestRebind(). executeBindings() takes and
 * clears those bits, then refreshes only the views whose masks they hit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.models.ReceiveDetailModel;
import ir.lanrizo.stocktakenovin.models.ReceiveModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.databinding.ObservableList;

// Databinding class to gather views, variables and listeners as fields
public final class FragmentProductReceiveBindingImpl extends FragmentProductReceiveBinding {
  /**
   * Views with an id but no binding expression, mapped to their slot in the bindings array. Slots
   * 0 to 2 hold the root and the two bound views, so these start at 3.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar_lyt_pIns, 3);
    sViewsWithIds.put(R.id.app_bar_pIns, 4);
    sViewsWithIds.put(R.id.img_bck_inv, 5);
    sViewsWithIds.put(R.id.tilInvProviders, 6);
    sViewsWithIds.put(R.id.ddlInvProvider, 7);
    sViewsWithIds.put(R.id.tilInvProductSearch, 8);
    sViewsWithIds.put(R.id.tbInvProductSearch, 9);
    sViewsWithIds.put(R.id.tilInv, 10);
    sViewsWithIds.put(R.id.tilProductQty, 11);
    sViewsWithIds.put(R.id.tbProductQty, 12);
    sViewsWithIds.put(R.id.tilPurchaseFee, 13);
    sViewsWithIds.put(R.id.tbPurchaseFee, 14);
    sViewsWithIds.put(R.id.tilSaleFee, 15);
    sViewsWithIds.put(R.id.tbSaleFee, 16);
    sViewsWithIds.put(R.id.tilDiscount, 17);
    sViewsWithIds.put(R.id.tbDiscount, 18);
    sViewsWithIds.put(R.id.tilDiscountPrice, 19);
    sViewsWithIds.put(R.id.tbDiscountPrice, 20);
    sViewsWithIds.put(R.id.bthAddProduct, 21);
    sViewsWithIds.put(R.id.productList, 22);
    sViewsWithIds.put(R.id.progressBar, 23);
  }

  /**
   * Two-way listener for receiveDetail.inventory. Null or empty text stores null. Otherwise the
   * value parsed is inventoryInput.getTextLatin(), not the raw text that was tested. Nothing is stored
   * while mReceiveDetail is null or the text does not parse.
   */
  public final InverseBindingListener inventoryListener = new InverseBindingListener() {
    @Override
    public void onChange() {
       // Inverse of receiveDetail.inventory
       java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(inventoryInput);
       // localize variables for thread safety
       ReceiveDetailModel receiveDetail = mReceiveDetail;

       if (receiveDetail != null) {
      try {
      // The null or empty test runs on the raw text, but the number is parsed from getTextLatin().
      // For example, "12.5" stores 12.5f, and "" stores null.
      receiveDetail.setInventory(callbackArg_0 == null || callbackArg_0.isEmpty() ? null : (Float.parseFloat(inventoryInput.getTextLatin())));
      } catch (NumberFormatException e) {
        // A number still being typed, such as "." or "-", is not stored until it parses.
      }
       }
      }
  };
  /**
   * Bits: 0x1 receive, 0x2 receiveDetail, 0x4 Details list, 0x8 the inventory property, 0x10 full
   * rebind.
   */
  public long dirtyFlags = -1L;

  public FragmentProductReceiveBindingImpl(final View root) {
    // 24 is the number of view slots: the three bound ones plus the ids 3 to 23 above.
    this(root, ViewDataBinding.mapBindings(root, 24, sViewsWithIds));
  }

  // bindings holds the layout's views, indexed as in sViewsWithIds
  private FragmentProductReceiveBindingImpl(final View root, final Object[] bindings) {
    super(root, (MaterialButton) bindings[21], (MaterialButton) bindings[2], (FontEditText) bindings[1], (TextInputLayout) bindings[17], (TextInputLayout) bindings[19], (TextInputLayout) bindings[15]
    );
    (this.inventoryInput).setTag(null);
    ((FrameLayout) bindings[0]).setTag(null);
    this.submitButton.setTag(null);
    // Stores this binding on the root under R.id.dataBinding, so the binding can later be found
    // from the root view.
    root.setTag(R.id.dataBinding, this);
    // Sets 0x10 and schedules the first bind, so the views are filled even before any model is
    // set.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // 0x10 is in both masks in executeBindings(), so it refreshes everything and also attaches
      // inventoryListener.
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    // Slot numbers match updateRegistration: 0 for receive, 1 for receiveDetail, 2 for its Details
    // list.
    switch (localFieldId) {
      case 0 :
        return onChangeReceive((ReceiveModel) object, fieldId);
      case 1 :
        return onChangeReceiveDetail(fieldId);
      case 2 :
        return onChangeDetailsList(fieldId);
    }
    return false;
  }
  private boolean onChangeReceive(ReceiveModel Receive, int fieldId) {
    // fieldId 0 stands for a change to the whole object, so all of its views are refreshed.
    if (fieldId == 0) {
      synchronized(this) {
              dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeReceiveDetail(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              dirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 22) {
      // Only fieldId 22 sets 0x8. That bit is in the 0x1a mask only, so it refreshes
      // inventoryInput and leaves submitButton alone.
      synchronized(this) {
              dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeDetailsList(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (20 == variableId) {
      ReceiveModel Receive = (ReceiveModel) variable;
      // Moves the slot 0 observer from the previous ReceiveModel to this one, so the old object
      // stops marking this binding dirty.
      updateRegistration(0, Receive);
      this.receive = Receive;
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(20);
      requestRebind();
    }
    else if (8 == variableId) {
      setReceiveDetail((ReceiveDetailModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public final void setReceiveDetail(ReceiveDetailModel ReceiveDetail) {
    // Same as for receive, but in slot 1 with bit 0x2. It is also reached through setVariable id
    // 8.
    updateRegistration(1, ReceiveDetail);
    this.mReceiveDetail = ReceiveDetail;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(8);
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    java.lang.String receiveDetailInventoryToString = null;
    int detailsListCollection = 0;
    boolean detailsListSizeInt0 = false;
    ObservableList detailsList = null;
    java.lang.Float receiveDetailInventory = null;

    // Reading and clearing happen under one lock. A change that arrives during this pass sets
    // fresh bits for the next pass and is not lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ReceiveModel receive = this.receive;
    ReceiveDetailModel receiveDetail = mReceiveDetail;
    // 0x15 is 0x1, 0x4 and 0x10. For example, adding an item to Details sets 0x4. The test 0x4 &
    // 0x15 passes and the size is read again, while 0x4 & 0x1a is 0, so inventoryInput is not
    // touched.
    if ((dirtyFlags & 0x15L) != 0) {

        // read receive.Details
        detailsList = (receive != null) ? receive.Details : null;
        // Registering again on each pass moves the slot 2 observer to a new list when
        // receive.Details is replaced, and drops it when the list is null.
        updateRegistration(2, detailsList);
        // read receive.Details.size()
        detailsListCollection = ((detailsList != null) ? (detailsList.size()) : (0));
        // read (receive.Details.size()) > (0)
        detailsListSizeInt0 = (detailsListCollection) > (0);
    }
    // 0x1a is 0x2, 0x8 and 0x10. An inventory of 3f shows as "3.0", and null shows as an empty
    // field.
    if ((dirtyFlags & 0x1aL) != 0) {

        // read receiveDetail.inventory
        receiveDetailInventory = (receiveDetail != null) ? receiveDetail.getInventory() : null;
        // read String.valueOf(receiveDetail.inventory)
        receiveDetailInventoryToString = ((receiveDetailInventory) == (null)) ? "" : String.valueOf(receiveDetailInventory);
    }
    // batch finished
    if ((dirtyFlags & 0x15L) != 0) {
        this.submitButton.setEnabled(detailsListSizeInt0);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
        TextViewBindingAdapter.setText(this.inventoryInput, receiveDetailInventoryToString);
    }
    if ((dirtyFlags & 0x10L) != 0) {
        // Runs only on passes with 0x10, that is after invalidateAll(), so model changes do not
        // attach the watcher again.
        TextViewBindingAdapter.setTextWatcher(this.inventoryInput, null, null, null, inventoryListener);
    }
  }
}
