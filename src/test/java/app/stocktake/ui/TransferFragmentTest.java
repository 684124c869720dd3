/*
 * Exercises the store transfer screen and its add-line screen against a StubServer, logged in as
 * clerk. The tests cover opening from home, the voucher header (date, source and destination
 * stores), adding product lines, selecting and deleting rows, submitting and leaving. setUp gives
 * every test a new server and login. The helpers build on each other: addLine uses addScreen and
 * returns the voucher screen shown afterwards, and fullVoucher uses addLine twice before picking
 * stores 1 and 3. Tests read and set the screens' fields directly, and they check submissions in
 * server.data.
 */
package app.stocktake.ui;

import static app.stocktake.ui.StoreScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppHarness.*;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import calendar.DateDefaults;
import ir.lanrizo.stocktakenovin.MainActivity;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.Services.SRWorker;
import stubserver.StubServer;

/** Store transfer jobs from the home menu against the server stand-in (issue 6). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TransferFragmentTest {
    /**
     * Set in setUp and shared by the helpers; tearDown stops the server.
     */
    private StubServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        activity = login(server, "clerk", "1111");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TransferFragment openTransfer() {
        // The returned screen already has its stores loaded, because openFromHome waits for the
        // progress bar to go.
        return openFromHome(activity, R.id.btn_menu_store_transfer);
    }

    private static RecyclerView list(TransferFragment screen) {
        // In this list, row 1 holds the header form and row 4 holds the first product line's card.
        return view(screen, R.id.rcyclrv_str);
    }

    private AddTransferProductFragment addScreen(TransferFragment screen) {
        // With no header yet, the first tap on the add button only creates the header; the second
        // tap then opens the add-line screen. With a header present, one tap is enough.
        if (screen.header == null) {
            view(screen, R.id.fabStr).performClick();
            settle();
        }
        view(screen, R.id.fabStr).performClick();
        settle();
        AddTransferProductFragment add = (AddTransferProductFragment) current(activity);
        // Waits until the add screen has finished its own loading before it is used.
        waitUntil(() -> add.progressBar.getVisibility() == View.GONE);
        return add;
    }

    /** Adds one line found by name, in the given unit, and returns the voucher screen shown after it. */
    private TransferFragment addLine(TransferFragment screen, String name, String unit, String qty) {
        AddTransferProductFragment add = addScreen(screen);
        search(add.productSearchInput, name);
        // The search fills the product code once the server answers; the unit can only be picked
        // after that.
        waitUntil(() -> add.productCodeInput.length() > 0);
        // Picks the first unit whose name matches the typed text.
        pickFiltered(add.unitDropdown, unit, 0);
        add.qtyInput.setText(qty);
        add.qtyInPackInput.setText("1");
        view(add, R.id.bthAddProduct).performClick();
        settle();
        // Adding closes the add screen; waiting for an adapter makes sure the voucher list has
        // been rebuilt with the new line.
        TransferFragment back = (TransferFragment) current(activity);
        waitUntil(() -> list(back).getAdapter() != null);
        return back;
    }

    /** A voucher from store 1 to store 3 with two lines. */
    private TransferFragment fullVoucher() {
        TransferFragment screen = addLine(openTransfer(), "استامینوفن", "عدد", "5");
        screen = addLine(screen, "کرم", "تیوب", "2");
        // The header form row is read from the screen that addLine returned.
        View form = row(list(screen), 1);
        // In the stub data, the typed filters pick store 1 as the source and store 3 as the
        // destination, as submitSendsTheVoucherAndResets checks on the server.
        pickFiltered(form.findViewById(R.id.ddlStrFrom), "مرکزی", 0);
        pickFiltered(form.findViewById(R.id.ddlStrTo), "شعبه", 0);
        return screen;
    }

    @Test
    public void openingLoadsStoresAndTheIndicatorFollowsTheConnection() {
        TransferFragment screen = openTransfer();
        // The store list is a static field, so it outlives a single screen; the stub server
        // provides three stores.
        assertEquals(3, TransferFragment.repositoryItems.size());
        // There is no voucher yet, so the list has no adapter.
        assertNull(list(screen).getAdapter());
        GradientDrawable dot = (GradientDrawable) view(screen, R.id.connIndicator).getBackground();
        // The indicator's colour follows SRWorker's state tracker, and each state set here gives a
        // different colour.
        SRWorker.getStateTracker().set(2);
        settle();
        assertEquals(0xFFFF1600, dot.getColor().getDefaultColor());
        SRWorker.getStateTracker().set(0);
        settle();
        assertEquals(0xFF17FF09, dot.getColor().getDefaultColor());
    }

    @Test
    public void aVoucherOpenedBeforeTheStoresArriveIsDrawnWhenTheyDo() {
        // Clearing the static stores makes a screen opened on an existing header wait for them;
        // its list gets an adapter only once the stores are reloaded.
        TransferFragment.repositoryItems = null;
        TransferFragment screen = show(activity, new TransferFragment(new ir.lanrizo.stocktakenovin.models.ProductTransferHeaderModel(), new java.util.ArrayList<>()));
        waitUntil(() -> list(screen).getAdapter() != null);
        assertEquals(3, TransferFragment.repositoryItems.size());
    }

    @Test
    public void newVoucherTakesTodayTheTypedOrPickedDateAndTheFilteredStores() {
        TransferFragment screen = openTransfer();
        // With no header, this single tap creates one and shows the header form at row 1.
        view(screen, R.id.fabStr).performClick();
        settle();
        View form = row(list(screen), 1);
        DateDefaults today = new DateDefaults();
        // The default date uses DateDefaults' month plus one, with no zero padding.
        assertEquals(today.year + "/" + (today.month + 1) + "/" + today.day, screen.header.VoucherDate);
        ((TextView) form.findViewById(R.id.tbStrDate)).setText("۱۴۰۵/۸/۱");
        assertEquals("1405/8/1", screen.header.VoucherDate);
        pickDate(form.findViewById(R.id.tilStrDate), activity);
        // The picker writes the date zero-padded, so a month of 3 and a day of 7 become /03/07,
        // unlike the default set when the header was created.
        assertEquals(String.format("%d/%02d/%02d", today.year, today.month + 1, today.day), screen.header.VoucherDate);

        pickFiltered(form.findViewById(R.id.ddlStrFrom), "شعبه", 0);
        pickFiltered(form.findViewById(R.id.ddlStrTo), "داروخانه", 0);
        // Picking from each filtered dropdown stores that store's id in the header: 3 as source
        // and 2 as destination here.
        assertEquals(3, screen.header.SourceRepositoryId);
        assertEquals(2, screen.header.DestinationRepositoryId);
    }

    @Test
    public void aLineNeedsAUnitAndIsAppendedToTheVoucher() {
        AddTransferProductFragment add = addScreen(openTransfer());
        // The unit starts empty, so one has to be chosen for every line.
        assertEquals("", add.unitDropdown.getText().toString());
        search(add.productSearchInput, "6260000000042");
        // Searching by barcode fills product code 3001 once the server answers.
        waitUntil(() -> "3001".equals(add.productCodeInput.getText().toString()));
        add.qtyInput.setText("2");
        add.qtyInPackInput.setText("1");
        view(add, R.id.bthAddProduct).performClick();
        // Without a unit, the error appears on the unit field and the add screen stays shown.
        assertEquals("واحد شمارش را انتخاب نمایید", add.unitLayout.getError().toString());
        assertTrue(current(activity) == add);

        pickFiltered(add.unitDropdown, "تیوب", 0);
        view(add, R.id.bthAddProduct).performClick();
        settle();
        TransferFragment back = (TransferFragment) current(activity);
        waitUntil(() -> list(back).getAdapter() != null);
        // The appended line holds product 104 with unit 3, and its card at row 4 shows the product
        // title.
        assertEquals(1, back.details.size());
        assertEquals(104, back.details.get(0).ProductId);
        assertEquals(3, back.details.get(0).UnitId);
        assertEquals("کرم مرطوب کننده", ((TextView) row(list(back), 4).findViewById(R.id.tvProductTitle)).getText().toString());
    }

    @Test
    public void rowsExpandSelectAllDeleteAndClose() {
        TransferFragment screen = fullVoucher();
        View card = row(list(screen), 4);
        // A tap expands the card's sub item; a long click then checks the card and shows the
        // selection toolbar.
        card.performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.subItem).getVisibility());
        card.performLongClick();
        settle();
        assertTrue(((MaterialCardView) row(list(screen), 4)).isChecked());
        assertEquals(View.VISIBLE, screen.selectToolbar.getVisibility());
        // Delete removes only the selected first line, leaving product 104.
        view(screen, R.id.img_inv_deleteAll).performClick();
        assertEquals(1, screen.details.size());
        assertEquals(104, screen.details.get(0).ProductId);

        // Select all marks the remaining line; closing the toolbar clears every selection and
        // hides the toolbar.
        view(screen, R.id.chkInvSlctAll).performClick();
        assertTrue(screen.details.get(0).isSelected);
        view(screen, R.id.img_tlbr_ins_close).performClick();
        assertFalse(screen.details.get(0).isSelected);
        assertEquals(View.GONE, screen.selectToolbar.getVisibility());
    }

    @Test
    public void submitSendsTheVoucherAndResets() {
        TransferFragment screen = fullVoucher();
        view(screen, R.id.btnRegStr).performClick();
        // After a successful submit the header Id is reset to -1, and the wait uses that as the
        // signal that the submit has finished.
        waitUntil(() -> screen.header.Id == -1);
        assertEquals("انتقال با موفقیت ثبت شد", ShadowToast.getTextOfLatestToast());
        // The saved voucher keeps source 1, destination 3 and the first line's quantity of 5, and
        // the list is then emptied.
        JsonObject saved = server.data.getAsJsonArray("transferVouchers").get(0).getAsJsonObject();
        assertEquals(1, saved.get("SourceRepositoryId").getAsInt());
        assertEquals(3, saved.get("DestinationRepositoryId").getAsInt());
        assertEquals(5, saved.getAsJsonArray("Details").get(0).getAsJsonObject().get("Quantity").getAsInt());
        assertEquals(0, list(screen).getAdapter().getItemCount());
    }

    @Test
    public void aStoreTheServerNoLongerHasIsRefusedWithItsMessage() {
        TransferFragment screen = fullVoucher();
        JsonArray stores = server.data.getAsJsonArray("repositories");
        // Removing the third store on the server, after it was picked as the destination, makes
        // the submit fail with the server's message.
        stores.remove(2);
        view(screen, R.id.btnRegStr).performClick();
        waitUntil(() -> screen.progressBar.getVisibility() == View.GONE);
        assertEquals("انبار مقصد یافت نشد", ShadowToast.getTextOfLatestToast());
        // Both lines stay on the screen and the server stores no voucher.
        assertEquals(2, screen.details.size());
        assertEquals(0, server.data.getAsJsonArray("transferVouchers").size());
    }

    @Test
    public void submitChecksTheDateAndBothStoresFirst() {
        TransferFragment screen = addLine(openTransfer(), "استامینوفن", "عدد", "5");
        View form = row(list(screen), 1);
        ((TextView) form.findViewById(R.id.tbStrDate)).setText("9/1405");
        view(screen, R.id.btnRegStr).performClick();
        form = row(list(screen), 1);
        assertEquals("تاریخ را با فرمت صحیح وارد نمایید", ((TextInputLayout) form.findViewById(R.id.tilStrDate)).getError().toString());
        assertEquals("انبار مبدا را انتخاب نمایید", ((TextInputLayout) form.findViewById(R.id.tilStrFrom)).getError().toString());
        assertEquals("انبار مقصد را انتخاب نمایید", ((TextInputLayout) form.findViewById(R.id.tilStrTo)).getError().toString());
        // Runs any pending work so that checking for no saved voucher means something.
        settle();
        assertEquals(0, server.data.getAsJsonArray("transferVouchers").size());
    }

    @Test
    public void leavingAsksFirstAndReturnsHome() {
        TransferFragment screen = openTransfer();
        view(screen, R.id.img_bck_inv).performClick();
        answerLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        // The negative answer keeps the very same screen instance; the positive one returns home.
        assertTrue(current(activity) == screen);
        view(screen, R.id.img_bck_inv).performClick();
        answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(current(activity) instanceof MainFragment);
    }
}
