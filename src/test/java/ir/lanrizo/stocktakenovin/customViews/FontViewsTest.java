/*
 * Checks the font views' digit handling, with each view built from an attribute set as a layout
 * would give it. FontTextView keeps Latin digits in its text but draws Arabic-Indic ones unless
 * ftvDigitConversion is "1". FontEditText, shaped by its input mode, thousands-separator and sign
 * attributes, turns Persian digits into Latin, groups thousands and gives plain Latin back through
 * getTextLatin. FontAutoCompleteTextView maps digits the same way and consumes Enter.
 */
package ir.lanrizo.stocktakenovin.customViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ir.lanrizo.stocktakenovin.R;

/** The digit rules of the font views, built from the layout attributes the screens use. */
@RunWith(RobolectricTestRunner.class)
public class FontViewsTest {
    /**
     * Wrapped in AppTheme so theme-dependent attributes resolve as on the app's screens.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * Values are passed as strings, as XML gives them: mode "1" is the digits-only field and "0"
     * the free one in the tests below.
     */
    private FontEditText edit(String mode, String separators, String sign) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fetInputMode, mode)
                .addAttribute(R.attr.fetRemoveThousandsSeparator, separators)
                .addAttribute(R.attr.fetAllowSign, sign).build();
        return new FontEditText(context, attrs);
    }

    /**
     * Each key is sent as a down and an up event, as a keyboard would.
     */
    private static void type(FontEditText field, int... keys) {
        for (int key : keys) {
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
    }

    @Test
    public void textViewShowsArabicIndicDigitsAndReadsLatin() {
        FontTextView label = new FontTextView(context, Robolectric.buildAttributeSet().build());
        label.setText("1,250 ریال");
        // getText keeps the Latin digits while the drawn layout shows Arabic-Indic ones.
        assertEquals("١,٢٥٠ ریال", shown(label));
        assertEquals("1,250 ریال", label.getText().toString());
        assertNotNull(label.getTypeface());

        FontTextView plain = new FontTextView(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "34")
                .addAttribute(R.attr.ftvDigitConversion, "1").build());
        // With ftvDigitConversion "1", neither the text from the attribute nor a later setText has
        // its digits converted.
        assertEquals("34", plain.getText().toString());
        plain.setText("12");
        assertEquals("12", shown(plain));
    }

    /** The text the view draws, past FontTextView's getText. */
    private static String shown(FontTextView view) {
        // A measure spec of 0 is UNSPECIFIED; measuring builds the layout that getLayout returns.
        view.measure(0, 0);
        return view.getLayout().getText().toString();
    }

    @Test
    public void separatorFieldGroupsThousandsAndReadsBackLatin() {
        // A digits-only money field: Persian digits become Latin; its digit filter keeps the
        // separators out, and the hook gets the Latin number.
        FontEditText fee = edit("1", "true", "false");
        List<String> changes = new ArrayList<>();
        fee.setOnTextChangedListener(changes::add);
        fee.setText("۱۲۳۴۵۶۷");
        assertEquals("1234567", fee.getText().toString());
        assertEquals("1234567", fee.getTextLatin());
        // The change hook's last value is the converted Latin text.
        assertEquals("1234567", changes.get(changes.size() - 1));

        // A free field with separators groups thousands (keeping a sign when allowed) and reads
        // back without them.
        FontEditText signed = edit("0", "true", "true");
        signed.setText("-12345");
        assertEquals("-12,345", signed.getText().toString());
        assertEquals("-12345", signed.getTextLatin());
        FontEditText unsigned = edit("0", "true", "false");
        unsigned.setText("۱۲۳۴");
        assertEquals("1,234", unsigned.getText().toString());
        unsigned.setText("-1234");
        // Without fetAllowSign the signed text "-1234" is left ungrouped.
        assertEquals("-1234", unsigned.getText().toString());

        // Without separators the text keeps its form; getTextLatin only maps the digits.
        FontEditText text = edit("0", "false", "false");
        text.setText("کد ۴۲,۱");
        assertEquals("کد ۴۲,۱", text.getText().toString());
        // Only the digits change; the comma and the letters stay.
        assertEquals("کد 42,1", text.getTextLatin());
    }

    @Test
    public void digitsOnlyFieldIgnoresLetters() {
        FontEditText qty = edit("1", "false", "false");
        qty.requestFocus();
        // Keys 1, A, 2 and minus leave "12": the letter and the sign are dropped.
        type(qty, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_MINUS);
        assertEquals("12", qty.getTextLatin());

        FontEditText free = edit("0", "false", "false");
        free.requestFocus();
        type(free, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_A);
        // The free field keeps the letter.
        assertEquals("1a", free.getTextLatin());
    }

    @Test
    public void autoCompleteConsumesEnterAndReadsLatin() {
        FontAutoCompleteTextView box = new FontAutoCompleteTextView(context, Robolectric.buildAttributeSet().build());
        List<String> changes = new ArrayList<>();
        box.setOnTextChangedListener(changes::add);
        box.setText("انبار ۳");
        assertEquals("انبار 3", box.getTextLatin());
        // The hook reports the text with its digits already Latin.
        assertEquals("انبار 3", changes.get(changes.size() - 1));
        // Enter is consumed (true), while another key such as volume up is passed on (false).
        assertTrue(box.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertFalse(box.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }
}
