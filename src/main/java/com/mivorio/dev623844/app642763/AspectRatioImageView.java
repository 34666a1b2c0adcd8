/*
 * Sizes an ImageView so one or both of its dimensions follow the drawable's aspect ratio. The
 * constructor reads the follow mode, an ancestor id and two ratios from styled attributes, and
 * onMeasure applies them on every pass. onMeasure takes the spec sizes minus padding as the
 * content area. It can shrink that area to a fraction of a matching ancestor, then passes exact
 * specs to ImageView's own measuring. Without a drawable, a follow bit or a positive intrinsic
 * size, it measures like a plain ImageView.
 */
package com.mivorio.dev623844.app642763;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final boolean  heightFollowsWidth;
    private final double   heightRatio;
    /**
     * Resource id of the ancestor whose size caps the content area; -1 when the attribute is
     * absent, which turns the cap off.
     */
    private final int      parentViewId;
    private final double   widthRatio;
    private final boolean  widthFollowsHeight;

    public AspectRatioImageView(final Context context, final AttributeSet attrs) {
        this(context,
             attrs,
             0);
    }

    public AspectRatioImageView(final Context context,
                                final AttributeSet attrs,
                                final int defStyle) {
        super(context,
              attrs,
              defStyle);

        final TypedArray a = context.obtainStyledAttributes(attrs,
                                                            R.styleable.AspectRatioImageView,
                                                            defStyle,
                                                            0);

        // followMode is a bit set. Bit 0x01 makes height follow width and bit 0x02 makes width
        // follow height; with both set the image is fitted inside both bounds.
        heightFollowsWidth = ((a.getInt(R.styleable.AspectRatioImageView_followMode,
                                        0) & 0x01) == 0x01);
        widthFollowsHeight = ((a.getInt(R.styleable.AspectRatioImageView_followMode,
                                        0) & 0x02) == 0x02);

        parentViewId = a.getResourceId(R.styleable.AspectRatioImageView_parentViewId,
                                       -1);
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio,
                                1.0f);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio,
                                 1.0f);

        // Returns the TypedArray to its pool, so every attribute must be read before this point.
        a.recycle();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        final int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        final int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        final int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        double desiredWidth = specSizeWidth;
        double desiredHeight = specSizeHeight;

        final int paddingWidth = (this.getPaddingLeft() + this.getPaddingRight());
        final int paddingHeight = (this.getPaddingTop() + this.getPaddingBottom());

        // Padding is removed so the ratios apply to the image area only; it is added back when the
        // exact specs are built below.
        desiredWidth -= paddingWidth;
        desiredHeight -= paddingHeight;

        // Walks up to the first ancestor with parentViewId and stops there, even when that
        // ancestor offers no limit; with both ratios at their default 1.0 no ancestor is
        // consulted.
        if ((parentViewId != -1) && ((widthRatio != 1.0) || (heightRatio != 1.0))) {
            ViewParent parentView = this.getParent();
            while (parentView != null) {
                final View parentViewAsView = (View) parentView;
                if (parentViewAsView.getId() == parentViewId) {
                    double parentDesiredWidth = 0;
                    double parentDesiredHeight = 0;
                    final ViewGroup.LayoutParams parentLayoutParams = parentViewAsView.getLayoutParams();
                    if (parentLayoutParams != null) {
                        // A positive layout width is a fixed pixel size, while MATCH_PARENT and
                        // WRAP_CONTENT are negative and fall back to the ancestor's last measured
                        // width. Example: measured width 1000, widthRatio 0.5 and 20 px of padding
                        // give 480, which caps a desired width of 700.
                        if (parentLayoutParams.width > 0) {
                            parentDesiredWidth = parentLayoutParams.width;
                        } else {
                            parentDesiredWidth = parentViewAsView.getMeasuredWidth();
                        }
                        parentDesiredWidth *= widthRatio;
                        parentDesiredWidth -= paddingWidth;

                        if (parentLayoutParams.height > 0) {
                            parentDesiredHeight = parentLayoutParams.height;
                        } else {
                            parentDesiredHeight = parentViewAsView.getMeasuredHeight();
                        }
                        parentDesiredHeight *= heightRatio;
                        parentDesiredHeight -= paddingHeight;

                        // The ancestor only ever lowers the desired size, and a zero or negative
                        // result leaves it unchanged.
                        if ((parentDesiredWidth > 0) && (desiredWidth > parentDesiredWidth)) {
                            desiredWidth = parentDesiredWidth;
                        }

                        if ((parentDesiredHeight > 0) && (desiredHeight > parentDesiredHeight)) {
                            desiredHeight = parentDesiredHeight;
                        }
                    }
                    break;
                }

                parentView = parentViewAsView.getParent();
            }
        }

        final Drawable drawable = this.getDrawable();
        if (drawable != null) {
            // With both bits set, the image is scaled uniformly by the smaller fit factor.
            // Example: 300x300 available and a 200x100 drawable give factors 1.5 and 3, so 1.5
            // wins and the view becomes 300x150 plus padding.
            if (heightFollowsWidth && widthFollowsHeight) {
                final double intrinsicWidth = drawable.getIntrinsicWidth();
                final double intrinsicHeight = drawable.getIntrinsicHeight();
                if ((intrinsicWidth > 0) && (intrinsicHeight > 0)) {
                    final double ratio = Math.min(Math.abs(desiredWidth / intrinsicWidth),
                                                  Math.abs(desiredHeight / intrinsicHeight));
                    // Adding 0.5 before the int cast rounds the scaled size to the nearest pixel.
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) ((intrinsicWidth * ratio) + 0.5) + paddingWidth,
                                                                MeasureSpec.EXACTLY),
                                    MeasureSpec.makeMeasureSpec((int) ((intrinsicHeight * ratio) + 0.5) + paddingHeight,
                                                                MeasureSpec.EXACTLY));
                    return;
                }
                // Don't know the size of the image yet so let super handle it.
                super.onMeasure(widthMeasureSpec,
                                heightMeasureSpec);
                return;
            }
            // Width keeps the parent's spec and height is forced to the aspect ratio. Example: 300
            // px of available width and a 200x100 drawable give an exact height of 300*100/200 =
            // 150 plus vertical padding.
            if (heightFollowsWidth) {
                final double intrinsicWidth = drawable.getIntrinsicWidth();
                if (intrinsicWidth > 0) {
                    final double intrinsicHeight = drawable.getIntrinsicHeight();
                    super.onMeasure(widthMeasureSpec,
                                    MeasureSpec.makeMeasureSpec((int) (((desiredWidth * intrinsicHeight) / intrinsicWidth) + 0.5) +
                                                                paddingHeight,
                                                                MeasureSpec.EXACTLY));
                    return;
                }
                // Don't know the size of the image yet so let super handle it.
                super.onMeasure(widthMeasureSpec,
                                heightMeasureSpec);
                return;
            }
            // Mirror of the case above: height keeps the parent's spec and width is derived from
            // the available height.
            if (widthFollowsHeight) {
                final double intrinsicHeight = drawable.getIntrinsicHeight();
                if (intrinsicHeight > 0) {
                    final double intrinsicWidth = drawable.getIntrinsicWidth();
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) (((desiredHeight * intrinsicWidth) / intrinsicHeight) + 0.5) +
                                                                paddingWidth,
                                                                MeasureSpec.EXACTLY),
                                    heightMeasureSpec);
                    return;
                }
                // Don't know the size of the image yet so let super handle it.
                super.onMeasure(widthMeasureSpec,
                                heightMeasureSpec);
                return;
            }
        }
        super.onMeasure(widthMeasureSpec,
                        heightMeasureSpec);
    }
}
