/*
 * A full-width dialog whose title, button labels and visible controls are set from an operation
 * type, and whose buttons report back through a ConfirmCallback. onCreateView inflates the layout,
 * maps operationType through OperationTypes.ordinal to one of five states and then wires the
 * cancel, OK and print buttons to DialogClickListener with actions 0, 1 and 2. onResume then
 * stretches the window to the parent's width.
 */
package app.stocktake.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import app.listener.ConfirmCallback;
import app.util.OperationTypes;

import com.google.android.material.button.MaterialButton;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;

public final class OperationDialog extends DialogFragment {
    public final int operationType;
    public final ConfirmCallback operation;
    public MaterialButton okButton;
    public MaterialButton cancelButton;
    public final String title;
    public FontTextView titleText;
    public MaterialButton printButton;
    public ProgressBar progressBar;

    public OperationDialog(int operationType, String title, ConfirmCallback operation) {
        this.operationType = operationType;
        this.operation = operation;
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_operation_dialog, container, false);
        this.okButton = view.findViewById(R.id.btnDoTxOk);
        this.cancelButton = view.findViewById(R.id.btnDoTxCancel);
        this.titleText = view.findViewById(R.id.txtTitle);
        this.printButton = view.findViewById(R.id.btnPrint);
        this.progressBar = view.findViewById(R.id.progressBar);
        // There is no default case, so an ordinal outside 0 to 4 keeps the layout's own text and
        // visibility.
        switch (OperationTypes.ordinal(operationType)) {
            case 0:
                this.titleText.setText("کاغذ چاپگر را چک نمایید");
                this.okButton.setText("ادامه");
                break;
            // A progress state: OK and cancel are both hidden and only the progress bar shows, so
            // neither of those buttons can be pressed.
            case 1:
                this.titleText.setText("در حال ثبت تسویه");
                this.okButton.setVisibility(View.GONE);
                this.cancelButton.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Only this state shows the print button; its click ends up in
                // operation.onDismiss().
                this.printButton.setVisibility(View.VISIBLE);
                titleText.setText("عملیات پرداخت با مشکل مواجه شد");
                this.okButton.setText("تلاش مجدد");
                break;
            // Cancel is hidden here, leaving OK with a done icon as the visible choice.
            case 3:
                this.titleText.setText("پرداخت موفق");
                this.okButton.setIconResource(R.drawable.ic_done_black_24dp);
                this.cancelButton.setVisibility(View.GONE);
                this.okButton.setText("تایید");
                break;
            case 4:
                // A null title falls back to the fixed text; an empty string is still used as the
                // title.
                if (this.title != null)
                    this.titleText.setText(this.title);
                else titleText.setText("ثبت تسویه با مشکل مواجه شد");
                this.okButton.setText("تلاش مجدد");
        }
        // Listeners are attached after the switch, so every state wires all three buttons,
        // including the hidden ones.
        cancelButton.setOnClickListener(new DialogClickListener(this, 0));
        this.okButton.setOnClickListener(new DialogClickListener(this, 1));
        this.printButton.setOnClickListener(new DialogClickListener(this, 2));

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The window attributes are read, changed and written back with setAttributes, because the
        // width and height change only takes effect once the attributes are set again.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getDialog().getWindow().setAttributes(layoutParams);
    }
}
