/*
 * Handles each edit in afterTextChanged: the text is normalized to Latin digits, optionally
 * regrouped in place, then normalized again and sent to the host field's listener. The editing
 * flag stops the recursion caused by rewriting the Editable from inside its own watcher.
 */
package utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.listener.TextChangedListener;
import ir.lanrizo.stocktakenovin.customViews.FontAutoCompleteTextView;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;

/**
 * Text watcher of the font fields. With separators set, a numeric text is regrouped with thousands
 * separators as it is typed (a leading '-' is kept only when allowSign is set). After every change
 * the text, in Latin digits, goes to the field's text-changed listener.
 */
public class DigitWatcher implements TextWatcher {

    public final TextView view;
    public final boolean allowSign;
    public final boolean separators;
    public final DigitNormalizer normalizer;
    private boolean editing;

    public DigitWatcher(TextView view, boolean allowSign, boolean separators, DigitNormalizer normalizer) {
        this.view = view;
        this.allowSign = allowSign;
        this.separators = separators;
        this.normalizer = normalizer;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s.replace below calls afterTextChanged again at once; returning here skips that nested
        // pass, so the listener is called once per user edit.
        if (editing)
            return;
        String latin = normalizer.normalize(s);
        if (separators && latin != null) {
            String digits = latin.replaceAll("[,\u066C]", "");
            boolean negative = allowSign && digits.startsWith("-");
            if (negative)
                digits = digits.substring(1);
            // Only pure digit strings are regrouped: "12345" gives "12,345" and "-1234" gives
            // "-1,234" when allowSign is set, while "12.5", or "-1234" without allowSign, stays
            // untouched.
            if (digits.matches("[0-9]+")) {
                DecimalFormat df = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
                // BigInteger formats digit strings of any length without overflow.
                String grouped = (negative ? "-" : "") + df.format(new java.math.BigInteger(digits));
                // The text is rewritten only when it differs, which includes input in Persian
                // digits, since grouped always holds Latin digits.
                if (!grouped.equals(s.toString())) {
                    editing = true;
                    s.replace(0, s.length(), grouped);
                    editing = false;
                }
            }
        }
        TextChangedListener listener = null;
        if (view instanceof FontEditText)
            listener = ((FontEditText) view).textChangedListener;
        else if (view instanceof FontAutoCompleteTextView)
            listener = ((FontAutoCompleteTextView) view).textChangedListener;
        // Normalization runs again because s may have just been rewritten.
        if (listener != null)
            listener.onTextChanged(normalizer.normalize(s));
    }
}
