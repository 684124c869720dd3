/*
 * Builds a Persian date dialog from three NumberPickers for day, month and year, set left to right
 * in a centered row under an optional custom-font title. newInstance stores the listener and the
 * start date in fields, while darkTheme and typeface are assigned afterwards and read when
 * onCreateDialog builds the dialog. The month comes in and goes out zero-based, but the month
 * picker runs from 1 to 12, so it is shifted by one in each direction. The day picker's maximum
 * follows DateDefaults.monthLength for the chosen year and month. Only the confirm button calls
 * the listener, and cancel just closes the dialog.
 */
package app.datepicker;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import calendar.DateDefaults;

/**
 * Persian (Jalali) date picker: opens on the given year, zero-based month and day, and hands the
 * picked year, zero-based month and day to its listener when confirmed.
 */
public class DatePickerHelper extends DialogFragment {

    public interface DatePickedListener {
        void onDateSet(int year, int month, int day);
    }

    private static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    public DatePickedListener listener;
    public boolean darkTheme;
    public String typeface;
    public int year;
    public int month;
    public int day;

    public DatePickerHelper() {
    }

    public static DatePickerHelper newInstance(DatePickedListener listener, int year, int month, int day) {
        DatePickerHelper picker = new DatePickerHelper();
        picker.listener = listener;
        picker.year = year;
        picker.month = month;
        picker.day = day;
        return picker;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final NumberPicker yearPicker = new NumberPicker(requireContext());
        final NumberPicker monthPicker = new NumberPicker(requireContext());
        final NumberPicker dayPicker = new NumberPicker(requireContext());
        // Years range 100 either side of the start year; for example, 1402 allows 1302 to 1502.
        yearPicker.setMinValue(year - 100);
        yearPicker.setMaxValue(year + 100);
        yearPicker.setValue(year);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setDisplayedValues(MONTHS);
        // A zero-based month 0 shows as the first name, at value 1.
        monthPicker.setValue(month + 1);
        dayPicker.setMinValue(1);
        // monthLength takes the one-based month, so it gets month + 1 here, while the listener
        // below passes the picker value directly.
        dayPicker.setMaxValue(DateDefaults.monthLength(year, month + 1));
        // Clamps the start day to the month's length; for example, day 31 in a 30-day month opens
        // on 30.
        dayPicker.setValue(Math.min(day, dayPicker.getMaxValue()));
        // A single listener serves both the year and the month pickers and recomputes the day
        // maximum from both current values.
        NumberPicker.OnValueChangeListener lengthUpdater = (p, oldVal, newVal) ->
                dayPicker.setMaxValue(DateDefaults.monthLength(yearPicker.getValue(), monthPicker.getValue()));
        yearPicker.setOnValueChangedListener(lengthUpdater);
        monthPicker.setOnValueChangedListener(lengthUpdater);

        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        row.addView(dayPicker);
        row.addView(monthPicker);
        row.addView(yearPicker);

        TextView title = new TextView(requireContext());
        title.setText("انتخاب تاریخ");
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 0);
        if (typeface != null)
            title.setTypeface(Typeface.createFromAsset(requireContext().getAssets(), typeface + ".ttf"));

        int theme = darkTheme ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
        return new AlertDialog.Builder(requireContext(), theme)
                .setCustomTitle(title)
                .setView(row)
                .setPositiveButton("تایید", (d, which) -> {
                    // The month is shifted back to zero-based before it reaches the listener. With
                    // a null listener, the button only closes the dialog.
                    if (listener != null)
                        listener.onDateSet(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
                })
                .setNegativeButton("انصراف", null)
                .create();
    }
}
