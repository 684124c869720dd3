/*
 * Runs a ClearcutTask with a Dynamite logger built on the Robolectric application. It then reads
 * the line that the logger wrote under the Vision log tag.
 */
package app.logging;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.vision.clearcut.ClearcutEvent;
import com.google.android.gms.vision.clearcut.DynamiteClearcutLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClearcutTaskTest {

    @Test
    public void handsItsEventToTheLogger() {
        DynamiteClearcutLogger logger = new DynamiteClearcutLogger(RuntimeEnvironment.getApplication());
        new ClearcutTask(logger, 3, new ClearcutEvent("barcode", "format=QR_CODE")).run();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Vision");
        // The newest entry under the tag is read, so earlier Vision messages in the run do not
        // matter; it combines the id 3 with the event's name and its text in braces.
        assertEquals("clearcut event 3: barcode{format=QR_CODE}", logs.get(logs.size() - 1).msg);
    }
}
