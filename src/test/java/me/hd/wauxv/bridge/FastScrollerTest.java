/*
 * Robolectric tests of FastScroller on a RecyclerView attached to an Activity. They cover how it
 * registers itself, which touches start a drag, where the track lies right to left, how
 * animationState moves through 1, 2, 3 and 0 as the looper clock advances, and what
 * getScrollOffset returns. JUnit makes a fresh instance, and so a fresh RecyclerView and scroller,
 * for each test.
 */
package me.hd.wauxv.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FastScrollerTest {
    private final RecyclerView recyclerView = attached(new RecyclerView(RuntimeEnvironment.getApplication()));
    private final FastScroller scroller = new FastScroller(recyclerView, new StateListDrawable(), new ColorDrawable(),
            new StateListDrawable(), new ColorDrawable(), 8, 0, 0);

    /** On screen, so that the scroller's delayed hide is posted to the main looper. */
    private static RecyclerView attached(RecyclerView recyclerView) {
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(recyclerView);
        return recyclerView;
    }

    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock, running whatever is posted for that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void registersOnTheRecyclerView() {
        assertSame(scroller, recyclerView.getItemDecorationAt(0));
        // mScrollListeners is RecyclerView's private list, read by reflection to see the listener
        // the scroller added.
        List<?> scrollListeners = ReflectionHelpers.getField(recyclerView, "mScrollListeners");
        assertTrue(scrollListeners.get(0) instanceof ThumbScrollListener);
        scroller.setState(1);
        // Interception through the RecyclerView shows the scroller also receives item touches. A
        // down at (5, 0) while visible gives dragDirection 2, and the up ends the drag with state
        // back at 1.
        assertTrue(recyclerView.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 0)));
        assertEquals(2, scroller.dragDirection);
        recyclerView.onTouchEvent(touch(MotionEvent.ACTION_UP, 5, 0));
        assertEquals(1, scroller.state);
        assertEquals(0, scroller.dragDirection);
    }

    @Test
    public void onlyADownInATrackStartsADrag() {
        assertFalse(scroller.handleTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 0)));
        scroller.setState(1);
        assertFalse(scroller.handleTouchEvent(touch(MotionEvent.ACTION_MOVE, 5, 0)));
        assertFalse(scroller.handleTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5)));
        // A down at (0, 0) starts a drag with dragDirection 1 and moves state to 2, after which
        // moves are consumed wherever they land.
        assertTrue(scroller.handleTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0)));
        assertEquals(1, scroller.dragDirection);
        assertEquals(2, scroller.state);
        assertTrue(scroller.handleTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 50)));
    }

    @Test
    public void rightToLeftTrackIsTheWholeThumbWidth() {
        // Without FLAG_SUPPORTS_RTL the app ignores an RTL layout direction, and the view stays
        // left to right.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        recyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        assertTrue(scroller.isPointInVerticalTrack(6, 0));
        assertFalse(scroller.isPointInVerticalTrack(9, 0));
    }

    @Test
    public void showsThenHidesAfterIdling() {
        scroller.setState(1);
        assertEquals(1, scroller.animationState);
        // Timeline from setState(1): fading in at 0 ms, shown by 600 ms, still shown at 1400 ms,
        // and hidden with state 0 by 1600 ms.
        idle(600);
        assertEquals(2, scroller.animationState);
        idle(800);
        assertEquals(2, scroller.animationState);
        idle(200);
        assertEquals(0, scroller.animationState);
        assertEquals(0, scroller.state);
    }

    @Test
    public void aDragIsPressedAndHidesSoonerAfterIt() {
        scroller.setState(2);
        assertArrayEquals(FastScroller.STATE_PRESSED_SET, scroller.verticalThumbDrawable.getState());
        idle(2000);
        // While a drag holds state 2, no hide happens even after 2000 ms.
        assertEquals(2, scroller.animationState);
        scroller.setState(1);
        assertArrayEquals(FastScroller.EMPTY_STATE_SET, scroller.verticalThumbDrawable.getState());
        // Back at state 1 after a drag, the scroller is hidden by 1300 ms, whereas after a plain
        // show it is still visible at 1400 ms.
        idle(1100);
        assertEquals(2, scroller.animationState);
        idle(200);
        assertEquals(0, scroller.animationState);
    }

    @Test
    public void hidingCutsAFadeInShort() {
        scroller.setState(1);
        // Running the hide at once cancels the fade-in and starts a 500 ms fade-out (3) from the
        // current value, so by 600 ms both animationState and state are 0.
        scroller.hideRunnable.run();
        assertEquals(3, scroller.animationState);
        assertEquals(1, scroller.state);
        idle(600);
        assertEquals(0, scroller.animationState);
        assertEquals(0, scroller.state);
    }

    @Test
    public void scrollOffsetScalesTheDragWithinRange() {
        int[] range = {100, 500};
        // With a fifth argument of 0 the result is the range's first value, 100; with 950 it is 0.
        assertEquals(100, FastScroller.getScrollOffset(0, 40, range, 2000, 0, 1000));
        assertEquals(0, FastScroller.getScrollOffset(0, 40, range, 2000, 950, 1000));
        // A range whose two ends are equal yields 0.
        assertEquals(0, FastScroller.getScrollOffset(0, 40, new int[] {100, 100}, 2000, 0, 1000));
    }
}
