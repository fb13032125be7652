/*
 * Turns each frame of the FastScroller's fade into drawable alpha by scaling the animated float by
 * 255, applying it to the vertical thumb and track, then redrawing the RecyclerView.
 */
package me.hd.wauxv.bridge;

import android.animation.ValueAnimator;

public final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FastScroller scroller;

    public FadeUpdateListener(FastScroller fastScroller) {
        this.scroller = fastScroller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast truncates, so for example 0.5 gives (int) 127.5 = 127.
        int alpha = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
        FastScroller fastScroller = this.scroller;
        fastScroller.verticalThumbDrawable.setAlpha(alpha);
        fastScroller.verticalTrackDrawable.setAlpha(alpha);
        fastScroller.recyclerView.invalidate();
    }
}
