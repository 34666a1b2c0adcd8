/*
 * Drives the launcher screen through AppRun and checks what it shows and where its grid and menu
 * lead. The tests cover the title, grid and menu contents; a tap on a cell; options-menu routing
 * through ContentIndex.handleOptionsItem; the share item; and the grid's span for a given width.
 * Started activities are read from Robolectric's shadow; only AppRun.tap goes on to start the next
 * one.
 */
package com.mivorio.dev623844.app642763;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** Also the README's start command: prints what the launcher shows. */
    @Test
    public void startShowsTheContentIndex() throws Exception {
        final MainActivity activity = AppRun.startApp();
        final RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        // The menu is built by hand and passed to onCreateOptionsMenu, so its items can be read
        // without an action bar drawing them.
        final Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);

        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", title: "
                           + activity.getSupportActionBar().getTitle());
        // getChildCount counts only the cells that have been laid out, which here is every entry.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            System.out.println("Grid entry: " + ((TextView) recycler.getChildAt(i)).getText());
        }
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu item: " + menu.getItem(i).getTitle());
        }

        assertEquals("Photo Wallpapers", activity.getSupportActionBar().getTitle());
        // The content index holds a single screen, so the grid has one cell.
        assertEquals(1, recycler.getChildCount());
        assertEquals("Gallery", ((TextView) recycler.getChildAt(0)).getText().toString());
        // The first menu item carries the same title as the grid entry for the same screen.
        assertEquals("Gallery", menu.getItem(0).getTitle().toString());
        assertEquals("Share", menu.findItem(R.id.share).getTitle().toString());
    }

    @Test
    public void tappingTheGridEntryOpensTheGallery() throws Exception {
        // Cell 0 holds the first class name, and ContentIndex.start opens it.
        assertEquals(Gallery212050.class, AppRun.tap(AppRun.startApp(), 0).get().getClass());
    }

    @Test
    public void menuItemNamedAfterAScreenOpensIt() throws Exception {
        final MainActivity activity = AppRun.startApp();
        // The id's resource name matches a class name in the index, so handleOptionsItem finds it
        // through getIdentifier, starts that screen and returns true.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.Gallery212050)));
        assertEquals(Gallery212050.class.getName(),
                     shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownMenuItemFallsThroughToSuper() throws Exception {
        final MainActivity activity = AppRun.startApp();
        // The captions id is not named after any listed class, so handleOptionsItem returns false
        // and no activity is started.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareActionSharesTheApp() throws Exception {
        final MainActivity activity = AppRun.startApp();
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        // createShareIntent wraps the SEND intent in a chooser, and the SEND intent travels in
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The text is share_app_text formatted with the app name and the package name.
        assertEquals("Photo Wallpapers: https://play.google.com/store/apps/details?id=com.mivorio.dev623844.app642763",
                     send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * The grid is laid out after it is attached; the span is then chosen from its width, and
     * attaching the grid again keeps it.
     */
    @Test
    @Config(qualifiers = "w800dp-h600dp")
    public void gridSpanIsChosenFromTheWidthAfterLayout() throws Exception {
        final RecyclerView recycler = (RecyclerView) AppRun.startApp().findViewById(R.id.recycler);
        // The recycler fills the 800dp-wide screen configured above, which comes to 800 pixels
        // under this test's setup.
        assertEquals(800, recycler.getWidth());
        assertEquals(5, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());

        final ViewGroup parent = (ViewGroup) recycler.getParent();
        // Removing and re-adding the recycler detaches and reattaches it, and the span is expected
        // to stay at 5.
        parent.removeView(recycler);
        parent.addView(recycler);
        assertEquals(5, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
    }
}
