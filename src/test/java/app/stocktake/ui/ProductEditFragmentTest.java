/*
 * Tests the product edit screen under Robolectric against a StubServer. open() logs in, taps the
 * home edit entry and keeps the shown fragment. Tests then type into its FontEditText fields and
 * read them back with getTextLatin, which returns the Latin-digit text. find() submits a search
 * through the keyboard search action and waits for the progress bar to leave VISIBLE before
 * settling, so values are read only after the lookup has answered. product(id) reads the server's
 * own product list to confirm what a save changed.
 */
package app.stocktake.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppHarness.settle;
import static testsupport.AppHarness.view;
import static testsupport.AppHarness.waitUntil;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import ir.lanrizo.stocktakenovin.MainActivity;
import ir.lanrizo.stocktakenovin.R;
import ir.lanrizo.stocktakenovin.customViews.FontEditText;
import stubserver.StubServer;
import testsupport.AppHarness;

/** Product edit: find by barcode, name or scan, clear, change fees, discounts and quantity, save, leave. */
@RunWith(RobolectricTestRunner.class)
public class ProductEditFragmentTest {

    private StubServer server;
    private MainActivity activity;
    private ProductEditFragment screen;

    @Before
    public void open() throws Exception {
        server = StubServer.start();
        activity = AppHarness.login(server, "admin", "1234");
        activity.findViewById(R.id.LLEditProduct).performClick();
        settle();
        screen = (ProductEditFragment) current();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Reads whatever fragment main_container holds right now. This is how the leave tests see
     * MainFragment.
     */
    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private FontEditText field(int id) {
        return view(screen, id);
    }

    private String text(int id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    private void find(String term) {
        field(R.id.tbInvProductSearch).setText(term);
        // Sends the search as the keyboard action, the way a user presses search.
        field(R.id.tbInvProductSearch).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> screen.progressBar.getVisibility() != View.VISIBLE);
        settle();
    }

    private JsonObject product(int id) {
        // Linear scan of the server's products. Returns null when no product has that id.
        for (var e : server.data.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("ProductId").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void findsByBarcodeOrNameShowsTheValuesAndTheEndIconClears() {
        // Save stays disabled until a product has been found.
        assertFalse(screen.saveButton.isEnabled());
        find("ناموجود");
        assertEquals("موردی یافت نشد", ShadowToast.getTextOfLatestToast());

        find("6260000000028");
        assertEquals("ایبوپروفن ۴۰۰", text(R.id.tbInvProductSearch));
        assertFalse(field(R.id.tbInvProductSearch).isEnabled());
        // The search layout tag "remove" means the end icon now clears the product; it goes back
        // to "search" after clearing.
        assertEquals("remove", screen.searchLayout.getTag());
        assertEquals("1002", text(R.id.tbProductCode));
        assertEquals("15000", field(R.id.tbPurchaseFee).getTextLatin());
        assertEquals("20000", field(R.id.tbsellFee).getTextLatin());
        // Stock is shown as a float, so 12 appears as 12.0.
        assertEquals("12.0", field(R.id.tbProductQty).getTextLatin());
        assertEquals("20", field(R.id.tbProductQtyInPt).getTextLatin());
        assertEquals("5", text(R.id.tbDiscPercent));
        // The discounted price is the sale fee less the percent: 20000 less 5 percent is 19000.
        assertEquals("19000", field(R.id.tbDisc).getTextLatin());
        assertTrue(screen.saveButton.isEnabled());

        screen.searchLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        settle();
        assertTrue(field(R.id.tbInvProductSearch).isEnabled());
        assertEquals("", text(R.id.tbInvProductSearch));
        assertEquals("search", screen.searchLayout.getTag());
        // Clearing also empties productDetail, so ProductId becomes null and save is disabled
        // again.
        assertNull(screen.productDetail.ProductId);
        assertFalse(screen.saveButton.isEnabled());

        find("استامینوفن");
        assertEquals(101, (int) screen.productDetail.ProductId);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aScannedCodeFindsTheProduct() throws Exception {
        AppHarness.cameraShows("6260000000042", BarcodeFormat.CODE_128);
        // The start icon opens the scanner. The code that the camera reports, 6260000000042, is
        // looked up like a typed barcode and loads product 104.
        AppHarness.scanWith(activity, screen.searchLayout.findViewById(com.google.android.material.R.id.text_input_start_icon));
        waitUntil(() -> screen.productDetail.ProductId != null);
        assertEquals(104, (int) screen.productDetail.ProductId);
        assertEquals("کرم مرطوب کننده", text(R.id.tbInvProductSearch));
    }

    @Test
    public void changesComputeDiscountedPricesAndOneQuantityChangeAtATime() {
        find("6260000000028");
        field(R.id.tbsellNewFee).setText("30000");
        field(R.id.tbDiscPercent).setText("10");
        settle();
        // A new sell fee takes precedence in the discount: 30000 less 10 percent is 27000.
        assertEquals("27000", field(R.id.tbDisc).getTextLatin());
        field(R.id.tbsellNewFee).setText("");
        field(R.id.tbDiscPercent).setText("20");
        settle();
        // Once the new fee is cleared, the percent applies to the current fee: 20000 less 20
        // percent is 16000.
        assertEquals("16000", field(R.id.tbDisc).getTextLatin());

        field(R.id.tbOnlineSaleFee).setText("50000");
        field(R.id.tbOnlineDiscPercent).setText("20");
        settle();
        // The online fee has its own discount: 50000 less 20 percent is 40000.
        assertEquals("40000", field(R.id.tbOnlineDiscount).getTextLatin());

        field(R.id.tbincreaseFee).setText("3");
        field(R.id.tbdecreaseFee).setText("2");
        settle();
        // Only one quantity change is kept. Typing a decrease clears the increase field and its
        // value, and typing a change clears the decrease field.
        assertEquals("", text(R.id.tbincreaseFee));
        assertNull(screen.productDetail.increaseQuantity);
        assertEquals(2, (int) screen.productDetail.decreaseQuantity);
        field(R.id.tbchangeFee).setText("7");
        settle();
        assertEquals("", text(R.id.tbdecreaseFee));
        assertNull(screen.productDetail.decreaseQuantity);
        assertEquals(7, (int) screen.productDetail.changeQuantity);
    }

    @Test
    public void saveNeedsAChangeThenAppliesItOnTheServer() {
        find("6260000000011");
        screen.saveButton.performClick();
        // Saving without any entered value is refused with a toast.
        assertEquals("لطفا یکی از مقادیر را وارد نمایید", ShadowToast.getTextOfLatestToast());

        field(R.id.tbPurchaseNewFee).setText("99000");
        // A fee that was typed and then erased is not sent, so FeeBuy stays 9000.
        field(R.id.tbPurchaseNewFee).setText("");
        field(R.id.tbsellNewFee).setText("15000");
        field(R.id.tbDiscPercent).setText("10");
        field(R.id.tbincreaseFee).setText("3");
        settle();
        screen.saveButton.performClick();
        waitUntil(() -> "تغییرات کالا ذخیره شد".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject p = product(101);
        // An increase of 3 raises the stored balance to 43. DiscountFeeSale holds the discount
        // amount, 10 percent of 15000, which is 1500.
        assertEquals(43, p.get("ProductBalance").getAsInt());
        assertEquals(9000, p.get("FeeBuy").getAsInt());
        assertEquals(15000, p.get("FeeSale").getAsInt());
        assertEquals(1500, p.get("DiscountFeeSale").getAsInt());
        // After a save the search is enabled again and the change fields are empty.
        assertTrue(field(R.id.tbInvProductSearch).isEnabled());
        assertEquals("", text(R.id.tbincreaseFee));

        find("6260000000011");
        field(R.id.tbdecreaseFee).setText("5");
        screen.saveButton.performClick();
        // Leaving before the answer: the late answer must not need the screen.
        view(screen, R.id.img_bck_inv).performClick();
        waitUntil(() -> screen.progressBar.getVisibility() != View.VISIBLE);
        assertTrue(current() instanceof MainFragment);
        assertEquals(38, product(101).get("ProductBalance").getAsInt());
        assertEquals(15000, product(101).get("FeeSale").getAsInt());
    }

    @Test
    public void backReturnsHome() {
        view(screen, R.id.img_bck_inv).performClick();
        settle();
        // Back returns to the home fragment without asking.
        assertTrue(current() instanceof MainFragment);
    }
}
