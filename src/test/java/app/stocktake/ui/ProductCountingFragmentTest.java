/*
 * Drives the product counting screen end to end under Robolectric against a StubServer. Each test
 * logs in through AppHarness, opens the screen from the home menu and then checks three things:
 * the RecyclerView rows, the draft that the app keeps in its Room database, and the vouchers that
 * the server records in server.data. keepDraft writes a draft with the app's own HeaderSaveTask,
 * and draftRow reads it back. Because of this, a test that expects restored rows must keep the
 * draft before opening the screen, or leave and reopen it. A submit counts as finished when
 * header.Id goes back to -1, which the screen sets when it resets.
 */
package app.stocktake.ui;

import static app.stocktake.ui.StoreScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppHarness.*;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.tasks.HeaderSaveTask;
import calendar.DateDefaults;
import ir.lanrizo.stocktakenovin.Db.AppDb;
import ir.lanrizo.stocktakenovin.Db.Models.StoreCountingDbModel;
import ir.lanrizo.stocktakenovin.MainActivity;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.models.ProductCountingDetailModel;
import ir.lanrizo.stocktakenovin.models.ProductCountingHeaderModel;
import stubserver.StubServer;

/** Product counting jobs from the home menu against the server stand-in (issue 5). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ProductCountingFragmentTest {
    /**
     * Started before each test and stopped after it. The submit tests rely on this: one save
     * leaves exactly one entry in countingVouchers.
     */
    private StubServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // login returns the activity already signed in and showing the home menu, which
        // openFromHome needs.
        activity = login(server, "admin", "1234");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens a separate Room connection to the same "AppDb" file on each call and closes it in
     * finally. This matters because waitUntil calls it repeatedly while polling.
     * allowMainThreadQueries is required because the polling runs on the test thread. The method
     * returns null when no draft row exists, and the tests use that to mean the draft was cleared.
     */
    private static StoreCountingDbModel draftRow() {
        AppDb db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDb.class, "AppDb")
                .allowMainThreadQueries().build();
        try {
            return db.storeCountingDao().getCounting();
        } finally {
            db.close();
        }
    }

    /** Keeps a draft in SCnt with the app's own task: store 2, the given date, one line per product. */
    private static void keepDraft(String date, int... productIds) {
        // Fills the header and detail fields that the restored rows display. The screen later
        // shows the title "کالا 101" and the code "C103" from these values.
        ProductCountingHeaderModel header = new ProductCountingHeaderModel();
        header.RepositoryId = 2;
        header.VoucherDate = date;
        header.Details = new ArrayList<>();
        for (int id : productIds) {
            ProductCountingDetailModel d = new ProductCountingDetailModel();
            d.ProductId = id;
            d.ProductTitle = "کالا " + id;
            d.Code = "C" + id;
            d.Quantity = 2;
            d.QuantityInPacket = 1;
            d.UnitId = 1;
            header.Details.add(d);
        }
        // HeaderSaveTask writes asynchronously, so the wait below polls until the row appears. If
        // an older draft is still stored, the wait ends at once. Callers therefore keep a new
        // draft only after the previous one has been cleared by a save.
        new HeaderSaveTask(RuntimeEnvironment.getApplication()).execute(header);
        waitUntil(() -> draftRow() != null);
    }

    private ProductCountingFragment openCounting() {
        ProductCountingFragment screen = openFromHome(activity, R.id.btn_menu_product_cnting);
        // The progress bar goes away once the screen has finished loading. After that, the static
        // repositories list and any restored draft can be read.
        waitUntil(() -> screen.progressBar.getVisibility() == View.GONE);
        return screen;
    }

    private RecyclerView list(ProductCountingFragment screen) {
        return view(screen, R.id.rcyclrv_cnt);
    }

    /** New voucher, then the add screen: counts a product found by name and finishes. */
    private ProductCountingAddFragment addScreen(ProductCountingFragment screen) {
        // The first click starts a new voucher and adds the form row, as in
        // newVoucherTakesToday...; the second click, with a voucher open, moves to
        // ProductCountingAddFragment. The settle after each click lets the fragment transaction
        // and layout finish before the next step.
        view(screen, R.id.fabStr).performClick();
        settle();
        view(screen, R.id.fabStr).performClick();
        settle();
        ProductCountingAddFragment add = (ProductCountingAddFragment) current(activity);
        // Waits for the add screen to finish its own loading, so that the unit dropdown and search
        // are ready.
        waitUntil(() -> add.progressBar.getVisibility() == View.GONE);
        return add;
    }

    private void count(ProductCountingAddFragment add, String name, String qty) {
        search(add.productSearchInput, name);
        // The fee field fills only after a single product has been found and shown, so it serves
        // as the signal that the search finished.
        waitUntil(() -> add.feeInput.length() > 0);
        add.qtyInput.setText(qty);
        view(add, R.id.bthAddProduct).performClick();
    }

    @Test
    public void openingLoadsStoresAndRestoresTheDraft() {
        ProductCountingFragment empty = openCounting();
        // Three stores come from the server. repositories is static, so it reflects the most
        // recent load.
        assertEquals(3, ProductCountingFragment.repositories.size());
        assertNull(list(empty).getAdapter());
        // With no draft and no voucher, the list has no adapter and submit stays disabled.
        assertFalse(view(empty, R.id.btnRegStr).isEnabled());

        keepDraft("1405/9/1", 101, 103);
        // Leaving and opening the screen again is needed because the draft is read only when the
        // screen opens.
        view(empty, R.id.img_bck_inv).performClick();
        answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
        ProductCountingFragment screen = openCounting();
        waitUntil(() -> list(screen).getAdapter() != null);
        assertEquals(2, screen.details.size());
        assertEquals(103, screen.details.get(1).ProductId);
        // Row 1 is the header form with the date and store, and product rows start at position 4.
        // So product 101 is row 4 and product 103 is row 5. Repository id 2 is shown by its store
        // title.
        assertEquals("1405/9/1", ((TextView) row(list(screen), 1).findViewById(R.id.tbStrDate)).getText().toString());
        assertEquals("انبار داروخانه", ((TextView) row(list(screen), 1).findViewById(R.id.ddlStrFrom)).getText().toString());
        assertEquals("کالا 101", ((TextView) row(list(screen), 4).findViewById(R.id.tvProductTitle)).getText().toString());
        assertEquals("C103", ((TextView) row(list(screen), 5).findViewById(R.id.tvProductCode)).getText().toString());
        assertEquals("2", ((TextView) view(screen, R.id.tvStrTotalCount)).getText().toString());

        view(screen, R.id.btnRegStr).performClick();
        // Id -1 marks the reset after a successful save. The server then holds both draft lines in
        // its first voucher.
        waitUntil(() -> screen.header.Id == -1);
        assertEquals(2, server.data.getAsJsonArray("countingVouchers").get(0).getAsJsonObject().getAsJsonArray("Details").size());
    }

    @Test
    public void newVoucherTakesTodayTheTypedOrPickedDateAndTheFilteredStore() {
        ProductCountingFragment screen = openCounting();
        view(screen, R.id.fabStr).performClick();
        settle();
        View form = row(list(screen), 1);
        TextView date = form.findViewById(R.id.tbStrDate);
        DateDefaults today = new DateDefaults();
        // The default date is today with the month plus one and no zero padding, for example
        // 1405/9/3.
        assertEquals(today.year + "/" + (today.month + 1) + "/" + today.day, screen.header.VoucherDate);

        // Typed Persian digits are stored in the header as Latin digits.
        date.setText("۱۴۰۵/۹/۳");
        assertEquals("1405/9/3", screen.header.VoucherDate);
        // A date picked from the picker is stored zero padded, so 1405/9/3 becomes 1405/09/03.
        // This differs from the typed and default forms.
        pickDate(form.findViewById(R.id.tilStrDate), activity);
        assertEquals(String.format("%d/%02d/%02d", today.year, today.month + 1, today.day), screen.header.VoucherDate);

        // "شعبه" leaves one store: the third of the full list.
        pickFiltered(form.findViewById(R.id.ddlStrFrom), "شعبه", 0);
        assertEquals(3, screen.header.RepositoryId);
    }

    @Test
    public void productsFoundByNameAreCountedAndAddingAgainKeepsTheLastLine() {
        ProductCountingAddFragment add = addScreen(openCounting());
        // The add screen starts with its unit dropdown set to the first loaded unit name.
        assertEquals("عدد", add.unitDropdown.getText().toString());
        search(add.productSearchInput, "استامینوفن");
        waitUntil(() -> add.feeInput.length() > 0);
        assertEquals("1001", add.productCodeInput.getText().toString());
        assertEquals("9000", add.feeInput.getText().toString());
        // The sale fee is shown with grouping separators, as String.format with %,d gives for the
        // default locale, for example 12,000.
        assertEquals(String.format("%,d", 12000), add.feeSaleText.getText().toString());
        add.qtyInput.setText("4");
        view(add, R.id.bthAddProduct).performClick();
        assertEquals("محصول اضافه شد", ShadowToast.getTextOfLatestToast());
        // A cleared product code shows that the form was reset after the line was added.
        assertEquals("", add.productCodeInput.getText().toString());

        // With the product cleared, a second click using quantity 7 adds nothing. The single line
        // for product 101 keeps quantity 4 and unit id 1.
        add.qtyInput.setText("7");
        view(add, R.id.bthAddProduct).performClick();
        assertEquals(1, add.details.size());
        assertEquals(101, add.details.get(0).ProductId);
        assertEquals(4f, add.details.get(0).Quantity, 0);
        assertEquals(1, add.details.get(0).UnitId);

        // Finishing returns to the counting screen with the new line at row 4, and submit becomes
        // enabled.
        view(add, R.id.btnFinishProcess).performClick();
        settle();
        ProductCountingFragment back = (ProductCountingFragment) current(activity);
        waitUntil(() -> list(back).getAdapter() != null);
        assertEquals("1001", ((TextView) row(list(back), 4).findViewById(R.id.tvProductCode)).getText().toString());
        assertTrue(view(back, R.id.btnRegStr).isEnabled());
    }

    @Test
    public void searchWithSeveralHitsOffersAPickerNoneToastsAndDigitsFindTheBarcode() {
        ProductCountingAddFragment add = addScreen(openCounting());
        search(add.productSearchInput, "zzz");
        // A name with no hits reports through a toast instead of opening a picker.
        waitUntil(() -> "موردی یافت نشد".equals(ShadowToast.getTextOfLatestToast()));

        search(add.productSearchInput, "ایبوپروفن");
        // Two hits open ProductsLookupDialog. The wait accepts either an untagged fragment or one
        // found by scanning all fragments.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(null) instanceof ProductsLookupDialog
                || findPicker() != null);
        ProductsLookupDialog picker = findPicker();
        // settle lets the dialog lay out its list before rows are read.
        settle();
        RecyclerView hits = picker.productsList;
        assertEquals(2, hits.getAdapter().getItemCount());
        // A long click on row 1 selects the second hit, and confirm loads it into the add form
        // with code 2001.
        row(hits, 1).performLongClick();
        picker.confirmButton.performClick();
        waitUntil(() -> add.feeInput.length() > 0);
        assertEquals("2001", add.productCodeInput.getText().toString());

        // The end icon clears the found product so that a new search can run.
        view(add, R.id.tilInvProductSearch).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        add.productSearchInput.setText("6260000000028");
        // Calling the focus listener with false acts like leaving the field. An all-digit text is
        // then looked up as a barcode and copied into barcodeInput.
        add.productSearchInput.getOnFocusChangeListener().onFocusChange(add.productSearchInput, false);
        waitUntil(() -> "1002".equals(add.productCodeInput.getText().toString()));
        assertEquals("6260000000028", add.barcodeInput.getText().toString());
    }

    /**
     * Checks every fragment of the activity's manager and does not rely on a tag. Returns null
     * while no picker is showing.
     */
    private ProductsLookupDialog findPicker() {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProductsLookupDialog) {
                return (ProductsLookupDialog) f;
            }
        }
        return null;
    }

    @Test
    public void theDraftFollowsTheLinesAndIsClearedAfterSaving() {
        ProductCountingAddFragment add = addScreen(openCounting());
        count(add, "استامینوفن", "3");
        view(add, R.id.btnFinishProcess).performClick();
        settle();
        // DataDetail holds the draft lines as JSON text. Finding "ProductId":101 there shows that
        // finishing the add screen updated the draft.
        waitUntil(() -> draftRow() != null && draftRow().DataDetail.contains("\"ProductId\":101"));

        ProductCountingFragment screen = (ProductCountingFragment) current(activity);
        waitUntil(() -> list(screen).getAdapter() != null);
        // A new voucher has no store. Without picking one, submit stops with the store error shown
        // in submitChecksTheDateAndTheStoreFirst.
        pickFiltered(row(list(screen), 1).findViewById(R.id.ddlStrFrom), "مرکزی", 0);
        view(screen, R.id.btnRegStr).performClick();
        waitUntil(() -> screen.header.Id == -1);
        // After a successful save the draft row is deleted, so draftRow returns null.
        waitUntil(() -> draftRow() == null);
    }

    @Test
    public void rowsExpandSelectAllAndDeleteKeepingTheDraft() {
        keepDraft("1405/9/1", 101, 102, 104);
        ProductCountingFragment screen = openCounting();
        waitUntil(() -> list(screen).getAdapter() != null);
        // Row 5 is the second product line, which is product 102 from the kept draft.
        View card = row(list(screen), 5);
        card.performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.subItem).getVisibility());

        // A long click selects the line, checks its card and swaps in the selection toolbar.
        // Delete then removes only the selected lines, leaving 101 and 104.
        card.performLongClick();
        settle();
        assertTrue(screen.details.get(1).isSelected);
        assertTrue(((MaterialCardView) row(list(screen), 5)).isChecked());
        assertEquals(View.VISIBLE, screen.selectionToolbar.getVisibility());
        view(screen, R.id.img_inv_deleteAll).performClick();
        assertEquals(2, screen.details.size());
        // The deletion is also written back to the draft, asynchronously, so the test polls.
        waitUntil(() -> !draftRow().DataDetail.contains("\"ProductId\":102"));

        view(screen, R.id.chkInvSlctAll).performClick();
        assertTrue(screen.details.get(0).isSelected && screen.details.get(1).isSelected);
        // Closing the selection toolbar clears every selection and brings back the normal toolbar.
        view(screen, R.id.img_tlbr_ins_close).performClick();
        assertFalse(screen.details.get(0).isSelected);
        assertEquals(View.VISIBLE, screen.toolbar.getVisibility());
        assertEquals(View.GONE, screen.selectionToolbar.getVisibility());
    }

    @Test
    public void submitWithoutEarlierCountSavesAtOnceAndResets() {
        keepDraft(today(), 101, 102);
        ProductCountingFragment screen = openCounting();
        waitUntil(() -> list(screen).getAdapter() != null);
        view(screen, R.id.btnRegStr).performClick();
        // A clean submit saves without any dialog, shows the success toast and then empties the
        // list.
        waitUntil(() -> screen.header.Id == -1);
        assertEquals("شمارش کالا با موفقیت ثبت شد", ShadowToast.getTextOfLatestToast());
        JsonArray saved = server.data.getAsJsonArray("countingVouchers");
        assertEquals(1, saved.size());
        assertEquals(2, saved.get(0).getAsJsonObject().get("RepositoryId").getAsInt());
        assertEquals(2, saved.get(0).getAsJsonObject().getAsJsonArray("Details").size());
        assertEquals(0, list(screen).getAdapter().getItemCount());
    }

    /**
     * Builds today's date in the same unpadded form as the new voucher default, for example
     * 1405/9/3.
     */
    private static String today() {
        DateDefaults d = new DateDefaults();
        return d.year + "/" + (d.month + 1) + "/" + d.day;
    }

    /** Counts 101 and 102 again after a first save: the dialog lists both, the user keeps 101 only. */
    @Test
    public void submitWithEarlierCountAsksAndSendsEachChoice() {
        keepDraft(today(), 101, 102);
        ProductCountingFragment screen = openCounting();
        waitUntil(() -> list(screen).getAdapter() != null);
        view(screen, R.id.btnRegStr).performClick();
        // The first save gives the server an earlier count for 101 and 102 on the same date.
        waitUntil(() -> screen.header.Id == -1);

        keepDraft(today(), 101, 102);
        view(screen, R.id.img_bck_inv).performClick();
        answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
        ProductCountingFragment again = openCounting();
        waitUntil(() -> list(again).getAdapter() != null);
        // Because of that earlier count, submit opens ProductCountingDialog with both products and
        // does not save directly.
        view(again, R.id.btnRegStr).performClick();
        waitUntil(() -> findDialog() != null);
        ProductCountingDialog dialog = findDialog();
        settle();
        assertEquals(2, dialog.products.size());
        View first = row(dialog.recyclerView, 0);
        ArrayList<View> confirm = new ArrayList<>();
        // The confirm button is found by its text inside the first dialog row, which is product
        // 101. Product 102 is left unconfirmed.
        first.findViewsWithText(confirm, "تایید", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        // The dialog's add button sends the choices. Only the confirmed product 101 reaches the
        // second voucher.
        view(dialog, R.id.bthAddProduct).performClick();
        waitUntil(() -> again.header.Id == -1);

        JsonObject second = server.data.getAsJsonArray("countingVouchers").get(1).getAsJsonObject();
        assertEquals(1, second.getAsJsonArray("Details").size());
        assertEquals(101, second.getAsJsonArray("Details").get(0).getAsJsonObject().get("ProductId").getAsInt());
    }

    /**
     * Returns the shown ProductCountingDialog or null, in the same way findPicker does.
     */
    private ProductCountingDialog findDialog() {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProductCountingDialog) {
                return (ProductCountingDialog) f;
            }
        }
        return null;
    }

    @Test
    public void submitChecksTheDateAndTheStoreFirst() {
        ProductCountingFragment screen = openCounting();
        ProductCountingAddFragment add = addScreen(screen);
        count(add, "استامینوفن", "3");
        view(add, R.id.btnFinishProcess).performClick();
        settle();
        ProductCountingFragment back = (ProductCountingFragment) current(activity);
        waitUntil(() -> list(back).getAdapter() != null);
        View form = row(list(back), 1);
        ((TextView) form.findViewById(R.id.tbStrDate)).setText("1405-9-1");
        view(back, R.id.btnRegStr).performClick();
        // The row is read again after the click, so the errors are checked on the form as it is
        // now shown.
        form = row(list(back), 1);
        assertEquals("تاریخ را با فرمت صحیح وارد نمایید", ((TextInputLayout) form.findViewById(R.id.tilStrDate)).getError().toString());
        assertEquals("انبار را انتخاب نمایید", ((TextInputLayout) form.findViewById(R.id.tilStrFrom)).getError().toString());
        settle();
        // Validation stops before any call: the progress bar is hidden and the server has no
        // vouchers.
        assertEquals(View.GONE, back.progressBar.getVisibility());
        assertEquals(0, server.data.getAsJsonArray("countingVouchers").size());
    }

    @Test
    public void leavingAsksFirstAndReturnsHome() {
        ProductCountingFragment screen = openCounting();
        view(screen, R.id.img_bck_inv).performClick();
        // The negative answer keeps the counting screen, and the positive answer goes back to
        // MainFragment.
        answerLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(current(activity) == screen);
        view(screen, R.id.img_bck_inv).performClick();
        answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(current(activity) instanceof MainFragment);
    }
}
