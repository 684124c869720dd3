/*
 * Receives the date chosen in a DatePickerHelper dialog and writes it into the transfer filter
 * row's date field.
 */
package app.invoice.ui;

import app.datepicker.DatePickerHelper;
import app.util.Utils;

public final class DatePickedListener implements DatePickerHelper.DatePickedListener {

    public final TransferViewHolder holder;

    public DatePickedListener(TransferViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDateSet(int mYear, int mMonth, int mDay) {

        // The month is raised by one before joining, so month 5, day 9 becomes "…/6/9" before
        // Utils.formatDate.
        String date = Utils.formatDate(mYear + "/" + (mMonth + 1) + "/" + mDay);
        holder.filterHolder.dateInput.setText(date);

    }
}
