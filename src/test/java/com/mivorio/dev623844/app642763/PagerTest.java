/*
 * Checks the photo pager activity: which page it opens on, what a page shows, and the captions
 * toggle across pages and recreation. The helpers reach a page's view through the adapter's
 * pageReferences list. Each entry is a reference whose target supplies getView. They drive the
 * menu by building a MenuBuilder, letting the activity fill it, then selecting the captions item.
 */
package com.mivorio.dev623844.app642763;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PagerTest {

    private static View page(final Gallery212050_Content activity, final int position) {
        // The captions test reads positions 0 to 2 after opening on 1, so the adapter must still
        // hold all three pages there.
        return activity.adapter.pageReferences.get(position).get().getView();
    }

    private static int captionVisibility(final Gallery212050_Content activity, final int position) {
        return page(activity, position).findViewById(R.id.captionLayout).getVisibility();
    }

    private static void toggleCaptions(final Gallery212050_Content activity) {
        final Menu menu = new MenuBuilder(activity);
        // The menu has to be created first, or findItem(R.id.captions) finds no item to select.
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.captions));
    }

    @Test
    public void tappedPhotoOpensWithItsTitleAndCaption() throws Exception {
        final Gallery212050_Content activity = AppRun.openPhoto(2).get();
        assertEquals(2, activity.pager.getCurrentItem());
        final View page = page(activity, 2);
        assertEquals("Blue", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals("A blue placeholder photo.", ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        assertEquals(View.VISIBLE, captionVisibility(activity, 2));
        assertNotNull(((ImageView) page.findViewById(R.id.photo)).getDrawable());
    }

    @Test
    public void withoutAnIndexItOpensOnTheFirstPhoto() throws Exception {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery212050_Content.class);
        // With no index extra the pager falls back to position 0, whose title is "Red".
        final Gallery212050_Content activity = (Gallery212050_Content) AppRun.start(intent).get();
        assertEquals(0, activity.pager.getCurrentItem());
        assertEquals("Red", ((TextView) page(activity, 0).findViewById(R.id.photo_title)).getText().toString());
    }

    @Test
    public void captionsToggleOnLivePagesAndStayHiddenAfterRecreation() throws Exception {
        final ActivityController<Gallery212050_Content> controller = AppRun.openPhoto(1);
        // One toggle hides the caption on every live page, not only on the current one.
        toggleCaptions(controller.get());
        for (int i = 0; i < 3; i++) {
            assertEquals(View.INVISIBLE, captionVisibility(controller.get(), i));
        }

        // After recreation, the current position 1 and the hidden caption state both come back.
        // The next toggle then shows captions again on all three pages.
        controller.recreate();
        AppRun.idle();
        final Gallery212050_Content recreated = controller.get();
        assertEquals(1, recreated.pager.getCurrentItem());
        assertEquals(View.INVISIBLE, captionVisibility(recreated, 1));

        toggleCaptions(recreated);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, captionVisibility(recreated, i));
        }
    }
}
