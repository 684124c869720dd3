/*
 * Logs in against a local stub server, opens the counting screen from the home menu, presses
 * fabStr and opens the Persian date picker from the date field's start icon. The first test
 * collects the dialog's NumberPickers and checks that they open on today's date. It then sets a
 * date, confirms, and checks that the date reaches both the field text and the fragment's header.
 * The second test checks Gregorian-to-Persian conversion, leap years and month lengths directly,
 * with no UI.
 */
package app.datepicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppHarness.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.stocktake.ui.ProductCountingFragment;
import calendar.DateDefaults;
import ir.lanrizo.stocktakenovin.MainActivity;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import stubserver.StubServer;

/** The Persian date picker from the counting header's date field. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class DatePickerHelperTest {
    private StubServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own stub server and login; tearDown stops the server even when the
        // test fails.
        server = StubServer.start();
        activity = login(server, "admin", "1234");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * Collects pickers depth-first in child order, so their list indexes follow the layout order.
     */
    private static void pickers(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker)
            out.add((NumberPicker) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                pickers(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void pickedDateLandsInTheCountingHeader() {
        current().requireView().findViewById(R.id.btn_menu_product_cnting).performClick();
        settle();
        ProductCountingFragment counting = (ProductCountingFragment) current();
        counting.requireView().findViewById(R.id.fabStr).performClick();
        settle();
        RecyclerView rows = view(counting, R.id.rcyclrv_cnt);
        FontEditText date = rows.findViewById(R.id.tbStrDate);
        // The picker is opened from the TextInputLayout's start icon, not by clicking the text
        // field.
        rows.findViewById(R.id.tilStrDate).findViewById(com.google.android.material.R.id.text_input_start_icon).performClick();
        settle();

        // The picker is found by type among all fragments; if none is shown it stays null and the
        // getDialog call fails.
        DatePickerHelper picker = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof DatePickerHelper)
                picker = (DatePickerHelper) f;
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        List<NumberPicker> p = new ArrayList<>();
        pickers(dialog.getWindow().getDecorView(), p);
        // Day, month, year; it opens on today's Persian date (month shown 1-based).
        DateDefaults today = new DateDefaults();
        assertEquals(today.day, p.get(0).getValue());
        assertEquals(today.month + 1, p.get(1).getValue());
        assertEquals(today.year, p.get(2).getValue());

        // setValue does not fire OnValueChangeListener, so these values are seen only by code that
        // reads the pickers, as the positive button's handling must for the next assertion to
        // pass.
        p.get(2).setValue(1403);
        p.get(1).setValue(6);
        p.get(0).setValue(20);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Month 6 and day 20 come back zero-padded to two digits in year/month/day order.
        assertEquals("1403/06/20", date.getText().toString());
        // The field's text-changed hook stores the date in the voucher header.
        assertEquals("1403/06/20", counting.header.VoucherDate);
    }

    @Test
    public void persianCalendarRules() {
        // Nowruz: 20 March 2024 is 1 Farvardin 1403, 21 March 2025 is 1 Farvardin 1404.
        assertArrayEquals(new int[]{1403, 1, 1}, DateDefaults.toJalali(2024, 3, 20));
        // The day before Nowruz is 29 Esfand 1402, so the year boundary falls between these two
        // dates.
        assertArrayEquals(new int[]{1402, 12, 29}, DateDefaults.toJalali(2024, 3, 19));
        assertArrayEquals(new int[]{1404, 1, 1}, DateDefaults.toJalali(2025, 3, 21));
        // 22 September 2024 opens month 7, the first month checked below at 30 days instead of 31.
        assertArrayEquals(new int[]{1403, 7, 1}, DateDefaults.toJalali(2024, 9, 22));
        // Esfand has 30 days in a leap year only.
        assertTrue(DateDefaults.isLeap(1403));
        assertFalse(DateDefaults.isLeap(1404));
        // Esfand's length follows isLeap: 30 days in 1403 and 29 in 1404.
        assertEquals(30, DateDefaults.monthLength(1403, 12));
        assertEquals(29, DateDefaults.monthLength(1404, 12));
        assertEquals(31, DateDefaults.monthLength(1404, 6));
        assertEquals(30, DateDefaults.monthLength(1404, 7));
    }
}
