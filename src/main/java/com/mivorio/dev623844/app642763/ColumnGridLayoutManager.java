/*
 * A grid layout manager that picks its span count from the RecyclerView's width, so that cells
 * stay close to a target width. On attach it keeps a weak reference to the RecyclerView and
 * computes the span count. If the view has no width yet, a one-shot global layout listener
 * recomputes the count after layout. The reference is cleared on detach, and every span change
 * also updates columnCount.
 */
package com.mivorio.dev623844.app642763;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected int columnCount;
    protected final int minimumSpanCount;
    /**
     * Weak so that a detached RecyclerView is not kept alive; it is empty before attach and after
     * detach, and then the minimum span is used.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<RecyclerView>(null);

    @SuppressWarnings("deprecation")
    protected final class SpanRecalculator implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanRecalculator(final RecyclerView rv) {
            recyclerView = rv;
        }

        @Override
        public final void onGlobalLayout() {
            // Removes itself first so it runs only once; the older removal method is needed below
            // API 16.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
            }

            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(computeSpanCount(minimumSpanCount));
        }
    }

    public ColumnGridLayoutManager(final Context context, final int minimumSpanCount) {
        super(context,
              minimumSpanCount);
        this.minimumSpanCount = minimumSpanCount;
    }

    protected final int computeSpanCount(final int minimumSpan) {
        final RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView == null) {
            return minimumSpan;
        }
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new SpanRecalculator(recyclerView));
            return minimumSpan;
        }

        final Context context = recyclerView.getContext();

        if (!LayoutUtils.isColumnScalingEnabled(context)) {
            return minimumSpan;
        }

        // Desired cell width
        final int cellWidth = LayoutUtils.getTargetGridWidth(context) / minimumSpan;

        int bestSpan = minimumSpan;
        int bestDifference = Integer.MAX_VALUE;
        int previousDifference = Integer.MAX_VALUE;

        // Tries at most nine spans starting at minimumSpan, and stops early once the gap to the
        // target grows. Example: width 1000 and target cell 300 give gaps 200, 33 and 50 for spans
        // 2, 3 and 4, so the loop breaks at 4 and returns 3.
        for (int i = 0; i < 9; i++) {
            final int currentSpan = minimumSpan + i;
            final int currentCellWidth = recyclerView.getWidth() / currentSpan;
            final int difference = Math.abs(currentCellWidth - cellWidth);
            if (difference < bestDifference) {
                bestDifference = difference;
                bestSpan = currentSpan;
            } else if (difference > previousDifference) {
                // the difference is getting worse, just use the current best
                break;
            }
            previousDifference = difference;
        }

        return bestSpan;
    }

    @Override
    public void onAttachedToWindow(final RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerViewRef = new WeakReference<RecyclerView>(view);

        setSpanCount(computeSpanCount(minimumSpanCount));
    }

    @Override
    public void onDetachedFromWindow(final RecyclerView view,
                                     final RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view,
                                   recycler);
        recyclerViewRef = new WeakReference<RecyclerView>(null);
    }

    @Override
    public void setSpanCount(final int spanCount) {
        super.setSpanCount(spanCount);
        // Kept in step with the superclass on every span change, including those made by the
        // layout listener.
        columnCount = spanCount;
    }
}
