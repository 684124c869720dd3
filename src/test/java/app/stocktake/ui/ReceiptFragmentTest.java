/*
 * Drives the receipt settlement screen end to end under Robolectric, on both the A80 and P1000
 * device models. open sets the model, logs in as admin against a new StubServer and moves from
 * home to the settlement screen. Receipts then arrive either as QR camera frames on A80 or as
 * broadcast POS events on P1000. The total is paid through the terminal's payment intent, and each
 * test checks how each receipt's settlement is reported. The server, activity and screen fields
 * are set by open and read by every helper and by stop, so open must run first in each test.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

import ir.lanrizo.stocktakenovin.MainActivity;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.Receivers.PosReceiver;
import stubserver.StubServer;
import testsupport.AppHarness;

/** Receipt settlement on the A80 and P1000 terminals: add receipts by scan, pay the total, settle each receipt. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptFragmentTest {

    /**
     * Per-test state filled in by open and read by the helpers, the tests and stop.
     */
    private StubServer server;
    private MainActivity activity;
    private ReceiptFragment screen;

    private void open(String model) throws Exception {
        // The model is set before login because the scan and pay paths differ by model: camera and
        // activity-for-result on A80, service, plain activity and broadcasts on P1000.
        ShadowBuild.setModel(model);
        AppHarness.resetSession();
        server = StubServer.start();
        activity = AppHarness.login(server, "admin", "1234");
        // Checks that the admin login shows the settlement entry before its row is clicked.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_RecieptSettlement).getVisibility());
        activity.findViewById(R.id.LLReceitSettlement).performClick();
        // Lets the fragment transaction commit, so current() returns the settlement screen rather
        // than home.
        settle();
        screen = (ReceiptFragment) current();
    }

    @After
    public void stop() {
        // Leaving pauses the screen, so its POS listener does not outlive this test.
        activity.display(new MainFragment(), false);
        settle();
        server.stop();
        // Clears the receiver's stored event so a later test does not start with this test's
        // payment result.
        PosReceiver.getInstance().set(null);
    }

    private Fragment current() {
        // Whichever screen is hosted in main_container right now.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private View icon(int which) {
        // The start icon of the scan field triggers a scan and the end icon resets the screen;
        // both are found by their Material ids inside the TextInputLayout.
        return ((TextInputLayout) view(screen, R.id.tilScan)).findViewById(which);
    }

    private void posEvent(int code, String data, String refNum, String terminalId) {
        // Sends the broadcast the terminal would send, with a result code and optional data,
        // reference number and terminal id; settle then lets the receiver and the screen handle it
        // on the main looper.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PosReceiver.ACTION).putExtra("code", code)
                .putExtra("data", data).putExtra("refNum", refNum).putExtra("terminalId", terminalId));
        settle();
    }

    private String total() {
        // Grouped by the default locale when receipts are present, and empty once a payment has
        // been settled.
        return screen.totalPriceText.getText().toString();
    }

    /** Another terminal settles a sale straight on the server. */
    private void settleElsewhere(long saleMasterId) throws Exception {
        // Posts to the stub server's settle endpoint with Basic auth for the clerk login, so the
        // sale becomes settled without the screen being told.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.address()
                + "/api/v1/saleFactor/SettleSaleFactor").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("clerk:1111".getBytes()));
        // The body uses a different user, terminal and bank reference from the test's own payment.
        c.getOutputStream().write(("{\"SaleMasterId\":" + saleMasterId + ",\"UserId\":2,\"TerminalId\":\"T-2\",\"BankRefNo\":\"R-2\"}").getBytes());
        // The 200 check confirms the server accepted the settlement before the test relies on it.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    private void camera(String code) throws Exception {
        // The code is shown to the camera as a QR frame, and the start icon starts the scan.
        AppHarness.cameraShows(code, BarcodeFormat.QR_CODE);
        AppHarness.scanWith(activity, icon(com.google.android.material.R.id.text_input_start_icon));
        // The progress bar hides once the server lookup for the scanned receipt has finished.
        waitUntil(() -> screen.progressBar.getVisibility() != View.VISIBLE);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void a80ScansReceiptsPaysAndSettlesEach() throws Exception {
        open("A80");
        // There is nothing to pay before any receipt is added.
        assertFalse(screen.payButton.isEnabled());
        // Receipt QR codes carry the number at characters 3 to 15.
        camera("RCP0000000009001/24000");
        // %,d adds the locale's grouping separators, so under an English default locale 24000
        // reads as 24,000.
        assertEquals(String.format("%,d", 24000), total());
        camera("RCP0000000009002/130000");
        // The totals add up: 24000 + 130000 = 154000, and the count rises to 2.
        assertEquals(String.format("%,d", 154000), total());
        assertEquals("2", screen.itemCountText.getText().toString());
        assertTrue(screen.payButton.isEnabled());

        screen.payButton.performClick();
        // On A80 payment starts for a result, and the amount travels as a plain digit string
        // without separators.
        ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("ir.sep.android.smartpos.ThirdPartyActivity", pay.intent.getComponent().getClassName());
        assertEquals("154000", pay.intent.getStringExtra("Amount"));

        // Reports an approved payment back to the screen: State 0 with a reference number and a
        // terminal id.
        shadowOf(activity).receiveResult(pay.intent, Activity.RESULT_OK,
                new Intent().putExtra("State", 0).putExtra("RefNum", "R-77").putExtra("TerminalId", "T-5"));
        waitUntil(() -> ShadowToast.showedToast("عملیات تسویه موفقیت آمیز بود"));
        // After the success toast, the settled list, the total and the count are all cleared.
        assertTrue(screen.settledReceipts.isEmpty());
        assertEquals("", total());
        assertEquals(0, screen.itemCount);
        // Handled once: the approval is not replayed when the screen resumes.
        assertNull(PosReceiver.getInstance().get());
        // The server now knows the receipt as settled.
        camera("RCP0000000009002/130000");
        assertEquals("این فیش قبلا تسویه شده است", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void p1000ScannerEventsAddNewReceiptsOnlyAndResetClears() throws Exception {
        open("P1000");
        // On P1000 the scan icon starts the terminal's service instead of the camera; the scanned
        // value comes back later as a broadcast.
        icon(com.google.android.material.R.id.text_input_start_icon).performClick();
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.pec.smartpos.cpsdk.PecService", scan.getComponent().getClassName());

        // In these tests, event code 10003 carries a scanned receipt number in its data extra.
        posEvent(10003, "9001", null, null);
        waitUntil(() -> screen.itemCount == 1);
        // The same number sent again is refused as already added, and the count stays 1.
        posEvent(10003, "9001", null, null);
        waitUntil(() -> ShadowToast.showedToast("این فیش ثبت شده است"));
        // Receipt 9003 is already settled on the server and 4444 is unknown; neither is added, as
        // the count and total below confirm.
        posEvent(10003, "9003", null, null);
        waitUntil(() -> ShadowToast.showedToast("این فیش قبلا تسویه شده است"));
        posEvent(10003, "4444", null, null);
        waitUntil(() -> ShadowToast.showedToast("فیش یافت نشد"));
        assertEquals(1, screen.itemCount);
        assertEquals(String.format("%,d", 24000), total());

        // The end icon empties the count and the settled list and disables the pay button.
        icon(com.google.android.material.R.id.text_input_end_icon).performClick();
        assertEquals(0, screen.itemCount);
        assertTrue(screen.settledReceipts.isEmpty());
        assertFalse(screen.payButton.isEnabled());
    }

    @Test
    public void p1000PaymentFailureOffersRetryAndAFailedSettlementKeepsItsReceipt() throws Exception {
        open("P1000");
        posEvent(10003, "9001", null, null);
        posEvent(10003, "9002", null, null);
        waitUntil(() -> screen.itemCount == 2);

        screen.payButton.performClick();
        // On P1000 payment is a plain activity started with an action, and the amount travels in
        // the AM extra.
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.pec.smartpos.cpsdk", pay.getAction());
        assertEquals("154000", pay.getStringExtra("AM"));

        // Code 10002 reports a failed payment, and the screen answers with an OperationDialog.
        posEvent(10002, null, null, null);
        // reduce keeps the last OperationDialog in the fragment list, the one most recently added.
        OperationDialog retry = (OperationDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OperationDialog).reduce((a, b) -> b).get();
        assertEquals("عملیات پرداخت با مشکل مواجه شد", retry.titleText.getText().toString());
        // OK retries the payment, so the same amount is sent again.
        retry.okButton.performClick();
        settle();
        assertEquals("154000", shadowOf(activity).getNextStartedActivity().getStringExtra("AM"));

        // Meanwhile receipt 9002 was settled elsewhere: its settlement is refused, 9001's goes through.
        settleElsewhere(9002);
        // Code 0 with a reference and terminal id reports a successful payment, after which each
        // receipt is settled on its own.
        posEvent(0, null, "R-1", "T-1");
        waitUntil(() -> ShadowToast.showedToast("خطا در تسویه"));
        // Only the refused receipt, 9002, is left in settledReceipts; the one that settled is
        // removed.
        assertEquals(1, screen.settledReceipts.size());
        assertEquals(9002, screen.settledReceipts.get(0).Data.SaleMasterId);
    }

    @Test
    public void leavingAsksFirstThenShowsHome() throws Exception {
        open("A80");
        // The back arrow asks for confirmation first: the negative button keeps the settlement
        // screen and the positive one shows home.
        view(screen, R.id.img_bck_inv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(current() instanceof ReceiptFragment);
        view(screen, R.id.img_bck_inv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(current() instanceof MainFragment);
    }
}
