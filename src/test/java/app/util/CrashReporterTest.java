package app.util;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.config.ApiConfig;
import app.network.ExceptionLogApi;
import stubserver.StubServer;
import testsupport.AppHarness;

/** The crash report MainApplication installs: log.txt in the external cache folder and api/v1/log/logException. */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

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

    @Test
    public void uncaughtExceptionIsAppendedToLogTxtAndPosted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiConfig.setServerAddress(server.address());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashReporter);

        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        // The report's reply ends the process (System.exit) when the main looper delivers it, so the
        // looper is not run here: wait for the server to hold the report, then cancel the delivery.
        long end = System.currentTimeMillis() + 10_000;
        while (server.exceptionLogs.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        ExceptionLogApi.instance.queue.cancelAll(request -> true);
        JsonObject posted = server.exceptionLogs.get(0);
        assertTrue(posted.get("Message").getAsString().endsWith("msg: boom"));
        assertTrue(posted.get("Exception").getAsString().contains("CrashReporterTest.uncaughtException"));

        String log = new String(Files.readAllBytes(new File(app.getExternalCacheDir(), "log.txt").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(log.contains("msg: boom\n"));
        assertTrue(log.contains("****** Stacktrace: ******"));
    }
}
