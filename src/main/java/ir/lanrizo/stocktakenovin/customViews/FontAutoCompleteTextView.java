/*
 * Auto-complete text field that shows the IRANSans asset font and attaches a digit-normalizing
 * DigitWatcher unless factvInputMode is non-zero. It swallows Enter key-downs, and through
 * getTextLatin it returns its text with Arabic-Indic and Persian digits turned into ASCII ones.
 */
package ir.lanrizo.stocktakenovin.customViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;

import app.listener.TextChangedListener;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import utils.DigitNormalizer;
import utils.DigitWatcher;

import ir.lanrizo.stocktakenovin.R;

@SuppressLint("AppCompatCustomView")
public class FontAutoCompleteTextView extends MaterialAutoCompleteTextView {

    public TextChangedListener textChangedListener;

    public FontAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontAutoCompleteTextView);
        // factvInputMode defaults to 0 when unset, so the digit watcher below is attached unless the
        // attribute names another value.
        int inputType = a.getInt(R.styleable.FontAutoCompleteTextView_factvInputMode, 0);
        a.recycle();
        Typeface font = Typeface.createFromAsset(context.getAssets(), "IRANSans.ttf");
        // Skipped in the layout editor preview, where isInEditMode is true; the font file is still
        // loaded there.
        if (!isInEditMode())
            this.setTypeface(font);

        if (inputType == 0 && !isInEditMode()) {
            // The watcher also stays off in the preview; it gets true and false in the positions
            // that FontEditText fills with allowSign and removeThousandsSeparator.
            this.addTextChangedListener(new DigitWatcher(this, true, false, new DigitNormalizer(this, 0)));
        }
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // A hardware Enter key-down is reported as handled and never reaches the base class; every
        // other key goes to super.onKeyDown.
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                return true;
            default:
                return (super.onKeyDown(keyCode, event));
        }
    }

    /**
     * Replaces Arabic-Indic (٠–٩) and Extended Arabic-Indic (۰–۹) digits with ASCII ones and keeps
     * every other character, so "۱۲٣a" becomes "123a"; null in gives null out.
     */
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
        // A String is always passed in here, so the result is never null.
        return normalizeDigits(super.getText().toString());
    }

    public void setOnTextChangedListener(TextChangedListener listener) {
        textChangedListener = listener;
    }
}
