/*
 * Observable invoice line that keeps its price totals in step with its inputs. Each setter
 * compares the new value, stores it and raises notifyPropertyChanged with a numeric id, and a
 * callback registered in the constructor answers every id except 42, 43 and 19 by calling
 * recalculate, which runs CalFinalPrice. CalFinalPrice derives unit fees from pack fees, then line
 * totals from quantity, pack size, discount and tax, and announces 42, 43 and 19 when done.
 * Writing a field directly raises nothing, so the totals stay stale until a notifying setter or
 * recalculate is called.
 */
package ir.lanrizo.stocktakenovin.models;

import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;

import java.util.Objects;

@SuppressWarnings("WeakerAccess")
public class InvoiceDetailModel extends BaseObservable {

    public Integer ProductId;
    public String ProductCode;
    public String BatchNumber;
    public String ExpirationDate;
    /**
     * Transient fields are left out by serializers that honour the modifier, such as Java
     * serialization and Gson's default settings.
     */
    public transient String ProductBarCode;
    public Integer QuantityComplimentary;
    public String ProductTitle;
    public transient Long SalePackFee;
    public transient Long PurchasePackFee;
    public String Barcode;
    public Long FeeSale;
    public Long FeeBuy;
    public Integer QuantityInPacket;
    public Integer Quantity;
    public Float Inventory;
    public Long TaxPrice;
    public Short TaxPercent;
    public Short DiscountPercent;
    public Long DiscountPrice;
    public Long FinalPrice;
    public Long TotalPriceAfterDiscount;
    public Long TotalPrice;
    public Long RepositoryId;

    public transient String LastFactorDate;

    public transient long TotalFeeSales;

    transient public long TotalFeeBuy;

    public transient boolean isExpanded = false;

    public transient String LastProducerTitle;

    transient public boolean isSelected;

    public String RepositoryName;

    /**
     * The assignments below bypass the setters, so no notification fires and no recalculation runs
     * during construction.
     */
    public InvoiceDetailModel() {
        QuantityInPacket = 1;
        // Recalculate on every property change except the ones raised by CalFinalPrice itself
        addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // setFeeBuy and setFeeSale inside CalFinalPrice raise 17 and 18, which are not
                // excluded, so CalFinalPrice re-enters itself; the nested run derives the same
                // unit fees, its setters then see no change, and the nesting ends.
                if (propertyId != 42 && propertyId != 43 && propertyId != 19)
                    recalculate(InvoiceDetailModel.this);
            }
        });

        QuantityComplimentary = 0;
        TaxPrice = 0L;
        TaxPercent = 0;
        DiscountPercent = 0;
        DiscountPrice = 0L;
        QuantityInPacket = 1;
        RepositoryId = 1L;
    }

    public void setDiscountPercent(Short discountPercent) {
        // A value is stored and announced only if it differs from the current one both by
        // Objects.equals and as an int, with null counted as -1; the other setters that carry this
        // guard follow the same rule.
        if (!Objects.equals(discountPercent, this.DiscountPercent) && (discountPercent == null ? -1 : (int) discountPercent) != (DiscountPercent == null ? -1 : (int) DiscountPercent)) {
            this.DiscountPercent = discountPercent;
            notifyPropertyChanged(12);
        }
    }

    public Short getDiscountPercent() {
        return DiscountPercent;
    }

    public void setDiscountPrice(Long discountPrice) {
        if (!Objects.equals(discountPrice, this.DiscountPrice) && (discountPrice == null ? -1 : discountPrice.intValue()) != (DiscountPrice == null ? -1 : DiscountPrice.intValue())) {
            this.DiscountPrice = discountPrice;
            notifyPropertyChanged(13);
        }
    }

    public Long getDiscountPrice() {
        return DiscountPrice;
    }

    public void setFeeBuy(Long feeBuy) {
        if (!Objects.equals(feeBuy, this.FeeBuy) && (feeBuy == null ? -1 : feeBuy.intValue()) != (FeeBuy == null ? -1 : FeeBuy.intValue())) {
            FeeBuy = feeBuy;
            notifyPropertyChanged(17);
        }
    }

    public Long getFeeBuy() {
        return FeeBuy;
    }

    public void setFeeSale(Long feeSale) {
        if (!Objects.equals(feeSale, this.FeeSale) && (feeSale == null ? -1 : feeSale.intValue()) != (FeeSale == null ? -1 : FeeSale.intValue())) {
            FeeSale = feeSale;
            notifyPropertyChanged(18);
        }
    }

    public Long getFeeSale() {
        return FeeSale;
    }

    /**
     * In this class FinalPrice, TotalPriceAfterDiscount and TotalPrice are written only by
     * CalFinalPrice and have no setters.
     */
    public Long getFinalPrice() {
        return FinalPrice;
    }

    /**
     * Raises no notification, so changing Inventory never triggers a recalculation.
     */
    public void setInventory(Float inventory) {
        Inventory = inventory;
    }

    public Float getInventory() {
        return Inventory;
    }

    public void setPurchasePackFee(Long purchasePackFee) {
        if (!Objects.equals(purchasePackFee, this.PurchasePackFee) && (purchasePackFee == null ? -1 : purchasePackFee.intValue()) != (PurchasePackFee == null ? -1 : PurchasePackFee.intValue())) {
            PurchasePackFee = purchasePackFee;
            notifyPropertyChanged(33);
        }
    }

    public Long getPurchasePackFee() {
        return PurchasePackFee;
    }

    public void setQuantity(Integer quantity) {
        if (!Objects.equals(quantity, this.Quantity) && (quantity == null ? -1 : (int) quantity) != (Quantity == null ? -1 : Quantity)) {
            this.Quantity = quantity;
            notifyPropertyChanged(34);
        }
    }

    public Integer getQuantity() {
        return Quantity;
    }

    public void setQuantityInPacket(Integer quantityInPacket) {
        if (!Objects.equals(quantityInPacket, this.QuantityInPacket) && (quantityInPacket == null ? -1 : quantityInPacket) != (QuantityInPacket == null ? -1 : QuantityInPacket)) {
            this.QuantityInPacket = quantityInPacket;
            notifyPropertyChanged(35);
        }
    }

    public Integer getQuantityInPacket() {
        return QuantityInPacket;
    }

    public void setSalePackFee(Long salePackFee) {
        if (!Objects.equals(salePackFee, this.SalePackFee) && (salePackFee == null ? -1 : salePackFee.intValue()) != (SalePackFee == null ? -1 : SalePackFee.intValue())) {
            this.SalePackFee = salePackFee;
            notifyPropertyChanged(36);
        }
    }

    public Long getSalePackFee() {
        return SalePackFee;
    }

    public void setTaxPercent(Short taxPercent) {
        if (!Objects.equals(taxPercent, this.TaxPercent) && (taxPercent == null ? -1 : (int) taxPercent) != (TaxPercent == null ? -1 : (int) TaxPercent)) {
            this.TaxPercent = taxPercent;
            notifyPropertyChanged(39);
        }
    }

    public Short getTaxPercent() {
        return TaxPercent;
    }

    public void setTaxPrice(Long taxPrice) {
        if (!Objects.equals(taxPrice, this.TaxPrice) && (taxPrice == null ? -1 : taxPrice.intValue()) != (TaxPrice == null ? -1 : TaxPrice.intValue())) {
            this.TaxPrice = taxPrice;
            notifyPropertyChanged(40);
        }
    }

    public Long getTaxPrice() {
        return TaxPrice;
    }

    public Long getTotalPrice() {
        return TotalPrice;
    }

    public Long getTotalPriceAfterDiscount() {
        return TotalPriceAfterDiscount;
    }

    private void CalFinalPrice() {

        //اقدام به محاسبه مبلغ کل خط بر اساس تعداد کارتن
        long salePackFee = SalePackFee == null ? 0 : SalePackFee;
        long purchasePackFee = PurchasePackFee == null ? 0 : PurchasePackFee;

        // With QuantityInPacket 12 and PurchasePackFee 1200, FeeBuy becomes 100, and because the
        // division truncates, 1000 would give 83. A null pack fee counts as 0 and sets that unit
        // fee to 0, while a zero or null pack size leaves both unit fees untouched.
        int packetQuantity = (this.QuantityInPacket == null ? 0 : this.QuantityInPacket);
        if (packetQuantity != 0) {
            setFeeBuy(purchasePackFee / packetQuantity);
            setFeeSale(salePackFee / packetQuantity);
        }
        // If any of these three is null, the totals keep their previous values and nothing is
        // announced.
        if (this.QuantityInPacket != null && Quantity != null && FeeBuy != null) {
            int packSize = this.QuantityInPacket;
            // A zero pack size counts as 1 here, for the prices and for TotalFeeBuy and
            // TotalFeeSales below.
            if (packSize == 0)
                packSize = 1;
            long originalPrice = (long) (Quantity * packSize) * FeeBuy;
            long discount;
            // A positive percent wins over a fixed discount: Quantity 3, pack size 2 and FeeBuy
            // 100 give 600, and 10 percent takes off 60, leaving 540.
            if (DiscountPercent != null && DiscountPercent > 0) {
                discount = (long) DiscountPercent * originalPrice / 100L;
            } else if (DiscountPrice != null && DiscountPrice > 0) {
                discount = DiscountPrice;
            } else {
                discount = 0L;
            }
            long totalPriceAfterDiscount = originalPrice - discount;
            long tax;
            long finalPrice;
            // Tax is applied to the discounted amount, with the percent checked first: 9 percent
            // of 540 is 48 after truncation, so FinalPrice is 588; otherwise a positive TaxPrice
            // is added as it stands.
            if (TaxPercent != null && TaxPercent > 0) {
                tax = (long) TaxPercent * totalPriceAfterDiscount / 100L;
                finalPrice = totalPriceAfterDiscount + tax;
            } else if (TaxPrice != null && TaxPrice > 0) {
                finalPrice = totalPriceAfterDiscount + TaxPrice;
            } else {
                finalPrice = totalPriceAfterDiscount;
            }
            FinalPrice = finalPrice;
            TotalPriceAfterDiscount = totalPriceAfterDiscount;
            TotalPrice = originalPrice;

            long finalQuantity = packSize * Quantity;
            // Complimentary units count toward sales but not purchases: in the example, with
            // QuantityComplimentary 1 and FeeSale 150, TotalFeeSales is (3 + 1) × 2 × 150 = 1200
            // while TotalFeeBuy is 600.
            TotalFeeBuy = finalQuantity * FeeBuy;
            TotalFeeSales = ((Quantity + (QuantityComplimentary == null ? 0 : QuantityComplimentary)) * packSize) * (FeeSale == null ? 0 : FeeSale);

            // These three ids are the ones the constructor's callback skips, so announcing them
            // does not start another recalculation.
            notifyPropertyChanged(42);
            notifyPropertyChanged(43);
            notifyPropertyChanged(19);
        }
    }


    /**
     * Static entry point used by the constructor's callback; calling it directly refreshes the
     * totals after fields were written without setters.
     */
    public static void recalculate(InvoiceDetailModel invoiceDetailModel) {
        invoiceDetailModel.CalFinalPrice();
    }

    public void setProductBarCode(String productBarCode) {
        // Unlike the other notifying setters, this one has no equality check, so every call
        // notifies and triggers a recalculation.
        ProductBarCode = productBarCode;
        notifyPropertyChanged(28);
    }

    public String getProductBarCode() {
        return ProductBarCode;
    }
}
