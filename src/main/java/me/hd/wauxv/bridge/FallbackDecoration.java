package me.hd.wauxv.bridge;

/**
 * Has no members of its own; FastScroller registers an instance as its scroll listener.
 */
public final class FallbackDecoration extends ScrollListener {
}
