package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;

/**
 * Holds 16 edit texts, 5 input layouts and three other views. Every field except `variable` is
 * final and is set once by whichever constructor runs.
 */
public abstract class OtcInvoiceDetailBinding extends ViewDataBinding {

    /**
     * This is the only non-final field. Neither constructor sets it, so it stays null until
     * assigned.
     */
    public androidx.databinding.a_2 variable;
    public final FontEditText editText1;
    public final FontEditText editText2;
    public final FontEditText editText3;
    public final FontEditText editText4;
    public final FontEditText editText5;
    public final FontEditText editText6;
    public final FontEditText editText7;
    public final FontEditText editText8;
    public final FontEditText editText9;
    public final FontEditText editText10;
    public final FontEditText editText11;
    public final FontEditText editText12;
    public final FontEditText editText13;
    public final FontEditText editText14;
    public final FontEditText editText15;
    public final FontEditText editText16;
    public final TextInputLayout inputLayout1;
    public final TextInputLayout inputLayout2;
    public final TextInputLayout inputLayout3;
    public final TextInputLayout inputLayout4;
    public final TextInputLayout inputLayout5;
    public final FontTextView fontTextView;
    public final TextView textView;
    public final View view;

    /**
     * Argument order is the 16 edit texts, then the 5 layouts, then fontTextView, textView and
     * view. textView and view arrive here as FontTextView.
     */
    public OtcInvoiceDetailBinding(View root, FontEditText editText1, FontEditText editText2, FontEditText editText3,
            FontEditText editText4, FontEditText editText5, FontEditText editText6, FontEditText editText7,
            FontEditText editText8, FontEditText editText9, FontEditText editText10, FontEditText editText11,
            FontEditText editText12, FontEditText editText13, FontEditText editText14, FontEditText editText15,
            FontEditText editText16, TextInputLayout inputLayout1, TextInputLayout inputLayout2,
            TextInputLayout inputLayout3, TextInputLayout inputLayout4, TextInputLayout inputLayout5,
            FontTextView fontTextView, FontTextView textView, FontTextView view) {
        super(1, root, null);
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.editText3 = editText3;
        this.editText4 = editText4;
        this.editText5 = editText5;
        this.editText6 = editText6;
        this.editText7 = editText7;
        this.editText8 = editText8;
        this.editText9 = editText9;
        this.editText10 = editText10;
        this.editText11 = editText11;
        this.editText12 = editText12;
        this.editText13 = editText13;
        this.editText14 = editText14;
        this.editText15 = editText15;
        this.editText16 = editText16;
        this.inputLayout1 = inputLayout1;
        this.inputLayout2 = inputLayout2;
        this.inputLayout3 = inputLayout3;
        this.inputLayout4 = inputLayout4;
        this.inputLayout5 = inputLayout5;
        this.fontTextView = fontTextView;
        this.textView = textView;
        this.view = view;
    }

    /**
     * Same fields as above, but in different positions and with different types. textView is a
     * FontEditText placed right after editText16, view is a TextInputLayout placed after
     * inputLayout5, and fontTextView comes last. Many neighbouring parameters share a type, so a
     * swapped argument still compiles. Callers must follow the order of the overload they use.
     */
    public OtcInvoiceDetailBinding(View root, FontEditText editText1, FontEditText editText2, FontEditText editText3,
            FontEditText editText4, FontEditText editText5, FontEditText editText6, FontEditText editText7,
            FontEditText editText8, FontEditText editText9, FontEditText editText10, FontEditText editText11,
            FontEditText editText12, FontEditText editText13, FontEditText editText14, FontEditText editText15,
            FontEditText editText16, FontEditText textView, TextInputLayout inputLayout1,
            TextInputLayout inputLayout2, TextInputLayout inputLayout3, TextInputLayout inputLayout4,
            TextInputLayout inputLayout5, TextInputLayout view, FontTextView fontTextView) {
        // Both constructors pass identical arguments to super.
        super(1, root, null);
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.editText3 = editText3;
        this.editText4 = editText4;
        this.editText5 = editText5;
        this.editText6 = editText6;
        this.editText7 = editText7;
        this.editText8 = editText8;
        this.editText9 = editText9;
        this.editText10 = editText10;
        this.editText11 = editText11;
        this.editText12 = editText12;
        this.editText13 = editText13;
        this.editText14 = editText14;
        this.editText15 = editText15;
        this.editText16 = editText16;
        this.textView = textView;
        this.inputLayout1 = inputLayout1;
        this.inputLayout2 = inputLayout2;
        this.inputLayout3 = inputLayout3;
        this.inputLayout4 = inputLayout4;
        this.inputLayout5 = inputLayout5;
        this.view = view;
        this.fontTextView = fontTextView;
    }
}
