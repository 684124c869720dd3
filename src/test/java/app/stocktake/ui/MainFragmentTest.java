/*
 * Logs in against a fresh stub server and checks the home screen: which entries the account's
 * claims and the device model show, and the backdrop menu. It also covers the bottom navigation
 * toasts, where each button and card leads, the settings screen and logout. Screens are read from
 * the activity's main container after each action. The main looper is idled or AppHarness.settle
 * is called so that posted work and lookups finish before assertions.
 */
package app.stocktake.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.session.AppSession;
import app.util.SessionPrefs;
import ir.lanrizo.stocktakenovin.LoginActivity;
import ir.lanrizo.stocktakenovin.MainActivity;
import ir.lanrizo.stocktakenovin.R;
import stubserver.StubServer;
import testsupport.AppHarness;

/** The home screen: claims, backdrop, bottom navigation, navigation to each screen, settings and logout. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    /**
     * A new stub server per test; every login below talks to it, and tearDown stops it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The fragment now in the main container, looked up again after each navigation.
     */
    private static Fragment current(MainActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private static int visibility(MainActivity home, int id) {
        // Visibility of a view, found by id in the current screen.
        return AppHarness.view(current(home), id).getVisibility();
    }

    @Test
    public void entriesFollowTheUsersClaimsAndTheDeviceModel() {
        MainActivity clerk = AppHarness.login(server, "clerk", "1111");
        // The clerk account lacks the invoice and counting entries. Their menu buttons are GONE,
        // while their home cards are INVISIBLE and keep their layout space.
        assertEquals(View.GONE, visibility(clerk, R.id.btn_menu_regInv));
        assertEquals(View.INVISIBLE, visibility(clerk, R.id.LLProductInvoice));
        assertEquals(View.GONE, visibility(clerk, R.id.btn_menu_product_cnting));
        assertEquals(View.INVISIBLE, visibility(clerk, R.id.LLOtcInv));
        assertEquals(View.VISIBLE, visibility(clerk, R.id.btn_menu_store_transfer));
        assertEquals(View.VISIBLE, visibility(clerk, R.id.LLProductRegistration));
        assertEquals(View.VISIBLE, visibility(clerk, R.id.LLEditProduct));
        assertEquals(View.VISIBLE, visibility(clerk, R.id.btnMenuLogout));

        // A second login in the same test; each visibility check reads the activity it is given.
        MainActivity admin = AppHarness.login(server, "admin", "1234");
        assertEquals(View.VISIBLE, visibility(admin, R.id.btn_menu_regInv));
        assertEquals(View.VISIBLE, visibility(admin, R.id.LLOtcInv));
        // On the default device model, the receipt settlement entries are hidden even for admin.
        assertEquals(View.GONE, visibility(admin, R.id.btn_RecieptSettlement));
        assertEquals(View.INVISIBLE, visibility(admin, R.id.LLReceitSettlement));

        // The model is switched after login, and a newly shown home screen then reveals the
        // receipt settlement entries, so the check happens when the screen is built.
        ShadowBuild.setModel("A80");
        AppHarness.show(admin, new MainFragment());
        assertEquals(View.VISIBLE, visibility(admin, R.id.btn_RecieptSettlement));
        assertEquals(View.VISIBLE, visibility(admin, R.id.LLReceitSettlement));
    }

    @Test
    public void navigationIconSlidesTheFrontLayerOffTheWholeMenuAndBack() {
        MainActivity home = AppHarness.login(server, "admin", "1234");
        Toolbar toolbar = AppHarness.view(current(home), R.id.app_bar_pIns);
        // The toolbar's navigation icon is found as an ImageButton child; if there are several,
        // the last one is kept.
        ImageButton icon = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                icon = (ImageButton) toolbar.getChildAt(i);
            }
        }
        View front = AppHarness.view(current(home), R.id.LLFrontLayer);
        View lastEntry = AppHarness.view(current(home), R.id.btnMenuLogout);

        icon.performClick();
        // 600 ms of main looper time lets the backdrop slide finish before sizes and positions are
        // read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.ic_close_menu, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(lastEntry.getHeight() > 0);
        // Open means the front layer moved down at least to the bottom of the last menu entry, but
        // not past its parent's height.
        assertTrue("the front layer covers the menu", front.getTranslationY() >= lastEntry.getBottom());
        assertTrue("the front layer left the screen", front.getTranslationY() < ((View) front.getParent()).getHeight());

        icon.performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // A second click brings the layer back to translation 0 and restores the menu icon.
        assertEquals(0f, front.getTranslationY(), 0f);
        assertEquals(R.drawable.ic_menu, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void bottomNavigationItemsToastTheirTitleExceptControl() {
        MainActivity home = AppHarness.login(server, "admin", "1234");
        BottomNavigationView nav = AppHarness.view(current(home), R.id.nav_view);
        nav.setSelectedItemId(R.id.menu_report);
        // The report and inventory items each toast their own title.
        assertEquals("گزارش", ShadowToast.getTextOfLatestToast());
        nav.setSelectedItemId(R.id.menu_inventory);
        assertEquals("موجودی", ShadowToast.getTextOfLatestToast());
        // Selecting the control item shows no toast, so the count of shown toasts stays the same.
        int shown = ShadowToast.shownToastCount();
        nav.setSelectedItemId(R.id.menu_control);
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void everyButtonAndCardOpensItsScreen() {
        // Set before login so the home screen is built for a P1000 device.
        ShadowBuild.setModel("P1000");
        MainActivity home = AppHarness.login(server, "admin", "1234");
        Object[][] targets = {
                {R.id.btn_menu_regInv, ProductInvoiceFragment.class}, {R.id.LLProductInvoice, ProductInvoiceFragment.class},
                {R.id.btn_menu_store_transfer, TransferFragment.class}, {R.id.LLStoreTransfer, TransferFragment.class},
                {R.id.btn_menu_product_cnting, ProductCountingFragment.class}, {R.id.LLProductCounting, ProductCountingFragment.class},
                {R.id.btn_menu_product_reg, ProductRegistrationFragment.class}, {R.id.LLProductRegistration, ProductRegistrationFragment.class},
                {R.id.btn_menu_otc_inv, OtcInvoiceFragment.class}, {R.id.LLOtcInv, OtcInvoiceFragment.class},
                {R.id.btn_RecieptSettlement, ReceiptFragment.class}, {R.id.LLReceitSettlement, ReceiptFragment.class},
                {R.id.LLEditProduct, ProductEditFragment.class}, {R.id.LLReceiptProduct, ProductReceiveFragment.class},
                {R.id.btnMenuSettings, SettingsFragment.class},
        };
        for (Object[] target : targets) {
            // Each click replaces the home screen, so a new MainFragment is shown first and the
            // target view is found in it.
            AppHarness.view(AppHarness.show(home, new MainFragment()), (Integer) target[0]).performClick();
            // The screen's own lookups answer while it is shown.
            AppHarness.settle();
            // The fragment left in the container must be exactly the listed class.
            assertEquals(target[1], current(home).getClass());
        }
    }

    @Test
    public void settingsCheckAndSaveTheAddressAndTheSocketSwitch() {
        MainActivity home = AppHarness.login(server, "admin", "1234");
        AppHarness.view(current(home), R.id.btnMenuSettings).performClick();
        ShadowLooper.idleMainLooper();
        SettingsFragment settings = (SettingsFragment) current(home);
        SessionPrefs prefs = SessionPrefs.getInstance(home);
        // The address field starts with the saved server address, and the socket switch starts
        // off.
        assertEquals(server.address(), settings.ipInput.getText().toString());
        assertTrue(!settings.socketSwitch.isChecked());

        settings.ipInput.setText("127.0.0.1");
        AppHarness.view(settings, R.id.btnSettingSave).performClick();
        assertEquals("آی پی را با فرمت صحیح وارد نمایید", String.valueOf(settings.ipLayout.getError()));
        assertEquals(server.address(), prefs.getBaseAddress());

        settings.ipInput.setText("localhost:8585");
        AppHarness.view(settings, R.id.btnSettingSave).performClick();
        // localhost:8585 passes: the error clears, the address is saved and a settings-saved toast
        // confirms it.
        assertNull(settings.ipLayout.getError());
        assertEquals("localhost:8585", prefs.getBaseAddress());
        assertEquals("تنظیمات ذخیره گردید", ShadowToast.getTextOfLatestToast());

        settings.socketSwitch.performClick();
        // The switch writes socketActive to the preferences at once, without pressing save.
        assertTrue(prefs.prefs.getBoolean("socketActive", false));

        // The back image returns to the home screen.
        AppHarness.view(settings, R.id.img_bck_inv).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(current(home) instanceof MainFragment);
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        MainActivity home = AppHarness.login(server, "admin", "1234");
        AppHarness.view(current(home), R.id.btnMenuLogout).performClick();

        // Logout clears the static login response and starts LoginActivity, which is read as the
        // next started activity.
        assertNull(AppSession.loginResponse);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
