/*
 * Draws and drives a drag-to-scroll bar on a RecyclerView, acting as its item decoration and touch
 * listener. Touches go through handleTouchEvent, which starts a drag from the track and moves
 * state between 0, 1 (visible with a pending hide) and 2 (dragging). setState uses these state
 * changes to fade the bars in through startShowAnimation and to post hideRunnable. The fade
 * animator reports back through FadeUpdateListener, which sets alpha, and FadeAnimatorListener,
 * which settles animationState.
 */
package me.hd.wauxv.bridge;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FastScroller extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    /**
     * Drawable state sets that are swapped onto the vertical thumb when a drag starts and when it
     * ends.
     */
    public static final int[] EMPTY_STATE_SET;
    public static final int[] STATE_PRESSED_SET;
    /**
     * Fade phase: 1 is set when a show starts, 2 when a fade ends visible, and 0 when it ends
     * transparent. From 3, startShowAnimation cancels the animator before restarting.
     */
    public int animationState;
    /**
     * 0 means no drag, 1 a horizontal drag and 2 a vertical drag; set in handleTouchEvent and
     * cleared on ACTION_UP.
     */
    public int dragDirection;
    public final ValueAnimator showHideAnimator;
    public final StateListDrawable verticalThumbDrawable;
    public final Drawable verticalTrackDrawable;
    public final StateListDrawable horizontalThumbDrawable;
    public final Drawable horizontalTrackDrawable;
    public final int verticalThumbWidth;
    public final int verticalTrackWidth;
    public final int horizontalThumbHeight;
    public final int horizontalTrackHeight;
    public final int scrollbarPadding;
    public float touchX;
    public float touchY;
    public int viewWidth;
    public int viewHeight;
    public final int[] verticalRange;
    public final int[] horizontalRange;
    public final DispatchRunnable hideRunnable;
    public final boolean verticalEnabled;
    public final boolean horizontalEnabled;
    /**
     * 0 only redraws, 1 shows the bars with a 1500 ms hide timer, and 2 is an active drag that
     * claims every touch.
     */
    public int state;

    static {
        STATE_PRESSED_SET = new int[]{android.R.attr.state_pressed};
        EMPTY_STATE_SET = new int[0];
    }

    public FastScroller(RecyclerView recyclerView, StateListDrawable verticalThumb, Drawable verticalTrack, StateListDrawable horizontalThumb, Drawable horizontalTrack, int minimumSize, int unused, int padding) {
        viewWidth = 0;
        viewHeight = 0;
        verticalEnabled = false;
        horizontalEnabled = false;
        state = 0;
        dragDirection = 0;
        verticalRange = new int[2];
        horizontalRange = new int[2];
        showHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animationState = 0;
        // Posted by setState after a delay and removed from the view's queue whenever the state
        // changes.
        hideRunnable = new DispatchRunnable(3, this);
        ThumbScrollListener scrollListener = new ThumbScrollListener();
        verticalThumbDrawable = verticalThumb;
        verticalTrackDrawable = verticalTrack;
        horizontalThumbDrawable = horizontalThumb;
        horizontalTrackDrawable = horizontalTrack;
        // Sizes never fall below minimumSize; for example, 8 with a 12px intrinsic width gives 12.
        verticalThumbWidth = Math.max(minimumSize, verticalThumb.getIntrinsicWidth());
        verticalTrackWidth = Math.max(minimumSize, verticalTrack.getIntrinsicWidth());
        horizontalThumbHeight = Math.max(minimumSize, horizontalThumb.getIntrinsicWidth());
        horizontalTrackHeight = Math.max(minimumSize, horizontalTrack.getIntrinsicWidth());
        scrollbarPadding = padding;
        verticalThumb.setAlpha(255);
        verticalTrack.setAlpha(255);
        showHideAnimator.addListener(new FadeAnimatorListener(this));
        showHideAnimator.addUpdateListener(new FadeUpdateListener(this));
        // During construction the field is still null, so a non-null recyclerView is always
        // attached. A null argument returns here and leaves the scroller unattached.
        RecyclerView oldRecyclerView = this.recyclerView;
        if (oldRecyclerView == recyclerView) {
            return;
        }
        if (oldRecyclerView != null) {
            oldRecyclerView.removeItemDecoration(this);
            oldRecyclerView.removeOnItemTouchListener(this);
            oldRecyclerView.removeOnScrollListener(scrollListener);
            this.recyclerView.removeCallbacks(hideRunnable);
        }
        // Attaching adds this as an item decoration, a touch listener and, through
        // scrollListener, a scroll listener. Drawing is switched on when the first decoration
        // is added.
        this.recyclerView = recyclerView;
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(this);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Turns a thumb drag from oldDragPosition to newDragPosition into a content scroll delta.
     * scrollbarRange is the thumb's [start, end] range, scrollRange the total scroll range,
     * scrollOffset the current offset and viewLength the visible extent. For example, range
     * [100,500], scrollRange 2000 and viewLength 1000 with a 40px drag give 40/400*1000 = 100. It
     * returns 0 if the range is empty or the new offset would leave [0, scrollRange-viewLength).
     */
    public static int getScrollOffset(float oldDragPosition, float newDragPosition, int[] scrollbarRange, int scrollRange, int scrollOffset, int viewLength) {
        int scrollbarLength = scrollbarRange[1] - scrollbarRange[0];
        if (scrollbarLength == 0) {
            return 0;
        }
        int maxOffset = scrollRange - viewLength;
        int scrollBy = (int) ((newDragPosition - oldDragPosition) / scrollbarLength * maxOffset);
        int newOffset = scrollOffset + scrollBy;
        return (newOffset >= maxOffset || newOffset < 0) ? 0 : scrollBy;
    }

    public final boolean isPointInHorizontalTrack(float x, float y) {
        // Only the bottom band, horizontalThumbHeight pixels tall, passes this first test.
        if (y < viewHeight - horizontalThumbHeight) {
            return false;
        }
        return x >= 0 - 0 / 2.0f && x <= 0 / 2 + 0;
    }

    public final boolean isPointInVerticalTrack(float x, float y) {
        // In RTL the vertical track is tested at the left edge, otherwise at the right edge.
        boolean rtl = recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (rtl ? x > verticalThumbWidth : x < viewWidth - verticalThumbWidth) {
            return false;
        }
        return y >= 0 - 0 / 2.0f && y <= 0 / 2 + 0;
    }

    /**
     * In state 1, only an ACTION_DOWN inside a track starts a drag: it stores the axis and the
     * truncated start coordinate, enters state 2 and claims the event. In state 2 every event is
     * claimed, and in any other state none is.
     */
    public final boolean handleTouchEvent(MotionEvent motionEvent) {
        int i = state;
        if (i == 1) {
            boolean inVerticalTrack = isPointInVerticalTrack(motionEvent.getX(), motionEvent.getY());
            boolean inHorizontalTrack = isPointInHorizontalTrack(motionEvent.getX(), motionEvent.getY());
            if (motionEvent.getAction() != MotionEvent.ACTION_DOWN || (!inVerticalTrack && !inHorizontalTrack)) {
                return false;
            }
            // When a point lies in both tracks, the horizontal drag wins.
            if (inHorizontalTrack) {
                dragDirection = 1;
                touchX = (int) motionEvent.getX();
            } else if (inVerticalTrack) {
                dragDirection = 2;
                touchY = (int) motionEvent.getY();
            }
            setState(2);
            return true;
        }
        if (i != 2) {
            return false;
        }
        return true;
    }

    /**
     * Both the pressed look and the hide timer compare newState with the old state, so state must
     * be written last.
     */
    public final void setState(int newState) {
        DispatchRunnable runnable = hideRunnable;
        StateListDrawable stateListDrawable = verticalThumbDrawable;
        // Entering a drag shows the pressed thumb and cancels any pending hide, so the bars can't
        // fade mid-drag.
        if (newState == 2 && state != 2) {
            stateListDrawable.setState(STATE_PRESSED_SET);
            recyclerView.removeCallbacks(runnable);
        }
        // State 0 only redraws; every other state starts or keeps up the fade-in.
        if (newState == 0) {
            recyclerView.invalidate();
        } else {
            startShowAnimation();
        }
        // Leaving a drag restores the thumb and schedules the hide after 1200 ms. Otherwise,
        // entering state 1 reschedules it after 1500 ms, so repeated calls keep pushing the hide
        // back.
        if (state == 2 && newState != 2) {
            stateListDrawable.setState(EMPTY_STATE_SET);
            recyclerView.removeCallbacks(runnable);
            recyclerView.postDelayed(runnable, 1200);
        } else if (newState == 1) {
            recyclerView.removeCallbacks(runnable);
            recyclerView.postDelayed(runnable, 1500);
        }
        state = newState;
    }

    /**
     * A show starts only from animationState 0, or from 3 after cancelling the running animator;
     * states 1 and 2 return unchanged.
     */
    public final void startShowAnimation() {
        int i = animationState;
        ValueAnimator valueAnimator = showHideAnimator;
        if (i != 0) {
            if (i != 3) {
                return;
            } else {
                // The cancel makes FadeAnimatorListener raise its cancelled flag, so the end
                // callback that follows doesn't reset the state just set below.
                valueAnimator.cancel();
            }
        }
        animationState = 1;
        // Starting from the current animated value lets a fade that was interrupted midway
        // continue from its alpha instead of jumping to 0, then rise to 1 over 500 ms.
        valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 1.0f);
        valueAnimator.setDuration(500L);
        valueAnimator.setStartDelay(0L);
        valueAnimator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Returning true here makes RecyclerView send the rest of the gesture to onTouchEvent.
        return handleTouchEvent(motionEvent);
    }

    /**
     * An ACTION_UP while dragging ends the drag.
     */
    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        if (state == 2 && motionEvent.getAction() == MotionEvent.ACTION_UP) {
            dragDirection = 0;
            setState(1);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Assigned by the constructor and read by both fade listeners and by setState to redraw and to
     * post or remove hideRunnable.
     */
    public RecyclerView recyclerView;
}
