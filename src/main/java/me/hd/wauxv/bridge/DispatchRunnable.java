package me.hd.wauxv.bridge;

import android.animation.ValueAnimator;

/**
 * FastScroller's hide: fades the thumb out from wherever the fade-in has got to.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final FastScroller scroller;

    public DispatchRunnable(int kind, FastScroller scroller) {
        this.kind = kind;
        this.scroller = scroller;
    }

    /**
     * A running fade-in (animationState 1) is cancelled first; a hidden or fading-out scroller is
     * left alone.
     */
    @Override
    public void run() {
        ValueAnimator valueAnimator = scroller.showHideAnimator;
        if (scroller.animationState == 1) {
            valueAnimator.cancel();
        } else if (scroller.animationState != 2) {
            return;
        }
        scroller.animationState = 3;
        valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0.0f);
        valueAnimator.setDuration(500L);
        valueAnimator.start();
    }
}
