/*
 * Holds the editable state of one product line and keeps TotalPrice in step with Fee and Quantity
 * through data binding. Setters store a value and call notifyPropertyChanged with a fixed id. The
 * callback registered in the constructor listens for the ids sent by setQuantity and setFee, then
 * runs calFactorFinalPrice, which writes the total through setTotalPrice. Writing the public
 * fields directly sends no notification, so the total is refreshed only through those setters or
 * refreshFactorFinalPrice. Transient fields such as titles, codes, selection flags and the error
 * strings are left out of serialized form.
 */
package ir.lanrizo.stocktakenovin.models;

import android.util.Log;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.Observable;

public class ProductEditDetailModel extends BaseObservable {

    public Integer ProductId;
    public String QuantityError;
    public  Long NewFee;
    /**
     * A primitive float, so it starts at 0 and is never null; setting a Fee before any quantity
     * therefore yields a TotalPrice of 0.
     */
    public float Quantity;
    public Long onlineDiscountPercent;
    public Long onlineFeeSale;
    public Long discountPercent;
    public  String  onlineDiscount;
    public String discount;
    public  Long sellNewFee; // فروش فی جدید
    public Long feeSale; // فی فروش
    public Integer QuantityInPacket;

    public Integer increaseQuantity;

    public Integer decreaseQuantity;

    public Integer changeQuantity;


    public Long Repositoryid;

    public  Long Fee; // فی فاکتور

    /**
     * Derived rather than entered: calFactorFinalPrice overwrites it with the rounded product of
     * Fee and Quantity after each notified change of either.
     */
    public Long TotalPrice;



    public transient String BarCode;


    @Bindable
    public transient   String ProductTitle;
    @Bindable
    public transient   String ProductNewDesc;
    @Bindable
    public transient   String ProductTest;



    public transient    String Code;

    public transient    String Codeaval;


    public transient boolean isSelected;
    public transient boolean isExpanded;

    @Bindable
    public String  getBarCode() {
        return BarCode;
    }

    @Bindable
    public   Integer  getChangeQuantity() {
        return changeQuantity;
    }

    @Bindable
    public Integer getDecreaseQuantity() {
        return decreaseQuantity;
    }

    @Bindable
    public String getDiscount() {
        return discount;
    }

    @Bindable
    public Long getDiscountPercent() {
        return discountPercent;
    }

    @Bindable
    public Long getFee() {
        return Fee;
    }

    @Bindable
    public Integer getIncreaseQuantity() {
        return increaseQuantity;
    }

    @Bindable
    public  Long  getNewFee() {
        return NewFee;
    }

    public String getOnlineDiscount() {
        return onlineDiscount;
    }

    @Bindable
    public Long getOnlineDiscountPercent() {
        return onlineDiscountPercent;
    }

    @Bindable
    public Long getOnlineFeeSale() {
        return onlineFeeSale;
    }

    @Bindable
    public  String getProductNewDesc() {
        return ProductNewDesc;
    }

    public  String getProductTest() {
        return ProductTest;
    }

    public   String  getProductTitle() {
        return ProductTitle;
    }

    @Bindable
    public float getQuantity() {
        return Quantity;
    }

    @Bindable
    public Integer getQuantityInPacket() {
        return QuantityInPacket;
    }

    @Bindable
    public Long getSellNewFee() {
        return sellNewFee;
    }


    @Bindable
    public Long getTotalPrice() {
        return TotalPrice;
    }
    /**
     * Reads feeSale. The matching setter is setSellFee, which notifies 18.
     */
    public Long getSellFee() {

        return feeSale;
    }

    public ProductEditDetailModel() {
        // The callback runs synchronously inside each notifyPropertyChanged call and reacts only
        // to the ids from setQuantity and setFee, so the id 42 that setTotalPrice sends does not
        // start the calculation again.
        addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // 34 is notified by setQuantity, 16 by setFee
                if (propertyId == 34 || propertyId == 16) {
                    refreshFactorFinalPrice(ProductEditDetailModel.this);
                }
            }
        });
    }

    /**
     * Recomputes TotalPrice on demand, for example after Fee or Quantity were assigned to the
     * fields directly without a notification.
     */
    public static void refreshFactorFinalPrice(ProductEditDetailModel model) {
        model.calFactorFinalPrice();
    }




    /**
     * Skipped while Fee is null, which leaves TotalPrice at its previous value. Fee and Quantity
     * are multiplied as doubles and rounded half up: Fee 1500 with Quantity 2.5 gives 3750, and
     * Fee 999 with Quantity 0.5 gives 499.5, which rounds to 500.
     */
    private void calFactorFinalPrice() {
        if (Fee != null)
            setTotalPrice(Math.round((double) Fee * Quantity));
    }
    public void setBarCode(String BarCode) {
        // Compares references, not text; the value is stored but no change is notified.
        if (BarCode != this.BarCode) {
            this.BarCode = BarCode;
        }
    }

    public void setChangeQuantity(Integer changeQuantity) {
        // The != test compares Integer references, so an equal value held in a different box still
        // counts as a change and is notified with id 4.
        if (changeQuantity != this.changeQuantity) {

            this.changeQuantity = changeQuantity;
            notifyPropertyChanged(4);
        }
    }

    public void setDecreaseQuantity(Integer decreaseQuantity) {
        if (decreaseQuantity != this.decreaseQuantity) {

            this.decreaseQuantity = decreaseQuantity;
            notifyPropertyChanged(6);
        }
    }

    public void setDiscount(String discount) {

        this.discount = discount;
        notifyPropertyChanged(11);
    }

    public void setDiscountPercent(Long discountPercent) {

        this.discountPercent = discountPercent;
        notifyPropertyChanged(12);
    }

    public void setFee(Long Fee) {

        // The reference test alone lets equal values in different boxes through, so the values are
        // compared again as intValue text, with null written as -1. Fee changes, and id 16 fires,
        // only when that text differs; a change between null and -1 counts as no change. A
        // notified change then recomputes TotalPrice through the callback.
        if (Fee != this.Fee) {
            String prevValue = this.Fee == null ? "-1" : "" + this.Fee.intValue();
            String currentValue = Fee == null ? "-1" : "" + Fee.intValue();

            if (!prevValue.equals(currentValue)) {

                this.Fee = Fee;
                notifyPropertyChanged(16);
            }
        }

    }

    public void setIncreaseQuantity(Integer increaseQuantity) {
        if (increaseQuantity != this.increaseQuantity) {

            this.increaseQuantity = increaseQuantity;
            notifyPropertyChanged(21);
        }
    }

    public void setNewFee(Long NewFee) {
        if (NewFee != this.NewFee) {


            this.NewFee = NewFee;
            notifyPropertyChanged(24);
        }
    }

    /**
     * A null argument is ignored, so onlineDiscount cannot be cleared here; any non-null value is
     * stored and notified with id 25, even when it is unchanged.
     */
    public void setOnlineDiscount(String onlineDiscount) {
        if (onlineDiscount == null)
            return;

        this.onlineDiscount = onlineDiscount;

        notifyPropertyChanged(25);

    }

    /**
     * Notifies id 26 on every call, with no check for a change.
     */
    public void setOnlineDiscountPercent(Long onlineDiscountPercent) {


        this.onlineDiscountPercent = onlineDiscountPercent;
        notifyPropertyChanged(26);
    }

    public void setOnlineFeeSale(Long onlineFeeSale) {
        this.onlineFeeSale = onlineFeeSale;
        notifyPropertyChanged(27);

    }

    public void setProductNewDesc(String ProductNewDesc) {
        if (ProductNewDesc != this.ProductNewDesc) {
            this.ProductNewDesc = ProductNewDesc;
            notifyPropertyChanged(29);
        }
    }

    public void setProductTest(String ProductTest) {
        Log.d("ProductTitle1=", "" + ProductTest);
        this.ProductTest = ProductTest;
        notifyPropertyChanged(31);
    }

    /**
     * Unlike setProductTest, no notification is sent after storing.
     */
    public void setProductTitle(String ProductTitle) {

        Log.d("ProductTitle1=", "" + ProductTitle);
        this.ProductTitle = ProductTitle;

    }

    public void setQuantity(float Quantity) {

        // Exact float comparison: any different value notifies id 34, which the constructor's
        // callback turns into a TotalPrice recomputation.
        if (Quantity != this.Quantity) {

            this.Quantity = Quantity;
            notifyPropertyChanged(34);
        }


    }

    public void setQuantityInPacket(Integer QuantityInPacket) {

        // Uses the same reference-then-text check as setFee, but id 35 does not trigger the
        // TotalPrice callback.
        if (QuantityInPacket != this.QuantityInPacket) {
            String prevValue = this.QuantityInPacket == null ? "-1" : "" + this.QuantityInPacket.intValue();
            String currentValue = QuantityInPacket == null ? "-1" : "" + QuantityInPacket.intValue();

            if (!prevValue.equals(currentValue)) {

                this.QuantityInPacket = QuantityInPacket;
                notifyPropertyChanged(35);
            }
        }

    }

    /**
     * Takes a primitive long, which is boxed into the Long field, so this setter cannot store
     * null; no notification is sent.
     */
    public void setRepositoryid(long Repositoryid) {
        this.Repositoryid = Repositoryid;
    }

    public void setSellNewFee(Long sellNewFee) {
        if (sellNewFee != this.sellNewFee) {
            this.sellNewFee = sellNewFee;
            notifyPropertyChanged(38);
        }
    }

    public void setTotalPrice(Long TotalPrice) {
        // Returns early when both are the same reference, including both null; otherwise the
        // intValue text comparison decides, so an unchanged total sends no id 42.
        if (TotalPrice == this.TotalPrice)
            return;

        String prevValue = this.TotalPrice == null ? "-1" : "" + this.TotalPrice.intValue();
        String currentValue = TotalPrice == null ? "-1" : "" + TotalPrice.intValue();

        if (!prevValue.equals(currentValue)) {

            this.TotalPrice = TotalPrice;
            notifyPropertyChanged(42);
        }
    }

    public void setSellFee(Long sellfee) {
        Log.d("sellfee1=", "" + sellfee);
        // The change test is the same as in setTotalPrice; the value is logged before and after it
        // is stored.
        if (sellfee == this.feeSale)
            return;

        String prevValue = this.feeSale == null ? "-1" : "" + this.feeSale.intValue();
        String currentValue = sellfee == null ? "-1" : "" + sellfee.intValue();

        if (!prevValue.equals(currentValue)) {

            this.feeSale = sellfee;
            Log.d("sellfee2=", "" + this.feeSale);

            notifyPropertyChanged(18);
        }
    }
    /**
     * Transient error strings, one for each editable value, left out of serialized form; nothing
     * in this class reads or writes them.
     */
    public transient String FeeError;
    public transient String sellFeeError;
    public transient String sellNewFeeError;

    public transient String increaseFeeError;
    public transient String decreaseFeeError;
    public transient String changeFeeError;
    public transient String NewFeeError;
    public transient String ProductIdError;
    public transient String ProductNewDescError;
}
