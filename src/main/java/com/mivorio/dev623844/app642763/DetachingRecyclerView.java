package com.mivorio.dev623844.app642763;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that removes its adapter when it is detached from the window.
 */
public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(final Context context) {
        super(context);
    }

    public DetachingRecyclerView(final Context context,
                                 final AttributeSet attrs) {
        super(context,
              attrs);
    }

    public DetachingRecyclerView(final Context context,
                                 final AttributeSet attrs,
                                 final int defStyle) {
        super(context,
              attrs,
              defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        // Passing true also removes and recycles the current item views.
        super.onDetachedFromWindow();
        // Drop the adapter so it is detached from this RecyclerView.
        swapAdapter(null,
                    true);
    }
}
