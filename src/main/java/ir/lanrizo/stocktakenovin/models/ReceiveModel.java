/*
 * Holds a receipt from a producer with its observable line details and totals. The constructor
 * sets the buy and voucher type ids, then calls resetValues, which zeroes the totals and stamps
 * today's date. calFactorFinalPrice rebuilds the totals from Details, writes each line's discount
 * and tax back into that line, applies the factor-level discount and derives the transient profit
 * figures. Only the setters raise change notifications; of the computed totals, only FinalPrice is
 * written through a setter.
 */
package ir.lanrizo.stocktakenovin.models;

import android.content.Context;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import app.util.Utils;

import calendar.DateDefaults;

public class ReceiveModel extends androidx.databinding.BaseObservable {
    public long ProducerId;
    public String ProducerName;
    public String ProducerFactorDate;
    public String ProducerFactorCode;
    public String FactorDatePersian;
    public Short FactorDiscountPercent;
    public Long FactorDiscountPrice;
    public Long TotalPrice;
    public Long TotalDiscountPrice;
    public Long TotalTaxPrice;
    public Long FinalPrice;
    public Short DiscountPercent;
    public Long TotalPriceAfterDiscount;
    public long VoucherTypeId;
    public long BuyTypeId;
    public ObservableList<ReceiveDetailModel> Details;

    private void resetValues() {

        // The month is shifted by one before formatting, and both date fields store the formatted
        // date with English digits.
        DateDefaults dateDefaults = new DateDefaults();

        // Assigned directly, so no change notifications fire; Details, ProducerId and the type ids
        // are left unchanged.
        FinalPrice = 0L;
        FactorDiscountPercent = 0;
        FactorDiscountPrice=0L;
        DiscountPercent = 0;
        TotalDiscountPrice=0L;
        TotalPrice=0L;
        TotalPriceAfterDiscount=0L;
        TotalTaxPrice=0L;

        String today =  dateDefaults.year + "/" + (dateDefaults.month + 1) + "/" + dateDefaults.day;
        FactorDatePersian= Utils.toEnglishDigits(Utils.formatDate(today));


        ProducerFactorDate = Utils.toEnglishDigits(Utils.formatDate(today));
        ProducerFactorCode = "-1";
    }

    public ReceiveModel() {
        Details = new ObservableArrayList<>();
        BuyTypeId = 1;
        VoucherTypeId = 1701;
        resetValues();
    }

    private void calFactorFinalPrice() {
        if (Details == null || Details.isEmpty()) {
            resetValues();
            return;
        } else {
            TotalTaxPrice = 0L;
            TotalDiscountPrice = 0L;
            TotalPrice = 0L;
            TotalPriceAfterDiscount = 0L;

            long totalFee = 0;
            long totalSales = 0;
            long linesFinal = 0;
            for (ReceiveDetailModel model : Details) {

                // Null line totals count as 0.
                TotalPrice += model.TotalPrice != null ? model.TotalPrice : 0;

                TotalPriceAfterDiscount += model.TotalPriceAfterDiscount != null ? model.TotalPriceAfterDiscount : 0;

                // A line percent takes precedence: TotalPrice 200000 at 10 gives 20000 by integer
                // division. Otherwise a positive stored DiscountPrice is kept, or else 0.
                model.DiscountPrice = model.DiscountPercent.intValue() > 0 ?
                        ((model.TotalPrice * model.DiscountPercent.intValue()) / 100) :
                        model.DiscountPrice > 0 ? model.DiscountPrice : 0L;
                TotalDiscountPrice += model.DiscountPrice;

                // Tax is taken on the line's price after discount and follows the same
                // percent-first rule.
                model.TaxPrice = model.TaxPercent > 0 ?
                        ((model.TotalPriceAfterDiscount * model.TaxPercent) / 100) :
                        model.TaxPrice > 0 ? model.TaxPrice : 0L;
                TotalTaxPrice += model.TaxPrice;
                linesFinal += model.FinalPrice != null ? model.FinalPrice : 0;
                totalFee += model.TotalFeeBuy;
                totalSales += model.TotalFeeSales;
            }

            // The percent applies to the sum of the lines' final prices: 5 percent of 1000000 is
            // 50000, which leaves 950000.
            long factorDiscount = (FactorDiscountPercent == null ? 0 : FactorDiscountPercent) * linesFinal / 100;
            long finalPrice = linesFinal - factorDiscount;
            // Without a percent discount the fixed factor discount applies instead
            if (factorDiscount == 0L) {
                // This also applies when a nonzero percent truncates to 0, as 5 percent of 10
                // does.
                factorDiscount = FactorDiscountPrice == null ? 0L : FactorDiscountPrice;
                finalPrice -= factorDiscount;
            }

            setFinalPrice(finalPrice);

            long totalCost = TotalTaxPrice + totalFee;
            // With buy fees 800, tax 50, sales 1000 and no discounts, the cost is 850, the profit
            // 150 and the percent 17 after truncation.
            ProfitFee = TotalDiscountPrice + totalSales + factorDiscount - totalCost;
            // 100 when buy fees do not exceed line discounts; 0 when the cost is zero, which
            // avoids dividing by zero.
            ProfitPercent = (short) (totalFee - TotalDiscountPrice <= 0 ? 100 : totalCost == 0 ? 0 : (int) ((double) ProfitFee / (double) totalCost * 100.0));
        }
    }

    /**
     * Transient, so Java serialization skips these fields.
     */
    private transient Context _context;
    public transient short ProfitPercent;
    public transient long ProfitFee;
    public transient boolean isSerialaztionEvent;

    public Short getFactorDiscountPercent() {
        return FactorDiscountPercent;
    }

    public Long getFactorDiscountPrice() {
        return FactorDiscountPrice;
    }

    public Long getFinalPrice() {
        return FinalPrice;
    }

    public Long getTotalDiscountPrice() {
        return TotalDiscountPrice;
    }

    public Long getTotalPrice() {
        return TotalPrice;
    }

    public Long getTotalPriceAfterDiscount() {
        return TotalPriceAfterDiscount;
    }

    public Long getTotalTaxPrice() {
        return TotalTaxPrice;
    }

    public void setContext(Context context) {
        _context = context;
    }

    public void setFactorDiscountPercent(Short factorDiscountPercent) {
        // Stores and notifies only on change: references are compared first, then numeric values
        // with null counted as -1. A null input is stored as 0.
        if (factorDiscountPercent != FactorDiscountPercent &&
                (factorDiscountPercent == null ? -1 :
                        factorDiscountPercent.intValue()) != (FactorDiscountPercent == null ? -1 : FactorDiscountPercent.intValue())) {
            this.FactorDiscountPercent = factorDiscountPercent == null ? 0 : factorDiscountPercent;
            notifyPropertyChanged(14);
        }
    }

    public void setFactorDiscountPrice(Long factorDiscountPrice) {
        if (factorDiscountPrice != FactorDiscountPrice &&
                (factorDiscountPrice == null ? -1 :
                        factorDiscountPrice.intValue()) != (FactorDiscountPrice == null ? -1 : FactorDiscountPrice.intValue())) {
            this.FactorDiscountPrice = factorDiscountPrice == null ? 0L : factorDiscountPrice;
            notifyPropertyChanged(15);
        }
    }

    public void setFinalPrice(Long finalPrice) {
        if (finalPrice != FinalPrice &&
                (finalPrice == null ? -1 :
                        finalPrice.longValue()) != (FinalPrice == null ? -1 : FinalPrice.longValue())) {
            this.FinalPrice = finalPrice;
            notifyPropertyChanged(19);
        }
    }

    public void setTotalDiscountPrice(Long totalDiscountPrice) {
        if (totalDiscountPrice != TotalDiscountPrice &&
                (totalDiscountPrice == null ? -1 :
                        totalDiscountPrice.intValue()) != (TotalDiscountPrice == null ? -1 : TotalDiscountPrice.intValue())) {
            this.TotalDiscountPrice = totalDiscountPrice;
            notifyPropertyChanged(41);
        }
    }

    public void setTotalPrice(Long totalPrice) {
        if (totalPrice != TotalPrice &&
                (totalPrice == null ? -1 :
                        totalPrice.intValue()) != (TotalPrice == null ? -1 : TotalPrice.intValue())) {
            this.TotalPrice = totalPrice;
            notifyPropertyChanged(42);
        }
    }

    public void setTotalPriceAfterDiscount(Long totalPriceAfterDiscount) {
        if (totalPriceAfterDiscount != TotalPriceAfterDiscount &&
                (totalPriceAfterDiscount == null ? -1 :
                        totalPriceAfterDiscount.intValue()) != (TotalPriceAfterDiscount == null ? -1 : TotalPriceAfterDiscount.intValue())) {
            this.TotalPriceAfterDiscount = totalPriceAfterDiscount;
            notifyPropertyChanged(43);
        }
    }

    public void setTotalTaxPrice(Long totalTaxPrice) {
        if (totalTaxPrice != TotalTaxPrice &&
                (totalTaxPrice == null ? -1 :
                        totalTaxPrice.intValue()) != (TotalTaxPrice == null ? -1 : TotalTaxPrice.intValue())) {
            this.TotalTaxPrice = totalTaxPrice;
            notifyPropertyChanged(44);
        }
    }
}
