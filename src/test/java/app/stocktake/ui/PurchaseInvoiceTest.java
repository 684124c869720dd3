/*
 * Drives the purchase invoice screens through the real app after logging in to a local stub
 * server. They are the invoice fragment with its header form, the add-line fragment, its product
 * lookup dialog and the barcode scanner. Helpers chain the steps a user takes, each waiting for
 * asynchronous lookups before the next step: open reaches the invoice from home, newInvoice fills
 * provider and buy type, and addLine searches a product and returns with a line. Results are
 * checked on the fragments' fields and views, on the server's stored buy factors, and on the draft
 * row the screen keeps in the Room database, read back with draft.
 */
package app.stocktake.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.settle;
import static testsupport.AppHarness.view;
import static testsupport.AppHarness.waitUntil;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import app.invoice.ui.FormViews;
import app.network.ProductApi;
import app.network.TransferRepository;
import ir.lanrizo.stocktakenovin.Db.AppDb;
import ir.lanrizo.stocktakenovin.Db.Models.PurchaseInvoiceDbModel;
import ir.lanrizo.stocktakenovin.MainActivity;
import ir.lanrizo.stocktakenovin.R;
import stubserver.StubServer;
import testsupport.AppHarness;

/** The purchase invoice screen's jobs, run the app's way against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseInvoiceTest {

    StubServer server;
    MainActivity activity;

    @Before
    public void start() throws Exception {
        // A fresh process: the request singletons keep the first context they are given.
        ProductApi.instance = null;
        TransferRepository.instance = null;
        server = StubServer.start();
        // Logging in leaves the home fragment in the main container, and open taps into the
        // invoice from there.
        activity = AppHarness.login(server, "admin", "1234");
    }

    @After
    public void stop() {
        server.stop();
    }

    Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Home → the purchase invoice entry, waiting for the draft load. */
    ProductInvoiceFragment open() {
        // The draft load shows the progress bar until it ends. Waiting for GONE means invoice is
        // already set from the draft, or left null when there is none, before any test reads it.
        view(current(), R.id.btn_menu_regInv).performClick();
        settle();
        ProductInvoiceFragment f = (ProductInvoiceFragment) current();
        waitUntil(() -> f.progressBar.getVisibility() == View.GONE);
        layout(f.recyclerView);
        return f;
    }

    static void layout(RecyclerView list) {
        // An exact 1080 by 20000 pixel measure gives the list room for every row.
        // findViewHolderForAdapterPosition then finds holders for rows that would otherwise stay
        // off screen or unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** New invoice with the second provider of the lookup and the first buy type. */
    FormViews newInvoice(ProductInvoiceFragment f) {
        // When the screen has no invoice, the floating button starts a new one. The layout pass
        // binds its header form so that headerForm is set.
        view(f, R.id.fabInv).performClick();
        settle();
        layout(f.recyclerView);
        FormViews form = f.headerForm;
        // The typed text starts a provider lookup, and the wait needs both the adapter and the
        // form's progress bar gone. Position 1 among these rows is the provider asserted later as
        // id 2.
        form.providerInput.setText("پخش");
        waitUntil(() -> form.providerInput.getAdapter() != null && form.progressBar.getVisibility() == View.GONE);
        pick(form.providerInput, 1);
        pick(form.typeInput, 0);
        return form;
    }

    static void pick(AutoCompleteTextView dropdown, int position) {
        // The popup is shown first so that a list exists to select in. performCompletion then
        // applies the selected row as a tap would.
        dropdown.showDropDown();
        settle();
        dropdown.setListSelection(position);
        dropdown.performCompletion();
        settle();
    }

    /** The add-line screen, once its repository lookup has answered. */
    InvoiceItemFragment lineScreen(ProductInvoiceFragment f) {
        // Once an invoice exists, the same floating button opens the add-line screen instead. Its
        // repository lookup fills RepositoryName, which marks the screen as ready.
        view(f, R.id.fabInv).performClick();
        settle();
        InvoiceItemFragment item = (InvoiceItemFragment) current();
        waitUntil(() -> item.invoiceDetail.RepositoryName != null);
        return item;
    }

    static void search(InvoiceItemFragment item, String text) {
        item.searchText.setText(text);
        // Firing the IME search action is what starts the product search.
        item.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static void waitForInfo(InvoiceItemFragment item) {
        // PurchasePackFee is filled from the product info answer, so a non-null fee with the
        // progress bar gone means the product's details have been applied to the form.
        waitUntil(() -> item.invoiceDetail.PurchasePackFee != null && item.progressBar.getVisibility() == View.GONE);
    }

    /** Adds a line of the product found by text, with this quantity and tax percent, and returns to the invoice. */
    ProductInvoiceFragment addLine(ProductInvoiceFragment f, String text, String qty, String taxPercent) {
        // After the add, the invoice fragment that is now current is laid out so its rows can be
        // found, and it is returned; callers continue with the returned fragment.
        InvoiceItemFragment item = lineScreen(f);
        search(item, text);
        waitForInfo(item);
        item.qtyInput.setText(qty);
        item.taxPercentInput.setText(taxPercent);
        item.addProductButton.performClick();
        settle();
        ProductInvoiceFragment back = (ProductInvoiceFragment) current();
        layout(back.recyclerView);
        return back;
    }

    PurchaseInvoiceDbModel draft() {
        // Opens a separate connection to the app's AppDb file, with main-thread queries allowed
        // because the test runs on that thread. It is closed in finally, so repeated polling
        // leaves no open connections.
        AppDb db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDb.class, "AppDb")
                .allowMainThreadQueries().build();
        try {
            return db.purchaseInvoiceDao().getInvoice();
        } finally {
            db.close();
        }
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static View row(ProductInvoiceFragment f, int position) {
        // Throws if the row has no holder, which is why callers lay the list out first.
        return f.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aNewInvoiceGetsTodaysDateAndAProviderFromTheLookup() {
        ProductInvoiceFragment f = open();
        // Without a draft, the screen holds no invoice until the floating button creates one.
        assertNull(f.invoice);
        FormViews form = newInvoice(f);
        // The date is checked only by its shape, four digits starting with 14 followed by month
        // and day, because it comes from the current day.
        assertTrue(f.invoice.FactorDatePersian.matches("14\\d\\d/\\d\\d/\\d\\d"));
        assertEquals(2, f.invoice.ProducerId);
        assertEquals("پخش هجرت", f.invoice.ProducerName);
        assertEquals(1, f.invoice.BuyTypeId);
        assertEquals("خرید عادی", form.typeInput.getText().toString());
    }

    @Test
    public void aLineFoundByTextIsFilledFromProductInfoAndAddedWithItsTotals() {
        ProductInvoiceFragment f = open();
        newInvoice(f);
        InvoiceItemFragment item = lineScreen(f);
        // The line screen preselects a repository from its lookup.
        assertEquals("انبار مرکزی", item.repoDropdown.getText().toString());
        search(item, "استامینوفن");
        waitForInfo(item);
        // Once the info arrives, the search field is locked to the found product: code 1001, 10
        // per pack and a pack fee of 90000.
        assertEquals("1001", item.productCodeInput.getText().toString());
        assertFalse(item.productSearchInput.isEnabled());
        assertEquals("10", item.qtyInPackInput.getText().toString());
        assertEquals(90000L, (long) item.invoiceDetail.PurchasePackFee);
        assertEquals("پخش البرز", item.invoiceDetail.LastProducerTitle);
        item.qtyInput.setText("2");
        item.taxPercentInput.setText("9");
        // A tax percent locks the tax amount.
        assertFalse(item.taxFeeLayout.isEnabled());
        // Worked total: quantity 2 times 90000 is 180000, and 9 percent tax adds 16200, giving
        // 196200. The invoice takes the same sums; with no discount, the after-discount total
        // equals 180000, and the final price is shown with a thousands separator.
        assertEquals(196200L, (long) item.invoiceDetail.FinalPrice);
        item.addProductButton.performClick();
        settle();

        ProductInvoiceFragment back = (ProductInvoiceFragment) current();
        assertEquals(1, back.invoice.Details.size());
        assertEquals(1L, (long) back.invoice.Details.get(0).RepositoryId);
        assertEquals(180000L, (long) back.invoice.TotalPrice);
        assertEquals(180000L, (long) back.invoice.TotalPriceAfterDiscount);
        assertEquals(196200L, (long) back.invoice.FinalPrice);
        assertEquals("196,200", ((TextView) view(back, R.id.tvInvFinalPrice)).getText().toString());
        assertTrue(back.registerButton.isEnabled());
    }

    @Test
    public void severalHitsOpenTheLookupDialogAndALongPressPicks() {
        ProductInvoiceFragment f = open();
        newInvoice(f);
        InvoiceItemFragment item = lineScreen(f);
        search(item, "ایبوپروفن");
        // Several hits open ProductsLookupDialog in the line screen's parent fragment manager. The
        // dialog appears asynchronously, so the test waits for it before laying out its list.
        waitUntil(() -> item.getParentFragmentManager().getFragments().stream().anyMatch(x -> x instanceof ProductsLookupDialog));
        ProductsLookupDialog dialog = (ProductsLookupDialog) item.getParentFragmentManager().getFragments().stream()
                .filter(x -> x instanceof ProductsLookupDialog).findFirst().get();
        settle();
        layout(dialog.productsList);
        assertEquals(2, dialog.productsList.getAdapter().getItemCount());
        // A long press picks a row in this dialog. The second row is product 103, sold 1 per pack.
        dialog.productsList.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        waitForInfo(item);
        assertEquals(103, (int) item.invoiceDetail.ProductId);
        assertEquals("1", item.qtyInPackInput.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aScannedCodeSearchesByItsGtinAndFillsBatchAndExpiry() throws Exception {
        ProductInvoiceFragment f = open();
        newInvoice(f);
        InvoiceItemFragment item = lineScreen(f);
        // The text follows GS1 element strings: 01 with the 14-digit GTIN, and 10 with batch LOT42
        // closed by the group separator. Then comes 17 with expiry 270600, whose day 00 stands for
        // the month's last day, hence the 2027/06/30 asserted below.
        BitMatrix m = new DataMatrixWriter().encode("010626000000002810LOT42\u001d17270600", BarcodeFormat.DATA_MATRIX, 200, 200);
        BufferedImage img = new BufferedImage(m.getWidth() + 40, m.getHeight() + 40, BufferedImage.TYPE_INT_RGB);
        // Copies the matrix into an image with a 20-pixel white border on every side and the dark
        // modules in black, giving the decoder a light margin around the symbol.
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                boolean dark = x >= 20 && y >= 20 && x < m.getWidth() + 20 && y < m.getHeight() + 20 && m.get(x - 20, y - 20);
                img.setRGB(x, y, dark ? 0 : 0xFFFFFF);
            }
        }
        File frame = File.createTempFile("frame", ".png");
        ImageIO.write(img, "png", frame);
        // The frame's path is passed through the codescanner.frame system property, and camera
        // permission is granted so the scanner opens without a prompt. The property and the file
        // are both removed in finally, even if a wait fails.
        System.setProperty("codescanner.frame", frame.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        try {
            item.searchLayout.findViewById(com.google.android.material.R.id.text_input_start_icon).performClick();
            // The scanner starts its preview half a second after it opens.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The GTIN search fills the product first. Batch and expiry are set afterwards, so
            // they get their own wait.
            waitForInfo(item);
            waitUntil(() -> item.invoiceDetail.BatchNumber != null);
        } finally {
            System.clearProperty("codescanner.frame");
            frame.delete();
        }
        // Product 102 is the one matching the scanned GTIN.
        assertEquals(102, (int) item.invoiceDetail.ProductId);
        assertEquals("LOT42", item.invoiceDetail.BatchNumber);
        assertEquals("2027/06/30", item.invoiceDetail.ExpirationDate);
        assertEquals("LOT42", ((TextView) view(item, R.id.tbBatchNo)).getText().toString());
    }

    @Test
    public void aLineWithoutProductWithQuantityZeroOrTaxOutOfRangeIsNotAdded() {
        ProductInvoiceFragment f = open();
        newInvoice(f);
        InvoiceItemFragment item = lineScreen(f);
        // Each failed check sets an error on its layout and keeps the line screen open: first no
        // product, then quantity 0, then a tax percent of 150.
        item.addProductButton.performClick();
        assertNotNull(item.productCodeLayout.getError());
        search(item, "استامینوفن");
        waitForInfo(item);
        item.qtyInput.setText("0");
        item.addProductButton.performClick();
        settle();
        assertNotNull(item.qtyLayout.getError());
        item.qtyInput.setText("1");
        item.taxPercentInput.setText("150");
        item.addProductButton.performClick();
        settle();
        assertNotNull(item.taxPercentLayout.getError());
        assertEquals(item, current());
        // No line reaches details after the refusals. Changing the tax percent to 10 is accepted
        // and returns to the invoice with exactly one line.
        assertEquals(0, item.details.size());
        item.taxPercentInput.setText("10");
        item.addProductButton.performClick();
        settle();
        assertEquals(1, ((ProductInvoiceFragment) current()).invoice.Details.size());
    }

    @Test
    public void linesExpandSelectAndDeleteWithTotalsFollowing() {
        ProductInvoiceFragment f = open();
        newInvoice(f);
        // Worked total for two lines: 2 of the 90000 product make 180000, and 1 of the second
        // product brings the total to 260000, so that line is worth 80000.
        f = addLine(addLine(f, "استامینوفن", "2", "0"), "کرم", "1", "0");
        assertEquals(260000L, (long) f.invoice.TotalPrice);
        // Position 4 holds the first detail line. A tap expands its sub item, and a long press
        // selects it and shows the selection bar.
        MaterialCardView first = (MaterialCardView) row(f, 4);
        first.performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.subItem).getVisibility());
        first.performLongClick();
        assertTrue(f.details.get(0).isSelected);
        assertEquals(View.VISIBLE, f.selectionAppBar.getVisibility());
        // Deleting the selection removes the first line, and the total drops to the remaining
        // 80000.
        view(f, R.id.img_inv_deleteAll).performClick();
        settle();
        assertEquals(1, f.invoice.Details.size());
        assertEquals(80000L, (long) f.invoice.TotalPrice);
        ((android.widget.CheckBox) view(f, R.id.chkInvSlctAll)).setChecked(true);
        assertTrue(f.details.get(0).isSelected);
        view(f, R.id.img_tlbr_ins_close).performClick();
        assertFalse(f.details.get(0).isSelected);
        assertEquals(View.VISIBLE, f.appBar.getVisibility());
        assertEquals(View.GONE, f.selectionAppBar.getVisibility());
    }

    @Test
    public void theInvoiceDiscountIsPercentOrAmountWithinTheTotal() {
        ProductInvoiceFragment f = open();
        newInvoice(f);
        f = addLine(f, "استامینوفن", "2", "0");
        // Worked discount: 10 percent of 180000 is 18000, leaving 162000, and the amount field is
        // locked. A percent of 101 sets an error on the percent layout.
        f.discountPercentInput.setText("10");
        assertEquals(162000L, (long) f.invoice.FinalPrice);
        assertFalse(f.discountFeeLayout.isEnabled());
        f.discountPercentInput.setText("101");
        assertNotNull(f.discountPercentLayout.getError());
        // Refused on the spot: no progress, nothing sent. (Idling the looper in this error state never
        // ends under Robolectric: frames keep re-laying out, so the test does not idle here.)
        f.registerButton.performClick();
        assertEquals(View.GONE, f.progressBar.getVisibility());
        // Clearing the percent unlocks the amount field again. An amount of 180000 equals the
        // total, is accepted and leaves a final price of 0, while 180001 sets an error and locks
        // the percent field.
        f.discountPercentInput.setText("");
        assertTrue(f.discountFeeLayout.isEnabled());
        // The whole total may be given as discount, not more.
        f.discountFeeInput.setText("180000");
        assertTrue(f.discountFeeLayout.getError() == null || f.discountFeeLayout.getError().length() == 0);
        assertEquals(0L, (long) f.invoice.FinalPrice);
        f.discountFeeInput.setText("180001");
        assertNotNull(f.discountFeeLayout.getError());
        assertFalse(f.discountPercentLayout.isEnabled());
    }

    @Test
    public void theLineFormIsBuiltAgainWhenTheSystemRecreatesTheScreen() {
        // Builds a separate activity for this test. Recreating it must restore the line screen, as
        // a new fragment instance rather than the same object.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        activity = home.get();
        ProductInvoiceFragment f = open();
        newInvoice(f);
        InvoiceItemFragment before = lineScreen(f);
        activity = home.recreate().get();
        settle();
        assertTrue(current() instanceof InvoiceItemFragment);
        assertNotSame(before, current());
    }

    @Test
    public void aDiscountTypedAndClearedBeforeTheDraftLoadsUnlocksTheOtherField() {
        // The draft load is held back, so the screen has no invoice yet.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        // With the executor dropping every task, the draft load never runs and invoice stays null.
        // Typing a discount amount still locks the percent field, and clearing it unlocks the
        // field again.
        view(current(), R.id.btn_menu_regInv).performClick();
        settle();
        ProductInvoiceFragment f = (ProductInvoiceFragment) current();
        f.discountFeeInput.setText("5000");
        assertFalse(f.discountPercentLayout.isEnabled());
        f.discountFeeInput.setText("");
        assertTrue(f.discountPercentLayout.isEnabled());
    }

    @Test
    public void theBottomBarTogglesOpenAndClosed() {
        ProductInvoiceFragment f = open();
        // The toggle's tag records its state. Each click flips the tag and the divider's
        // visibility and starts an animation on the bottom bar, and a second click restores both.
        View toggle = view(f, R.id.imgBtmbar_toggle);
        String initial = toggle.getTag().toString();
        int divider = f.bottomDivider.getVisibility();
        toggle.performClick();
        assertFalse(initial.equals(toggle.getTag().toString()));
        assertFalse(divider == f.bottomDivider.getVisibility());
        assertNotNull(f.bottomBar.getAnimation());
        toggle.performClick();
        assertEquals(initial, toggle.getTag().toString());
        assertEquals(divider, f.bottomDivider.getVisibility());
    }

    @Test
    public void registerChecksTheTypeThenPostsAPurchaseVoucherAndClearsTheDraft() {
        ProductInvoiceFragment f = open();
        // This invoice gets a provider but no buy type. The register click is stopped by a toast,
        // and it succeeds once position 1 of the type list is picked, which is stored as buy type
        // id 2.
        view(f, R.id.fabInv).performClick();
        settle();
        layout(f.recyclerView);
        FormViews form = f.headerForm;
        form.providerInput.setText("هجرت");
        waitUntil(() -> form.providerInput.getAdapter() != null && form.progressBar.getVisibility() == View.GONE);
        pick(form.providerInput, 0);
        f = addLine(f, "استامینوفن", "2", "9");
        f.registerButton.performClick();
        assertEquals("نوع خرید را انتخاب نمایید", ShadowToast.getTextOfLatestToast());
        layout(f.recyclerView);
        pick(f.headerForm.typeInput, 1);
        f.registerButton.performClick();
        // While the post runs, the progress bar shows and the register button is disabled.
        assertEquals(View.VISIBLE, f.progressBar.getVisibility());
        assertFalse(f.registerButton.isEnabled());
        ProductInvoiceFragment shown = f;
        waitUntil(() -> shown.progressBar.getVisibility() == View.GONE);

        // The server's first stored buy factor carries voucher type 1703 and the provider and type
        // ids picked. It also holds final price 196200, from 2 times 90000 plus 9 percent tax, and
        // the line's product 101.
        JsonObject stored = server.data.getAsJsonArray("buyFactors").get(0).getAsJsonObject();
        assertEquals(1703, stored.get("VoucherTypeId").getAsInt());
        assertEquals(2, stored.get("ProducerId").getAsInt());
        assertEquals(2, stored.get("BuyTypeId").getAsInt());
        assertEquals(196200, stored.get("FinalPrice").getAsLong());
        JsonArray lines = stored.getAsJsonArray("Details");
        assertEquals(101, lines.get(0).getAsJsonObject().get("ProductId").getAsInt());
        assertTrue(latestDialog().isShowing());
        // The success dialog's message, stripped to its digits, must equal the BuyMasterId the
        // server assigned.
        assertEquals(stored.get("BuyMasterId").getAsString() + "",
                ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString().replaceAll("\\D", ""));
        // Afterwards the screen resets, with provider factor code -1 and an empty list, and the
        // stored draft is either removed or holds no line.
        assertEquals("-1", f.invoice.ProducerFactorCode);
        assertEquals(0, f.recyclerView.getAdapter().getItemCount());
        settle();
        PurchaseInvoiceDbModel row = draft();
        assertTrue(row == null || !row.DataDetail.contains("ProductId"));
    }

    @Test
    public void aRefusedRegisterShowsTheServersMessageAndKeepsTheInvoice() {
        ProductInvoiceFragment f = open();
        newInvoice(f);
        f = addLine(f, "استامینوفن", "2", "0");
        // Removing the second provider leaves the one chosen in newInvoice unknown to the server,
        // which refuses the post. The toast shows the server's message, the button is enabled
        // again and the line is kept.
        server.data.getAsJsonArray("providers").remove(1);
        f.registerButton.performClick();
        ProductInvoiceFragment shown = f;
        waitUntil(() -> shown.progressBar.getVisibility() == View.GONE);
        assertEquals("تامین کننده یافت نشد", ShadowToast.getTextOfLatestToast());
        assertTrue(f.registerButton.isEnabled());
        assertEquals(1, f.invoice.Details.size());
    }

    @Test
    public void eachLineChangeSavesTheDraftWhichComesBackAfterLeaving() {
        ProductInvoiceFragment f = open();
        newInvoice(f);
        f = addLine(f, "استامینوفن", "2", "9");
        // Adding a line saves the draft in the background, so the wait polls the database until
        // the detail JSON contains product 101.
        waitUntil(() -> draft() != null && draft().DataDetail.contains("\"ProductId\":101"));

        // Leaving asks first: the negative button keeps the invoice on screen, and the positive
        // one returns to MainFragment.
        view(f, R.id.img_bck_inv).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(f, current());
        view(f, R.id.img_bck_inv).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(current() instanceof MainFragment);

        // Reopening loads the draft back with its line, provider and final price, and with the
        // line's repository name at position 4.
        ProductInvoiceFragment again = open();
        assertEquals(1, again.invoice.Details.size());
        assertEquals("پخش هجرت", again.invoice.ProducerName);
        assertEquals(196200L, (long) again.invoice.FinalPrice);
        assertEquals("196,200", ((TextView) view(again, R.id.tvInvFinalPrice)).getText().toString());
        assertEquals("انبار مرکزی", ((app.binding.InvProductDetailBinding) ((app.invoice.ui.InvoiceDetailAdapter.InvoiceViewHolder)
                again.recyclerView.findViewHolderForAdapterPosition(4)).binding).repositoryNameText.getText().toString());
        // The restored invoice keeps saving: its context came back with it.
        ProductInvoiceFragment last = addLine(again, "کرم", "1", "0");
        // A line added to the restored invoice reaches the draft too. Registering then posts a
        // single buy factor holding both lines.
        waitUntil(() -> draft().DataDetail.contains("\"ProductId\":104"));
        last.registerButton.performClick();
        waitUntil(() -> server.data.has("buyFactors") && server.data.getAsJsonArray("buyFactors").size() == 1);
        assertEquals(2, server.data.getAsJsonArray("buyFactors").get(0).getAsJsonObject().getAsJsonArray("Details").size());
    }
}
