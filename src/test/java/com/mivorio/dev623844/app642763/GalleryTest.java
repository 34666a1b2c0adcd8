/*
 * Checks the photo grid activity under Robolectric. It covers four things: the RecyclerView binds
 * three thumbnails that have drawables, tapping a cell starts the photo pager at that index, the
 * span count and cell size follow from the display width, and ImageViewDrawableCallback only fills
 * a view whose tag still names the path it loaded. The thumbnail helper reads the ImageView with
 * id thumbnail from a bound view holder, so the position must already be laid out.
 */
package com.mivorio.dev623844.app642763;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * If the position has no bound view holder, findViewHolderForAdapterPosition returns null and
     * this throws, which fails the test instead of passing it.
     */
    private static ImageView thumbnail(final RecyclerView recycler, final int position) {
        return (ImageView) recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    @Test
    public void thumbnailsLoadAndATapOpensThatPhoto() throws Exception {
        final Gallery212050 gallery = AppRun.openGallery();
        final RecyclerView recycler = (RecyclerView) gallery.findViewById(R.id.recycler);
        assertEquals(3, recycler.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            assertNotNull(thumbnail(recycler, i).getDrawable());
            // A null tag after loading matches the callback rule tested below: the tag marks a
            // pending path and is cleared once that path's drawable is set.
            assertNull(thumbnail(recycler, i).getTag());
        }

        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        final Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery212050_Content.class.getName(), intent.getComponent().getClassName());
        // The extra carries the adapter position unchanged, so tapping the second cell sends 1.
        // The -1 default makes a missing extra fail the assertion.
        assertEquals(1, intent.getIntExtra("index_position", -1));
    }

    /** 320 px is not a multiple of 106 (a third of the shorter side): 4 columns of 80 px. */
    @Test
    public void columnsFillTheDisplayWidth() throws Exception {
        final RecyclerView recycler = (RecyclerView) AppRun.openGallery().findViewById(R.id.recycler);
        assertEquals(320, recycler.getWidth());
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(80, thumbnail(recycler, 0).getLayoutParams().width);
        assertEquals(80, thumbnail(recycler, 0).getLayoutParams().height);
    }

    @Test
    public void loadedDrawableGoesOnlyToAViewStillBoundToItsPath() {
        final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        final BitmapDrawable drawable = new BitmapDrawable(view.getResources(),
                                                           Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        view.setTag("b.jpg");
        // The tag says the view is now bound to b.jpg, so a late result for a.jpg must neither set
        // the drawable nor change the tag.
        new ImageViewDrawableCallback(view, "a.jpg").onDrawableLoaded(drawable);
        assertNull(view.getDrawable());
        assertEquals("b.jpg", view.getTag());

        new ImageViewDrawableCallback(view, "b.jpg").onDrawableLoaded(drawable);
        assertSame(drawable, view.getDrawable());
        assertNull(view.getTag());
    }
}
