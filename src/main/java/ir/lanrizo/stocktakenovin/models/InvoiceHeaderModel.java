/*
 * Keeps an invoice header's totals in step with its list of lines and saves the invoice whenever
 * lines are inserted or removed. The constructor wires two callbacks: list insertions and removals
 * recompute the totals and then, unless isSerialaztionEvent is set, run an InvoiceInsertTask. Any
 * notified property other than 19 also recomputes. calFactorFinalPrice sums the lines, writes each
 * line's discount and tax back into it, applies the header discount and derives the profit
 * figures.
 */
package ir.lanrizo.stocktakenovin.models;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import tasks.InvoiceInsertTask;

public class InvoiceHeaderModel extends BaseObservable {
    public long ProducerId;
    public long BuyTypeId;
    public String ProducerFactorCode;
    public String ProducerFactorDate;
    public Long TotalTaxPrice;
    public Long TotalDiscountPrice;
    public Long TotalPrice;
    public Long TotalPriceAfterDiscount;
    public Long FinalPrice;
    public String ProducerName;
    public String FactorDatePersian;
    public long VoucherTypeId;
    public transient short ProfitPercent;
    public transient long ProfitFee;
    public Short DiscountPercent;
    public Short FactorDiscountPercent;
    public Long FactorDiscountPrice;
    /**
     * When true, line insertions and removals still recompute totals but skip the database insert;
     * the list callbacks read it on every event.
     */
    public transient boolean isSerialaztionEvent;
    /**
     * Handed to each InvoiceInsertTask; it stays null until setContext is called, so set it before
     * lines change.
     */
    private transient Context _context;
    public InvoiceHeaderModel() {
        // Details must exist before calFactorFinalPrice runs below, since the calculation iterates
        // it.
        Details = new ObservableArrayList<>();
        Details.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<InvoiceDetailModel>>() {
            @Override
            public void onChanged(ObservableList<InvoiceDetailModel> sender) {

            }

            // Moves, whole-list changes and in-place replacements do nothing, so replacing a line
            // with set neither recomputes nor saves; only inserts and removes do.
            @Override
            public void onItemRangeChanged(ObservableList<InvoiceDetailModel> sender, int positionStart, int itemCount) {
            }

            @Override
            public void onItemRangeInserted(ObservableList<InvoiceDetailModel> sender, int positionStart, int itemCount) {
                // Totals are recomputed before the save, so the object handed to the insert task
                // already carries the new sums.
                onDetailsChanged(InvoiceHeaderModel.this);
                if(!InvoiceHeaderModel.this.isSerialaztionEvent)
                    saveInvoice(InvoiceHeaderModel.this);
            }

            @Override
            public void onItemRangeMoved(ObservableList<InvoiceDetailModel> sender, int fromPosition, int toPosition, int itemCount) {
            }

            @Override
            public void onItemRangeRemoved(ObservableList<InvoiceDetailModel> sender, int positionStart, int itemCount) {
                onDetailsChanged(InvoiceHeaderModel.this);
                if(!InvoiceHeaderModel.this.isSerialaztionEvent)
                    saveInvoice(InvoiceHeaderModel.this);
            }
        });
        // With the list still empty, this only zeroes the totals through resetValues.
        calFactorFinalPrice();
        addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // 19 is the final price property, which calFactorFinalPrice sets itself
                if(19 != propertyId) {
                    // Every other notified property, including 14, 15 and 41 to 44 from the
                    // setters below, re-runs the calculation. As a result, a value given to
                    // setTotalPrice or another total setter is replaced by the recomputed sum.
                    InvoiceHeaderModel.onDetailsChanged(InvoiceHeaderModel.this);
                }
            }
        });
        resetValues();
    }
    public static void onDetailsChanged(InvoiceHeaderModel headerModel) {
        headerModel.calFactorFinalPrice();
    }
    public static void saveInvoice(InvoiceHeaderModel _h){
        _h.insertToDb();
    }
    /**
     * Writes the totals straight into fields without notifying, except FinalPrice, which goes
     * through setFinalPrice.
     */
    private void calFactorFinalPrice() {
        // A null or empty list also clears FactorDiscountPercent and FactorDiscountPrice, so
        // removing the last line drops the header discount inputs.
        if(Details == null || Details.isEmpty()) {
            resetValues();
            return;
        }
        this.TotalTaxPrice = 0L;
        this.TotalDiscountPrice = 0L;
        this.TotalPrice = 0L;
        this.TotalPriceAfterDiscount = 0L;
        this.FinalPrice = 0L;

        long feeBuy = 0;
        long feeSales = 0;
        for (InvoiceDetailModel detail : Details) {
            this.TotalPrice += detail.TotalPrice != null ? detail.TotalPrice : 0;
            this.TotalPriceAfterDiscount += detail.TotalPriceAfterDiscount != null ? detail.TotalPriceAfterDiscount : 0;

            // A positive line percent wins over a stored amount: TotalPrice 20000 with
            // DiscountPercent 10 sets DiscountPrice to 2000. With percent 0, a positive
            // DiscountPrice is kept and anything else becomes 0.
            detail.DiscountPrice = (detail.DiscountPercent > 0 ? ((detail.TotalPrice != null ? detail.TotalPrice : 0) * detail.DiscountPercent) / 100 : (detail.DiscountPrice > 0 ? detail.DiscountPrice : 0));
            this.TotalDiscountPrice += detail.DiscountPrice;

            // Tax is taken on the after-discount total, e.g. 18000 at TaxPercent 9 gives 1620, and
            // is written back into the line the same way as the discount.
            detail.TaxPrice = (detail.TaxPercent > 0 ? ((detail.TotalPriceAfterDiscount != null ? detail.TotalPriceAfterDiscount : 0) * detail.TaxPercent) / 100 : (detail.TaxPrice > 0 ? detail.TaxPrice : 0));
            this.TotalTaxPrice += detail.TaxPrice;

            // The header FinalPrice is the sum of the lines' own FinalPrice values, not derived
            // from the discount and tax computed here.
            this.FinalPrice += detail.FinalPrice != null ? detail.FinalPrice : 0;

            feeBuy += detail.TotalFeeBuy;
            feeSales += detail.TotalFeeSales;

        }

        final long _finalPrice = FinalPrice;

        // The header percent applies to the summed line FinalPrice: 50000 at 10 percent gives
        // 5000, leaving 45000.
        long factorDiscountPrice =  ((FactorDiscountPercent != null ? FactorDiscountPercent : 0) * _finalPrice) / 100;
        long afterFactorDisPrice = _finalPrice - factorDiscountPrice;
        // The fixed FactorDiscountPrice is subtracted only when the percent yields 0, which also
        // happens when the product is under 100, e.g. 1 percent of 50. The two are never applied
        // together.
        if(factorDiscountPrice == 0) {
            factorDiscountPrice = (FactorDiscountPrice == null ? 0 : FactorDiscountPrice);
            afterFactorDisPrice -= factorDiscountPrice;
        }
        // This notifies 19, which the constructor's property callback ignores, so it does not
        // re-enter the calculation.
        setFinalPrice(afterFactorDisPrice);



        // Profit is sales fees plus line and header discounts minus buy fees and tax: feeBuy
        // 40000, feeSales 50000 and no tax or discounts give ProfitFee 10000.
        final long invoPrice = TotalTaxPrice + feeBuy;
        ProfitFee = TotalDiscountPrice + feeSales;
        ProfitFee += factorDiscountPrice ;
        ProfitFee -= invoPrice;


        // Percent is 100 when line discounts reach the buy fees. Otherwise it is ProfitFee over
        // invoPrice, truncated (10000 / 40000 gives 25), or 0 when invoPrice is 0.
        if(feeBuy - TotalDiscountPrice <= 0)
            ProfitPercent = 100;
        else if(invoPrice != 0){
            ProfitPercent = (short) (((double)ProfitFee / (double)invoPrice) * 100);
        }else{
            ProfitPercent = 0;
        }
    }
    private void insertToDb(){
        InvoiceInsertTask task = new InvoiceInsertTask(_context);
        task.execute(this);
    }
    /**
     * Sets the boxed totals and the header discount inputs to 0 without notifying observers, so
     * getters return 0 rather than null.
     */
    private void resetValues(){
        FactorDiscountPercent = 0* 1;
        FactorDiscountPrice = 0L * 1;
        DiscountPercent = 0* 1;
        FinalPrice = 0L * 1;
        TotalDiscountPrice = 0L * 1;
        TotalPrice = 0L * 1;
        TotalPriceAfterDiscount = 0L * 1;
        TotalTaxPrice = 0L * 1;
    }
    public ObservableList<InvoiceDetailModel> Details;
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
        this._context = context;
    }
    /**
     * Null is stored as 0. A real change notifies 14, which the constructor callback turns into a
     * recomputation of FinalPrice with the new percent.
     */
    public void setFactorDiscountPercent(Short value) {
        if (value != FactorDiscountPercent) {
            int newValue = value != null ? value : -1;
            int oldValue = FactorDiscountPercent != null ? FactorDiscountPercent : -1;
            if (newValue != oldValue) {
                FactorDiscountPercent = value != null ? value : 0;
                notifyPropertyChanged(14);
            }
        }
    }
    /**
     * Same pattern as the percent setter, with id 15; the fixed amount only takes effect when the
     * percent yields 0.
     */
    public void setFactorDiscountPrice(Long value) {
        if (value != FactorDiscountPrice) {
            int newValue = value != null ? value.intValue() : -1;
            int oldValue = FactorDiscountPrice != null ? FactorDiscountPrice.intValue() : -1;
            if (newValue != oldValue) {
                FactorDiscountPrice = value != null ? value : 0L;
                notifyPropertyChanged(15);
            }
        }
    }
    public void setFinalPrice(Long value) {
        if (value != FinalPrice) {
            int newValue = value != null ? value.intValue() : -1;
            int oldValue = FinalPrice != null ? FinalPrice.intValue() : -1;
            if (newValue != oldValue) {
                FinalPrice = value;
                notifyPropertyChanged(19);
            }
        }
    }
    public void setTotalDiscountPrice(Long value) {
        if (value != TotalDiscountPrice) {
            int newValue = value != null ? value.intValue() : -1;
            int oldValue = TotalDiscountPrice != null ? TotalDiscountPrice.intValue() : -1;
            if (newValue != oldValue) {
                TotalDiscountPrice = value;
                notifyPropertyChanged(41);
            }
        }
    }
    public void setTotalPrice(Long value) {
        if (value != TotalPrice) {
            int newValue = value != null ? value.intValue() : -1;
            int oldValue = TotalPrice != null ? TotalPrice.intValue() : -1;
            if (newValue != oldValue) {
                TotalPrice = value;
                notifyPropertyChanged(42);
            }
        }
    }
    public void setTotalPriceAfterDiscount(Long value) {
        if (value != TotalPriceAfterDiscount) {
            int newValue = value != null ? value.intValue() : -1;
            int oldValue = TotalPriceAfterDiscount != null ? TotalPriceAfterDiscount.intValue() : -1;
            if (newValue != oldValue) {
                TotalPriceAfterDiscount = value;
                notifyPropertyChanged(43);
            }
        }
    }
    public void setTotalTaxPrice(Long value) {
        if (value != TotalTaxPrice) {
            int newValue = value != null ? value.intValue() : -1;
            int oldValue = TotalTaxPrice != null ? TotalTaxPrice.intValue() : -1;
            if (newValue != oldValue) {
                TotalTaxPrice = value;
                notifyPropertyChanged(44);
            }
        }
    }
}
