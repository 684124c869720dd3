/*
 * Runs the live sale-status link end to end against the StubServer's SignalR hub. With the
 * socketActive setting on, login binds SignalRService; the test then plays the system's part so
 * the worker connects, saves sales through InvoiceApi, and watches SRWorker.invStatuses, the
 * indicator's colour and the status dialog follow the hub's pushes. SRWorker and InvoiceApi keep
 * static state, so it is cleared before each test and the hub connection is stopped after it.
 */
package ir.lanrizo.stocktakenovin.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppHarness.settle;
import static testsupport.AppHarness.waitUntil;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.google.android.material.card.MaterialCardView;

import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.github.signalr4j.client.ConnectionState;

import java.util.concurrent.TimeUnit;

import app.network.InvoiceApi;
import app.stocktake.ui.MainFragment;
import app.stocktake.ui.OtcInvStatusDialog;
import app.stocktake.ui.OtcInvoiceFragment;
import ir.lanrizo.stocktakenovin.MainActivity;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.models.OtcInvoiceDetailModel;
import ir.lanrizo.stocktakenovin.models.OtcInvoiceRequestModel;
import ir.lanrizo.stocktakenovin.models.OtcInvoiceSettlementModel;
import stubserver.StubServer;
import testsupport.AppHarness;

/** Live sale statuses: the SignalR link to the stand-in hub, the connection indicator and the status dialog. */
@RunWith(RobolectricTestRunner.class)
public class SaleStatusHubTest {

    StubServer server;
    MainActivity activity;
    /**
     * A one-element array lets the save callback's lambda write the new sale id.
     */
    final long[] saleId = new long[1];

    @Before
    public void start() throws Exception {
        // Cleared so InvoiceApi.getInstance builds a new client in this test instead of reusing
        // one from an earlier test.
        InvoiceApi.instance = null;
        SRWorker.invStatuses.clear();
        SRWorker.hubConnection = null;
        SRWorker.hubProxy = null;
        server = StubServer.start();
    }

    @After
    public void stop() {
        // Stops the link so it does not keep running once the server is stopped.
        if (SRWorker.hubConnection != null) {
            SRWorker.hubConnection.stop();
        }
        if (activity != null) {
            // Puts the home fragment back and lets the looper settle before the server goes away.
            activity.display(new MainFragment(), false);
            settle();
        }
        server.stop();
    }

    /**
     * Plays the system's part: the manifest's startup provider initialises WorkManager, and MainActivity's
     * bindService creates SignalRService and calls its onBind.
     */
    void systemRunsBoundService() {
        // Removes any overriding WorkManager instance before the startup provider initialises
        // WorkManager.
        WorkManagerImpl.setDelegate(null);
        Robolectric.setupContentProvider(InitializationProvider.class);
        // Creating and binding the service runs its onBind.
        Robolectric.buildService(SignalRService.class).create().bind();
    }

    int indicatorColor() {
        // The indicator's colour is read from its GradientDrawable background.
        return ((GradientDrawable) activity.connStatusView.getBackground()).getColor().getDefaultColor();
    }

    /**
     * Saves a one-line sale (voucher type 1603, product 101, quantity 1 at the given fee) and
     * blocks until the server answers with its id.
     */
    void saveSale(long fee) throws Exception {
        OtcInvoiceRequestModel sale = new OtcInvoiceRequestModel();
        sale.VoucherTypeId = 1603;
        OtcInvoiceDetailModel line = new OtcInvoiceDetailModel();
        line.ProductId = 101;
        line.setQuantity(1);
        line.setFee(fee);
        sale.Details.add(line);
        sale.ShowPrint = false;
        // Reset to 0 so the wait below ends only on this save's answer.
        saleId[0] = 0;
        InvoiceApi.getInstance(activity).saveInvoice(sale, r -> saleId[0] = r.Data);
        waitUntil(() -> saleId[0] != 0);
    }

    @Test
    public void statusesArriveOverTheHubAndRefreshTheDialog() throws Exception {
        // Set before login, since login must bind the service from it, as the assertion below
        // checks.
        RuntimeEnvironment.getApplication().getSharedPreferences("androidhive-welcome", Context.MODE_PRIVATE)
                .edit().putBoolean("socketActive", true).commit();
        activity = AppHarness.login(server, "admin", "1234");
        // The socket setting binds the service; its onBind enqueues the worker that holds the link.
        assertTrue(activity.serviceBound);
        systemRunsBoundService();
        waitUntil(() -> indicatorColor() == activity.connStatusView.connectedColor);

        saveSale(12000);
        // The hub pushes the saved sale's status, unsettled at first.
        waitUntil(() -> SRWorker.invStatuses.size() == 1);
        assertEquals(saleId[0], SRWorker.invStatuses.get(0).SaleMasterId);
        assertFalse(SRWorker.invStatuses.get(0).IsSetteled);

        activity.findViewById(R.id.btn_menu_otc_inv).performClick();
        settle();
        OtcInvoiceFragment screen = (OtcInvoiceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The toolbar's otcStatus action opens the status dialog, found below under the empty tag.
        screen.toolbar.getMenu().performIdentifierAction(R.id.otcStatus, 0);
        settle();
        OtcInvStatusDialog dialog = (OtcInvStatusDialog) screen.getParentFragmentManager().findFragmentByTag("");
        waitUntil(() -> dialog.items.size() == 1);

        // Settling the sale on the server pushes the new state; the open dialog follows it.
        OtcInvoiceSettlementModel settle = new OtcInvoiceSettlementModel();
        settle.SaleMasterId = saleId[0];
        settle.BankRefNo = "REF";
        settle.TerminalId = "T1";
        // The empty callback ignores the reply; the change is seen through the hub instead.
        InvoiceApi.getInstance(activity).settleInvoice(settle, r -> { });
        waitUntil(() -> dialog.items.size() == 1 && dialog.items.get(0).IsSetteled);
        settle();
        // Reads the sale's card at adapter position 1 once the settled state has been drawn.
        MaterialCardView card = dialog.productsList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cdv);
        assertEquals(0xFF2ECC71, card.getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void aDroppedLinkIsRestartedAndAsksForTheStatusesAgain() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("androidhive-welcome", Context.MODE_PRIVATE)
                .edit().putBoolean("socketActive", true).commit();
        activity = AppHarness.login(server, "admin", "1234");
        systemRunsBoundService();
        waitUntil(() -> indicatorColor() == activity.connStatusView.connectedColor);

        server.disconnectHubClients();
        // The wait is on the client connection's own state, not on the indicator.
        waitUntil(() -> SRWorker.hubConnection.getState() == ConnectionState.Disconnected);
        // A sale saved while the link is down reaches the list only through the restarted link.
        saveSale(9000);
        // Nothing arrives while the link is down.
        assertEquals(0, SRWorker.invStatuses.size());
        // The watchdog looks every 5 s and starts the link again (signalr4j's automatic transport).
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Both together: the restarted link is connected and the status of the sale saved during
        // the outage has arrived.
        waitUntil(() -> indicatorColor() == activity.connStatusView.connectedColor && SRWorker.invStatuses.size() == 1);
        assertEquals(saleId[0], SRWorker.invStatuses.get(0).SaleMasterId);
    }

    @Test
    public void indicatorShowsConnectedConnectingAndDisconnected() throws Exception {
        activity = AppHarness.login(server, "admin", "1234");
        // Drives the tracker directly with no hub: 1 starts the pulse, 2 stops it with the
        // disconnected colour, 0 shows the connected colour.
        SRWorker.getStateTracker().set(2);
        SRWorker.getStateTracker().set(1);
        assertTrue(activity.connStatusView.pulseAnimator.isStarted());
        SRWorker.getStateTracker().set(2);
        assertFalse(activity.connStatusView.pulseAnimator.isStarted());
        assertEquals(activity.connStatusView.disconnectedColor, indicatorColor());
        SRWorker.getStateTracker().set(0);
        assertEquals(activity.connStatusView.connectedColor, indicatorColor());
    }
}
