/*
 * Checks setting a photo as wallpaper from the grid's context menu and from the pager's menus.
 * With storage granted, the photo is copied under Pictures/Hipster Wallpaper, inserted into
 * MediaStore and offered through an ATTACH_DATA chooser, and assertSetAs checks all three. Without
 * the permission, a request with code 2 is made, after a rationale dialog when one is due, and
 * only a granted result carries on. When activity checking is on and the chooser cannot start, the
 * photo goes to WallpaperManager, or to a SET_WALLPAPER picker if one resolves.
 */
package com.mivorio.dev623844.app642763;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * The device's wallpaper service, keeping what it was given: Robolectric's own shadow of
     * WallpaperManager names a class that SDK 35 lacks and can't be loaded.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperService {
        static byte[] wallpaper;

        @Implementation
        protected int setStream(final InputStream data, final Rect crop, final boolean backup, final int which)
                throws IOException {
            // AppRun.bytes reads the stream the app passes in, so the later assertion compares
            // exactly the bytes handed to the wallpaper service.
            wallpaper = AppRun.bytes(data);
            return 1;
        }
    }

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Passed as the permissions array to onRequestPermissionsResult, paired with a one-element
     * grant results array.
     */
    private static final String[] STORAGE_REQUEST = {STORAGE};

    private static void grantStorage() {
        // Granting on the application shadow makes later permission checks in both activities
        // pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    private static File saved(final String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        "Hipster Wallpaper/" + name);
    }

    /** The copy holds the photo; its MediaStore row is what the ATTACH_DATA chooser carries. */
    private static void assertSetAs(final Activity activity, final String copy, final String photo) throws Exception {
        assertArrayEquals(AppRun.asset(photo), AppRun.bytes(new FileInputStream(saved(copy))));
        final ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        final ShadowContentResolver.InsertStatement row =
                resolver.getInsertStatements().get(resolver.getInsertStatements().size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(saved(copy).getAbsolutePath(), row.getContentValues().getAsString(MediaStore.Images.Media.DATA));

        // getNextStartedActivity removes the intent it returns, so a second call in the same test
        // sees the next start.
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }

    private static View cell(final Gallery212050 gallery, final int position) {
        return ((RecyclerView) gallery.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void gridLongPressSetsThePhotoThroughTheChooser() throws Exception {
        grantStorage();
        final Gallery212050 gallery = AppRun.openGallery();
        // Context item 1 on the cell at position 1 sets photo_2.jpg, saved under the first free
        // name, wallpaper.jpg.
        gallery.onContextItemSelected(AppRun.contextItem(cell(gallery, 1), 1));
        assertSetAs(gallery, "wallpaper.jpg", "photo_2.jpg");
    }

    @Test
    public void pagerMenuAndContextMenuSetThePhotoUnderFreeNames() throws Exception {
        grantStorage();
        final Gallery212050_Content pager = AppRun.openPhoto(2).get();
        final Menu menu = new MenuBuilder(pager);
        pager.onCreateOptionsMenu(menu);
        pager.onOptionsItemSelected(menu.findItem(R.id.set_as_wallpaper));
        assertSetAs(pager, "wallpaper.jpg", "photo_3.jpg");

        final View photo = pager.adapter.pageReferences.get(2).get().getView().findViewById(R.id.photo);
        pager.onContextItemSelected(AppRun.contextItem(photo, 1));
        // wallpaper.jpg already exists from the menu set, so the context-menu set takes the next
        // free name, wallpaper1.jpg.
        assertSetAs(pager, "wallpaper1.jpg", "photo_3.jpg");
    }

    @Test
    public void withoutStorageTheRequestIsMadeAndOnlyAGrantCarriesOn() throws Exception {
        final Gallery212050 gallery = AppRun.openGallery();
        gallery.onContextItemSelected(AppRun.contextItem(cell(gallery, 0), 1));
        // The request shows up both as its code, 2, and as the REQUEST_PERMISSIONS activity the
        // shadow records.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(gallery).getNextStartedActivity().getAction());

        // -1 is PERMISSION_DENIED, so nothing starts and no copy is written.
        gallery.onRequestPermissionsResult(2, STORAGE_REQUEST, new int[] {-1});
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertFalse(saved("wallpaper.jpg").exists());

        grantStorage();
        // 0 is PERMISSION_GRANTED, and the earlier set request for cell 0 then completes with
        // photo_1.jpg.
        gallery.onRequestPermissionsResult(2, STORAGE_REQUEST, new int[] {0});
        assertSetAs(gallery, "wallpaper.jpg", "photo_1.jpg");
    }

    @Test
    public void rationaleDialogAsksAgainOnOk() throws Exception {
        // Making the rationale due means the set request shows an AlertDialog before asking for
        // the permission.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(STORAGE, true);
        final Gallery212050_Content pager = AppRun.openPhoto(0).get();
        // A RoboMenuItem carries just the id, so no menu needs to be created here.
        pager.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.set_as_wallpaper));
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        // Pressing OK leads to the same request code, 2, that is used when no dialog is shown.
        assertEquals(2, shadowOf(pager).getLastRequestedPermission().requestCode);
    }

    @Test
    @Config(shadows = WallpaperService.class)
    public void withNoAppOrPickerTheStreamIsSetAndTheChangeToastedOnce() throws Exception {
        grantStorage();
        final Gallery212050 gallery = AppRun.openGallery();
        // With activity checking on, an intent that resolves to no activity cannot be started.
        // Nothing is registered for the chooser or a picker here, so the photo reaches
        // WallpaperManager.setStream.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        gallery.onContextItemSelected(AppRun.contextItem(cell(gallery, 0), 1));
        assertArrayEquals(AppRun.asset("photo_1.jpg"), WallpaperService.wallpaper);

        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        AppRun.idle();
        // A second WALLPAPER_CHANGED broadcast adds no second toast, so the success text appears
        // once per set.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        AppRun.idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void withNoAppThePickerIsOpenedWhenOneResolves() throws Exception {
        grantStorage();
        final ComponentName picker = new ComponentName("picker", "picker.Picker");
        // The picker must both exist and declare an ACTION_SET_WALLPAPER filter with the DEFAULT
        // category to resolve for an implicit start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(picker);
        final IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(picker, filter);
        final Gallery212050 gallery = AppRun.openGallery();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        gallery.onContextItemSelected(AppRun.contextItem(cell(gallery, 0), 1));
        // With a picker resolving, the set ends by starting it, and this test installs no
        // WallpaperService shadow.
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());
    }
}
