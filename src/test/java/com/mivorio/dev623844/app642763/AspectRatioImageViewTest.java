/*
 * Checks how AspectRatioImageView measures a 200×100 bitmap, a 2:1 ratio, under its followMode
 * flags and an optional widthRatio tied to a named ancestor. Each test builds the view from an
 * attribute set and measures it with one side exact and the other at most. It then compares the
 * measured sizes with values worked from the 2:1 ratio.
 */
package com.mivorio.dev623844.app642763;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioImageViewTest {
    /**
     * follow is the flag string for followMode. Passing a null widthRatio leaves both parentViewId
     * and widthRatio unset.
     */
    private static AspectRatioImageView view(final String follow, final String widthRatio) {
        final Robolectric.AttributeSetBuilder attributes = Robolectric.buildAttributeSet()
                                                                      .addAttribute(R.attr.followMode, follow);
        if (widthRatio != null) {
            attributes.addAttribute(R.attr.parentViewId, "@id/pager")
                      .addAttribute(R.attr.widthRatio, widthRatio);
        }
        final AspectRatioImageView view = new AspectRatioImageView(RuntimeEnvironment.getApplication(),
                                                                    attributes.build());
        // The 200×100 bitmap makes every expected width twice its height.
        view.setImageDrawable(new BitmapDrawable(view.getResources(),
                                                 Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        return view;
    }

    /**
     * Width is given EXACTLY and height AT_MOST, the usual case for the first tests.
     */
    private static void measure(final AspectRatioImageView view, final int width, final int height) {
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                     MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
    }

    @Test
    public void bothFlagsFitTheImageInsideBothBounds() {
        final AspectRatioImageView view = view("heightFollowsWidth|widthFollowsHeight", null);
        // A width of 400 gives a height of 200, which fits under the 400 bound, so both hold.
        measure(view, 400, 400);
        assertEquals(400, view.getMeasuredWidth());
        assertEquals(200, view.getMeasuredHeight());
        // A width of 400 would need a height of 200, but the bound is 100, so the height stops at
        // 100 and the width is expected to shrink to 200 despite the exact spec.
        measure(view, 400, 100);
        assertEquals(200, view.getMeasuredWidth());
        assertEquals(100, view.getMeasuredHeight());
    }

    @Test
    public void oneFlagDerivesOnlyTheOtherSide() {
        final AspectRatioImageView heightFollows = view("heightFollowsWidth", null);
        // With only heightFollowsWidth set, the height is expected to be 600/2 = 300, past the 100
        // bound, and the width stays 600.
        measure(heightFollows, 600, 100);
        assertEquals(600, heightFollows.getMeasuredWidth());
        assertEquals(300, heightFollows.getMeasuredHeight());

        final AspectRatioImageView widthFollows = view("widthFollowsHeight", null);
        // Here the height is exact: 150 gives a width of 300, within the 1000 at-most bound.
        widthFollows.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST),
                             MeasureSpec.makeMeasureSpec(150, MeasureSpec.EXACTLY));
        assertEquals(300, widthFollows.getMeasuredWidth());
        assertEquals(150, widthFollows.getMeasuredHeight());
    }

    @Test
    public void aFractionOfTheNamedAncestorCapsTheSize() {
        final AspectRatioImageView view = view("heightFollowsWidth|widthFollowsHeight", "0.5");
        final FrameLayout ancestor = new FrameLayout(RuntimeEnvironment.getApplication());
        ancestor.setId(R.id.pager);
        // The ancestor's width of 1000 comes only from its layout params, because the ancestor
        // itself is never measured.
        ancestor.setLayoutParams(new FrameLayout.LayoutParams(1000, FrameLayout.LayoutParams.MATCH_PARENT));
        final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ancestor.addView(parent);
        parent.addView(view);
        // The 800 width on offer is expected to be capped at 0.5 × 1000 = 500, with the height
        // following at 250.
        measure(view, 800, 800);
        assertEquals(500, view.getMeasuredWidth());
        assertEquals(250, view.getMeasuredHeight());
    }
}
