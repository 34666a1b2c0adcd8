/*
 * Spaces the grid's cells evenly. The dp value is converted to pixels once, in the constructor,
 * and every cell is inset by that amount on all four sides, so neighbouring cells end up twice the
 * padding apart.
 */
package com.mivorio.dev623844.app642763;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts the same padding, given in dp, around every cell.
 */
public class PaddingItemDecoration extends RecyclerView.ItemDecoration {
    private final int padding;

    public PaddingItemDecoration(final Context context,
                                 final float dp) {
        // The pixel value is truncated; for example, 3 dp at density 1.5 gives 4.5, which becomes
        // 4.
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                                  dp,
                                                  context.getResources()
                                                         .getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(final Rect outRect,
                               final View view,
                               final RecyclerView parent,
                               final RecyclerView.State state) {
        // The inset does not depend on the cell's position, so the outer edges get a single
        // padding and inner gaps a double one.
        outRect.set(padding,
                    padding,
                    padding,
                    padding);
    }
}
