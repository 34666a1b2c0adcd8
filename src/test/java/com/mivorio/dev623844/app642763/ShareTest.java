/*
 * Checks sharing from the grid and from the pager. A grid share sends a content URI for the
 * bundled asset under the FileAssetProvider authority. The test reads that URI back through the
 * ContentResolver for bytes, MIME type, display name and size. A pager share instead sends a URI
 * under the plain provider authority, with read permission granted and bytes equal to the asset.
 * The sent helper unwraps the chooser that each share starts and checks both intent actions.
 */
package com.mivorio.dev623844.app642763;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The path after this prefix names the activity, a gallery folder and the asset file, as the
     * expected URIs below show.
     */
    private static final String ASSETS = "content://com.mivorio.dev623844.app642763.provider.FileAssetProvider/";

    /** The SEND intent inside the chooser that activity started. */
    private static Intent sent(final Activity activity) {
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void gridShareServesTheAssetThroughFileAssetProvider() throws Exception {
        final Gallery212050 gallery = AppRun.openGallery();
        final RecyclerView recycler = (RecyclerView) gallery.findViewById(R.id.recycler);
        // Context item 3 on the cell at adapter position 1 shares photo_2.jpg: positions count
        // from zero and file names from one.
        gallery.onContextItemSelected(AppRun.contextItem(recycler.findViewHolderForAdapterPosition(1).itemView, 3));
        final Uri stream = sent(gallery).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.parse(ASSETS + "Gallery212050/gallery_0/photo_2.jpg"), stream);

        final ContentResolver resolver = gallery.getContentResolver();
        final byte[] photo = AppRun.asset("photo_2.jpg");
        assertArrayEquals(photo, AppRun.bytes(resolver.openInputStream(stream)));
        assertEquals("image/jpeg", resolver.getType(stream));
        // The cursor sits in try-with-resources, so it is closed even when an assertion inside
        // fails.
        try (Cursor cursor = resolver.query(stream, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
            assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
        }
    }

    @Test
    public void missingAssetFailsWithTheUnableToOpenText() throws Exception {
        final Uri missing = Uri.parse(ASSETS + "Gallery212050/gallery_0/none.jpg");
        try {
            AppRun.openGallery().getContentResolver().openInputStream(missing);
            throw new AssertionError("opened a missing asset");
        } catch (final FileNotFoundException expected) {
            // The message must be exactly this prefix followed by the whole URI.
            assertEquals("Unable to open " + missing, expected.getMessage());
        }
    }

    @Test
    public void pagerShareSendsACopyThroughFileProviderWrapper() throws Exception {
        final Gallery212050_Content pager = AppRun.openPhoto(0).get();
        final Menu menu = new MenuBuilder(pager);
        pager.onCreateOptionsMenu(menu);
        pager.onOptionsItemSelected(menu.findItem(R.id.share));
        final Intent send = sent(pager);
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // This authority differs from the ASSETS one, so the pager shares a copy rather than the
        // asset URI.
        assertEquals("com.mivorio.dev623844.app642763.provider", stream.getAuthority());
        assertArrayEquals(AppRun.asset("photo_1.jpg"), AppRun.bytes(pager.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void pagerShareThatCannotCopyStartsNothing() throws Exception {
        final Gallery212050_Content pager = AppRun.openPhoto(0).get();
        final File files = pager.getFilesDir();
        // Replacing the files directory with a plain file makes any copy into it fail.
        assertTrue(files.delete() && files.createNewFile());
        final Menu menu = new MenuBuilder(pager);
        pager.onCreateOptionsMenu(menu);
        // The item still counts as handled, yet no chooser is started.
        assertTrue(pager.onOptionsItemSelected(menu.findItem(R.id.share)));
        assertNull(shadowOf(pager).getNextStartedActivity());
    }
}
