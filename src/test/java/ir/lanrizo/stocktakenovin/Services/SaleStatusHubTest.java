package ir.lanrizo.stocktakenovin.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppHarness.settle;
import static testsupport.AppHarness.waitUntil;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.google.android.material.card.MaterialCardView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;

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
    final long[] saleId = new long[1];

    @Before
    public void start() throws Exception {
        InvoiceApi.instance = null;
        SRWorker.invStatuses.clear();
        server = StubServer.start();
    }

    @After
    public void stop() {
        if (SRWorker.hubConnection != null) {
            SRWorker.hubConnection.stop();
        }
        if (activity != null) {
            activity.display(new MainFragment(), false);
            settle();
        }
        server.stop();
    }

    /** Runs SignalRService's worker on its own thread, as WorkManager does. */
    void startWorker() {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null);
        SRWorker worker = new SRWorker(RuntimeEnvironment.getApplication(), params);
        new Thread(worker::doWork).start();
    }

    int indicatorColor() {
        return ((GradientDrawable) activity.connStatusView.getBackground()).getColor().getDefaultColor();
    }

    void saveSale(long fee) throws Exception {
        OtcInvoiceRequestModel sale = new OtcInvoiceRequestModel();
        sale.VoucherTypeId = 1603;
        OtcInvoiceDetailModel line = new OtcInvoiceDetailModel();
        line.ProductId = 101;
        line.setQuantity(1);
        line.setFee(fee);
        sale.Details.add(line);
        sale.ShowPrint = false;
        saleId[0] = 0;
        InvoiceApi.getInstance(activity).saveInvoice(sale, r -> saleId[0] = r.Data);
        waitUntil(() -> saleId[0] != 0);
    }

    @Test
    public void statusesArriveOverTheHubAndRefreshTheDialog() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("androidhive-welcome", Context.MODE_PRIVATE)
                .edit().putBoolean("socketActive", true).commit();
        activity = AppHarness.login(server, "admin", "1234");
        // The socket setting binds the service, whose worker holds the link.
        assertTrue(activity.serviceBound);
        startWorker();
        waitUntil(() -> indicatorColor() == activity.connStatusView.connectedColor);

        saveSale(12000);
        waitUntil(() -> SRWorker.invStatuses.size() == 1);
        assertEquals(saleId[0], SRWorker.invStatuses.get(0).SaleMasterId);
        assertFalse(SRWorker.invStatuses.get(0).IsSetteled);

        activity.findViewById(R.id.btn_menu_otc_inv).performClick();
        settle();
        OtcInvoiceFragment screen = (OtcInvoiceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        screen.toolbar.getMenu().performIdentifierAction(R.id.otcStatus, 0);
        settle();
        OtcInvStatusDialog dialog = (OtcInvStatusDialog) screen.getParentFragmentManager().findFragmentByTag("");
        waitUntil(() -> dialog.items.size() == 1);

        // Settling the sale on the server pushes the new state; the open dialog follows it.
        OtcInvoiceSettlementModel settle = new OtcInvoiceSettlementModel();
        settle.SaleMasterId = saleId[0];
        settle.BankRefNo = "REF";
        settle.TerminalId = "T1";
        InvoiceApi.getInstance(activity).settleInvoice(settle, r -> { });
        waitUntil(() -> dialog.items.size() == 1 && dialog.items.get(0).IsSetteled);
        settle();
        MaterialCardView card = dialog.productsList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cdv);
        assertEquals(0xFF2ECC71, card.getCardBackgroundColor().getDefaultColor());
    }
}
