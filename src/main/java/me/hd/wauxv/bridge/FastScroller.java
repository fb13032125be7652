package me.hd.wauxv.bridge;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

/**
 * Draws a fast-scroll thumb on a RecyclerView. It registers itself as an item decoration and a
 * touch listener, and fades the vertical thumb and track in and out through showHideAnimator.
 */
public final class FastScroller extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    public static final int[] EMPTY_STATE_SET;
    public static final int[] STATE_PRESSED_SET;
    public int animationState;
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
    public int state;

    static {
        // Drawable state sets: pressed while dragging (state 2), empty otherwise.
        int[] iArr = new int[1];
        iArr[0] = android.R.attr.state_pressed;
        STATE_PRESSED_SET = iArr;
        EMPTY_STATE_SET = new int[0];
    }

    public FastScroller(RecyclerView recyclerView, StateListDrawable stateListDrawable, Drawable drawable, StateListDrawable stateListDrawable2, Drawable drawable2, int i, int i2, int i3) {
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
        hideRunnable = new DispatchRunnable(3, this);
        FallbackDecoration fallbackDecoration = new FallbackDecoration();
        verticalThumbDrawable = stateListDrawable;
        verticalTrackDrawable = drawable;
        horizontalThumbDrawable = stateListDrawable2;
        horizontalTrackDrawable = drawable2;
        // Sizes never fall below the minimum i; for example, i=8 with a 12px intrinsic width gives
        // 12.
        verticalThumbWidth = Math.max(i, stateListDrawable.getIntrinsicWidth());
        verticalTrackWidth = Math.max(i, drawable.getIntrinsicWidth());
        horizontalThumbHeight = Math.max(i, stateListDrawable2.getIntrinsicWidth());
        horizontalTrackHeight = Math.max(i, drawable2.getIntrinsicWidth());
        scrollbarPadding = i3;
        // Starts fully opaque; FadeUpdateListener overrides the alpha once the animator runs.
        stateListDrawable.setAlpha(255);
        drawable.setAlpha(255);
        showHideAnimator.addListener(new FadeAnimatorListener(this));
        showHideAnimator.addUpdateListener(new FadeUpdateListener(this));
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == recyclerView) {
            return;
        }
        if (recyclerView2 != null) {
            recyclerView2.removeItemDecoration(this);
            recyclerView2.removeOnItemTouchListener(this);
            recyclerView2.removeOnScrollListener(fallbackDecoration);
            this.recyclerView.removeCallbacks(hideRunnable);
        }
        // Attaching adds this as an item decoration, a touch listener and, through
        // fallbackDecoration, a scroll listener. Drawing is switched on when the first decoration
        // is added.
        this.recyclerView = recyclerView;
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(this);
        recyclerView.addOnScrollListener(fallbackDecoration);
    }

    /**
     * Turns a thumb drag from f to f2 into a content scroll delta. iArr is the thumb's [start,
     * end] range, i the total scroll range, i2 the current offset and i3 the visible extent. For
     * example, range [100,500], i=2000 and i3=1000 with a 40px drag give 40/400*1000 = 100. It
     * returns 0 if the range is empty or the new offset would leave [0, i-i3).
     */
    public static int getScrollOffset(float f, float f2, int[] iArr, int i, int i2, int i3) {
        int i4 = iArr[1] - iArr[0];
        if (i4 == 0) {
            return 0;
        }
        int i5 = i - i3;
        int i6 = (int) ((f2 - f) / i4 * i5);
        int i7 = i2 + i6;
        return (i7 >= i5 || i7 < 0) ? 0 : i6;
    }

    public final boolean isPointInHorizontalTrack(float f, float f2) {
        if (f2 < viewHeight - horizontalThumbHeight) {
            return false;
        }
        return f >= ((float) 0) - ((float) 0) / 2.0f && f <= ((float) ((0 / 2) + 0));
    }

    public final boolean isPointInVerticalTrack(float f, float f2) {
        View view = recyclerView;
        Field field = ViewReflection.reflectedField;
        // Direction 1 is View.LAYOUT_DIRECTION_RTL. Then the vertical track is tested at the left
        // edge, otherwise at the right edge.
        boolean z = view.getLayoutDirection() == 1;
        if (z ? f > verticalThumbWidth : f < viewWidth - verticalThumbWidth) {
            return false;
        }
        return f2 >= ((float) 0) - ((float) 0) / 2.0f && f2 <= ((float) ((0 / 2) + 0));
    }

    /**
     * Only an ACTION_DOWN (action 0) inside a track while in state 1 starts a drag. In state 2
     * every event is consumed.
     */
    public final boolean handleTouchEvent(MotionEvent motionEvent) {
        int i = state;
        if (i == 1) {
            boolean inVerticalTrack = isPointInVerticalTrack(motionEvent.getX(), motionEvent.getY());
            boolean inHorizontalTrack = isPointInHorizontalTrack(motionEvent.getX(), motionEvent.getY());
            if (motionEvent.getAction() != 0 || (!inVerticalTrack && !inHorizontalTrack)) {
                return false;
            }
            // When both tracks match, the horizontal one wins.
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
     * Entering state 2 shows the pressed drawable and drops any pending hide. Leaving state 2
     * schedules a hide after 1200 ms, and entering state 1 reschedules it for 1500 ms. Any
     * non-zero state also starts the fade-in.
     */
    public final void setState(int newState) {
        DispatchRunnable runnable = hideRunnable;
        StateListDrawable stateListDrawable = verticalThumbDrawable;
        if (newState == 2 && state != 2) {
            stateListDrawable.setState(STATE_PRESSED_SET);
            recyclerView.removeCallbacks(runnable);
        }
        if (newState == 0) {
            recyclerView.invalidate();
        } else {
            startShowAnimation();
        }
        if (state == 2 && newState != 2) {
            stateListDrawable.setState(EMPTY_STATE_SET);
            recyclerView.removeCallbacks(runnable);
            recyclerView.postDelayed(runnable, 1200);
        } else if (newState == 1) {
            recyclerView.removeCallbacks(runnable);
            recyclerView.postDelayed(runnable, 1500);
        }
        // state is assigned last because the checks above compare the old value with newState.
        state = newState;
    }

    /**
     * Starts only from animationState 0 or 3, and a run in state 3 is cancelled first. States 1
     * and 2 return without restarting.
     */
    public final void startShowAnimation() {
        int i = animationState;
        ValueAnimator valueAnimator = showHideAnimator;
        if (i != 0) {
            if (i != 3) {
                return;
            } else {
                valueAnimator.cancel();
            }
        }
        animationState = 1;
        // Fades from the current animated value, so an interrupted fade continues from the present
        // alpha instead of jumping.
        valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 1.0f);
        valueAnimator.setDuration(500L);
        valueAnimator.setStartDelay(0L);
        valueAnimator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        return handleTouchEvent(motionEvent);
    }

    /**
     * An ACTION_UP (action 1) while dragging ends the drag.
     */
    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        if (state == 2 && motionEvent.getAction() == 1) {
            dragDirection = 0;
            setState(1);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public RecyclerView recyclerView;
}
