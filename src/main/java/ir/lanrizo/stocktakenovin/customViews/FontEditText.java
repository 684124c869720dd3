/*
 * Text input field in the IRANSans font that can limit entry to digits, normalizes typed digits
 * through a DigitWatcher and lays text out with any-RTL direction. Everything is set up once in
 * the constructor, and getTextLatin reads the current text with ASCII digits.
 */
package ir.lanrizo.stocktakenovin.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;

import app.listener.TextChangedListener;

import com.google.android.material.textfield.TextInputEditText;

import utils.DigitNormalizer;
import utils.DigitWatcher;

import ir.lanrizo.stocktakenovin.R;

/**
 * fetInputMode selects the input mode, fetAllowSign is passed to the digit watcher as allowSign,
 * and fetRemoveThousandsSeparator controls separator removal in getTextLatin.
 */
public class FontEditText extends TextInputEditText {

    public boolean removeThousandsSeparator = false;
    public TextChangedListener textChangedListener;

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);


        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontEditText);
        // Mode 0 is the default; modes other than 0 and 1 get neither the digit key filter nor the
        // watcher.
        int inputType = a.getInt(R.styleable.FontEditText_fetInputMode, 0);
        boolean allowSign = a.getBoolean(R.styleable.FontEditText_fetAllowSign, false);
        removeThousandsSeparator = a.getBoolean(R.styleable.FontEditText_fetRemoveThousandsSeparator, false);
        a.recycle();
        Typeface font = Typeface.createFromAsset(context.getAssets(), "IRANSans.ttf");
        setTypeface(font);

        if (inputType == 1) {
            setInputType(InputType.TYPE_CLASS_TEXT);
            // setKeyListener also resets the input type to the listener's own, so setRawInputType
            // must come after it: it asks the keyboard for a numeric layout without replacing the
            // listener, which still accepts only ASCII and Persian digits.
            setKeyListener(DigitsKeyListener.getInstance("1234567890" + "۰۱۲۳۴۵۶۷۸۹"));
            setRawInputType(InputType.TYPE_CLASS_NUMBER);
        }

        if ((inputType == 0 || inputType == 1) && !isInEditMode()) {
            // The watcher receives removeThousandsSeparator as a value, so changing the public
            // field later affects getTextLatin but not this watcher.
            this.addTextChangedListener(new DigitWatcher(this, allowSign, removeThousandsSeparator, new DigitNormalizer(this, 1)));
        }

        // ANY_RTL lays a paragraph out right to left if it contains any strong RTL character, and
        // left to right otherwise.
        this.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
    }

    public final String normalizeDigits(CharSequence charSequence) {
        if (charSequence == null)
            return null;
        return charSequence.toString()
                .replaceAll("١", "1")
                .replaceAll("٢", "2")
                .replaceAll("٣", "3")
                .replaceAll("٤", "4")
                .replaceAll("٥", "5")
                .replaceAll("٦", "6")
                .replaceAll("٧", "7")
                .replaceAll("٨", "8")
                .replaceAll("٩", "9")
                .replaceAll("٠", "0")
                .replaceAll("۱", "1")
                .replaceAll("۲", "2")
                .replaceAll("۳", "3")
                .replaceAll("۴", "4")
                .replaceAll("۵", "5")
                .replaceAll("۶", "6")
                .replaceAll("۷", "7")
                .replaceAll("۸", "8")
                .replaceAll("۹", "9")
                .replaceAll("۰", "0");
    }

    public String getTextLatin() {
        // With separator removal on, "۱,۲۳۴" is normalized to "1,234", and removing commas and
        // character 1644 then gives "1234".
        String text = normalizeDigits(super.getText().toString());
        if (removeThousandsSeparator)
            text = text == null ? null : text.toString()
                    .replaceAll("[,"+(char)1644+"]", "");
        return text;
    }

    public void setOnTextChangedListener(TextChangedListener listener) {
        textChangedListener = listener;
    }
}
