/*
 * Drives the splash, login and test-login screens against a StubServer started fresh for each
 * test. Each login test fills the form through submit, then either waits with AppHarness.waitUntil
 * for the asynchronous reply or settles the looper. It then checks field errors, toasts, the
 * started activity, AppSession and what SessionPrefs stored. Session state is reset before every
 * test, so one test's login cannot leak into the next.
 */
package ir.lanrizo.stocktakenovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import app.config.ApiConfig;
import app.session.AppSession;
import app.util.SessionPrefs;
import stubserver.StubServer;
import testsupport.AppHarness;

/** Splash, the login screen against the server stand-in with its error paths, and the test-login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppHarness.resetSession();
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fills the address, user and password fields and clicks login; it returns without waiting, so
     * callers wait for the reply themselves.
     */
    private static LoginActivity submit(String address, String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.ipEditText.setText(address);
        login.usernameEditText.setText(user);
        login.passwordEditText.setText(password);
        login.findViewById(R.id.bthLogin).performClick();
        return login;
    }

    @Test
    public void splashOpensLoginAfterThreeSecondsAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 2900 ms the splash has started nothing; the next 100 ms reach its 3000 ms delay.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void goodLoginSavesTheSessionOpensHomeAndIsRememberedNextLaunch() {
        LoginActivity login = submit(server.address(), "admin", "1234");
        // Checked right after the click, before any reply: the spinner shows while the request is
        // in flight.
        assertEquals(View.VISIBLE, login.progressBar.getVisibility());
        AppHarness.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, login.progressBar.getVisibility());
        assertEquals(1L, AppSession.loginResponse.Data.UserId);
        assertEquals(5, AppSession.loginResponse.Data.Claims.size());
        assertEquals("http://" + server.address() + "/", ApiConfig.baseUrl);
        SessionPrefs prefs = SessionPrefs.getInstance(login);
        assertEquals(server.address(), prefs.getBaseAddress());
        // The password is not written to the preferences file.
        assertNull(prefs.prefs.getString("password", null));

        // Clearing the base URL makes the last check show that the next launch rebuilt it from the
        // saved address.
        ApiConfig.baseUrl = "";
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("admin", next.usernameEditText.getText().toString());
        // With a remembered address the address field stays hidden and the username is prefilled.
        assertEquals(View.GONE, next.ipLayout.getVisibility());
        assertEquals("http://" + server.address() + "/", ApiConfig.baseUrl);
    }

    @Test
    public void oneClaimUserReachesHomeWithOnlyThatClaimsEntries() {
        com.google.gson.JsonObject user = com.google.gson.JsonParser.parseString("{\"UserName\": \"mover\", \"Password\": \"2222\","
                + " \"UserId\": 3, \"StoreName\": \"شعبه سه\", \"Claims\": [\"FormRepositoryTransferVoucher\"]}").getAsJsonObject();
        server.data.getAsJsonArray("users").add(user);
        MainActivity home = AppHarness.login(server, "mover", "2222");

        assertEquals(1, AppSession.loginResponse.Data.Claims.size());
        View menu = home.getSupportFragmentManager().findFragmentById(R.id.main_container).requireView();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btn_menu_store_transfer).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.LLStoreTransfer).getVisibility());
        // Buttons for claims the user lacks are GONE, while the LL containers of other entries are
        // INVISIBLE and keep their space.
        assertEquals(View.GONE, menu.findViewById(R.id.btn_menu_regInv).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.btn_menu_product_reg).getVisibility());
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.LLProductCounting).getVisibility());
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.LLOtcInv).getVisibility());
    }

    @Test
    public void badAddressAndEmptyFieldsShowTheirErrorsAndSendNothing() {
        // An address without a port fails the format check; the username error stays null although
        // the field is empty, so validation stops at the address.
        LoginActivity login = submit("127.0.0.1", "", "");
        assertEquals("فرمت آی پی صحیح نمی باشد", String.valueOf(login.ipLayout.getError()));
        assertNull(login.usernameLayout.getError());
        // Reads back as ":" with both parts empty: the rejected address was not saved.
        assertEquals(":", SessionPrefs.getInstance(login).getBaseAddress());

        login.ipEditText.setText(server.address());
        login.findViewById(R.id.bthLogin).performClick();
        assertNull(login.ipLayout.getError());
        // With a valid address, both empty fields get their own errors from the same click.
        assertEquals("نام کاربری را وارد نمایید", String.valueOf(login.usernameLayout.getError()));
        assertEquals("رمز عبور را وارد نمایید", String.valueOf(login.passwordLayout.getError()));

        login.usernameEditText.setText("admin");
        login.findViewById(R.id.bthLogin).performClick();
        assertNull(login.usernameLayout.getError());
        // Filling the username clears only its error; the password error remains.
        assertNotNull(login.passwordLayout.getError());
        // Runs pending work so any request started by the click would have surfaced; the hidden
        // spinner and the absent activity show none did.
        AppHarness.settle();
        assertTrue(login.progressBar.getVisibility() != View.VISIBLE);
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void refusedLoginShowsTheServersMessage() {
        LoginActivity login = submit(server.address(), "admin", "9999");
        AppHarness.waitUntil(() -> login.usernameLayout.getError() != null);

        // The toast carries the server's refusal text; the server was reached, so the address
        // field stays hidden.
        assertEquals("نام کاربری یا کلمه عبور اشتباه است", ShadowToast.getTextOfLatestToast());
        assertNotNull(login.passwordLayout.getError());
        assertEquals(View.GONE, login.ipLayout.getVisibility());
        assertNull(AppSession.loginResponse);
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void unreachableServerShowsTheAddressAgainAndAFixedAddressLogsIn() throws Exception {
        int closedPort;
        // Binds an ephemeral loopback port and closes it at once, giving a port with nothing
        // listening for the login below.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = s.getLocalPort();
        }
        String dead = "127.0.0.1:" + closedPort;
        LoginActivity login = submit(dead, "admin", "1234");
        // The connection failure arrives as an error on the address field.
        AppHarness.waitUntil(() -> login.ipLayout.getError() != null);

        assertEquals("از صحت آی پی اطمینان حاصل نمایید", String.valueOf(login.ipLayout.getError()));
        // A failed connection brings the address field back, with the dead address left in it for
        // correction.
        assertEquals(View.VISIBLE, login.ipLayout.getVisibility());
        assertEquals(dead, login.ipEditText.getText().toString());
        assertEquals("خطا در سرویس", ShadowToast.getTextOfLatestToast());

        login.ipEditText.setText(server.address());
        login.findViewById(R.id.bthLogin).performClick();
        AppHarness.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(server.address(), SessionPrefs.getInstance(login).getBaseAddress());
    }

    @Test
    public void testLoginScreenSendsToTheAddressOfItsSetting() {
        // commit writes synchronously, so the setting is in place before the activity is built.
        SessionPrefs.getInstance(RuntimeEnvironment.getApplication()).editor.putString("sendRequestAddr", server.address()).commit();
        SendrequestActivity send = Robolectric.buildActivity(SendrequestActivity.class).setup().get();
        ((TextView) send.findViewById(R.id.editTextText)).setText("admin");
        ((TextView) send.findViewById(R.id.editTextText2)).setText("1234");
        send.sendButton.performClick();
        // A successful test login starts an activity and shows a success toast, with the spinner
        // hidden.
        AppHarness.waitUntil(() -> shadowOf(send).peekNextStartedActivity() != null);
        assertEquals("ورود موفق", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, send.progressBar.getVisibility());

        // Waits on both the hidden spinner and the refusal toast, whose text on this screen ends
        // in "2".
        send.passwordEditText.setText("0000");
        send.sendButton.performClick();
        AppHarness.waitUntil(() -> send.progressBar.getVisibility() == View.GONE
                && "نام کاربری یا کلمه عبور اشتباه است2".equals(ShadowToast.getTextOfLatestToast()));
    }
}
