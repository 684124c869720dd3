/*
 * On click, opens DatePickerHelper at dateModel's date. Once a date is confirmed, it is written
 * both to the adapter's invoice header and to the matching edit field in the holder's header form.
 * A kind of 0 targets the invoice date, and any other value targets the producer date.
 */
package app.invoice.ui;

import android.view.View;

import app.datepicker.DatePickerHelper;
import app.util.Utils;
import calendar.DateDefaults;

/**
 * Opens the Persian date picker for the invoice header. Kind 0 sets the invoice date, kind 1 the
 * producer's invoice date.
 */
public final class DatePickerClickListener implements View.OnClickListener {

    public final InvoiceDetailAdapter adapter;
    public final InvoiceDetailAdapter.InvoiceViewHolder holder;
    public final DateDefaults dateModel;
    public final int kind;

    public DatePickerClickListener(InvoiceDetailAdapter adapter, InvoiceDetailAdapter.InvoiceViewHolder holder, DateDefaults dateModel, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.dateModel = dateModel;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        DatePickerHelper picker = DatePickerHelper.newInstance(new DatePickerHelper.DatePickedListener() {
            @Override
            public void onDateSet(int year, int month, int day) {
                // The picker's month is zero-based, so one is added first; for example, year 1402,
                // month 0, day 5 becomes "1402/1/5" before formatting and digit conversion.
                String date = Utils.toEnglishDigits(Utils.formatDate(year + "/" + (month + 1) + "/" + day));
                if (kind == 0) {
                    adapter.header.FactorDatePersian = date;
                    holder.headerForm.dateEdit.setText(date);
                } else {
                    adapter.header.ProducerFactorDate = date;
                    holder.headerForm.producerDateEdit.setText(date);
                }
            }
        }, dateModel.year, dateModel.month, dateModel.day);
        picker.darkTheme = false;
        picker.typeface = "IRANSans";
        // Shown through the parent fragment manager of the adapter's fragment, with an empty tag.
        picker.show(adapter.fragment.getParentFragmentManager(), "");
    }
}
