/*
 * Drives AutoScrollListener under Robolectric with synthetic touch events on a 500-pixel-high list
 * of 200 rows, advancing the main looper by hand so the posted scroll steps run. It checks that a
 * touch in the middle does not scroll, that a move near the bottom edge starts a downward scroll
 * that moves the list, and that a release slows it to a full stop.
 */
package app.autoscroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AutoScrollListenerTest {

    private static MotionEvent touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same current uptime; x is fixed at 100 and only y
        // changes between events.
        return MotionEvent.obtain(now, now, action, 100, y, 0);
    }

    @Test
    public void holdingNearTheBottomEdgeScrollsTheListUntilReleased() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 200; i++)
            items.add("ردیف " + i);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        activity.setContentView(list, new FrameLayout.LayoutParams(400, 500));
        // Idling runs the pending layout pass, so the list has a size and rows before touches are
        // sent.
        ShadowLooper.idleMainLooper();
        AutoScrollListener scroller = new AutoScrollListener(list);
        // The listener is called directly rather than through the list's touch dispatch, so
        // enabled is set by hand.
        scroller.enabled = true;

        // The middle band does not scroll.
        assertFalse(scroller.onTouch(list, touch(MotionEvent.ACTION_DOWN, 250)));
        assertFalse(scroller.isScrolling);

        // Near the bottom edge it scrolls down after the tap timeout, and keeps going.
        scroller.onTouch(list, touch(MotionEvent.ACTION_MOVE, 490));
        assertTrue(scroller.isScrolling);
        assertTrue(scroller.scrollState.velocityY > 0);
        // Advancing 1.5 s of looper time runs the queued scroll steps; the first visible row must
        // then be past 0.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        int first = list.getFirstVisiblePosition();
        assertTrue("no scroll: " + first, first > 0);

        // Releasing ramps it down to a stop.
        scroller.onTouch(list, touch(MotionEvent.ACTION_UP, 490));
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertFalse(scroller.isScrolling);
        int stopped = list.getFirstVisiblePosition();
        // A further 500 ms with an unchanged first visible position shows that no scrolling is
        // still queued.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(stopped, list.getFirstVisiblePosition());
    }
}
