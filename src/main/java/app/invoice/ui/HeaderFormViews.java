package app.invoice.ui;

import com.google.android.material.textfield.TextInputLayout;

import ir.lanrizo.stocktakenovin.customViews.FontAutoCompleteTextView;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;

/**
 * View references for the filter form row. TransferViewHolder fills them only for view type 2.
 */
public final class HeaderFormViews {
    public TextInputLayout dateLayout;
    public TextInputLayout fromLayout;
    public TextInputLayout toLayout;
    public FontEditText dateInput;
    public FontAutoCompleteTextView fromInput;
    public FontAutoCompleteTextView toInput;
}
