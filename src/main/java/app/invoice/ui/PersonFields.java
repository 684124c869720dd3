package app.invoice.ui;

import android.widget.ProgressBar;

import ir.lanrizo.stocktakenovin.customViews.FontAutoCompleteTextView;

/**
 * View references of the invoice header's person field: the search box and its progress bar.
 */
public final class PersonFields {
    public FontAutoCompleteTextView personInput;
    public ProgressBar progressBar;
}
