/*
 * Checks that the shared executor posts work onto the Android main looper and runs disk work on
 * another thread. Robolectric keeps the main looper paused, so posted tasks run only when the test
 * idles it. That lets the test see the task both before and after it runs.
 */
package app.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MainThreadExecutorTest {

    @Test
    public void postsToTheMainThreadAndRunsDiskWorkOffIt() throws Exception {
        Thread main = Looper.getMainLooper().getThread();
        AtomicReference<Thread> ran = new AtomicReference<>();
        // Starts true, so the assertion below fails if the worker never records its own check.
        AtomicBoolean mainSeenFromWorker = new AtomicBoolean(true);
        Thread worker = new Thread(() -> {
            mainSeenFromWorker.set(MainThreadExecutor.getDefault().isMainThread());
            MainThreadExecutor.mainThreadExecutor.execute(() -> ran.set(Thread.currentThread()));
        });
        worker.start();
        worker.join();
        assertFalse(mainSeenFromWorker.get());
        // Posting from the worker only queues the task; it has not run until the main looper is
        // idled.
        assertNull(ran.get());
        ShadowLooper.idleMainLooper();
        assertEquals(main, ran.get());
        // The test body itself runs on the main looper's thread, so the same check now reports
        // true.
        assertTrue(MainThreadExecutor.getDefault().isMainThread());

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Thread> io = new AtomicReference<>();
        MainThreadExecutor.getDefault().executeOnDiskIO(() -> {
            io.set(Thread.currentThread());
            done.countDown();
        });
        // Disk work runs on another thread, so the latch waits up to five seconds rather than
        // assuming it has finished.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotEquals(main, io.get());
    }
}
