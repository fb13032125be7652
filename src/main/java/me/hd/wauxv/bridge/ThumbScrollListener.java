/*
 * A RecyclerView scroll listener with no overrides, so it does nothing on scroll events.
 */
package me.hd.wauxv.bridge;

import androidx.recyclerview.widget.RecyclerView;

public final class ThumbScrollListener extends RecyclerView.OnScrollListener {
}
