/*
 * Observable data holder for balance changes, buy and sale fees, discounts and product
 * identifiers; it declares no bindable getters and raises no notifications itself.
 */
package ir.lanrizo.stocktakenovin.models;

public class SaveProductModel extends androidx.databinding.BaseObservable {

        public Integer PlusBalance;
        public Integer MinusBalance;
        public Integer ChangeBalance;
        public Long FeeBuy;
        public Long FeeSale;
        public Long FeeSaleDiscount;
        public Integer ProductID;
        public String ProductDescription;
        public String Barcode;
        public Long OnlineDiscount;
        public Long OnlineFeeSale;

}
