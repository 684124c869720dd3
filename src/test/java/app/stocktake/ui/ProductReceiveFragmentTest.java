/*
 * Tests the product receive screen under Robolectric against a StubServer. Each test clears the
 * AppHarness session, logs in, opens receive from home and keeps the fragment. From there, tests
 * fill the search, line and provider fields, then check screen.receive, screen.currentDetail and
 * the buyFactors list that the server records. find() submits through the keyboard search action
 * and waits only until the progress bar is no longer VISIBLE. pickProvider goes through the
 * provider dropdown as a user would. stored() returns null until the server has received a first
 * submit.
 */
package app.stocktake.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppHarness.settle;
import static testsupport.AppHarness.view;
import static testsupport.AppHarness.waitUntil;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.Filterable;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.zxing.BarcodeFormat;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import ir.lanrizo.stocktakenovin.MainActivity;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontAutoCompleteTextView;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import stubserver.StubServer;
import testsupport.AppHarness;

/** Product receive: open from home, find a product, line fields, provider, add, submit, leave. */
@RunWith(RobolectricTestRunner.class)
public class ProductReceiveFragmentTest {

    private StubServer server;
    private MainActivity activity;
    private ProductReceiveFragment screen;

    @Before
    public void open() throws Exception {
        AppHarness.resetSession();
        server = StubServer.start();
        activity = AppHarness.login(server, "admin", "1234");
        activity.findViewById(R.id.LLReceiptProduct).performClick();
        settle();
        screen = (ProductReceiveFragment) current();
    }

    @After
    public void stop() {
        server.stop();
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private FontEditText field(int id) {
        return view(screen, id);
    }

    /**
     * Unlike the edit screen helper, this does not settle, so callers that need later fields wait
     * for them.
     */
    private void find(String text) {
        field(R.id.tbInvProductSearch).setText(text);
        field(R.id.tbInvProductSearch).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 0 is View.VISIBLE.
        waitUntil(() -> screen.progressBar.getVisibility() != 0);
    }

    /**
     * Typing text makes the dropdown load its adapter. The filter text then narrows the rows
     * before the list is shown.
     */
    private void pickProvider(String typed, String filter) {
        FontAutoCompleteTextView dropdown = view(screen, R.id.ddlInvProvider);
        dropdown.setText(typed);
        waitUntil(() -> dropdown.getAdapter() != null);
        ((Filterable) dropdown.getAdapter()).getFilter().filter(filter);
        settle();
        dropdown.showDropDown();
        settle();
        // The row the user taps: the first of the filtered dropdown list.
        ListView rows = ((ListPopupWindow) ReflectionHelpers.getField(dropdown, "mPopup")).getListView();
        rows.performItemClick(rows.getChildAt(0), 0, 0);
    }

    private JsonArray stored() {
        // Null until the first buy voucher reaches the server, which the failure test asserts.
        return server.data.getAsJsonArray("buyFactors");
    }

    @Test
    public void receivesAProductFromTheServerAndSubmitsIt() {
        // The receive date defaults to today as a zero-padded Persian date, and the producer's
        // date starts out equal to it.
        assertTrue(screen.receive.FactorDatePersian.matches("14\\d\\d/\\d\\d/\\d\\d"));
        assertEquals(screen.receive.FactorDatePersian, screen.receive.ProducerFactorDate);
        // Submit stays disabled while the receive has no lines.
        assertFalse(view(screen, R.id.bthRegInv).isEnabled());

        find("6260000000028");
        assertEquals("ایبوپروفن ۴۰۰", field(R.id.tbInvProductSearch).getText().toString());
        assertFalse(field(R.id.tbInvProductSearch).isEnabled());
        // Inventory starts from the stock that the server reports for product 102.
        assertEquals(12f, screen.currentDetail.Inventory, 0f);
        // A number still being typed is not stored; a whole one is.
        FontEditText inventory = (FontEditText) ((TextInputLayout) view(screen, R.id.tilInv)).getEditText();
        inventory.setText(".");
        assertEquals(12f, screen.currentDetail.Inventory, 0f);
        inventory.setText("7.5");
        assertEquals(7.5f, screen.currentDetail.Inventory, 0f);
        waitUntil(() -> "15000".equals(field(R.id.tbPurchaseFee).getTextLatin()));
        assertEquals("20000", field(R.id.tbSaleFee).getTextLatin());
        // The server's discount for this product shows as a percent, 5.
        assertEquals("5", field(R.id.tbDiscount).getText().toString());

        field(R.id.tbDiscount).setText("10");
        // DiscountPrice stores the amount taken off the sale fee: 10 percent of 20000 is 2000,
        // leaving 18000 shown.
        assertEquals(2000L, (long) screen.currentDetail.DiscountPrice);
        assertEquals("18000", field(R.id.tbDiscountPrice).getText().toString());
        field(R.id.tbProductQty).setText("3");
        assertEquals(3, (int) screen.currentDetail.Quantity);
        // 3 × 15000 less 10 percent.
        assertEquals(40500L, (long) screen.currentDetail.FinalPrice);

        pickProvider("پخش", "هجرت");
        // Filtering on the second word leaves one row, whose provider id 2 and full name are
        // copied into the receive.
        assertEquals(2L, screen.receive.ProducerId);
        assertEquals("پخش هجرت", screen.receive.ProducerName);

        // Adding moves the line into receive.Details and the list. Submit is enabled
        // asynchronously, hence the wait.
        view(screen, R.id.bthAddProduct).performClick();
        RecyclerView list = view(screen, R.id.productList);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, screen.receive.Details.size());
        waitUntil(() -> view(screen, R.id.bthRegInv).isEnabled());

        view(screen, R.id.bthRegInv).performClick();
        // The wait covers both the stored voucher and the dialog the screen shows after a
        // successful submit.
        waitUntil(() -> stored() != null && ShadowDialog.getLatestDialog() != null);
        JsonObject voucher = stored().get(0).getAsJsonObject();
        assertEquals(1701, voucher.get("VoucherTypeId").getAsInt());
        assertEquals(2, voucher.get("ProducerId").getAsInt());
        JsonObject line = voucher.getAsJsonArray("Details").get(0).getAsJsonObject();
        assertEquals(102, line.get("ProductId").getAsInt());
        assertEquals(3, line.get("Quantity").getAsInt());
        assertEquals(15000, line.get("FeeBuy").getAsInt());
        // After a successful submit the lines and the list are emptied.
        assertEquals(0, screen.receive.Details.size());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void findsByScanAndTextClearsWithTheEndIconAndToastsAnUnknownProduct() throws Exception {
        TextInputLayout search = view(screen, R.id.tilInvProductSearch);
        // A long QR code carries the barcode at characters 3 to 15.
        AppHarness.cameraShows("XYZ6260000000042ABCD", BarcodeFormat.QR_CODE);
        AppHarness.scanWith(activity, search.findViewById(com.google.android.material.R.id.text_input_start_icon));
        // The scanned QR text yields barcode 6260000000042, which loads product 104.
        waitUntil(() -> Integer.valueOf(104).equals(screen.currentDetail.ProductId));
        assertEquals("کرم مرطوب کننده", field(R.id.tbInvProductSearch).getText().toString());
        search.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();

        field(R.id.tbInvProductSearch).setText("شربت");
        // With text typed, the end icon acts as search and loads product 103. The tag then
        // switches to "remove".
        search.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        waitUntil(() -> Integer.valueOf(103).equals(screen.currentDetail.ProductId));
        assertEquals("remove", search.getTag());

        // Clicking the end icon again clears the product and enables the search field.
        search.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        assertEquals("", field(R.id.tbInvProductSearch).getText().toString());
        assertTrue(field(R.id.tbInvProductSearch).isEnabled());
        assertEquals("search", search.getTag());

        find("9999999");
        // An unknown code shows the not-found toast, and the search stays enabled for another try.
        waitUntil(() -> ShadowToast.showedToast("کالای مورد نظر یافت نشد"));
        assertTrue(field(R.id.tbInvProductSearch).isEnabled());
    }

    @Test
    public void addingALineNeedsQuantityAndBothFees() {
        TextInputLayout qty = view(screen, R.id.tilProductQty);
        // An empty form sets an error on quantity and on both fee layouts in one click.
        view(screen, R.id.bthAddProduct).performClick();
        assertEquals("تعداد را وارد نمایید", qty.getError());
        assertEquals("مبلغ خرید را وارد نمایید", ((TextInputLayout) view(screen, R.id.tilPurchaseFee)).getError());
        assertEquals("مبلغ فروش را وارد نمایید", ((TextInputLayout) view(screen, R.id.tilSaleFee)).getError());

        // A zero quantity fails with its own error, while the filled purchase fee clears that
        // field's error. No line is added.
        field(R.id.tbProductQty).setText("0");
        field(R.id.tbPurchaseFee).setText("1000");
        field(R.id.tbSaleFee).setText("1200");
        view(screen, R.id.bthAddProduct).performClick();
        assertEquals("تعداد باید بزرگتر از 0 باشد", qty.getError());
        assertNull(((TextInputLayout) view(screen, R.id.tilPurchaseFee)).getError());
        assertEquals(0, screen.receive.Details.size());
    }

    @Test
    public void submitNeedsAProviderAndReportsRefusalsAndFailedCalls() {
        find("6260000000011");
        waitUntil(() -> "9000".equals(field(R.id.tbPurchaseFee).getTextLatin()));
        field(R.id.tbProductQty).setText("2");
        view(screen, R.id.bthAddProduct).performClick();
        waitUntil(() -> view(screen, R.id.bthRegInv).isEnabled());

        view(screen, R.id.bthRegInv).performClick();
        // Submit without a provider stops with a toast before any call, so the progress bar stays
        // GONE (8).
        assertEquals("تامین کننده نمی تواند خالی باشد.", ShadowToast.getTextOfLatestToast());
        assertEquals(8, screen.progressBar.getVisibility());

        pickProvider("پخش", "رازی");
        assertEquals(3L, screen.receive.ProducerId);
        // Removing the third provider from the server's list makes the submit return provider not
        // found. Nothing is stored and submit stays enabled.
        server.data.getAsJsonArray("providers").remove(2);
        view(screen, R.id.bthRegInv).performClick();
        waitUntil(() -> "تامین کننده یافت نشد".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(stored());
        assertTrue(view(screen, R.id.bthRegInv).isEnabled());

        // With the server stopped, the failed call shows the service error toast with no dialog,
        // and the line is kept.
        server.stop();
        view(screen, R.id.bthRegInv).performClick();
        waitUntil(() -> "خطا در سرویس".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, screen.receive.Details.size());
    }

    @Test
    public void leavingAsksFirstThenShowsHome() {
        view(screen, R.id.img_bck_inv).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative answer keeps the receive screen, and the positive answer goes home.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(current() instanceof ProductReceiveFragment);
        view(screen, R.id.img_bck_inv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(current() instanceof MainFragment);
    }
}
