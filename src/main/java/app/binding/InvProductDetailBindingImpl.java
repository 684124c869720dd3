/*
 * Keeps the text views of an invoice product detail row in step with an InvoiceDetailModel.
 * setVariable() stores the model, registers it for change events at local slot 0 and marks bit 1.
 * onFieldChange() maps each known property to its own bit, and invalidateAll() sets bit 8192.
 * executeBindings() takes and clears the bits under the instance lock, builds strings only for the
 * groups whose mask matches, then writes just those views, so a single property change touches a
 * single view. Every method that reads or writes dirtyFlags does so under that same lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.InvoiceDetailModel;
import formatting.PriceFormatter;
import app.text.StringUtils;

public final class InvProductDetailBindingImpl extends InvProductDetailBinding {

    /**
     * Held here rather than in the parent; it shows the same product title string as
     * productTitleText.
     */
    public final FontTextView subItemTitleText;

    /**
     * Maps the two container ids to slots 20 and 21 of the 22-entry array that mapBindings()
     * returns.
     */
    public static final SparseIntArray viewIdMap;

    /**
     * Every bit set. The constructor's last call, invalidateAll(), replaces this with 8192 before the binding
     * is used.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.masterItem, 20);
        viewIdMap.put(R.id.subItem, 21);
    }

    public InvProductDetailBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(view, 22, viewIdMap));
    }

    private InvProductDetailBindingImpl(View view, Object[] bindings) {
        // Each index picks a view out of the mapBindings() array in the order the superclass
        // constructor takes them; index 4 is left out here and kept below as subItemTitleText.
        super(view, (MaterialCardView) bindings[0], (FontTextView) bindings[5], (FontTextView) bindings[12],
                (FontTextView) bindings[15], (FontTextView) bindings[14], (FontTextView) bindings[11],
                (FontTextView) bindings[19], (FontTextView) bindings[16], (FontTextView) bindings[1],
                (FontTextView) bindings[3], (FontTextView) bindings[2], (FontTextView) bindings[8],
                (FontTextView) bindings[7], (FontTextView) bindings[6], (FontTextView) bindings[9],
                (FontTextView) bindings[10], (FontTextView) bindings[18], (FontTextView) bindings[17],
                (FontTextView) bindings[13]);
        // Layout containers without binding expressions are only type-checked
        LinearLayout masterItem = (LinearLayout) bindings[20];
        LinearLayout subItem = (LinearLayout) bindings[21];

        // Tags are cleared on every bound view, including subItemTitleText, which this class holds
        // itself rather than the parent.
        this.cardView.setTag(null);

        this.subItemTitleText = (FontTextView) bindings[4];
        this.subItemTitleText.setTag(null);

        this.barcodeText.setTag(null);
        this.batchNumberText.setTag(null);
        this.discountPriceText.setTag(null);
        this.discountPercentText.setTag(null);
        this.expirationDateText.setTag(null);
        this.finalPriceText.setTag(null);
        this.totalAfterDiscountText.setTag(null);
        this.productCodeText.setTag(null);
        this.quantityText.setTag(null);
        this.productTitleText.setTag(null);
        this.feeBuyText.setTag(null);
        this.complimentaryQtyText.setTag(null);
        this.quantityInPacketText.setTag(null);
        this.feeSaleText.setTag(null);
        this.repositoryNameText.setTag(null);
        this.taxPriceText.setTag(null);
        this.taxPercentText.setTag(null);
        this.totalPriceText.setTag(null);

        // Stores this binding on the root view under the dataBinding id so it can be looked up
        // from that view.
        view.setTag(R.id.dataBinding, this);
        // Starts with only bit 8192 pending, so the first pass through executeBindings() fills every view.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Reading and clearing the bits in one locked step means a change reported while the views
        // are being written sets fresh bits and gets its own pass instead of being lost.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }

        // Read once into a local so every expression in this pass uses the same model, even if
        // setVariable() swaps it meanwhile.
        InvoiceDetailModel invoiceDetail = this.invoiceDetail;

        String expirationDate = null;
        String batchNumber = null;
        String repositoryName = null;
        String productTitleValue = null;
        String barcodeValue = null;
        String totalAfterDiscountValue = null;
        String taxPercentValue = null;
        String feeSaleValue = null;
        String productCodeValue = null;
        String discountPriceValue = null;
        String discountPercentValue = null;
        String totalPriceValue = null;
        String finalPriceValue = null;
        String taxPriceValue = null;
        String quantityInPacketValue = null;
        String quantityValue = null;
        String quantityComplimentaryValue = null;
        String feeBuyValue = null;

        // Raw model values; they stay null when the model is null.
        String productCode = null;
        Integer quantityComplimentary = null;
        String productTitle = null;
        String barcode = null;

        // 16381 is every bit from 1 to 8192 except 2, which nothing in this class sets, so any
        // pending change enters this block.
        if ((flags & 16381L) != 0L) {

            // Each mask is 8192 + 1 + one property bit, here 64 for total price. A setVariable(),
            // an invalidateAll() or a fieldId 42 event recomputes it, and no other event does.
            if ((flags & 8257L) != 0L) {
                totalPriceValue = PriceFormatter.format(invoiceDetail != null ? invoiceDetail.getTotalPrice() : null);
            }

            // 8193 carries no property bit, so the plain fields below are refreshed only on a
            // model swap, a fieldId 0 event or invalidateAll(); any fieldId not listed in
            // onFieldChange() marks nothing.
            if ((flags & 8193L) != 0L) {
                if (invoiceDetail != null) {
                    productCode = invoiceDetail.ProductCode;
                    expirationDate = invoiceDetail.ExpirationDate;
                    quantityComplimentary = invoiceDetail.QuantityComplimentary;
                    productTitle = invoiceDetail.ProductTitle;
                    barcode = invoiceDetail.Barcode;
                    batchNumber = invoiceDetail.BatchNumber;
                    repositoryName = invoiceDetail.RepositoryName;
                }
                productCodeValue = StringUtils.concat("", productCode);
                // String concatenation turns a null Integer into the text "null", so with no
                // model, or no complimentary quantity, the view shows that word.
                quantityComplimentaryValue = "" + quantityComplimentary;
                productTitleValue = StringUtils.concat("", productTitle);
                barcodeValue = StringUtils.concat("", barcode);
            }

            if ((flags & 8225L) != 0L) {
                feeSaleValue = PriceFormatter.format(invoiceDetail != null ? invoiceDetail.getFeeSale() : null);
            }

            if ((flags & 9217L) != 0L) {
                taxPercentValue = "" + String.valueOf(invoiceDetail != null ? invoiceDetail.getTaxPercent() : null);
            }

            if ((flags & 8321L) != 0L) {
                discountPercentValue = "" + String.valueOf(invoiceDetail != null ? invoiceDetail.getDiscountPercent() : null);
            }

            if ((flags & 8209L) != 0L) {
                feeBuyValue = PriceFormatter.format(invoiceDetail != null ? invoiceDetail.getFeeBuy() : null);
            }

            if ((flags & 8705L) != 0L) {
                totalAfterDiscountValue = PriceFormatter.format(invoiceDetail != null ? invoiceDetail.getTotalPriceAfterDiscount() : null);
            }

            // Example: onFieldChange(0, m, 35) leaves flags at 8. 8 & 16381 enters the outer block
            // and 8 & 8201 is non-zero, while every other mask gives 0, so only this value is
            // computed.
            if ((flags & 8201L) != 0L) {
                Integer quantityInPacket = null;
                if (invoiceDetail != null) {
                    quantityInPacket = invoiceDetail.getQuantityInPacket();
                }
                quantityInPacketValue = "" + quantityInPacket;
            }

            if ((flags & 12289L) != 0L) {
                finalPriceValue = PriceFormatter.format(invoiceDetail != null ? invoiceDetail.getFinalPrice() : null);
            }

            if ((flags & 10241L) != 0L) {
                taxPriceValue = PriceFormatter.format(invoiceDetail != null ? invoiceDetail.getTaxPrice() : null);
            }

            if ((flags & 8197L) != 0L) {
                quantityValue = "" + String.valueOf(invoiceDetail != null ? invoiceDetail.getQuantity() : null);
            }

            if ((flags & 8449L) != 0L) {
                discountPriceValue = PriceFormatter.format(invoiceDetail != null ? invoiceDetail.getDiscountPrice() : null);
            }
        }

        // The write phase reuses the compute masks one for one, so a view is set only in a pass
        // that also built its string; skipped views keep their old text.
        if ((8193L & flags) != 0L) {

            // The title goes to both the sub-item and the master title views.
            TextViewBindingAdapter.setText(this.subItemTitleText, productTitleValue);
            TextViewBindingAdapter.setText(this.barcodeText, barcodeValue);
            TextViewBindingAdapter.setText(this.batchNumberText, batchNumber);
            TextViewBindingAdapter.setText(this.expirationDateText, expirationDate);
            TextViewBindingAdapter.setText(this.productCodeText, productCodeValue);
            TextViewBindingAdapter.setText(this.productTitleText, productTitleValue);
            TextViewBindingAdapter.setText(this.complimentaryQtyText, quantityComplimentaryValue);
            TextViewBindingAdapter.setText(this.repositoryNameText, repositoryName);
        }

        if ((flags & 8449L) != 0L) {
            TextViewBindingAdapter.setText(this.discountPriceText, discountPriceValue);
        }

        if ((flags & 8321L) != 0L) {
            TextViewBindingAdapter.setText(this.discountPercentText, discountPercentValue);
        }

        if ((flags & 12289L) != 0L) {
            TextViewBindingAdapter.setText(this.finalPriceText, finalPriceValue);
        }

        if ((flags & 8705L) != 0L) {
            TextViewBindingAdapter.setText(this.totalAfterDiscountText, totalAfterDiscountValue);
        }

        if ((flags & 8197L) != 0L) {
            TextViewBindingAdapter.setText(this.quantityText, quantityValue);
        }

        if ((flags & 8209L) != 0L) {
            TextViewBindingAdapter.setText(this.feeBuyText, feeBuyValue);
        }
        if ((flags & 8201L) != 0L) {
            TextViewBindingAdapter.setText(this.quantityInPacketText, quantityInPacketValue);
        }
        if ((flags & 8225L) != 0L) {
            TextViewBindingAdapter.setText(this.feeSaleText, feeSaleValue);
        }
        if ((flags & 10241L) != 0L) {
            TextViewBindingAdapter.setText(this.taxPriceText, taxPriceValue);
        }
        if ((flags & 9217L) != 0L) {
            TextViewBindingAdapter.setText(this.taxPercentText, taxPercentValue);
        }
        if ((flags & 8257L) != 0L) {
            TextViewBindingAdapter.setText(this.totalPriceText, totalPriceValue);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This replaces the pending bits rather than adding to them. 8192 appears in every
            // mask, so the next executeBindings() rewrites every view.
            dirtyFlags = 8192L;
        }
        // Schedules a later executeBindings() pass rather than binding here.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, so a pending field event or invalidateAll() reports true until
            // executeBindings() clears it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A true result tells the base class the event was used so it can request a rebind. Bits are
     * ORed in, so several events before one pass accumulate.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the index setVariable() passes to updateRegistration() along with the model. Each fieldId sets
        // one bit: for example 34 sets 4 (quantity) and 42 sets 64 (total price). Unknown ids
        // return false and mark nothing.
        switch (localFieldId) {
            case 0: {
                // fieldId 0 sets bit 1, the same bit as a model swap; it appears in every mask and
                // so refreshes every view.
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 1L;
                    }
                    return true;
                }
                if (fieldId == 34) {
                    synchronized (this) {
                        dirtyFlags |= 4L;
                    }
                    return true;
                }
                if (fieldId == 35) {
                    synchronized (this) {
                        dirtyFlags |= 8L;
                    }
                    return true;
                }
                if (fieldId == 17) {
                    synchronized (this) {
                        dirtyFlags |= 16L;
                    }
                    return true;
                }
                if (fieldId == 18) {
                    synchronized (this) {
                        dirtyFlags |= 32L;
                    }
                    return true;
                }
                if (fieldId == 42) {
                    synchronized (this) {
                        dirtyFlags |= 64L;
                    }
                    return true;
                }
                if (fieldId == 12) {
                    synchronized (this) {
                        dirtyFlags |= 128L;
                    }
                    return true;
                }
                if (fieldId == 13) {
                    synchronized (this) {
                        dirtyFlags |= 256L;
                    }
                    return true;
                }
                if (fieldId == 43) {
                    synchronized (this) {
                        dirtyFlags |= 512L;
                    }
                    return true;
                }
                if (fieldId == 39) {
                    synchronized (this) {
                        dirtyFlags |= 1024L;
                    }
                    return true;
                }
                if (fieldId == 40) {
                    synchronized (this) {
                        dirtyFlags |= 2048L;
                    }
                    return true;
                }
                if (fieldId == 19) {
                    synchronized (this) {
                        dirtyFlags |= 4096L;
                    }
                    return true;
                }
                // A registered model reporting any other property leaves the bits unchanged.
                return false;
            }
        }
        return false;
    }

    /**
     * Returns true when the id is handled, so the caller can tell whether this layout knows the
     * variable.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            InvoiceDetailModel model = (InvoiceDetailModel) variable;
            // Registering first moves slot 0's listener to the new model, or clears it for null,
            // so events from a replaced model no longer reach onFieldChange().
            updateRegistration(0, model);
            invoiceDetail = model;
            synchronized (this) {
                // Bit 1 is in every mask, so a new model rewrites all views on the next pass.
                dirtyFlags |= 1L;
            }
            // Tells observers of this binding that variable 7 changed before the rebind is
            // scheduled.
            notifyPropertyChanged(7);
            requestRebind();
            return variableSet;
        }
        // Id 5 is reported as set, but the formatter is not kept; executeBindings() calls PriceFormatter.format
        // statically.
        if (5 == variableId) {
            return variableSet;
        }
        return false;
    }
}
