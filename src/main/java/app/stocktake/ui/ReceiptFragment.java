/*
 * Builds up a list of receipts looked up by number and shows their count and total fee. It pays
 * that total through a card terminal app and then asks the server to settle each receipt. Terminal
 * results and scanned numbers arrive as PosEvent objects held by the PosReceiver singleton.
 * ReceiptPropertyCallback, registered only between onResume and onPause, takes each event off the
 * receiver and dispatches on its code to lookup, confirmation, payment, retry or settlement.
 * settledReceipts, totalAmount and itemCount are the running state shared by all these paths, and
 * resetForm clears them.
 */
package app.stocktake.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Observable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.base.BaseFragment;
import app.callbacks.ResponseHandler;
import pos.PosEvent;
import app.callbacks.SwitchCallback;
import launcher.IntentLauncher;
import app.listener.ConfirmCallback;
import app.network.InvoiceApi;
import app.session.AppSession;
import app.util.Utils;

import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.Receivers.PosReceiver;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import ir.lanrizo.stocktakenovin.customViews.FontTextView;
import ir.lanrizo.stocktakenovin.models.OtcInvoiceSettlementModel;
import ir.lanrizo.stocktakenovin.models.ReceiptSettlementInfoRespModel;
import ir.lanrizo.stocktakenovin.models.ReceiptSettlementReqInfoModel;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import app.interfaces.SettlementCallback;

public final class ReceiptFragment extends BaseFragment {
    /**
     * Receipts accepted by a lookup with Status 0, at most one per SaleMasterId; the settlement
     * step sends one request per entry.
     */
    public final ArrayList<ReceiptSettlementInfoRespModel> settledReceipts = new ArrayList<>();
    /**
     * Sum of Data.Fee over settledReceipts, sent to the terminal as the payment amount.
     */
    public long totalAmount;
    /**
     * Number of receipts added, shown in itemCountText; the lookup callbacks keep it in step with
     * settledReceipts.
     */
    public int itemCount;

    public FontEditText scanInput;
    public TextInputLayout scanLayout;
    public FontTextView totalPriceText;
    public FontTextView itemCountText;
    public MaterialButton payButton;
    public AppCompatImageView backButton;
    public ProgressBar progressBar;

    /**
     * One instance is kept so that the object registered in onResume is the same one removed in
     * onPause.
     */
    public final ReceiptPropertyCallback propertyCallback = new ReceiptPropertyCallback(this);

    @Override public void onResume() {
        super.onResume();
        PosReceiver.getInstance()
                .addOnPropertyChangedCallback(propertyCallback);
        // Fires the callback right after registering, so an event set while this screen was
        // paused, such as the one onActivityResult sets before resume, is handled now.
        PosReceiver.getInstance().notifyChange();
    }

    @Override public void onPause() {
        super.onPause();
        // Once the callback is removed, events stay on the receiver until the next resume instead
        // of being handled off screen.
        PosReceiver.getInstance().removeOnPropertyChangedCallback(propertyCallback);
    }

    @Override public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override public void onDestroy() {
        // Publish a cleared POS event
        PosEvent event = new PosEvent();
        // Code -1 falls to the default branch of the callback, so a later instance of this screen
        // consumes it and does nothing instead of acting on an older pending event.
        event.code = -1;
        PosReceiver.getInstance().set(event);
        super.onDestroy();
    }

    /**
     * Observes PosReceiver and turns each pending event into an action on the fragment; the inner
     * callback classes below reach the fragment through this object.
     */
    public static class ReceiptPropertyCallback extends Observable.OnPropertyChangedCallback {
        private final ReceiptFragment fragment;

        public ReceiptPropertyCallback(ReceiptFragment owner) {
            fragment = owner;
        }

        @Override public void onPropertyChanged(Observable sender, int propertyId) {
            var event = PosReceiver.getInstance().get();
            // A consumed event leaves null behind, so a notification with nothing pending stops
            // here.
            if (event == null) return;
            // Each event is handled once: it is consumed here so that a later resume does not
            // replay it.
            PosReceiver.getInstance().set(null);

            switch (event.code) {
                // Code 0 means the terminal approved the payment.
                case 0 -> {
                    // Totals and texts are cleared, but settledReceipts is kept because the loop
                    // below settles from it.
                    fragment.totalAmount = 0;
                    fragment.itemCount = 0;

                    fragment.scanInput.setText("");
                    fragment.itemCountText.setText("");
                    // Emptying the total also makes the TextWatcher disable the pay button.
                    fragment.totalPriceText.setText("");


                    try {
                        // doneCount, hasError and receiptsCount are shared by every request of
                        // this batch, so each ReceiptSettleCallback sees the batch as a whole.
                        AtomicInteger doneCount = new AtomicInteger();

                        var receipts = fragment.settledReceipts;
                        // Read once before any request goes out, so the count handed to the
                        // callbacks does not change as receipts are removed.
                        int receiptsCount = receipts.size();

                        AtomicBoolean hasError = new AtomicBoolean(false);
                        fragment.progressBar.setVisibility(View.VISIBLE);

                        for (ReceiptSettlementInfoRespModel receipt : receipts) {
                            OtcInvoiceSettlementModel settlementModel = new OtcInvoiceSettlementModel();
                            settlementModel.UserId = AppSession.loginResponse.Data.UserId;
                            // Terminal id and bank reference come from the payment event, so every
                            // receipt of the batch is settled against the same payment.
                            settlementModel.TerminalId = event.terminalId;
                            settlementModel.SaleMasterId = receipt.Data.SaleMasterId;
                            settlementModel.BankRefNo = event.refNum;

                            // Each request gets its own callback holding its receipt, so an answer
                            // is matched to the receipt it settles.
                            ReceiptSettleCallback callback = new ReceiptSettleCallback(fragment, hasError, doneCount, receiptsCount, receipt);

                            InvoiceApi.getInstance(fragment.getContext()).settleInvoice(settlementModel, callback);
                        }

                        // Each callback removes its receipt once it is settled and the last answer
                        // shows the outcome, so failed receipts stay in the list.
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Disabled here as well as by the watcher; the dialog is shown once the loop
                    // has run, not from the settlement callbacks.
                    fragment.payButton.setEnabled(false);
                    new OperationDialog(4, null, new EmptyDialogCallback())
                            .show(fragment.getParentFragmentManager(), null);
                }
                // Code 10000 pays straight away, without the confirmation that 10001 asks for.
                case 10000 -> fragment.startPayment();
                // These three codes offer a retry dialog whose confirm starts the payment again
                // with the current totalAmount.
                case 10002, 10010, 10020 -> new OperationDialog(3, null, new PaymentRetryCallback(this))
                        .show(fragment.getParentFragmentManager(), null);
                case 10003 -> { // Look up the receipt number carried by the event
                    fragment.scanInput.requestFocus();
                    // event.data holds the receipt number; it is shown in the scan field and sent
                    // as RecieptNo.
                    fragment.scanInput.setText(event.data);

                    // Hidden again by ReceiptLookupCallback when the answer arrives, whatever it
                    // is.
                    fragment.progressBar.setVisibility(View.VISIBLE);

                    var request = new ReceiptSettlementReqInfoModel();
                    request.RecieptNo = event.data;

                    try {
                        InvoiceApi.getInstance(fragment.getContext()).getSettlementInfo(request, new ReceiptLookupCallback(this));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                case 10001 -> new OperationDialog(1, null, new PaymentConfirmCallback(this)) // Ask for confirmation, then start the payment
                        .show(fragment.getParentFragmentManager(), null);
                default -> {
                }
            }
        }

        /**
         * Handles the answer to a receipt lookup. A null answer shows a service error, and any
         * status other than 0 shows the server's Message. Status 0 adds the receipt unless its
         * SaleMasterId is already listed.
         */
        public class ReceiptLookupCallback implements SettlementCallback {

            @Override
            public void onSettlementInfo(ReceiptSettlementInfoRespModel infoModel) {
                fragment.progressBar.setVisibility(View.GONE);

                Toast toast;
                if (infoModel == null)
                    toast = Toast.makeText(fragment.getContext(), "خطا در سرویس", Toast.LENGTH_LONG);
                else if (infoModel.Status == 0) {
                    for (ReceiptSettlementInfoRespModel r : fragment.settledReceipts) {
                        // Duplicates are found by SaleMasterId, so the same receipt scanned twice
                        // is counted once.
                        if (r.Data.SaleMasterId == infoModel.Data.SaleMasterId) {
                            Toast.makeText(fragment.getContext(), "این فیش ثبت شده است", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                    fragment.itemCount++;
                    fragment.settledReceipts.add(infoModel);
                    // Example: a total of 150000 plus a fee of 25000 gives 175000, shown as
                    // "175,000" by the grouping format, using the separator of the default locale.
                    fragment.totalAmount += infoModel.Data.Fee;

                    fragment.totalPriceText.setText(String.format("%,d", fragment.totalAmount));
                    fragment.itemCountText.setText(String.valueOf(
                            fragment.itemCount));
                    // The watcher also enables it once the total text is non-empty.
                    fragment.payButton.setEnabled(true);
                    // Returns before the shared toast.show() below, since success shows no toast.
                    return;
                } else
                    toast = Toast.makeText(fragment.getContext(), infoModel.Message, Toast.LENGTH_LONG);
                toast.show();
            }

            /**
             * The owner argument is not stored; as an inner class, this callback reaches fragment
             * through its enclosing ReceiptPropertyCallback.
             */
            public ReceiptLookupCallback(ReceiptPropertyCallback owner) {

            }
        }

        /**
         * Used by the 10001 confirmation dialog: confirming starts the payment, and dismissing
         * does nothing.
         */
        public class PaymentConfirmCallback implements ConfirmCallback {
            @Override
            public void onConfirm() {
                fragment.startPayment();
            }

            @Override
            public void onDismiss() {

            }

            public PaymentConfirmCallback(ReceiptPropertyCallback owner) {

            }
        }

        /**
         * Used by the retry dialog for codes 10002, 10010 and 10020; confirming calls startPayment
         * again.
         */
        public class PaymentRetryCallback implements ConfirmCallback {
            @Override
            public void onConfirm() {
                fragment.startPayment();
            }

            @Override
            public void onDismiss() {

            }

            public PaymentRetryCallback(ReceiptPropertyCallback owner) {

            }
        }

        /**
         * Passed to the dialog shown after settlement starts, where neither button needs to act.
         */
        public class EmptyDialogCallback implements ConfirmCallback {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onDismiss() {

            }
        }
    }

    /**
     * Launches the payment app for the detected device; when neither device check matches, nothing
     * happens and no event is raised.
     */
    public void startPayment() {
        if (Utils.isP1000Model()) {
            // Launched through an implicit intent action with startActivity rather than for a
            // result, so its answer does not reach onActivityResult.
            final Intent intent = new Intent("com.pec.smartpos.cpsdk");
            intent.putExtra("transactionType", "Sale");
            intent.putExtra("CompanyName", AppSession.loginResponse.Data.StoreName);
            // The amount is sent as a plain digit string, e.g. 175000 as "175000", with no
            // grouping.
            intent.putExtra("AM", String.valueOf(totalAmount));
            intent.putExtra("paymentType", "CARD");
            startActivity(intent);
        } else if (Utils.isA80Model()) {
            // A fresh random id is made for each attempt, so a retry does not reuse the previous
            // one.
            String resNum = UUID.randomUUID().toString();
            Intent intent = new Intent();
            intent.putExtra("Amount", String.valueOf(totalAmount));
            intent.putExtra("ResNum", resNum);
            intent.putExtra("AppId", "1");
            intent.putExtra("Timer", 60000);
            intent.setComponent(new ComponentName("ir.sep.android.smartpos", "ir.sep.android.smartpos.ThirdPartyActivity"));
            // Request code 1 is the one onActivityResult checks for.
            startActivityForResult(intent, 1);
        }
    }

    // The A80 terminal's answer is published as a POS event, handled like a P1000 broadcast when
    // this screen resumes: State 0 settles the receipts, any other answer offers a retry. Any
    // other result is reported as an unavailable payment service.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && data != null && (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED)) {
            PosEvent event = new PosEvent();
            // Example: RESULT_OK with State 0 gives code 0. RESULT_OK with State 5, or with no
            // State extra (read as -1), gives 10002, and so does RESULT_CANCELED whatever State
            // holds.
            event.code = resultCode == Activity.RESULT_OK && data.getIntExtra("State", -1) == 0 ? 0 : 10002;
            event.refNum = data.getStringExtra("RefNum");
            event.terminalId = data.getStringExtra("TerminalId");
            // The event is only stored here; the callback is registered in onResume, whose
            // notifyChange then dispatches it.
            PosReceiver.getInstance().set(event);
            return;
        }
        // Reached for any other request code, a missing data intent, or a result code other than
        // OK or CANCELED.
        Toast.makeText(getContext(), "سرویس پرداخت فعال نمی باشد، لطفا دوباره وارد شوید", Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears the list and totals along with their texts, so the screen starts empty.
     */
    public void resetForm() {
        scanInput.setText("");
        itemCount = 0;
        totalAmount = 0L;
        settledReceipts.clear();

        totalPriceText.setText("");
        itemCountText.setText("");

        // Set explicitly because on the first call from onCreateView the TextWatcher that would
        // disable it is not attached yet.
        payButton.setEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        var root = inflateWithAppBar(R.layout.fragment_receit_settlement,
                R.id.app_bar_receipt,
                false);

        scanInput = root.findViewById(R.id.tbScan);
        scanLayout = root.findViewById(R.id.tilScan);
        totalPriceText = root.findViewById(R.id.tvTotalPrice);
        itemCountText = root.findViewById(R.id.tvCount);
        payButton = root.findViewById(R.id.btnPayReciet);
        backButton = root.findViewById(R.id.img_bck_inv);
        progressBar = root.findViewById(R.id.progressBar);

        // Runs on every view creation, so coming back to this screen starts from an empty list
        // even though the fields outlive the view.
        resetForm();

        scanInput.requestFocus();
        setHasOptionsMenu(true);

        backButton.setOnClickListener(new ReceiptButtonListener(this, 0));

        scanInput.setOnTextChangedListener(new SwitchCallback(10));

        // Ties the pay button to the total text: it is enabled once a total is shown and disabled
        // when the total is cleared.
        totalPriceText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                payButton.setEnabled(!TextUtils.isEmpty(editable));
            }
        });

        scanLayout.setEndIconOnClickListener(new ReceiptButtonListener(this, 1));
        // The start icon scans a barcode; the end icon, the back button and the pay button share
        // ReceiptButtonListener, told apart by actions 1, 0 and 2.
        scanLayout.setStartIconOnClickListener(new BarcodeScanClickListener(this));


        payButton.setOnClickListener(new ReceiptButtonListener(this, 2));


        return root;
    }

    /**
     * Starts a barcode scan: where Utils.isP1000Model is true it starts the terminal's service,
     * and otherwise it opens CodeScannerDialogFragment.
     */
    public static class BarcodeScanClickListener implements View.OnClickListener {
        public final ReceiptFragment fragment;

        @Override public void onClick(View view) {
            if (Utils.isP1000Model()) {
                // Only on Android 8.0 or later; on older versions this device path does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    var intent = new Intent();
                    intent.setComponent(new ComponentName("com.pec.smartpos", "com.pec.smartpos.cpsdk.PecService"));
                    intent.putExtra("CompanyName", AppSession.loginResponse.Data.StoreName);
                    intent.putExtra("barCode", "barCode");
                    IntentLauncher.startService(fragment.getContext(), intent);
                }
            } else {
                var scannerDialog = new CodeScannerDialogFragment();
                // The scanner's result goes to a ResponseHandler built with code 10 and this
                // listener.
                scannerDialog.scanCallback = new ResponseHandler(10, this);
                scannerDialog.show(fragment.getParentFragmentManager(), "");
            }
        }

        public BarcodeScanClickListener(ReceiptFragment owner) {
            fragment = owner;
        }

        /**
         * Same lookup handling as ReceiptLookupCallback, but it reaches the fragment through the
         * stored listener because this nested class is static.
         */
        public static class BarcodeResultCallback implements SettlementCallback {
            public final BarcodeScanClickListener listener;

            @Override
            public void onSettlementInfo(ReceiptSettlementInfoRespModel infoModel) {
                listener.fragment.progressBar.setVisibility(View.GONE);

                Toast toast;
                if (infoModel == null)
                    toast = Toast.makeText(listener.fragment.getContext(), "خطا در سرویس", Toast.LENGTH_LONG);
                else if (infoModel.Status == 0) {
                    for (ReceiptSettlementInfoRespModel r : listener.fragment.settledReceipts) {
                        if (r.Data.SaleMasterId == infoModel.Data.SaleMasterId) {
                            Toast.makeText(listener.fragment.getContext(), "این فیش ثبت شده است", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                    listener.fragment.itemCount++;
                    listener.fragment.settledReceipts.add(infoModel);
                    // Adds the fee to the shared total that startPayment later sends.
                    listener.fragment.totalAmount += infoModel.Data.Fee;

                    listener.fragment.totalPriceText.setText(String.format("%,d", listener.fragment.totalAmount));
                    listener.fragment.itemCountText.setText(String.valueOf(
                            listener.fragment.itemCount));
                    listener.fragment.payButton.setEnabled(true);
                    return;
                } else
                    toast = Toast.makeText(listener.fragment.getContext(), infoModel.Message, Toast.LENGTH_LONG);
                toast.show();
            }

            public BarcodeResultCallback(BarcodeScanClickListener owner) {
                listener = owner;
            }
        }
    }
}
