/*
 * Follows the app's start as a user sees it: the launcher activity resolved from the manifest, the
 * splash's 3 s delay, then whatever activity the splash starts, which must be the login screen
 * with its three fields. That screen is laid out at 1080 by 1920, drawn and written to
 * target/start.png. The StubServer is stopped in the finally block even when an assertion fails.
 */
package ir.lanrizo.stocktakenovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** The README's start: the server stand-in, the manifest's launcher activity, the splash's 3 s, a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherReachesTheLoginScreen() throws Exception {
        StubServer server = StubServer.start();
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Takes the first match, so the test follows whatever the manifest declares as
            // launcher instead of naming the splash class.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            Class<? extends Activity> launcherClass =
                    Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
            // setup drives the activity through create, start and resume before the clock moves.
            Activity splash = Robolectric.buildActivity(launcherClass, main).setup().get();

            // Advances Robolectric's paused main looper by 3 seconds, running the splash's delayed
            // start.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

            Intent next = shadowOf(splash).getNextStartedActivity();
            assertNotNull("the splash opened nothing", next);
            // The class comes from the intent's component, so any target is built the same way.
            Activity reached = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("Started with the server stand-in at " + server.address()
                    + "; activity reached: " + reached.getClass().getSimpleName());
            assertEquals(LoginActivity.class, reached.getClass());
            assertNotNull(reached.findViewById(R.id.tbUsername));
            assertNotNull(reached.findViewById(R.id.tbPassword));
            assertNotNull(reached.findViewById(R.id.bthLogin));

            View root = reached.getWindow().getDecorView();
            // Nothing lays out the window in a unit test, so it is measured and laid out by hand
            // at a fixed size before drawing.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            File png = new File("target/start.png");
            // Creates the target folder when the test runs from a clean tree.
            png.getAbsoluteFile().getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality of 100 has no effect.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
