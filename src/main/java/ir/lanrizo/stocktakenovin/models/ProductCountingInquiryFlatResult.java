/*
 * Bindable inquiry row with the same fields as ProductCountingInquiryData, with the count named
 * ProuctCount and an added ConfirmType; setConfirmType assigns without notifying observers.
 */
package ir.lanrizo.stocktakenovin.models;

import androidx.databinding.BaseObservable;

public class ProductCountingInquiryFlatResult extends BaseObservable {
    public Long RepositoryMasterId;
    public String VoucherDateShamsi;
    public String UserName;
    public int ProductId;
    public String ProductTitle;
    public double ProuctCount;
    public void setConfirmType(int value){
        ConfirmType = value;
    }
    public int ConfirmType;
}
