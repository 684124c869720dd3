/*
 * Checks what the app does with a 401 reply to a call made after login. The test logs in against
 * the StubServer, then changes every stored user's password in the server's data so the saved
 * credentials stop matching. It then opens a screen that calls the server and expects the login
 * screen to be started and the session to be cleared.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.session.AppSession;
import app.stocktake.ui.MainFragment;
import ir.lanrizo.stocktakenovin.LoginActivity;
import ir.lanrizo.stocktakenovin.MainActivity;
import ir.lanrizo.stocktakenovin.R;
import stubserver.StubServer;
import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The server no longer takes the saved credentials: the next call's 401 ends the session. */
    @Test
    public void unauthorizedAnswerClearsTheSessionAndOpensLogin() {
        MainActivity home = AppHarness.login(server, "admin", "1234");
        // Only the server's user records change; the app still holds the session from the login
        // above.
        for (JsonElement u : server.data.getAsJsonArray("users")) {
            u.getAsJsonObject().addProperty("Password", "changed");
        }
        Application app = RuntimeEnvironment.getApplication();
        // Drains the started-activity queue, so the next started activity seen comes from the
        // click below.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop the activities started before
        }
        MainFragment main = (MainFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_container);

        AppHarness.view(main, R.id.LLStoreTransfer).performClick();
        AppHarness.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A null loginResponse shows the session itself was cleared, not just the screen changed.
        assertNull(AppSession.loginResponse);
    }
}
