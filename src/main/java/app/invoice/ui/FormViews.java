/*
 * Plain set of header-form widgets grouped so they can be handed around as one object with no
 * behaviour of its own. It holds date, producer date, type and provider fields, the input layouts
 * for these and a number field, and a progress bar.
 */
package app.invoice.ui;

import android.widget.ProgressBar;

import com.google.android.material.textfield.TextInputLayout;

import ir.lanrizo.stocktakenovin.customViews.FontAutoCompleteTextView;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;

public final class FormViews {

    public TextInputLayout numberLayout;
    public TextInputLayout producerDateLayout;
    public TextInputLayout typeLayout;
    public TextInputLayout providerLayout;
    public TextInputLayout dateLayout;
    public FontAutoCompleteTextView providerInput;
    public FontAutoCompleteTextView typeInput;
    public FontEditText dateEdit;
    public ProgressBar progressBar;
    public FontEditText producerDateEdit;
}
