/*
 * Scrolls a ListView vertically on its own while a touch rests near its top or bottom edge.
 * onTouch turns each down or move position into per-axis velocities through computeScrollDelta and
 * computeEdgeValue, and starts a ScrollRunnable when canScrollList allows it. The runnable reposts
 * itself every animation frame and scrolls by elapsed time times an eased progress times the
 * vertical velocity. ScrollState holds the shared timing: it ramps up after the start, and ramps
 * down after requestStop runs on up or cancel.
 */
package app.autoscroll;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

/**
 * Listener that makes a MotionEvent stream in an arbitrary View
 * scroll by some mechanism.
 */
public class AutoScrollListener implements View.OnTouchListener {
    /**
     * Used as the default delayMillis, so scrolling starts no sooner than the system tap timeout.
     */
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    public final ScrollState scrollState = new ScrollState();
    public final AccelerateInterpolator interpolator = new AccelerateInterpolator();
    public final View view;

    public boolean enabled;
    /**
     * Per-axis settings: index 0 is horizontal and 1 vertical, matching the dim argument of
     * computeScrollDelta; velocities are in pixels per millisecond.
     */
    public final float[] edgeRatio = new float[]{0f, 0f};
    public final float[] maxEdgeValue = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
    public final float[] scrollFactor = new float[]{0f, 0f};
    public final float[] minVelocity = new float[]{0f, 0f};
    public final float[] maxVelocity = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
    public int edgeType;
    public int delayMillis;

    public boolean isScrolling;
    /**
     * Set on each down so that the first scrolling frame sends one synthetic cancel to the view.
     */
    public boolean needsCancelEvent;
    public boolean delayPosted;
    /**
     * Marks a started scroll whose runnable has not yet initialised the timing.
     */
    public boolean justStarted;
    public ScrollRunnable scrollRunnable;

    public AutoScrollListener(View view) {
        this.view = view;

        Resources res = Resources.getSystem();
        float density = res.getDisplayMetrics().density;

        // Rounded to whole pixels per second, then divided by 1000: at density 2, min is 0.63 and
        // max 3.15 px/ms.
        minVelocity[0] = minVelocity[1] = (int) (density * 315 + 0.5f) / 1000f;
        maxVelocity[0] = maxVelocity[1] = (int) (density * 1575 + 0.5f) / 1000f;

        maxEdgeValue[0] = maxEdgeValue[1] = Float.MAX_VALUE;
        edgeRatio[0] = edgeRatio[1] = .2f;
        scrollFactor[0] = scrollFactor[1] = .001f;
        edgeType = 1;
        delayMillis = TAP_TIMEOUT;

        scrollState.rampUpDuration = 500;
        scrollState.rampDownDuration = 500;
    }

    public static float clamp(float value, float minValue, float maxValue) {
        if (value > maxValue) return maxValue;
        else if (value < minValue) return minValue;
        else return value;
    }

    public static final class ScrollState {
        public int rampUpDuration;
        public int rampDownDuration;
        public float velocityX;
        public float velocityY;
        public float stopMultiplier;
        public int stopDuration;
        public long startTime = Long.MIN_VALUE;
        public long stopTime = -1;
        public long lastTime = 0;

        /**
         * Gives 0 to 0.5 during ramp-up and, after a stop, rises from 1 - stopMultiplier to 1.
         * Because 4v(1 - v) mirrors around 0.5, stopping at v = 0.2 resumes at 0.8, and both give
         * progress 0.64, so speed stays continuous.
         */
        public final float interpolate(long now) {
            if (now < startTime) return 0f;

            if (stopTime < 0 || now < stopTime) {
                return clamp((float) (now - startTime) / rampUpDuration, 0, 1) * 0.5f;
            }

            return clamp((float) (now - stopTime) / stopDuration, 0, 1) * stopMultiplier + (1 - stopMultiplier);
        }
    }

    // Edge types 0 and 1 measure from inside the view (1 keeps full speed past the edge while scrolling); 2 measures outside it
    public final float computeEdgeValue(float pos, float size) {
        if (size == 0) return 0;

        switch (edgeType) {
            case 1:
            case 0: {
                // Falls from 1 at the edge to 0 at the zone's inner limit: pos 50 in a 200 px zone
                // gives 0.75.
                if (pos < size) {
                    if (pos >= 0) return 1 - pos / size;
                    else return isScrolling && edgeType == 1 ? 1 : 0;
                }
            }
            break;
            case 2:
                // Grows with distance outside the view and can exceed 1: pos -300 with size 200
                // gives 1.5.
                if (pos < 0) return pos / -size;
                break;
        }

        return 0;
    }

    public final float computeScrollDelta(float pos, float viewSize, float scrollSize, int dim) {
        // The far edge is measured from viewSize - pos, so the difference is positive near the end
        // (scroll forward) and negative near the start. At height 1000 with ratio 0.2, pos 950
        // gives 0.75, squared by the interpolator to 0.5625.
        float boundedSize = clamp(viewSize * edgeRatio[dim], 0, maxEdgeValue[dim]);
        float value = computeEdgeValue(pos, boundedSize);
        float otherEdge = computeEdgeValue(viewSize - pos, boundedSize);

        float relSpeed = 0;
        float val = otherEdge - value;
        if (val < 0) {
            val = -interpolator.getInterpolation(-val);
            //noinspection SuspiciousNameCombination
            relSpeed = clamp(val, -1, 1);
        } else if (val > 0) {
            val = interpolator.getInterpolation(val);
            //noinspection SuspiciousNameCombination
            relSpeed = clamp(val, -1, 1);
        }

        if (relSpeed == 0) return 0;

        // Base speed is 0.001 x 1000 = 1 px/ms, so 0.5625 px/ms clamps up to the density-2 minimum
        // of 0.63.
        float vel = scrollFactor[dim] * scrollSize;
        if (relSpeed > 0) return clamp(relSpeed * vel, minVelocity[dim], maxVelocity[dim]);
        return -clamp(-relSpeed * vel, minVelocity[dim], maxVelocity[dim]);
    }

    public final void requestStop() {
        // Before the first run, clearing isScrolling makes that run return, and no ramp-down is
        // needed.
        if (justStarted) {
            isScrolling = false;
        } else {
            long now = AnimationUtils.currentAnimationTimeMillis();
            int elapsed = (int) (now - scrollState.startTime);
            int stopDuration = 0;
            if (elapsed > scrollState.rampDownDuration) {
                stopDuration = scrollState.rampDownDuration;
            } else if (elapsed >= 0) {
                stopDuration = elapsed;
            }
            scrollState.stopDuration = stopDuration;
            // Must run before stopTime is set, so it still reads the ramp-up value: 200 ms into a
            // 500 ms ramp gives a multiplier of 0.2 and a 200 ms ramp-down.
            scrollState.stopMultiplier = scrollState.interpolate(now);
            scrollState.stopTime = now;
        }
    }

    public final boolean canScrollList() {
        // Zero velocity gives 0/0 = NaN, which casts to 0 and reports no scroll.
        int direction = (int) (scrollState.velocityY / Math.abs(scrollState.velocityY));
        if (0 == direction) return false;

        // The target view must be a ListView, or the cast throws ClassCastException.
        ListView listView = (ListView) this.view;
        boolean canScroll = false;
        int itemCount = listView.getCount();
        if (0 != itemCount) {
            int childCount = listView.getChildCount();
            int firstPosition = listView.getFirstVisiblePosition();
            int lastPosition = firstPosition + childCount;

            if (direction > 0) {
                // Are we already showing the entire last item?
                if (lastPosition < itemCount || listView.getChildAt(childCount - 1).getBottom() > listView.getHeight()) {
                    canScroll = true;
                }
            } else {
                // Are we already showing the entire first item?
                if (firstPosition > 0 || listView.getChildAt(0).getTop() < 0) {
                    canScroll = true;
                }
            }
        }
        return canScroll;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (!enabled) return false;

        boolean handled = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Falls through to move so the first contact can start scrolling, and rearms the
                // one-time cancel and the start delay.
                needsCancelEvent = true;
                delayPosted = false;
            }
            case MotionEvent.ACTION_MOVE: {
                // Edge zones use the touched view's size while speed uses the scrolled view's
                // size; a running runnable reads the updated velocities each frame.
                float x = computeScrollDelta(event.getX(), v.getWidth(), view.getWidth(), 0);
                float y = computeScrollDelta(event.getY(), v.getHeight(), view.getHeight(), 1);
                scrollState.velocityX = x;
                scrollState.velocityY = y;
                if (!isScrolling && canScrollList()) {
                    if (null == scrollRunnable) {
                        scrollRunnable = new ScrollRunnable();
                    }
                    isScrolling = true;
                    justStarted = true;
                    // Only the first start in a gesture waits; later restarts run their first
                    // frame at once.
                    if ((!delayPosted && delayMillis > 0)) {
                        view.postOnAnimationDelayed(scrollRunnable, delayMillis);
                    } else {
                        scrollRunnable.run();
                    }
                    delayPosted = true;
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Starts the ramp-down instead of stopping at once.
                requestStop();
            }
            break;
        }
        return handled;
    }

    public final class ScrollRunnable implements Runnable {
        @Override
        public final void run() {
            if (!isScrolling) return;
            if (justStarted) {
                justStarted = false;
                scrollState.startTime = AnimationUtils.currentAnimationTimeMillis();
                // stopTime -1 keeps interpolate in ramp-up, and lastTime makes the first frame's
                // elapsed time zero.
                scrollState.stopTime = -1;
                scrollState.lastTime = scrollState.startTime;
                scrollState.stopMultiplier = 0.5f;
            }
            // Keep going until the ramp-down after a stop request has run out
            if (!(scrollState.stopTime > 0
                    && AnimationUtils.currentAnimationTimeMillis() > scrollState.stopTime + scrollState.stopDuration)
                    && canScrollList()) {
                // The synthetic ACTION_CANCEL makes the view drop its own handling of the current
                // touch before scrolling begins.
                if (needsCancelEvent) {
                    needsCancelEvent = false;
                    long now = SystemClock.uptimeMillis();
                    MotionEvent e = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                    view.onTouchEvent(e);
                    e.recycle();
                }

                // First, compute how far through the animation we are ...
                if (scrollState.lastTime == 0) {
                    throw new RuntimeException("Cannot compute scroll delta before calling start()");
                }

                long thisTime = AnimationUtils.currentAnimationTimeMillis();
                // And use that to calculate the velocity ...
                float value = scrollState.interpolate(thisTime);
                // 4v(1 - v) maps 0 to 0, 0.5 to full speed and 1 back to 0.
                float scrollProgress = (-4 * value * value + 4 * value);
                float delta = (thisTime - scrollState.lastTime) * scrollProgress * scrollState.velocityY;
                scrollState.lastTime = thisTime;
                // 16 ms at full progress and 0.63 px/ms gives 10.08, which truncates to 10; the
                // fraction is lost each frame.
                int scrollDistance = (int) delta;
                ((ListView) AutoScrollListener.this.view).scrollListBy(scrollDistance);
                // Post the next frame to make it scroll.
                view.postOnAnimation(this);
            } else {
                // Clearing the flag lets a later move start a new scroll.
                isScrolling = false;
            }
        }
    }

}
