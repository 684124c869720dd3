/*
 * Opens a dialog chosen by kind. It carries three untyped arguments that each branch casts to the
 * types it needs, so callers must pass exactly those types for the chosen kind, or the cast throws
 * ClassCastException.
 */
package app.invoice.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.callbacks.ResponseHandler;
import calendar.DateDefaults;
import app.datepicker.DatePickerHelper;
import app.stocktake.ui.BarcodeParseListener;
import app.stocktake.ui.CodeScannerDialogFragment;
import app.stocktake.ui.InvoiceItemFragment;

public final class PickerClickListener implements View.OnClickListener {

    public final Object first;
    public final Object second;
    public final Object third;

    public final int kind;

    public PickerClickListener(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            // Kind 0 expects the transfer adapter, its TransferViewHolder and a DateDefaults. It
            // opens a light-themed date picker seeded with that date, and the picker writes its
            // result through DatePickedListener into the holder's date field.
            case 0: {
                ProductTransferAdapter fragment = (ProductTransferAdapter) first;
                TransferViewHolder holder = (TransferViewHolder) second;
                DateDefaults dateModel = (DateDefaults) third;
                DatePickerHelper dialogFragment = DatePickerHelper.newInstance((new DatePickedListener(holder)), dateModel.year, dateModel.month, dateModel.day);
                dialogFragment.darkTheme = false;
                dialogFragment.typeface = "IRANSans";
                dialogFragment.show(fragment.fragment.getParentFragmentManager(), "");
                break;
            }
            // Kind 1 expects the counting adapter, a CountingViewHolder and a DateDefaults. The
            // picked date goes to a ResponseHandler of kind 4 holding that holder.
            case 1: {
                ProductCountingDetailAdapter focusListener = (ProductCountingDetailAdapter) first;
                CountingViewHolder listener = (CountingViewHolder) second;
                DateDefaults dateModel = (DateDefaults) third;
                DatePickerHelper dialogFragment = DatePickerHelper.newInstance(new ResponseHandler(4, listener), dateModel.year, dateModel.month, dateModel.day);
                dialogFragment.darkTheme = false;
                dialogFragment.typeface = "IRANSans";
                dialogFragment.show(focusListener.fragment.getParentFragmentManager(), "");
                break;
            }
            // Any other kind expects an InvoiceItemFragment, a View and a ViewDataBinding. It
            // opens the code scanner, whose scan result goes to a BarcodeParseListener built from
            // those three.
            default:
                InvoiceItemFragment fragment = (InvoiceItemFragment) first;
                View view = (View) second;
                ViewDataBinding binding = (ViewDataBinding) third;

                CodeScannerDialogFragment dialogFragment = new CodeScannerDialogFragment();
                dialogFragment.scanCallback = new BarcodeParseListener(fragment, view, binding);
                dialogFragment.show(fragment.getParentFragmentManager(), "");
        }
    }
}
