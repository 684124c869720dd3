package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import ir.lanrizo.stocktakenovin.LoginActivity;
import ir.lanrizo.stocktakenovin.MainActivity;
import ir.lanrizo.stocktakenovin.R;
import stubserver.StubServer;

/** Test support: the server stand-in, a login through LoginActivity, and waiting for Volley's answers. */
public final class AppHarness {

    private AppHarness() {
    }

    /** Logs in through the login screen against the server and returns the home activity it opens. */
    public static MainActivity login(StubServer server, String user, String password) {
        resetSession();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tbSrvIp)).setText(server.address());
        ((TextView) login.findViewById(R.id.tbUsername)).setText(user);
        ((TextView) login.findViewById(R.id.tbPassword)).setText(password);
        login.findViewById(R.id.bthLogin).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, home).setup().get();
    }

    /**
     * Forgets what an earlier test's Application left in the app's statics (prefs, login, address, and the
     * API singletons holding that test's activity and request queue), as a fresh process would start.
     */
    public static void resetSession() {
        app.util.SessionPrefs.instance = null;
        app.session.AppSession.loginResponse = null;
        app.config.ApiConfig.baseUrl = "";
        for (com.android.volley.RequestQueue q : new com.android.volley.RequestQueue[] {
                app.network.LoginApi.instance == null ? null : app.network.LoginApi.instance.queue,
                app.network.ExceptionLogApi.instance == null ? null : app.network.ExceptionLogApi.instance.queue,
                app.network.InvoiceApi.instance == null ? null : app.network.InvoiceApi.instance.queue,
                app.network.ProductApi.instance == null ? null : app.network.ProductApi.instance.queue,
                app.network.ProductCountingApi.instance == null ? null : app.network.ProductCountingApi.instance.queue,
                app.network.ProductRegistrationApi.instance == null ? null : app.network.ProductRegistrationApi.instance.queue,
                app.network.TransferRepository.instance == null ? null : app.network.TransferRepository.instance.queue,
                app.network.RequestSingleton.instance == null ? null : app.network.RequestSingleton.instance.requestQueue}) {
            if (q != null) {
                q.stop();
            }
        }
        app.network.LoginApi.instance = null;
        app.network.ExceptionLogApi.instance = null;
        app.network.InvoiceApi.instance = null;
        app.network.ProductApi.instance = null;
        app.network.ProductCountingApi.instance = null;
        app.network.ProductRegistrationApi.instance = null;
        app.network.TransferRepository.instance = null;
        app.network.RequestSingleton.instance = null;
    }

    /** Shows a screen the way the app's navigation does and lets it settle. */
    public static <T extends Fragment> T show(MainActivity activity, T fragment) {
        activity.display(fragment, false);
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    /** Runs the main looper until the condition holds (Volley answers arrive from its own threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending answers arrive when there is nothing specific to wait for. */
    public static void settle() {
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    public static <V extends View> V view(Fragment fragment, int id) {
        return fragment.requireView().findViewById(id);
    }

    /** Puts a code in front of the camera stand-in (a PNG frame file) and grants CAMERA; needs GraphicsMode NATIVE. */
    public static void cameraShows(String text, com.google.zxing.BarcodeFormat format) throws Exception {
        com.google.zxing.common.BitMatrix m = new com.google.zxing.MultiFormatWriter().encode(text, format, 300, 150);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth() + 40, m.getHeight() + 40,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                boolean dark = x >= 20 && y >= 20 && x < m.getWidth() + 20 && y < m.getHeight() + 20 && m.get(x - 20, y - 20);
                img.setRGB(x, y, dark ? 0 : 0xFFFFFF);
            }
        }
        java.io.File frame = java.io.File.createTempFile("frame", ".png");
        frame.deleteOnExit();
        javax.imageio.ImageIO.write(img, "png", frame);
        System.setProperty("codescanner.frame", frame.getPath());
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
    }

    /** Opens the scanner with the given click, lets its preview start and waits until it has closed with a result. */
    public static void scanWith(androidx.fragment.app.FragmentActivity activity, View scanIcon) {
        scanIcon.performClick();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            return !(activity.getSupportFragmentManager().findFragmentByTag("") instanceof app.stocktake.ui.CodeScannerDialogFragment);
        });
        System.clearProperty("codescanner.frame");
    }
}
