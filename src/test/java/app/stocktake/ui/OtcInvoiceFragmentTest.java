/*
 * Exercises the OTC sale invoice screen end to end. It logs in on a chosen device model, opens the
 * screen from the home menu, adds product lines found on the stub server and registers or pays the
 * sale. Static caches are reset before each test so that each one behaves as a new process. POS
 * terminals are driven through PosReceiver broadcasts with numeric codes and, on A80, through SEP
 * activity results. Helpers find the current screen, the last added OperationDialog and the SEP
 * payment intent. Most steps settle or wait on the main looper before asserting.
 */
package app.stocktake.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.settle;
import static testsupport.AppHarness.view;
import static testsupport.AppHarness.waitUntil;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import aidl.IProxyService;
import app.invoice.ui.OtcInvoiceAdapter;
import app.network.InvoiceApi;
import app.network.ProductApi;
import ir.lanrizo.stocktakenovin.MainActivity;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.Receivers.PosReceiver;
import stubserver.StubServer;
import testsupport.AppHarness;

/** The OTC sale invoice's jobs, run the app's way against the server stand-in, POS terminals through their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class OtcInvoiceFragmentTest {

    StubServer server;
    /**
     * Null until open runs; leave checks this before navigating away.
     */
    MainActivity activity;

    @Before
    public void start() throws Exception {
        // A fresh process: the request singletons keep the first context they are given.
        InvoiceApi.instance = null;
        // Cleared for the same reason as InvoiceApi above.
        ProductApi.instance = null;
        // The cached customer list is dropped so that customer lookups query the server again.
        OtcInvoiceAdapter.peopleList = null;
        // Clears any POS result held by the receiver, so an approval from an earlier test cannot
        // be replayed.
        PosReceiver.getInstance().set(null);
        server = StubServer.start();
    }

    @After
    public void stop() {
        // The screen is left before the server stops, so its pending lookups still get answers.
        leave();
        server.stop();
    }

    /** Leaving the screen pauses it, so its POS listener does not outlive it into the next activity. */
    void leave() {
        if (activity != null) {
            activity.display(new MainFragment(), false);
            settle();
        }
    }

    /** Logs in on a device of the model and opens the screen from the home menu. */
    OtcInvoiceFragment open(String model) {
        // open may run twice in one test; the earlier activity's screen is left first.
        leave();
        // Set before login, so the screens built afterwards read this model.
        ShadowBuild.setModel(model);
        activity = AppHarness.login(server, "admin", "1234");
        activity.findViewById(R.id.btn_menu_otc_inv).performClick();
        settle();
        return (OtcInvoiceFragment) current();
    }

    Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    RecyclerView list(OtcInvoiceFragment f) {
        return view(f, R.id.rcyclrv_inv);
    }

    /** Opens the add-line screen (starting the invoice first if needed), finds the product, sets the quantity, adds. */
    OtcInvoiceFragment addLine(OtcInvoiceFragment f, String search, String quantity) {
        // With no invoice yet, the first click starts one; performClick fires even when the fab is
        // GONE.
        if (f.currentInvoice == null) {
            f.addInvoiceFab.performClick();
        }
        (f.addInvoiceFab.getVisibility() == View.VISIBLE ? f.addInvoiceFab : f.addInvoicePosFab).performClick();
        settle();
        OtcInvoiceAddFragment add = (OtcInvoiceAddFragment) current();
        add.searchInput.setText(search);
        // The search action starts the product lookup; a non-null Fee marks that the product has
        // loaded.
        add.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> add.invoiceDetail.Fee != null);
        add.qtyInput.setText(quantity);
        add.addButton.performClick();
        settle();
        return (OtcInvoiceFragment) current();
    }

    String dialogTitle() {
        OperationDialog d = lastOperationDialog();
        // Null when no OperationDialog is added; otherwise the title of the last one in the
        // manager's order.
        return d == null ? null : d.titleText.getText().toString();
    }

    OperationDialog lastOperationDialog() {
        OperationDialog last = null;
        for (Fragment fr : activity.getSupportFragmentManager().getFragments()) {
            // Of the dialogs that are still added, the last one in the manager's list wins.
            if (fr instanceof OperationDialog && fr.isAdded()) {
                last = (OperationDialog) fr;
            }
        }
        return last;
    }

    /** The next payment started on the SEP terminal's activity. */
    Intent sepPayment() {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            // Drains every activity started for result and keeps the last one aimed at the SEP
            // class, retrying until one appears.
            for (org.robolectric.shadows.ShadowActivity.IntentForResult i; (i = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                if ("ir.sep.android.smartpos.ThirdPartyActivity".equals(i.intent.getComponent().getClassName())) {
                    found[0] = i.intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    void broadcast(int code, String refNum, String terminalId) {
        // The same intent a terminal result would send; settle lets the receiver and the screen
        // handle it.
        Intent i = new Intent(PosReceiver.ACTION).putExtra("code", code).putExtra("refNum", refNum).putExtra("terminalId", terminalId);
        RuntimeEnvironment.getApplication().sendBroadcast(i);
        settle();
    }

    @Test
    public void opensWithPosBarOnlyOnTerminals() {
        OtcInvoiceFragment f = open("generic");
        // The list may have no adapter before any invoice is started, which counts as zero rows.
        assertEquals(0, list(f).getAdapter() == null ? 0 : list(f).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view(f, R.id.bottomBar).getVisibility());
        assertEquals(View.GONE, view(f, R.id.bottomBarPos).getVisibility());

        f = open("P1000");
        assertEquals(View.VISIBLE, view(f, R.id.bottomBarPos).getVisibility());
        assertEquals(View.VISIBLE, f.addInvoicePosFab.getVisibility());
        assertEquals(View.GONE, f.addInvoiceFab.getVisibility());
    }

    @Test
    public void productLineIsAddedWithItsSaleFeeAndTheTotalFollowsSelection() {
        OtcInvoiceFragment f = addLine(open("generic"), "استامینوفن", "3");
        f = addLine(f, "شربت", "2");
        // The total is 12000 × 3 + 42000 × 2 = 36000 + 84000 = 120000; the adapter holds six rows
        // for these two lines.
        assertEquals(Long.valueOf(12000 * 3 + 42000 * 2), f.currentInvoice.TotalPrice);
        assertEquals(6, list(f).getAdapter().getItemCount());

        // A long press selects a line; deleting removes it and the total follows.
        RecyclerView rv = list(f);
        // Scrolling first makes sure a view holder exists at position 4 before it is long-pressed.
        rv.scrollToPosition(4);
        settle();
        rv.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.cdv).performLongClick();
        settle();
        assertEquals(View.VISIBLE, f.selectionToolbar.getVisibility());
        f.deleteAllButton.performClick();
        settle();
        // One line remains, 84000, which is 120000 − 36000, so the deleted line is the 3 × 12000
        // one.
        assertEquals(1, f.invoiceDetails.size());
        assertEquals(Long.valueOf(84000), f.currentInvoice.TotalPrice);
    }

    @Test
    public void customerIsPickedFromTheFilteredDropdown() {
        OtcInvoiceFragment f = open("generic");
        f.addInvoiceFab.performClick();
        settle();
        // The row at adapter position 1 holds the customer dropdown.
        AutoCompleteTextView people = list(f).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ddlOtcInvPpl);
        people.setText("رضا");
        // The typed text matches two people on the server before the filter narrows them to one.
        waitUntil(() -> people.getAdapter() != null && people.getAdapter().getCount() == 2);
        // The dropdown narrows to its second person; the pick is that person, not the lookup's second row.
        ((Filterable) people.getAdapter()).getFilter().filter("رضوان");
        waitUntil(() -> people.getAdapter().getCount() == 1);
        // A tap on the dropdown's first row: the popup's list holds the field's adapter.
        ListView dropdown = new ListView(activity);
        dropdown.setAdapter(people.getAdapter());
        people.getOnItemClickListener().onItemClick(dropdown, null, 0, 0);
        // Customer id 3 comes from the filtered row that was tapped, not from the lookup's second
        // row.
        assertEquals(Long.valueOf(3), f.currentInvoice.PeopleId);
        assertEquals("رضوانی", people.getText().toString());
        // The pick's own text starts lookups too; let them answer while the screen is there.
        settle();
    }

    /** Opens the add-line screen of a started invoice. */
    OtcInvoiceAddFragment addScreen(OtcInvoiceFragment f) {
        // The first click starts the invoice; the second, on whichever fab is visible, opens the
        // add-line screen.
        f.addInvoiceFab.performClick();
        (f.addInvoiceFab.getVisibility() == View.VISIBLE ? f.addInvoiceFab : f.addInvoicePosFab).performClick();
        settle();
        return (OtcInvoiceAddFragment) current();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void productIsScannedByCameraOrByTheTerminal() throws Exception {
        OtcInvoiceAddFragment add = addScreen(open("generic"));
        // The camera reads a long QR code; the product code sits at its characters 3 to 15.
        AppHarness.cameraShows("XYZ6260000000028ABCD", com.google.zxing.BarcodeFormat.QR_CODE);
        AppHarness.scanWith(activity, add.searchLayout.findViewById(com.google.android.material.R.id.text_input_start_icon));
        waitUntil(() -> add.invoiceDetail.Fee != null);
        // The camera path resolves the embedded barcode to product 102.
        assertEquals(Integer.valueOf(102), add.invoiceDetail.ProductId);

        OtcInvoiceAddFragment pos = addScreen(open("P1000"));
        pos.searchLayout.findViewById(com.google.android.material.R.id.text_input_start_icon).performClick();
        // On P1000 the scan icon starts a terminal service with a barCode extra instead of the
        // camera.
        assertEquals("barCode", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("barCode"));
        // Code 10003 carries a scanned barcode in data; this one resolves to product 101.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PosReceiver.ACTION).putExtra("code", 10003).putExtra("data", "6260000000011"));
        waitUntil(() -> pos.invoiceDetail.Fee != null);
        assertEquals(Integer.valueOf(101), pos.invoiceDetail.ProductId);
    }

    @Test
    public void lineNeedsProductFeeAndQuantity() {
        OtcInvoiceFragment f = open("generic");
        // Two clicks, with no invoice yet: the first starts one, the second opens the add-line
        // screen.
        f.addInvoiceFab.performClick();
        f.addInvoiceFab.performClick();
        settle();
        OtcInvoiceAddFragment add = (OtcInvoiceAddFragment) current();
        add.addButton.performClick();
        // An empty add sets both the fee and the quantity errors on the line model.
        assertEquals("مبلغ را وارد نمایید", add.invoiceDetail.FeeError);
        assertEquals("تعداد را وارد نمایید", add.invoiceDetail.QuantityError);
        // A fee and quantity typed without a product are not a line either.
        add.invoiceDetail.setFee(5000L);
        add.qtyInput.setText("2");
        // The screen stays put and no line is added, since no product was chosen.
        add.addButton.performClick();
        settle();
        assertTrue(current() instanceof OtcInvoiceAddFragment);
        assertTrue(f.invoiceDetails.isEmpty());
    }

    @Test
    public void registerSavesSaleType1603AndShowsTheAnswer() {
        OtcInvoiceFragment f = addLine(open("generic"), "ایبوپروفن ۴۰۰", "2");
        f.regInvButton.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The answer dialog reports that invoice number 1 was registered.
        assertEquals("فاکتور شماره 1 ثبت شد", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // The form starts over for the next sale.
        assertEquals(Long.valueOf(0), f.currentInvoice.Id);
        assertTrue(f.invoiceDetails.isEmpty());
    }

    @Test
    public void p1000PaysAndSettlesOnceWithoutSavingTwice() {
        OtcInvoiceFragment f = addLine(open("P1000"), "استامینوفن", "1");
        // Paying saves the sale first, and then starts the checkPaper service.
        f.payInvPosButton.performClick();
        waitUntil(() -> f.saveResponse != null);
        Intent paper = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("checkPaper", paper.getStringExtra("checkPaper"));
        long saleId = f.saveResponse.Data;
        // A line added after saving comes back on a new screen; paying edits the same sale.
        OtcInvoiceFragment g = addLine(f, "شربت", "1");
        g.payInvPosButton.performClick();
        waitUntil(() -> g.saveResponse != null);
        // The second payment gets back the same sale id, so it edits that sale rather than
        // creating a second one.
        assertEquals(saleId, g.saveResponse.Data);

        // Paper OK starts the card payment for the total.
        broadcast(10000, null, null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.pec.smartpos.cpsdk", pay.getAction());
        assertEquals("54000", pay.getStringExtra("AM"));

        // Code 0 with a reference and terminal id is an approval, and settlement follows it.
        broadcast(0, "REF-1", "T-9");
        waitUntil(() -> "پرداخت موفق".equals(dialogTitle()));
        // Handled once: resuming the screen does not replay the approval.
        assertNull(PosReceiver.getInstance().get());
        assertNull(g.saveResponse);
    }

    @Test
    public void posEventsOfferPaperCheckRetryAndPrint() {
        OtcInvoiceFragment f = addLine(open("P1000"), "استامینوفن", "1");
        f.payInvPosButton.performClick();
        waitUntil(() -> f.saveResponse != null);

        // Code 10001 asks the user to check the printer paper, and OK starts the card payment
        // again.
        broadcast(10001, null, null);
        assertEquals("کاغذ چاپگر را چک نمایید", dialogTitle());
        lastOperationDialog().okButton.performClick();
        settle();
        assertEquals("com.pec.smartpos.cpsdk", shadowOf(activity).getNextStartedActivity().getAction());

        // Code 10002 is a failed payment; the dialog's print button prints the invoice, and either
        // success toast is accepted.
        broadcast(10002, null, null);
        assertEquals("عملیات پرداخت با مشکل مواجه شد", dialogTitle());
        lastOperationDialog().printButton.performClick();
        waitUntil(() -> "فاکتور شماره 1 چاپ شد".equals(ShadowToast.getTextOfLatestToast())
                || "عملیات موفقیت آمیز بود".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void approvalWithoutSavedSaleAndRefusedSettlementShowTheirDialogs() {
        OtcInvoiceFragment f = addLine(open("P1000"), "استامینوفن", "1");
        // An approval arriving before any sale is saved shows the settlement error dialog.
        broadcast(0, "REF-1", "T-9");
        assertEquals("ثبت تسویه با مشکل مواجه شد", dialogTitle());
        lastOperationDialog().dismiss();

        f.payInvPosButton.performClick();
        waitUntil(() -> f.saveResponse != null);
        long saleId = f.saveResponse.Data;
        broadcast(0, "REF-1", "T-9");
        waitUntil(() -> "پرداخت موفق".equals(dialogTitle()));
        lastOperationDialog().dismiss();

        // The same approval again: the server refuses, the dialog offers a retry.
        f.saveResponse = new ir.lanrizo.stocktakenovin.models.InvoiceSaveResponseModel();
        f.saveResponse.Data = saleId;
        broadcast(0, "REF-1", "T-9");
        // The server refuses it, and the dialog reports that the invoice was already settled.
        waitUntil(() -> "این فاکتور قبلا تسویه شده است".equals(dialogTitle()));
    }

    @Test
    public void a80PaysThroughTheSepActivityResult() {
        // Binding to the SEP proxy service connects to an empty IProxyService stub registered for
        // this intent.
        Intent bind = new Intent().setClassName("ir.sep.android.smartpos", "ir.sep.android.Service.Proxy");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("ir.sep.android.smartpos", "ir.sep.android.Service.Proxy"), new IProxyService.Stub() {
                });
        OtcInvoiceFragment f = addLine(open("A80"), "استامینوفن", "2");
        f.payInvPosButton.performClick();
        Intent pay = sepPayment();
        // The amount sent is 12000 × 2 = 24000.
        assertEquals("24000", pay.getStringExtra("Amount"));

        // Cancelled on the terminal without data: retry or print, no crash.
        shadowOf(activity).receiveResult(pay, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals("عملیات پرداخت با مشکل مواجه شد", dialogTitle());
        lastOperationDialog().okButton.performClick();
        settle();
        Intent retry = sepPayment();
        // The retry carries a new ResNum, different from the cancelled attempt's.
        assertFalse(retry.getStringExtra("ResNum").equals(pay.getStringExtra("ResNum")));

        shadowOf(activity).receiveResult(retry, Activity.RESULT_OK,
                new Intent().putExtra("State", 0).putExtra("RefNum", "R-2").putExtra("TerminalId", "T-2"));
        waitUntil(() -> "پرداخت موفق".equals(dialogTitle()));
    }

    @Test
    public void newInvoiceAndLeave() {
        OtcInvoiceFragment f = addLine(open("P1000"), "استامینوفن", "1");
        f.newInvPosButton.performClick();
        settle();
        // The new invoice button clears the lines and resets the invoice id to 0.
        assertTrue(f.invoiceDetails.isEmpty());
        assertEquals(Long.valueOf(0), f.currentInvoice.Id);

        f.toolbar.getMenu().performIdentifierAction(R.id.backBar, 0);
        settle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The back menu item asks for confirmation; the positive button returns to the home
        // screen.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(current() instanceof MainFragment);
    }
}
