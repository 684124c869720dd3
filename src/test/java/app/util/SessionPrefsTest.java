/*
 * Checks that SessionPrefs keeps the base address in shared preferences, so a fresh instance on
 * the same context reads it back.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionPrefsTest {

    @Test
    public void savedServerAddressSurvivesANewInstance() {
        Context ctx = RuntimeEnvironment.getApplication();
        new SessionPrefs(ctx).setBaseAddress("127.0.0.1:8585");

        assertEquals("127.0.0.1:8585", new SessionPrefs(ctx).getBaseAddress());

        new SessionPrefs(ctx).setBaseAddress("127.0.0.1");
        assertEquals("127.0.0.1:", new SessionPrefs(ctx).getBaseAddress());
    }
}
