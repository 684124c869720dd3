/*
 * Drives the product registration screen through the real app against a local stub server, from
 * login to the fragment shown in the main container. Each test starts from a setup that logs in
 * and taps the home tile. It then works the fragment's views and its productModel, waiting on the
 * looper or on conditions because lookups answer asynchronously. Dropdown lookups go through pick,
 * which waits for a fresh adapter, and choose, which narrows the rows and completes the first one.
 * Saves are checked both on the form and in the server's products array, read back with product.
 */
package app.stocktake.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppHarness.settle;
import static testsupport.AppHarness.view;
import static testsupport.AppHarness.waitUntil;

import static org.junit.Assert.assertSame;

import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.binding.FragmentProductRegistrationBinding;
import ir.lanrizo.stocktakenovin.MainActivity;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontAutoCompleteTextView;
import stubserver.StubServer;
import testsupport.AppHarness;

/** Product registration: lookups, barcodes, save, find an existing product to edit, leave. */
@RunWith(RobolectricTestRunner.class)
public class ProductRegistrationFragmentTest {

    /**
     * Started before each test and stopped after it, so server data changed by one test does not
     * carry into the next.
     */
    private StubServer server;
    private MainActivity activity;
    private ProductRegistrationFragment screen;

    @Before
    public void open() throws Exception {
        server = StubServer.start();
        // Logging in as admin leaves the home screen showing, with the registration tile that the
        // next line taps.
        activity = AppHarness.login(server, "admin", "1234");
        // Tapping the home tile swaps the registration fragment into the main container. settle
        // lets that transaction finish before current() reads the container.
        activity.findViewById(R.id.LLProductRegistration).performClick();
        settle();
        screen = (ProductRegistrationFragment) current();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Returns the fragment now in the main container, which the leave test uses to tell whether
     * the screen is still open or home has replaced it.
     */
    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private FragmentProductRegistrationBinding form() {
        // The screen holds its binding untyped, so this cast is needed to reach the form's text
        // fields.
        return (FragmentProductRegistrationBinding) screen.binding;
    }

    /** Types into a lookup dropdown, waits for the server's rows, narrows them and picks the first shown. */
    private void pick(FontAutoCompleteTextView dropdown, String typed, String filter) {
        // The adapter in place before typing is remembered because the lookup installs a new
        // adapter object when rows arrive. Waiting only for a non-null adapter would pass at once
        // on a dropdown that already held rows from an earlier search.
        Object before = dropdown.getAdapter();
        dropdown.setText(typed);
        waitUntil(() -> dropdown.getAdapter() != null && dropdown.getAdapter() != before);
        choose(dropdown, filter);
    }

    /** Narrows the dropdown's rows locally and picks the first one shown. */
    private void choose(FontAutoCompleteTextView dropdown, String filter) {
        ((Filterable) dropdown.getAdapter()).getFilter().filter(filter);
        // Filtering publishes its result on the looper, so settle applies the narrowed rows before
        // the popup opens. Selection 0 then means the first row left by the filter, and
        // performCompletion applies it as a tap would.
        settle();
        dropdown.showDropDown();
        settle();
        dropdown.setListSelection(0);
        dropdown.performCompletion();
        settle();
    }

    @Test
    public void opensWithUnitsAndPicksAFilteredUnit() {
        // Units load when the screen opens, with no typing needed. The server's list has three
        // rows, and narrowing to one of them sets UnitId 3 and the field's text.
        waitUntil(() -> screen.unitDropdown.getAdapter() != null);
        assertEquals(3, screen.unitDropdown.getAdapter().getCount());
        choose(screen.unitDropdown, "تیوب");
        assertEquals(3, (int) screen.productModel.UnitId);
        assertEquals("تیوب", screen.unitDropdown.getText().toString());
    }

    @Test
    public void groupPickFetchesTheNextCodeAndGroupSearchGoesOn() {
        // Picking a group fetches the next code for that group: the first group gives 2002 and
        // fills the code field. A second search in the same field then picks group 2 and code
        // 3002, so the field keeps searching after a pick.
        pick(screen.groupDropdown, "دارو", "دارو");
        assertEquals(1, (int) screen.productModel.ProductGroupId);
        waitUntil(() -> "2002".equals(screen.productModel.Code));
        assertEquals("2002", form().codeEdit.getText().toString());

        pick(screen.groupDropdown, "آرای", "آرای");
        assertEquals(2, (int) screen.productModel.ProductGroupId);
        waitUntil(() -> "3002".equals(screen.productModel.Code));
    }

    @Test
    public void brandShapeAndTypePicksSetIdAndTitle() {
        // A single typed letter must leave the adapter null. Longer text starts the lookup, and
        // each pick copies the row's id into productModel and its title into the field.
        screen.brandDropdown.setText("ی");
        settle();
        assertNull("one letter starts no lookup", screen.brandDropdown.getAdapter());
        pick(screen.brandDropdown, "یدی", "عبیدی");
        pick(screen.shapeDropdown, "شر", "شربت");
        pick(screen.typeDropdown, "ان", "انسانی");
        assertEquals(2, (int) screen.productModel.ProductBrandId);
        assertEquals("عبیدی", screen.brandDropdown.getText().toString());
        assertEquals(2, (int) screen.productModel.ProductShapeId);
        assertEquals("شربت", screen.shapeDropdown.getText().toString());
        assertEquals(1, (int) screen.productModel.ProductTypeId);
        assertEquals("انسانی", screen.typeDropdown.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scannedBarcodesJoinWithCommasAndTheEndIconClearsThem() throws Exception {
        // The barcode layout's start icon opens the scanner, and cameraShows sets what the next
        // scan reads.
        View scan = screen.barcodeLayout.findViewById(com.google.android.material.R.id.text_input_start_icon);
        AppHarness.cameraShows("6260000000101", BarcodeFormat.EAN_13);
        AppHarness.scanWith(activity, scan);
        assertEquals("6260000000101", screen.productModel.Barcode);
        // The QR text wraps extra characters around the digits. The assertions show that only the
        // 13-digit run is kept and appended to the first code after a comma, in both the model and
        // the field.
        AppHarness.cameraShows("XYZ6260000000118ABCD", BarcodeFormat.QR_CODE);
        AppHarness.scanWith(activity, scan);
        assertEquals("6260000000101,6260000000118", screen.productModel.Barcode);
        assertEquals("6260000000101,6260000000118", screen.barcodeField.getText().toString());

        // The end icon clears both the model's barcode and the visible field.
        screen.barcodeLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        settle();
        assertTrue(android.text.TextUtils.isEmpty(screen.productModel.Barcode));
        assertEquals("", screen.barcodeField.getText().toString());
    }

    /** Fills what the group pick and the code do not: texts, fees and the other lookups. */
    private void fillTheRest(String title) {
        form().titleEdit.setText(title);
        form().titleLatinEdit.setText("Ibuprofen drops");
        form().genericCodeEdit.setText("G-77");
        form().technicalSpecificationEdit.setText("قطره ۱۰ میلی");
        form().purchasePriceEdit.setText("25000");
        form().salePriceEdit.setText("31000");
        screen.barcodeField.setText("6260000000301");
        screen.descriptionField.setText("کالای تازه");
        // Assumes the group was picked first, so the code field already holds the fetched code.
        // The unit comes from the list preloaded when the screen opened and needs only a wait for
        // its adapter, while brand, shape and type each need a server lookup.
        waitUntil(() -> screen.unitDropdown.getAdapter() != null);
        choose(screen.unitDropdown, "شیشه");
        pick(screen.brandDropdown, "عبی", "عبیدی");
        pick(screen.shapeDropdown, "شر", "شربت");
        pick(screen.typeDropdown, "ان", "انسانی");
    }

    private JsonObject product(int id) {
        // Scans the server's stored products for the id and returns null when none matches, so a
        // save that never happened fails in the caller on the first field read.
        for (JsonElement e : server.data.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("ProductId").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void savesANewProductAndShowsItsId() {
        // The group pick must come first, because the saved product is expected to carry the code
        // 2002 fetched for that group.
        pick(screen.groupDropdown, "دار", "دارو");
        waitUntil(() -> screen.productModel.Code != null);
        fillTheRest("قطره ایبوپروفن");
        screen.registerButton.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        // The server assigns id 105, and the message dialog shows it. The stored row holds the
        // fields typed in fillTheRest: unit 2 from the chosen unit, brand 2 and fee 25000 from the
        // purchase price. After a successful save the form is emptied, title and group included.
        assertEquals("شناسه کالا: 105", shownMessage());
        JsonObject p = product(105);
        assertEquals("قطره ایبوپروفن", p.get("Title").getAsString());
        assertEquals("2002", p.get("Code").getAsString());
        assertEquals("6260000000301", p.get("Barcode").getAsString());
        assertEquals(2, p.get("UnitId").getAsInt());
        assertEquals(2, p.get("ProductBrandId").getAsInt());
        assertEquals(25000, p.get("FeeBuy").getAsInt());
        assertEquals("G-77", p.get("GenericCode").getAsString());
        assertEquals("Ibuprofen drops", p.get("TitleLatin").getAsString());
        assertEquals("", form().titleEdit.getText().toString());
        assertEquals("", screen.groupDropdown.getText().toString());
    }


    private String shownMessage() {
        // The search picker is a dialog too: wait for the answer's message dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void saveIsRefusedByTheFormChecksAndByTheServer() {
        // The product count taken up front proves that neither refused attempt reached the stored
        // list.
        int before = server.data.getAsJsonArray("products").size();
        // With nothing filled, the form's own checks stop the click and set an error string on the
        // model for each required field.
        screen.registerButton.performClick();
        settle();
        // Each empty field shows its error and stays empty.
        assertEquals("گروه کالا را انتخاب نمایید", screen.productModel.ProductGroupIdError);
        assertEquals("عنوان کالا را وارد نمایید", screen.productModel.TitleError);
        assertEquals("بارکد را وارد نمایید", screen.productModel.BarcodeError);
        assertTrue(android.text.TextUtils.isEmpty(screen.productModel.Title));
        assertEquals(before, server.data.getAsJsonArray("products").size());

        pick(screen.groupDropdown, "دار", "دارو");
        waitUntil(() -> screen.productModel.Code != null);
        fillTheRest("قطره");
        // Overwriting the fetched code with 1001, which an existing product already uses, passes
        // the form checks but is refused by the server. The refusal comes as a toast, the earlier
        // field errors are cleared and the typed title stays.
        form().codeEdit.setText("1001");
        screen.registerButton.performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("کد کالا تکراری است", ShadowToast.getTextOfLatestToast());
        assertNull(screen.productModel.TitleError);
        assertEquals("قطره", form().titleEdit.getText().toString());
        assertEquals(before, server.data.getAsJsonArray("products").size());
    }

    private Toolbar toolbar() {
        return screen.toolbar;
    }

    private void search(String text) {
        // The search field lives in the toolbar's searchBarReg action, so it is opened through the
        // menu first. The IME search action starts the request, and the progress bar going away
        // marks its answer.
        toolbar().getMenu().performIdentifierAction(R.id.searchBarReg, 0);
        settle();
        screen.searchField.setText(text);
        screen.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> screen.progressBar.getVisibility() != View.VISIBLE);
        settle();
    }

    @Test
    public void findsAnExistingProductEditsAndSavesItThenClears() {
        // A search with no hits shows only a toast.
        search("ناموجود");
        assertEquals("موردی یافت نشد", ShadowToast.getTextOfLatestToast());

        search("ایبوپروفن");
        // Two hits open ProductRegLookupDialog, which is found among the activity's fragments.
        ProductRegLookupDialog picker = (ProductRegLookupDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProductRegLookupDialog).findFirst().orElse(null);
        assertNotNull(picker);
        assertEquals(2, picker.productList.getAdapter().getItemCount());
        // The list has no size until it is measured and laid out here; without this, getChildAt
        // finds no row to click.
        picker.productList.measure(0, 0);
        picker.productList.layout(0, 0, 1000, 2000);
        picker.productList.getChildAt(1).performClick();
        settle();
        // Clicking the second row loads product 103 into the form and dismisses the picker.
        assertEquals(103, (int) screen.productModel.ProductId);
        assertTrue(picker.isRemoving() || !picker.isAdded());

        // A search with a single hit loads that product straight into the form with no picker, and
        // the register button switches to its edit label.
        search("کرم مرطوب");
        assertEquals(104, (int) screen.productModel.ProductId);
        assertEquals("ویرایش کلا", screen.registerButton.getText().toString());
        assertEquals("کرم مرطوب کننده", form().titleEdit.getText().toString());
        form().titleEdit.setText("کرم مرطوب کننده ۵۰ گرمی");
        form().titleLatinEdit.setText("Moisturizer");
        form().genericCodeEdit.setText("G-1");
        screen.descriptionField.setText("پوست خشک");
        screen.registerButton.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("شناسه کالا: 104", shownMessage());
        assertEquals("کرم مرطوب کننده ۵۰ گرمی", product(104).get("Title").getAsString());
        // The product count stays at 4 after this save, so saving a loaded product updates it in
        // place rather than adding a new one. The button then returns to its register label.
        assertEquals(4, server.data.getAsJsonArray("products").size());
        assertEquals("ثبت کالا", screen.registerButton.getText().toString());

        // A barcode search also loads a product. Cancel drops it, setting ProductId to -1,
        // emptying the title and restoring the register label.
        search("6260000000011");
        assertEquals(101, (int) screen.productModel.ProductId);
        screen.cancelButton.performClick();
        settle();
        assertEquals(-1, (int) screen.productModel.ProductId);
        assertEquals("", form().titleEdit.getText().toString());
        assertEquals("ثبت کالا", screen.registerButton.getText().toString());
    }

    @Test
    public void leavesForHomeOnlyAfterConfirming() {
        // The back action asks before leaving. The negative button keeps the same fragment in
        // place, and the positive one replaces it with MainFragment.
        toolbar().getMenu().performIdentifierAction(R.id.backBar, 0);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("آیا می خواهید خارج شوید؟", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertSame(screen, current());
        toolbar().getMenu().performIdentifierAction(R.id.backBar, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(current() instanceof MainFragment);
    }
}
