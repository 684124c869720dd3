/*
 * Holds one Otc invoice line and keeps TotalPrice equal to Fee times Quantity. setFee and
 * setQuantity notify property ids 16 and 34. The constructor's callback reacts only to those ids
 * and recomputes through setTotalPrice, which notifies 42 and so does not trigger itself again.
 * Error and title strings and the selection flags are marked transient and take no part in the
 * calculation.
 */
package ir.lanrizo.stocktakenovin.models;

import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;

public class OtcInvoiceDetailModel extends BaseObservable {
    public Long Fee;
    public Integer Quantity;
    public Long TotalPrice;
    public Integer ProductId;
    public transient String Code;
    public transient String Codeaval;
    public Long Fees;

    public transient String FeeError;
    public String QuantityError;
    public transient String ProductIdError;
    public transient String ProductTitle;
    public transient boolean isSelected;
    public transient boolean isExpanded;

    public OtcInvoiceDetailModel() {
        addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // 16 is the fee property, 34 the quantity property
                if(16 == propertyId || 34 == propertyId)
                    onPriceInputChanged(OtcInvoiceDetailModel.this);
            }
        });
    }
    public static void onPriceInputChanged(OtcInvoiceDetailModel model) {
        model.calFactorFinalPrice();
    }
    /**
     * Leaves TotalPrice unchanged while either input is null; Fee 1500 and Quantity 3 set it to
     * 4500, computed as a long.
     */
    private void calFactorFinalPrice() {
        if(Fee != null && Quantity != null)
            setTotalPrice(Fee * Quantity);

    }
    public Long getFee() {
        return Fee;
    }
    public Integer getQuantity() {
        return Quantity;
    }
    public Long getTotalPrice() {
        return TotalPrice;
    }
    /**
     * A reference check comes first, then a value check with null read as -1. Null and -1
     * therefore count as equal, and repeating the same value notifies nothing.
     */
    public void setFee(Long value) {
        if (value != Fee) {
            long newValue = value != null ? value : -1;
            long oldValue = Fee != null ? Fee : -1;
            if (newValue != oldValue) {
                Fee = value;
                notifyPropertyChanged(16);
            }
        }
    }
    /**
     * Same comparison as setFee; a real change notifies 34, which triggers the TotalPrice
     * recomputation.
     */
    public void setQuantity(Integer value) {
        if (value != Quantity) {
            int newValue = value != null ? value : -1;
            int oldValue = Quantity != null ? Quantity : -1;
            if (newValue != oldValue) {
                Quantity = value;
                notifyPropertyChanged(34);
            }
        }
    }
    /**
     * Notifies 42, which the constructor callback ignores, so setting the total starts no further
     * recomputation.
     */
    public void setTotalPrice(Long value) {
        if (value != TotalPrice) {
            long newValue = value != null ? value : -1;
            long oldValue = TotalPrice != null ? TotalPrice : -1;
            if (newValue != oldValue) {
                TotalPrice = value;
                notifyPropertyChanged(42);
            }
        }
    }
}
