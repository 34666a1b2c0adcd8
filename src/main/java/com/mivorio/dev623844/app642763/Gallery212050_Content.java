/*
 * Shows a swipeable pager of photos packaged as app assets and lets the user toggle captions,
 * share the current photo or set it as wallpaper. The pager adapter builds one viewer fragment per
 * entry in the photo file array, passing the shared caption flag and bitmap loader. It keeps weak
 * references so a caption toggle can reach live pages. Sharing copies the asset into private
 * storage and hands it out through a file provider. Wallpaper first asks for storage permission,
 * then either copies the asset to the public pictures folder and offers an attach-data chooser, or
 * writes it straight to the wallpaper manager, whose broadcast is confirmed with a toast through
 * the wallpaperPending flag.
 */
package com.mivorio.dev623844.app642763;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivorio.dev623844.app642763.AdSettings.AdPlacements;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery212050_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so every instance of this activity consults the same policy object when deciding
     * whether to display.
     */
    private static MivorioActivity.DisplayPolicy displayPolicy = new MivorioActivity.DisplayPolicy();
    int pendingIndex = -1;
    PhotoPagerAdapter adapter;
    PhotoViewPager pager;
    private boolean restoreFromExtras = true;
    /**
     * Fixed when the activity is constructed; when false the wallpaper menu entries are removed
     * and both wallpaper routines do nothing.
     */
    private boolean wallpaperEnabled = !ShareIntents.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Registered in onCreate for wallpaper-changed broadcasts and unregistered in onDestroy; the
     * two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a direct WallpaperManager write and cleared on failure or by the receiver,
     * so only a write made here produces the success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Caption state shared by every page: read by the adapter when it creates fragments, toggled
     * from the options menu and saved under the CaptionState key. The initializer relies on
     * captionsEnabled being declared above it.
     */
    private boolean captionsVisible = this.captionsEnabled;
    /**
     * Read by the rationale dialog's listener when it finally requests permission;
     * onRequestPermissionsResult acts only on the value 2.
     */
    private int permissionRequestCode;
    private BitmapLoader bitmapLoader = null;

    public Gallery212050_Content() {
    }

    // Copies the photo asset into the public pictures folder and returns its file URI.
    private Uri copyToPictures(int index, boolean forWallpaper) {
        String photoPath = this.getPhotoPath(index);
        File file = null;
        // getPhotoPath yields an empty path for an index with no photo, and then null is returned
        // with nothing copied.
        if(photoPath != "") {
            Uri uri = Uri.parse(photoPath);
            if(uri != null) {
                String fileName = uri.getLastPathSegment();
                String extension = fileName.substring(fileName.lastIndexOf("."));
                // For wallpaper the copy is named wallpaper plus the asset's extension, so a.png
                // becomes wallpaper.png, or wallpaper1.png once that file exists.
                if(forWallpaper) {
                    if(fileName != null && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if(fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }

                File directory;
                // The public pictures directory call exists from Froyo on; older releases build
                // the same location from the storage root.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Hipster Wallpaper");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Hipster Wallpaper");
                }

                // mkdirs also creates any missing parent folders.
                if(!directory.exists()) {
                    directory.mkdirs();
                }

                String path = directory.getAbsolutePath();
                if(path != null) {
                    path = uniqueFileName(path, fileName, extension);
                }

                Uri fileUri = null;
                if(path != null) {
                    // getPath drops the file scheme, leaving the absolute path for the File.
                    fileUri = Uri.parse(path);
                    if(fileUri != null) {
                        file = new File(fileUri.getPath());
                    }
                }

                try {
                    if(file != null) {
                        copyStream(this.getResources().getAssets().openFd(photoPath), file);
                        // Asks the media scanner to index the new file; getMediaUri inserts a
                        // media row itself if the scan has not done so yet.
                        this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
                    }
                } catch(IOException exc) {
                    exc.printStackTrace();
                    // No partial copy is left for getMediaUri to find, and the user is told.
                    file.delete();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }

                return fileUri;
            }
        }

        return null;
    }

    /**
     * Resolves a file to a MediaStore content URI by matching its absolute path in the DATA
     * column; the attach-data chooser is given this URI rather than the file path.
     */
    private static Uri getMediaUri(Context ctx, File file) {
        String path = file.getAbsolutePath();

        Cursor cursor = ctx.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[] {path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        // With no row yet, one holding only the path is inserted and its URI returned; a missing
        // file yields null, which makes the caller skip the chooser.
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            return ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    // Appends a counter to the base name until no file with that name exists.
    private static String uniqueFileName(String directory, String baseName, String extension) {
        String fileName = baseName + extension;
        File file = new File(directory, fileName);
        // Example: with photo.jpg and photo1.jpg present, the loop tries photo1.jpg, then
        // photo2.jpg, and stops there; the counter always goes before the extension.
        int counter = 0;
        while(file.exists()) {
            counter++;
            fileName = baseName + counter + extension;
            file = new File(directory, fileName);
        }

        // The caller parses this string back with Uri.parse, so the scheme prefix has to stay.
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Shows or hides one page's caption; indices outside the adapter range, such as the page after
     * the last one during a scroll, are ignored.
     */
    private void updateFragment(int index, boolean showCaption, boolean animate) {
        if(index >= 0 && index < this.adapter.getCount()) {
            // instantiateItem returns the fragment already held for that position or creates one,
            // and the override below also refreshes its weak reference.
            PhotoViewerFragment fragment = (PhotoViewerFragment)this.adapter.instantiateItem(this.pager, index);
            if(fragment != null) {
                fragment.setCaptionVisible(showCaption, animate);
            }
        }

    }

    /**
     * Copies in 8 KB chunks. A body IOException is logged and rethrown, but an exception while
     * closing replaces it.
     */
    private static void copyStream(AssetFileDescriptor assetFile, File destination) throws IOException {
        byte[] bytes = null;
        InputStream instream = null;
        OutputStream outstream = null;

        try {
            bytes = new byte[8192];
            instream = new BufferedInputStream(assetFile.createInputStream());
            outstream = new BufferedOutputStream(new FileOutputStream(destination));

            int read;
            // Only the count actually read is written, since the last chunk is usually shorter
            // than the buffer; read returns -1 at the end of the asset.
            while((read = instream.read(bytes)) != -1) {
                outstream.write(bytes, 0, read);
            }
        } catch (IOException exc_0) {
            exc_0.printStackTrace();
            throw exc_0;
        } finally {
            // Closing the buffered output flushes its remaining bytes to the file, so the copy is
            // complete only after this block.
            try {
                if(instream != null) {
                    instream.close();
                }

                if(outstream != null) {
                    outstream.close();
                }
            } catch (IOException exc_1) {
                exc_1.printStackTrace();
                throw exc_1;
            }
        }

    }

    /**
     * The same listener handles OK and Cancel, so it has to check which button was pressed.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).
                setMessage(message).
                setPositiveButton(android.R.string.ok, listener).
                setNegativeButton(android.R.string.cancel, listener).
                create().show();
    }

    /**
     * Builds a SEND intent for one photo, or returns null when sharing is off, the index has no
     * photo or copying fails. The asset is first copied to a real file in the app's files
     * directory so the file provider can serve it.
     */
    private Intent buildShareIntent(int index) {
        if(this.shareEnabled) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            String photoPath = this.getPhotoPath(index);
            if(photoPath != "") {
                String extension = photoPath.substring(photoPath.lastIndexOf("."));
                // The name is the current time in milliseconds followed by the asset's extension,
                // so a .png asset is saved as that number plus .png and repeated shares get
                // distinct files.
                String photoFile = System.currentTimeMillis() + extension;
                File sendFile = new File(this.getFilesDir(), photoFile);

                try {
                    byte[] buffer = new byte[1024];
                    try (InputStream stream = this.getAssets().open(photoPath);
                         FileOutputStream outputStream = new FileOutputStream(sendFile)) {
                        int readCount;
                        while((readCount = stream.read(buffer, 0, 1024)) > 0) {
                            outputStream.write(buffer, 0, readCount);
                        }
                    }

                    // The authority is the package name plus .provider and has to match the
                    // provider declared for the app; the read grant lets the receiving app open
                    // the content URI.
                    Uri uri = FileProviderWrapper.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", sendFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    return intent;
                } catch (Exception exc) {
                    exc.printStackTrace();
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Wraps the share intent in a chooser; on null both callers start nothing.
     */
    private Intent createShareChooser(int index) {
        if(this.shareEnabled) {
            Intent shareIntent = this.buildShareIntent(index);
            if(shareIntent != null) {
                return Intent.createChooser(shareIntent, this.getString(R.string.share_using));
            }
        }

        return null;
    }

    /**
     * Maps a pager index to an asset path under the gallery folder; an out-of-range index or an
     * empty entry gives the empty string that callers test for.
     */
    private String getPhotoPath(int index) {
        String[] fileList = this.getResources().getStringArray(R.array.Gallery212050_photo_files);
        // For example, entry a.jpg at index 0 gives Gallery212050/gallery_0/a.jpg.
        return index >= 0 && index < fileList.length && fileList[index] != "" ?
                "Gallery212050/gallery_0/" + fileList[index] : "";
    }

    /**
     * Runs once storage permission is already held or has just been granted.
     */
    private void setWallpaper(int index) {
        if(this.wallpaperEnabled) {
            // From Gingerbread on, or when the fallback reports itself preferred, the intent route
            // is used; the direct WallpaperManager write below is reached only otherwise.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isPreferred()) {
                this.setAsWallpaperViaIntent(index);
                return;
            }

            String photoPath = this.getPhotoPath(index);
            if(photoPath != "") {
                try {
                    // Set before writing so the wallpaper-changed broadcast that follows shows the
                    // success toast; the catch clears it so a failed write leaves no pending
                    // toast.
                    this.wallpaperPending = true;
                    try (InputStream stream = this.getResources().getAssets().open(photoPath)) {
                        WallpaperManager.getInstance(this).setStream(stream);
                    }
                } catch (IOException exc) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    /**
     * Copies the photo to the public pictures folder, resolves it to a media content URI and
     * offers an ATTACH_DATA chooser so the user picks the app that applies it.
     */
    private void setAsWallpaperViaIntent(int index) {
        if(this.wallpaperEnabled) {
            String photoPath = this.getPhotoPath(index);
            if(photoPath != "") {
                // wallpaperEnabled is true at this point, so the copy is named as a wallpaper
                // file.
                Uri uri = this.copyToPictures(index, this.wallpaperEnabled);
                Uri imageUri = getMediaUri(this, new File(uri.getPath()));
                if(imageUri != null) {
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        this.startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // When no app can take the chooser, the fallback helper is tried first
                        // and, if it is unavailable, the asset is written directly as in
                        // setWallpaper.
                        if(WallpaperFallback.isAvailable()) {
                            WallpaperFallback.launch(this);
                            return;
                        }

                        try {
                            if(photoPath != "") {
                                try {
                                    this.wallpaperPending = true;
                                    try (InputStream inputStream = this.getResources().getAssets().open(photoPath)) {
                                        WallpaperManager.getInstance(this).setStream(inputStream);
                                    }
                                    return;
                                } catch (IOException exc) {
                                    this.wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException ex) {
                            return;
                        }
                    }
                }
            }
        }

    }

    /**
     * Storage permission is checked before either wallpaper route, since the intent route writes
     * into the public pictures folder; when it is already granted the current page is set at once.
     */
    private void requestStoragePermission() {
        this.permissionRequestCode = 2;
        if(ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // If the user denied before, an explanation dialog appears first and the request is
            // made only after OK.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                this.showConfirmDialog(this.getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery212050_Content.this,
                                    new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"},
                                    Gallery212050_Content.this.permissionRequestCode);
                        }

                    }
                });
            } else {
                // Uses the same code 2 that onRequestPermissionsResult handles.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
            }
        } else {
            this.setWallpaper(this.pager.getCurrentItem());
        }

    }

    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * During a swipe the current page and the next one are both on screen, so both get the current
     * caption state without animation.
     */
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        this.updateFragment(position, this.captionsVisible, false);
        this.updateFragment(position + 1, this.captionsVisible, false);
    }

    @Override
    protected final boolean isContentActivity() {
        return true;
    }

    public final void onPageSelected(int position) {
        this.pager.currentView = null;
        this.updateFragment(position, this.captionsVisible, false);
    }

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Gallery212050_activity_title);
    }

    @Override
    protected final boolean shouldDisplay() {
        return displayPolicy.shouldDisplay(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        this.setContentView(R.layout.photo_main);
    }

    /**
     * Swaps each unpinned detail theme for its pinned counterpart; any other theme passes through
     * unchanged.
     */
    @Override
    public final int getThemeResId() {
        int themeId = super.getThemeResId();
        if (themeId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            themeId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (themeId == R.style.DetailOverrides_UnpinnedNoImage) {
            themeId = R.style.DetailOverrides_PinnedNoImage;
        }

        return themeId;
    }

    @Override
    public final void loadAds() {
        super.loadAds();
        // Adds the content-placement banner to this layout's ad container after the base class's
        // ads.
        AdBanner.load(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Group ids match those set in onCreateContextMenu: 1 for wallpaper and 3 for share.
     */
    public boolean onContextItemSelected(MenuItem item) {
        int index = this.pager.getCurrentItem();
        if (index != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (this.wallpaperEnabled) {
                        this.requestStoragePermission();
                    }
                    return true;
                case 3:
                    if (this.shareEnabled) {
                        Intent shareChooser = this.createShareChooser(index);
                        if (shareChooser != null) {
                            this.startActivity(shareChooser);
                        }
                    }
                // Case 3 has no return of its own, so after sharing it runs into this case and
                // also returns true.
                case 2:
                    return true;
            }
        }

        return super.onContextItemSelected(item);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        this.setUpLayout();
        // A recreated activity takes the saved caption state, defaulting to visible if the key is
        // absent; a fresh one starts from captionsEnabled.
        this.captionsVisible = bundle != null ? bundle.getBoolean("CaptionState", true) : this.captionsEnabled;

        // Has to be set before the adapter is attached, since getItem passes it to every new
        // fragment.
        bitmapLoader = BitmapLoader.getInstance(this);

        IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        this.registerReceiver(this.wallpaperReceiver, intentFilter);

        adapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        pager = (PhotoViewPager) this.findViewById(R.id.pager);
        // 16 dp converted to pixels for the screen density, e.g. 32 px at density 2.0.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16.0F, this.getResources().getDisplayMetrics()));
        pager.setAdapter(this.adapter);
        pager.setOnPageChangeListener(this);

        // Opens on the page named by the index_position extra; without it, or with -1, the pager
        // keeps its first page.
        if (this.restoreFromExtras) {
            Bundle extras = this.getIntent().getExtras();
            int index = -1;
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            }

            if (index != -1) {
                pager.setCurrentItem(index, false);
            }
        }

        AdBanner.load(this, (LinearLayout) this.findViewById(R.id.contentAdLayout), AdPlacements.CONTENT);
    }

    /**
     * Item ids are all 0, so only the group id tells the entries apart in onContextItemSelected.
     */
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);

        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (this.shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Caption and wallpaper items come from the inflated menu and are removed when disabled; share
     * is added in code and always shown in the action bar with its icon.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (this.shareEnabled) {
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; a receiver left registered would keep this
        // activity alive after it is destroyed.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                Intent chooser = this.createShareChooser(this.pager.getCurrentItem());
                if (chooser != null) {
                    this.startActivity(chooser);
                }
                return true;
            case R.id.set_as_wallpaper:
                this.requestStoragePermission();
                return true;
            // Toggles the shared caption state: the visible page animates, the others change
            // instantly, and pages created later read the new value in getItem.
            case R.id.captions:
                this.captionsVisible = !this.captionsVisible;
                int position = this.pager.getCurrentItem();
                this.updateFragment(position, this.captionsVisible, true);

                // Walks every position, but only pages whose fragments are still reachable through
                // their weak references are updated; cleared or collected ones are skipped.
                for (int index = 0; index < this.adapter.getCount(); ++index) {
                    Fragment page = null;
                    WeakReference<Fragment> reference = this.adapter.pageReferences.get(index);
                    if (reference != null) {
                        page = reference.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) page;
                    if (index != position && fragment != null) {
                        fragment.setCaptionVisible(this.captionsVisible, false);
                    }
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void onPause() {
        super.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array means the request was interrupted; the wallpaper is set
                // only if the first permission came back granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setWallpaper(this.pager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Same key and default as in onCreate.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    public void onResume() {
        super.onResume();
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved under the key read back in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", this.captionsVisible);
        }

    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Page adapter whose count and contents come from the photo resource arrays; it also tracks
     * live fragments by position for caption updates.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Weak references let the activity reach pages without keeping destroyed fragments in
         * memory; entries are replaced on instantiate and cleared on destroy but never removed.
         */
        Map<Integer, WeakReference<Fragment>> pageReferences = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> page = this.pageReferences.get(position);
            if(page != null) {
                page.clear();
            }

        }

        /**
         * Reads the resource array on each call; an empty array gives an empty pager.
         */
        public final int getCount() {
            return Gallery212050_Content.this.getResources().getStringArray(R.array.Gallery212050_photo_files).length;
        }

        public final Fragment getItem(int position) {
            Resources resources = Gallery212050_Content.this.getResources();
            if(resources != null) {
                String[] fileNames = resources.getStringArray(R.array.Gallery212050_photo_files);
                String[] titles = resources.getStringArray(R.array.Gallery212050_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery212050_photo_captions);
                if(fileNames != null && titles != null && captions != null) {

                    // The title and caption arrays are indexed by the same position, so each needs
                    // at least as many entries as the file array.
                    String filePath = "Gallery212050/gallery_0/" + fileNames[position];
                    return PhotoViewerFragment.newInstance(
                            filePath,
                            titles[position],
                            captions[position],
                            Gallery212050_Content.this.captionsVisible,
                            Gallery212050_Content.this.bitmapLoader);
                }
            }

            return null;
        }

        public final Object instantiateItem(ViewGroup container, int position) {
            Object object = super.instantiateItem(container, position);
            if(object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment)object;
                // Any older reference for this position is cleared, then replaced with one to the
                // fragment now returned.
                WeakReference<Fragment> page = this.pageReferences.get(position);
                if(page != null) {
                    page.clear();
                }

                this.pageReferences.put(position, new WeakReference<Fragment>(fragment));
            }

            return object;
        }
    }

    /**
     * Confirms a direct wallpaper write: a wallpaper-changed broadcast while a write is pending
     * shows the success toast once and clears the flag, so later changes stay silent.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {

        private WallpaperSetReceiver() {}

        public final void onReceive(Context context, Intent intent) {
            if(Gallery212050_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery212050_Content.this.wallpaperPending = false;
            }

        }
    }
}
