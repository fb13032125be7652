/*
 * Reacts to the end of the FastScroller's show/hide fade. A cancelled run is ignored, a run that
 * ends at alpha 0 resets the scroller to state 0, and any other end records animationState 2 and
 * redraws the list.
 */
package me.hd.wauxv.bridge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class FadeAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Set by onAnimationCancel so that the onAnimationEnd which follows a cancel is skipped once,
     * and the flag is cleared for the next run.
     */
    public boolean cancelled = false;
    public final FastScroller scroller;

    public FadeAnimatorListener(FastScroller fastScroller) {
        super();
        this.scroller = fastScroller;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.cancelled) {
            this.cancelled = false;
            return;
        }
        FastScroller fastScroller = this.scroller;
        // An end value of exactly 0 means fully faded out; any other value leaves the bars
        // showing.
        if (((Float) fastScroller.showHideAnimator.getAnimatedValue()).floatValue() == 0.0f) {
            fastScroller.animationState = 0;
            fastScroller.setState(0);
        } else {
            fastScroller.animationState = 2;
            fastScroller.recyclerView.invalidate();
        }
    }
}
