/*
 * Text view in the IRANSans font that, while digitConversion is 0, stores and shows ASCII digits
 * as Arabic-Indic ones and gives them back as ASCII from getText. The final setText converts text
 * on the way in and getText converts it back on the way out. A non-zero ftvDigitConversion
 * attribute turns both off, and the constructor then resets the text that the base class already
 * set.
 */
package ir.lanrizo.stocktakenovin.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;

import androidx.appcompat.widget.AppCompatTextView;

import ir.lanrizo.stocktakenovin.R;

public class FontTextView extends androidx.appcompat.widget.AppCompatTextView {
    public int digitConversion = 0;    //0: Arabic-Indic digits, other: unchanged

    public FontTextView(final Context context) {
        // This constructor reads no attributes, so conversion stays on.
        super(context, null);
        final Typeface customFont = Typeface.createFromAsset(context.getAssets(), "IRANSans.ttf");
        setTypeface(customFont);
    }


    public FontTextView(final Context context, final android.util.AttributeSet attrs)
    {
        // The field initializer runs only after super returns, so any text set from inside the
        // base constructor sees digitConversion as 0 and is converted.
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
        digitConversion =  a.getInt(R.styleable.FontTextView_ftvDigitConversion,0);
        a.recycle();
        if (digitConversion != 0) {
            // The base constructor set the layout's text while conversion was still on: it is set
            // again with its digits as written.
            int conversion = digitConversion;
            digitConversion = 0;
            CharSequence text = getText();
            digitConversion = conversion;
            setText(text);
        }
        Typeface font = Typeface.createFromAsset(context.getAssets(), "IRANSans.ttf");
        setTypeface(font);
    }




    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public CharSequence getText() {
        if (digitConversion == 0) {
            CharSequence txt = super.getText();
            // Returns a String, so styling spans are dropped; stored "١٢" comes back as "12",
            // while Persian digits (۰–۹) are left as they are.
            return txt == null ? null : txt.toString()
                    .replaceAll("١", "1")
                    .replaceAll("٢", "2")
                    .replaceAll("٣", "3")
                    .replaceAll("٤", "4")
                    .replaceAll("٥", "5")
                    .replaceAll("٦", "6")
                    .replaceAll("٧", "7")
                    .replaceAll("٨", "8")
                    .replaceAll("٩", "9")
                    .replaceAll("٠", "0");
        } else
            return super.getText();
    }

    @Override
    public final void setText(CharSequence text, BufferType type) {
        // TextView's shorter setText(CharSequence) overloads route to this method, so they convert
        // too; the String copy also drops spans.
        if (digitConversion == 0)
            if (text != null)
                text = text.toString()
                        .replaceAll("1", "١")
                        .replaceAll("2", "٢")
                        .replaceAll("3", "٣")
                        .replaceAll("4", "٤")
                        .replaceAll("5", "٥")
                        .replaceAll("6", "٦")
                        .replaceAll("7", "٧")
                        .replaceAll("8", "٨")
                        .replaceAll("9", "٩")
                        .replaceAll("0", "٠");

        super.setText(text, type);
    }
}
