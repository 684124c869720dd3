/*
 * Holds one line of a receive document and recalculates its purchase totals after each notified
 * change. The constructor registers a callback that runs CalFinalPrice for every property id
 * except the three that CalFinalPrice sends itself. Any notifying setter, for quantity, packet
 * size, fees, discount or tax, therefore refreshes FinalPrice, TotalPriceAfterDiscount,
 * TotalPrice, TotalFeeBuy and TotalFeeSales. Direct writes to the public fields, and setInventory,
 * send no notification, so the totals stay stale until a setter or refreshFinalPrice runs. The
 * defaults make discount and tax zero and a packet hold one unit.
 */
package ir.lanrizo.stocktakenovin.models;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.Observable;

public class ReceiveDetailModel extends BaseObservable {

    public Integer ProductId;
    public String ProductTitle;

    public Long TotalPrice;
    public Long TotalPriceAfterDiscount;
    public String Barcode;
    /**
     * Field initializers run before the constructor registers its callback, so these defaults
     * never trigger a calculation.
     */
    public Integer QuantityInPacket = 1;
    public Integer QuantityComplimentary = 0;
    public Long FeeSale;
    public String ProductCode;
    public Long RepositoryId = 1L;
    public String ExpirationDate;
    public String BatchNumber;
    public Float Inventory;
    /**
     * Tax defaults to 0 in both forms, so an untouched line has FinalPrice equal to
     * TotalPriceAfterDiscount.
     */
    public Short TaxPercent = 0;
    public Long TaxPrice = 0L;
    public Long FeeBuy;
    /**
     * Written by CalFinalPrice along with TotalPrice and TotalPriceAfterDiscount; it stays null
     * until Quantity and FeeBuy are set while QuantityInPacket is non-null.
     */
    public Long FinalPrice;

    /**
     * The percent discount takes precedence: DiscountPrice is used only when DiscountPercent is
     * null or not above 0.
     */
    public Integer DiscountPercent = 0;
    public Long DiscountPrice = 0L;
    @Bindable
    public Integer Quantity;
    @Bindable
    public transient String ProductBarCode;

    @Bindable
    public transient String RepositoryName;

    @Bindable
    public String getProductBarCode() {
        return ProductBarCode;
    }

    @Bindable
    public Long getSalePackFee() {
        return SalePackFee;
    }

    /**
     * Uses the same change test as the other price setters. Id 36 is not one of the ignored ids,
     * so a notified change reruns CalFinalPrice even though SalePackFee does not enter that
     * calculation.
     */
    public void setSalePackFee(Long SalePackFee) {

        if (SalePackFee != this.SalePackFee) {
            String newValue = SalePackFee == null ? "-1" : "" + SalePackFee.intValue();
            String oldValue = this.SalePackFee == null ? "-1" : "" + this.SalePackFee.intValue();
            if (newValue.equals(oldValue))
                return;
            this.SalePackFee = SalePackFee;
            notifyPropertyChanged(36);
        }
    }

    /**
     * Notifies id 28 on every call, which also reruns CalFinalPrice through the constructor's
     * callback.
     */
    public void setProductBarCode(String ProductBarCode) {
        this.ProductBarCode = ProductBarCode;
        notifyPropertyChanged(28);
    }

    @Bindable
    public Long getPurchasePackFee() {
        return PurchasePackFee;
    }

    @Bindable
    public Integer getQuantity(){
        return Quantity;
    }
    /**
     * Transient totals written by CalFinalPrice. TotalFeeBuy equals TotalPrice, taken before
     * discount and tax, while TotalFeeSales also counts complimentary units at FeeSale.
     */
    public transient long     TotalFeeBuy;
    public transient    long TotalFeeSales;

    public transient Long SalePackFee;

    public transient Long PurchasePackFee;
    /**
     * PurchasePackFee does not enter CalFinalPrice, but its id 33 still reruns the calculation
     * through the callback.
     */
    public void setPurchasePackFee(Long PurchasePackFee) {
        if (PurchasePackFee != this.PurchasePackFee) {
            String newValue = PurchasePackFee == null ? "-1" : "" + PurchasePackFee.intValue();
            String oldValue = this.PurchasePackFee == null ? "-1" : "" + this.PurchasePackFee.intValue();
            if (newValue.equals(oldValue))
                return;
            this.PurchasePackFee = PurchasePackFee;
            notifyPropertyChanged(33);
        }
    }

    public transient String LastFactorDate;
    public transient String LastProducerTitle;

    @Bindable
    public Float getInventory() {
        return Inventory;
    }

    public ReceiveDetailModel() {
        // Runs synchronously inside notifyPropertyChanged. The empty branch is needed:
        // CalFinalPrice ends by notifying these three ids, and handling them would call
        // CalFinalPrice again from inside itself without end.
        addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // the ids notified by CalFinalPrice itself do not trigger a new calculation
                if (propertyId == 42 ||
                        propertyId == 43 ||
                        propertyId == 19) {
                } else {
                    refreshFinalPrice(ReceiveDetailModel.this);

                }
            }
        });
    }

    /**
     * Reruns the calculation on demand, for example after fields were assigned directly without a
     * notification.
     */
    public static void refreshFinalPrice(ReceiveDetailModel factorDetailModel) {
        factorDetailModel.CalFinalPrice();
    }

    private void CalFinalPrice() {

        // Nothing is computed or notified until all three inputs are non-null; until then the
        // previous totals are kept.
        if (QuantityInPacket != null && Quantity != null && FeeBuy != null) {

            // A packet size of 0 is read as 1, so the totals do not collapse to zero.
            int qip = QuantityInPacket == 0 ? 1 : QuantityInPacket;
            // qip * Quantity is evaluated in int and only then widened to long.
            long teQtPck = qip * Quantity;
            long totalPrice = teQtPck * FeeBuy;
            long discount = 0;

            // Example: QuantityInPacket 12, Quantity 3 and FeeBuy 1000 give 36 units and a
            // totalPrice of 36000. DiscountPercent 10 gives a discount of 3600, leaving 32400, and
            // TaxPercent 9 then adds 2916 for a finalPrice of 35316. Integer division truncates,
            // so 7 percent of 999 gives 69.
            if (DiscountPercent != null && DiscountPercent > 0)
                discount = totalPrice * DiscountPercent / 100;
            else if (DiscountPrice != null && DiscountPrice > 0)
                discount = DiscountPrice;

            // A DiscountPrice larger than totalPrice gives a negative value here, and that value
            // carries into FinalPrice.
            final long totalPriceAfterDiscount = totalPrice - discount;

            long finalPrice;
            // Percent tax wins over TaxPrice, matching the discount rule, and tax is charged on
            // the amount after discount.
            if (TaxPercent != null && TaxPercent > 0) {
                final long tax = totalPriceAfterDiscount * TaxPercent / 100;
                finalPrice = totalPriceAfterDiscount + tax;
            } else if (TaxPrice != null && TaxPrice > 0)
                finalPrice = totalPriceAfterDiscount + TaxPrice;
            else
                finalPrice = totalPriceAfterDiscount;

            FinalPrice = finalPrice;
            TotalPriceAfterDiscount = totalPriceAfterDiscount;
            TotalPrice = totalPrice;
            TotalFeeBuy = teQtPck * FeeBuy;
            // Example: Quantity 3, QuantityComplimentary 1, a packet of 12 and FeeSale 1200 give 4
            // * 12 * 1200 = 57600; a null FeeSale makes the result 0.
            TotalFeeSales = (Quantity + (QuantityComplimentary == null ? 0 : QuantityComplimentary)) * qip * (FeeSale == null ? 0 : FeeSale);

            // These three ids are the ones the constructor's callback ignores; the two lists must
            // match, or each calculation will start another.
            notifyPropertyChanged(42);
            notifyPropertyChanged(43);
            notifyPropertyChanged(19);
        }
    }

    public transient boolean isSelected;

    public transient boolean isExpanded;


    public Long getDiscountPrice() {
        return DiscountPrice;
    }

    public Long getFeeBuy() {
        return FeeBuy;
    }

    public Long getFeeSale() {
        return FeeSale;
    }

    public Long getFinalPrice() {
        return FinalPrice;
    }

    public Short getTaxPercent() {
        return TaxPercent;
    }

    public Long getTaxPrice() {
        return TaxPrice;
    }

    public Integer getQuantityInPacket() {
        return QuantityInPacket;
    }

    public Long getTotalPrice() {
        return TotalPrice;
    }

    public Long getTotalPriceAfterDiscount() {

        return TotalPriceAfterDiscount;
    }

    public Integer getDiscountPercent() {
        return DiscountPercent;
    }

    /**
     * Stores the value without notifying, so the totals are not recalculated.
     */
    public void setInventory(Float Inventory) {
        this.Inventory = Inventory;
    }

    /**
     * Uses the same change test as setFeeBuy; a notified id 12 reruns CalFinalPrice.
     */
    public void setDiscountPercent(Integer DiscountPercent) {

        if (DiscountPercent != this.DiscountPercent) {
            String newValue = DiscountPercent == null ? "-1" : "" + DiscountPercent.intValue();
            String oldValue = this.DiscountPercent == null ? "-1" : "" + this.DiscountPercent.intValue();
            if (newValue.equals(oldValue))
                return;
            this.DiscountPercent = DiscountPercent;
            notifyPropertyChanged(12);
        }
    }

    public void setDiscountPrice(Long DiscountPrice) {

        if (DiscountPrice != this.DiscountPrice) {
            String newValue = DiscountPrice == null ? "-1" : "" + DiscountPrice.intValue();
            String oldValue = this.DiscountPrice == null ? "-1" : "" + this.DiscountPrice.intValue();
            if (newValue.equals(oldValue))
                return;
            this.DiscountPrice = DiscountPrice;
            notifyPropertyChanged(13);
        }
    }


    /**
     * The reference test lets equal values in different boxes through, so the values are compared
     * again as intValue text, with null written as -1. Only a real difference is stored and
     * notified, which keeps CalFinalPrice from rerunning for the same number.
     */
    public void setFeeBuy(Long FeeBuy) {

        if (FeeBuy != this.FeeBuy) {
            String newValue = FeeBuy == null ? "-1" : "" + FeeBuy.intValue();
            String oldValue = this.FeeBuy == null ? "-1" : "" + this.FeeBuy.intValue();
            if (newValue.equals(oldValue))
                return;
            this.FeeBuy = FeeBuy;
            notifyPropertyChanged(17);
        }
    }

    /**
     * Notifies id 34, which reruns CalFinalPrice. Setting Quantity to null stops further
     * calculation and leaves the last totals in place.
     */
    public void setQuantity(Integer Quantity) {
        if (Quantity != this.Quantity) {
            String newValue = Quantity == null ? "-1" : "" + Quantity.intValue();
            String oldValue = this.Quantity == null ? "-1" : "" + this.Quantity.intValue();
            if (newValue.equals(oldValue))
                return;
            this.Quantity = Quantity;
            notifyPropertyChanged(34);
        }
    }


    public void setQuantityInPacket(Integer QuantityInPacket) {
        if (QuantityInPacket != this.QuantityInPacket) {
            String newValue = QuantityInPacket == null ? "-1" : "" + QuantityInPacket.intValue();
            String oldValue = this.QuantityInPacket == null ? "-1" : "" + this.QuantityInPacket.intValue();
            if (newValue.equals(oldValue))
                return;
            this.QuantityInPacket = QuantityInPacket;
            notifyPropertyChanged(35);
        }
    }

    /**
     * FeeSale affects only TotalFeeSales among the computed totals.
     */
    public void setFeeSale(Long FeeSale) {
        if (FeeSale != this.FeeSale) {
            String newValue = FeeSale == null ? "-1" : "" + FeeSale.intValue();
            String oldValue = this.FeeSale == null ? "-1" : "" + this.FeeSale.intValue();
            if (newValue.equals(oldValue))
                return;
            this.FeeSale = FeeSale;
            notifyPropertyChanged(18);
        }
    }

    /**
     * TaxPercent is a Short; its intValue text comparison works the same way as in the Long
     * setters.
     */
    public void setTaxPercent(Short TaxPercent) {
        if (TaxPercent != this.TaxPercent) {
            String newValue = TaxPercent == null ? "-1" : "" + TaxPercent.intValue();
            String oldValue = this.TaxPercent == null ? "-1" : "" + this.TaxPercent.intValue();
            if (newValue.equals(oldValue))
                return;
            this.TaxPercent = TaxPercent;
            notifyPropertyChanged(39);
        }
    }

    public void setTaxPrice(Long TaxPrice) {
        if (TaxPrice != this.TaxPrice) {
            String newValue = TaxPrice == null ? "-1" : "" + TaxPrice.intValue();
            String oldValue = this.TaxPrice == null ? "-1" : "" + this.TaxPrice.intValue();
            if (newValue.equals(oldValue))
                return;
            this.TaxPrice = TaxPrice;
            notifyPropertyChanged(40);
        }
    }
}
