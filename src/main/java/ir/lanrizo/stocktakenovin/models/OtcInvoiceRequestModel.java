/*
 * Holds an Otc invoice request header whose TotalPrice is the sum of its lines' TotalPrice values.
 * The constructor hooks the Details list so that insertions, removals and range changes call
 * CalFinalPrice, while moves and whole-list changes do nothing. Buyer, price and print fields are
 * plain data; the error and name strings are marked transient.
 */
package ir.lanrizo.stocktakenovin.models;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

public class OtcInvoiceRequestModel extends BaseObservable {
    public Long Id;
    public Short VoucherTypeId;
    public Long PeopleId;
    public String FactorDatePersian;
    public Long GrossPrice;
    public Long TechnicalPrice;
    public Long TotalPrice;
    public Boolean ShowPrint;

    public transient String PeopleIdError;
    public transient String PersonName;

    public OtcInvoiceRequestModel() {
        Details = new ObservableArrayList<>();
        Details.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<OtcInvoiceDetailModel>>() {
            @Override
            public void onChanged(ObservableList<OtcInvoiceDetailModel> sender) {
            }

            @Override
            public void onItemRangeChanged(ObservableList<OtcInvoiceDetailModel> sender, int positionStart, int itemCount) {
                onDetailsChanged(OtcInvoiceRequestModel.this);
            }

            // Insertions, removals and replaced lines recompute, but changing a line's TotalPrice
            // in place leaves the header total stale.
            @Override
            public void onItemRangeInserted(ObservableList<OtcInvoiceDetailModel> sender, int positionStart, int itemCount) {
                onDetailsChanged(OtcInvoiceRequestModel.this);
            }

            @Override
            public void onItemRangeMoved(ObservableList<OtcInvoiceDetailModel> sender, int fromPosition, int toPosition, int itemCount) {
            }

            @Override
            public void onItemRangeRemoved(ObservableList<OtcInvoiceDetailModel> sender, int positionStart, int itemCount) {
                onDetailsChanged(OtcInvoiceRequestModel.this);
            }
        });
        // Id starts at 0 rather than null, so a new request carries a numeric Id from the start.
        Id = 0L;
    }

    public static void onDetailsChanged(OtcInvoiceRequestModel headerModel) {
        headerModel.CalFinalPrice();
    }

    /**
     * Writes TotalPrice directly and notifies no property change. Each line's TotalPrice is
     * unboxed for the sum, so every line needs a non-null total before it enters the list. Lines
     * of 4500 and 2000 give 6500, and an empty list gives 0.
     */
    private void CalFinalPrice() {
        long finalPrice = 0;
        for (OtcInvoiceDetailModel detail : Details) {
            finalPrice += detail.TotalPrice;
        }
        TotalPrice = finalPrice;
    }

    public ObservableArrayList<OtcInvoiceDetailModel> Details;
}
