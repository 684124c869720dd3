/*
 * Handles clicks in a popup menu that offers two calendars. Each item shows the picker the caller
 * built, on the owner's parent fragment manager, and reports the click as consumed.
 */
package app.stocktake.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.datepicker.MaterialDatePicker;

import app.datepicker.DatePickerHelper;
import ir.lanrizo.stocktakenovin.R;

/**
 * The expiry date's calendar menu: opens the Persian picker or the Gregorian MaterialDatePicker.
 */
public final class CalendarMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final InvoiceItemFragment owner;
    public final DatePickerHelper persianPicker;
    public final MaterialDatePicker gregorianPicker;

    public CalendarMenuListener(InvoiceItemFragment owner, DatePickerHelper persianPicker, MaterialDatePicker gregorianPicker) {
        this.owner = owner;
        this.persianPicker = persianPicker;
        this.gregorianPicker = gregorianPicker;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Item ids are matched one at a time, and the pickers are reused, so the same instance is
        // shown on each click.
        if (item.getItemId() == R.id.menu_calendar_persian) {
            persianPicker.show(owner.getParentFragmentManager(), "");
            return true;
        }
        if (item.getItemId() == R.id.menu_calendar_gregorian) {
            gregorianPicker.show(owner.getParentFragmentManager(), "");
            return true;
        }
        // Returning false leaves any other menu item unhandled by this listener.
        return false;
    }
}
