package com.mivorio.dev623844.app642763;

import android.content.Context;

/**
 * The grid settings that ColumnGridLayoutManager sizes its columns by.
 */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    public static boolean isColumnScalingEnabled(final Context context) {
        return context.getResources()
                      .getBoolean(R.bool.column_scaling_enabled);
    }

    /**
     * Width in pixels that the grid's minimum number of columns is meant to fill.
     */
    public static int getTargetGridWidth(final Context context) {
        return context.getResources()
                      .getDimensionPixelSize(R.dimen.target_grid_width);
    }
}
