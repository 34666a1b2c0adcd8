/*
 * Shows a grid of image thumbnails bundled as app assets and lets the user open one, share it, or
 * set it as wallpaper. The adapter reads file names from a string-array resource, turns them into
 * asset paths under the gallery folder and loads them through a shared bitmap loader. A tap passes
 * the position to onColor, which starts the content activity; a long press offers wallpaper and
 * share entries whose group ids route onContextItemSelected. Setting a wallpaper first checks the
 * write-storage permission, then either streams the asset straight into WallpaperManager or copies
 * it into the public Pictures folder, registers it with the media store and offers an ATTACH_DATA
 * chooser. The wallpaperPending flag is set before a direct set and is cleared by the
 * WALLPAPER_CHANGED receiver, which then shows a success toast, or by a failure.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery212050
    extends MivorioActivity
    implements ColorListener
{

    /**
     * Binds one square thumbnail per entry of the photo index array, so the item count is that
     * array's length.
     */
    public static final class ThumbnailAdapter 
        extends android.support.v7.widget.RecyclerView.Adapter
    {

        public final int getItemCount()
        {
            return fileNames.length;
        }

        public final void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder viewholder, int i)
        {
            // Null holder or missing thumbnail view leaves the row unbound instead of throwing.
            ThumbnailHolder thumbnailholder = (ThumbnailHolder)viewholder;
            if(thumbnailholder != null && thumbnailholder.thumbnail != null)
            {
                // For a file name such as "a.jpg" the asset path becomes
                // "Gallery212050/gallery_0/a.jpg".
                String s = (new StringBuilder("Gallery212050/gallery_0/")).append(fileNames[i]).toString();
                ImageViewDrawableCallback imageviewdrawablecallback = new ImageViewDrawableCallback(thumbnailholder.thumbnail, s);
                // The path goes into the view's tag before loading; when load returns a drawable
                // at once it is shown and the tag is cleared, and when it returns null the tag and
                // the callback, both carrying the path, are left in place for the loader.
                thumbnailholder.thumbnail.setTag(s);
                BitmapDrawable drawable = loader.load(s, imageviewdrawablecallback);
                if(drawable != null)
                {
                    thumbnailholder.thumbnail.setImageDrawable(drawable);
                    thumbnailholder.thumbnail.setTag(null);
                }
            }
        }

        public final android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
        {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View view = LayoutInflater.from(viewgroup.getContext()).inflate(com.mivorio.dev623844.app642763.R.layout.index_grid_entry, viewgroup, false);
            return new ThumbnailHolder(view, itemWidth, clickListener);
        }

        private BitmapLoader loader = null;
        /**
         * Positions in this array are the adapter positions that later index the separate photo
         * files array in getPhotoPath, so both arrays have to line up entry for entry.
         */
        String fileNames[];
        Resources resources;
        /**
         * Side length in pixels, applied to both width and height of each thumbnail.
         */
        private int itemWidth;
        private final LayoutInflater inflater;
        int filesArrayId;
        private ColorListener clickListener;

        /**
         * The int is the square thumbnail side from onCreate; the listener receives the adapter
         * position of each tap.
         */
        public ThumbnailAdapter(Context context, int i, ColorListener colorlistener)
        {
            filesArrayId = com.mivorio.dev623844.app642763.R.array.Gallery212050_photo_index_files;
            inflater = LayoutInflater.from(context);
            loader = BitmapLoader.getInstance(context);
            resources = context.getResources();
            fileNames = resources.getStringArray(filesArrayId);
            itemWidth = i;
            clickListener = colorlistener;
        }

        /**
         * Forwards taps to the listener and builds the long-press menu for one thumbnail.
         */
        public static final class ThumbnailHolder extends android.support.v7.widget.RecyclerView.ViewHolder
            implements android.view.View.OnClickListener, android.view.View.OnCreateContextMenuListener
        {

            public final void onClick(View view)
            {
                if(listener != null)
                {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an item is
                    // being removed; the value is forwarded unchanged.
                    int i = getAdapterPosition();
                    listener.onColor(i);
                }
            }

            public final void onCreateContextMenu(ContextMenu contextmenu, View view, android.view.ContextMenu.ContextMenuInfo contextmenuinfo)
            {
                // The position is stored as the menu item id and the group id picks the action (1
                // wallpaper, 3 share); onContextItemSelected reads both back.
                int i = getAdapterPosition();
                contextmenu.setHeaderTitle(com.mivorio.dev623844.app642763.R.string.photo_context_menu_title);
                if(wallpaperEnabled)
                {
                    contextmenu.add(1, i, 0, com.mivorio.dev623844.app642763.R.string.photo_context_menu_wallpaper);
                }
                if(shareEnabled)
                {
                    contextmenu.add(3, i, 0, com.mivorio.dev623844.app642763.R.string.photo_context_menu_share);
                }
            }

            ImageView thumbnail;
            private ColorListener listener;


            public ThumbnailHolder(View view, int i, ColorListener colorlistener)
            {
                super(view);
                thumbnail = null;
                listener = colorlistener;
                view.setOnClickListener(this);
                // The menu listener is registered only when at least one action is enabled, so no
                // menu with just a title can appear.
                if(wallpaperEnabled || shareEnabled)
                    view.setOnCreateContextMenuListener(this);
                // The thumbnail is sized to an i by i square so the grid cells come out square.
                thumbnail = (ImageView)view.findViewById(com.mivorio.dev623844.app642763.R.id.thumbnail);
                if(thumbnail != null)
                    thumbnail.setLayoutParams(new android.widget.LinearLayout.LayoutParams(i, i));
            }
        }

    }


    /**
     * Resolves the content activity class by name at run time; if it is absent the tap does
     * nothing. CLEAR_TOP closes activities above an existing instance, and index_position carries
     * the tapped position.
     */
    @Override
    public final void onColor(int i)
    {
        Class contentClass;
        try
        {
            contentClass = Class.forName("com.mivorio.dev623844.app642763.Gallery212050_Content");
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            return;
        }
        Intent intent = new Intent(this, contentClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("index_position", i);
        ActivityLauncher.start(this, intent);
    }

    /**
     * Uses the direct WallpaperManager path only below GINGERBREAD and when the fallback is not
     * preferred; every other case, including a disabled wallpaper feature, goes to
     * setAsWallpaperViaIntent, which itself returns at once when the feature is off.
     */
    private void setWallpaper(int i)
    {
        if(wallpaperEnabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isPreferred())
        {
            String photoPath = getPhotoPath(i);
            if(photoPath != "")
                try
                {
                    // Set before setStream so the WALLPAPER_CHANGED broadcast that follows is
                    // recognised by the receiver and answered with a success toast.
                    wallpaperPending = true;
                    // try-with-resources closes the asset stream even when setStream throws.
                    try(InputStream inputstream = getResources().getAssets().open(photoPath))
                    {
                        WallpaperManager.getInstance(this).setStream(inputstream);
                    }
                    return;
                }
                catch(IOException ioexception)
                {
                    // On failure the flag is cleared so a later unrelated wallpaper change does
                    // not raise a success toast.
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
            else
                return;
        } else
        {
            setAsWallpaperViaIntent(i);
            return;
        }
    }

    /**
     * Copies the asset into Pictures, turns the file into a media store content URI and sends an
     * ATTACH_DATA chooser so another app can apply it. When no activity handles the chooser,
     * WallpaperFallback is launched if available, otherwise the asset is streamed into
     * WallpaperManager directly.
     */
    private void setAsWallpaperViaIntent(int i)
    {
    	if(wallpaperEnabled) {
			String photoPath = getPhotoPath(i);
			if(photoPath != "") {
				Uri uri = copyToPictures(i, true);
				uri = getMediaUri(this, new File(uri.getPath()));
				if(uri != null) {
					Intent intent = new Intent("android.intent.action.ATTACH_DATA");
					intent.setDataAndType(uri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// The grant flags let the receiving app open the content URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent intent1 = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// NEW_TASK lets the chosen app start in its own task.
					intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(intent1);
					}catch(ActivityNotFoundException ane) {
						if(WallpaperFallback.isAvailable()) {
							WallpaperFallback.launch(this);
						} else {
							try
							{
								if(photoPath != "") {
								    try {
										wallpaperPending = true;
										try(InputStream inputstream = getResources().getAssets().open(photoPath)) {
											WallpaperManager.getInstance(this).setStream(inputstream);
										}
										return;
									}
									catch(IOException ioexception)
									{
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										return;
									}
								} else
								{
									return;
								}
							}
							catch(NullPointerException nullpointerexception) { }
						}
					}
				}
			}
		}
    }

    private Uri copyToPictures(int i, boolean flag)
    {
        String photoPath = getPhotoPath(i);
        if(photoPath != "")
        {
            Uri uri = Uri.parse(photoPath);
            if(uri != null)
            {
                String fileName = uri.getLastPathSegment();
                // The extension keeps its dot: "Gallery212050/gallery_0/a.png" gives ".png".
                String extension = fileName.substring(fileName.lastIndexOf("."));
                String baseName;
                if(flag)
                    if(fileName != null && !"".equals(fileName))
                    {
                        baseName = "wallpaper";
                    } else
                    {
                        baseName = "wallpaper";
                        extension = ".jpg";
                    }
                else
                if(fileName == null || "".equals(fileName))
                {
                    baseName = "image";
                    extension = ".jpg";
                } else
                {
                    baseName = fileName;
                }
                File directory;
                File file;
                // FROYO and later use the public Pictures directory; older builds build the same
                // path from the external storage root.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Hipster Wallpaper");
                else
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Hipster Wallpaper");
                if(!directory.exists())
                    directory.mkdirs();
                String path = directory.getAbsolutePath();
                if(path != null)
                    path = uniqueFileName(path, baseName, extension);
                Uri fileUri;
                if(path != null)
                {
                    fileUri = Uri.parse(path);
                    if(fileUri != null)
                        file = new File(fileUri.getPath());
                    else
                        file = null;
                } else
                {
                    file = null;
                    fileUri = null;
                }
                if(file != null)
                    try
                    {
                        copyStream(getResources().getAssets().openFd(photoPath), file);
                        // The scan broadcast asks the media scanner to index the new file, which
                        // getMediaUri then looks up by path.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
                    }
                    catch(IOException ioexception) {
                        ioexception.printStackTrace();
                        // No partial copy is left for getMediaUri to find, and the user is told.
                        file.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                return fileUri;
            }
        }
        return null;
    }

    private static String uniqueFileName(String directory, String baseName, String extension)
    {
        String fileName = baseName + extension;
        int counter = 0;
        for(File file = new File(directory, fileName); file.exists(); file = new File(directory, fileName))
        {
            counter++;
            fileName = baseName + counter + extension;
        }

        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Looks the file up in the external images table by its _data path and returns
     * EXTERNAL_CONTENT_URI with the row id appended, such as ".../images/media/42". With no row it
     * inserts one for an existing file and returns the new URI, or null when the file is absent.
     * The cursor is closed on both branches.
     */
    private static Uri getMediaUri(Context context, File file)
    {
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
            "_id"
        }, "_data=? ", new String[] {
            path
        }, null);
        if(cursor != null && cursor.moveToFirst())
        {
            int i = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            return Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(i));
        }
        if(cursor != null)
            cursor.close();
        if(file.exists())
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("_data", path);
            return context.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentvalues);
        } else
        {
            return null;
        }
    }

    /**
     * An empty entry in the photo files array returns "", which every caller here treats as no
     * photo.
     */
    private String getPhotoPath(int i)
    {
        String fileNames[] = getResources().getStringArray(R.array.Gallery212050_photo_files);
        if(!"".equals(fileNames[i]))
            return "Gallery212050/gallery_0/" + fileNames[i];
        else
            return "";
    }

    /**
     * Copies in 8 KB chunks until read returns -1; read and write errors are logged and rethrown,
     * and both streams are closed in finally.
     */
    private static void copyStream(AssetFileDescriptor assetfiledescriptor, File file)
        throws IOException
    {
        BufferedInputStream bufferedinputstream = null;
        BufferedOutputStream bufferedoutputstream = null;
        byte[] buf = new byte[8192];
        try {
            bufferedinputstream = new BufferedInputStream(assetfiledescriptor.createInputStream());
            bufferedoutputstream = new BufferedOutputStream(new FileOutputStream(file));
            int i = -1;
            while((i = bufferedinputstream.read(buf)) != -1) {
                bufferedoutputstream.write(buf, 0, i);
            }
        }catch(IOException ioexception) {
            ioexception.printStackTrace();
            throw ioexception;
        }finally {
        	try
            {
        		if(bufferedinputstream != null) {
        			bufferedinputstream.close();
        		}
        		if(bufferedoutputstream != null) {
        			bufferedoutputstream.close();
        		}
            }
            catch(IOException ioexception2)
            {
                ioexception2.printStackTrace();
                throw ioexception2;
            }
        }
    }

    /**
     * Static, so shared by every instance; the holder reads it to decide whether to offer sharing.
     */
    private static boolean shareEnabled = true;
    /**
     * One display policy shared across instances and consulted by shouldDisplay.
     */
    private static MivorioActivity.DisplayPolicy displayPolicy = new MivorioActivity.DisplayPolicy();
    protected RecyclerView recycler;
    protected android.support.v7.widget.RecyclerView.LayoutManager layoutManager;
    ThumbnailAdapter adapter;
    /**
     * -1 means not loaded yet; onCreate fills it from ContentIndex.
     */
    int index;
    /**
     * Remembers the long-pressed position across the asynchronous permission request so
     * onRequestPermissionsResult can resume with it.
     */
    private int selectedPosition;
    private int pendingPosition;
    private boolean wallpaperPending;
    private final BroadcastReceiver wallpaperReceiver;
    private int columnWidth;
    private int columnCount;
    /**
     * 1 selects the grid layout, 0 (or any other value) a vertical list.
     */
    private int layoutMode;
    /**
     * Evaluated once when the class loads, so a later change in ShareIntents is not seen by this
     * screen.
     */
    private static boolean wallpaperEnabled = !ShareIntents.isWallpaperDisabled();
    /**
     * Read by the rationale dialog's listener, which runs after the menu handler has returned.
     */
    int permissionRequestCode;

    @Override
    protected final void setContentLayout()
    {
        setContentView(R.layout.photo_index_main);
    }
	
    /**
     * Defaults to grid mode; columnWidth and columnCount are computed in onCreate from the display
     * size.
     */
    public Gallery212050()
    {
        index = -1;
        pendingPosition = -1;
        wallpaperPending = false;
        wallpaperReceiver = new WallpaperReceiver();
        columnWidth = 0;
        columnCount = 0;
        layoutMode = 1;
    }

    @Override
    protected final boolean isRootActivity()
    {
        return false;
    }

    @Override
    public final String[] getActivityClasses()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType()
    {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle()
    {
        return getString(R.string.Gallery212050_activity_title);
    }

    @Override
    protected final boolean shouldDisplay()
    {
        return displayPolicy.shouldDisplay(this, "none");
    }

    @Override
    public final void loadAds()
    {
        super.loadAds();
        AdBanner.load(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdSettings.AdPlacements.CONTENT);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * The item id is the adapter position; -1 marks an item not created by the holder and goes to
     * the superclass. Group 1 sets a wallpaper, 3 shares, 2 is consumed with no action, and other
     * groups go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem menuitem)
    {
        int i = menuitem.getItemId();
        if(i == -1)
            return super.onContextItemSelected(menuitem);
        switch(menuitem.getGroupId())
        {
        case 1: // '\001'
            if(wallpaperEnabled)
            {
                // Request code 2 routes the permission result to the matching case in
                // onRequestPermissionsResult, which continues with selectedPosition.
                permissionRequestCode = 2;
                selectedPosition = i;
                if(ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
                {
                    // When a rationale is due, a dialog explains the request first; both buttons
                    // share one listener and only the positive one asks for the permission, so
                    // Cancel leaves the wallpaper unchanged.
                    if(ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE"))
                    {
                        String s = getString(R.string.file_save_permission_request);
                        android.content.DialogInterface.OnClickListener onclicklistener = new android.content.DialogInterface.OnClickListener() {

                            public final void onClick(DialogInterface dialoginterface, int j)
                            {
                                if(j == DialogInterface.BUTTON_POSITIVE)
                                    ActivityCompat.requestPermissions(Gallery212050.this, new String[] {
                                        "android.permission.WRITE_EXTERNAL_STORAGE"
                                    }, permissionRequestCode);
                            }

                        };
                        AlertDialog.Builder a1 = (new AlertDialog.Builder(this)).setMessage(s).setPositiveButton(android.R.string.ok, onclicklistener);
                        a1.setNegativeButton(android.R.string.cancel, onclicklistener);
                        a1.create().show();
                    } else
                    {
                        ActivityCompat.requestPermissions(this, new String[] {
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                        }, 2);
                    }
                } else
                {
                    // Permission already held, so the wallpaper is set at once.
                    setWallpaper(selectedPosition);
                }
            }
            break;

        case 2: // '\002'
            break;

        case 3: // '\003'
            if(shareEnabled)
            {
				Intent chooser = null;
				if(shareEnabled) {
					Intent intent = new Intent("android.intent.action.SEND");
					intent.setType("image/jpeg");
					String photoUri = getPhotoPath(i);
					if(photoUri != "") {
						// The asset path is appended to the provider authority, for example
						// ".../FileAssetProvider/Gallery212050/gallery_0/a.jpg", so the provider
						// can serve the file; the MIME type is fixed at image/jpeg.
						intent.putExtra("android.intent.extra.STREAM", Uri.parse((new StringBuilder("content://com.mivorio.dev623844.app642763.provider.FileAssetProvider/")).append(photoUri).toString()));
						chooser = Intent.createChooser(intent, getString(R.string.share_using));
					}
				}
            	// chooser stays null when the photo path is empty, so nothing is started.
            	if(chooser != null) {
					startActivity(chooser);
				}
            }
            break;

        default:
            return super.onContextItemSelected(menuitem);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        IntentFilter intentfilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(wallpaperReceiver, intentfilter);
        if(index == -1)
            index = ContentIndex.getIndex(this);
        setUpLayout();
        recycler = (RecyclerView)findViewById(R.id.recycler);
        if(recycler != null)
        {
            WindowManager windowmanager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
            Display display = windowmanager.getDefaultDisplay();
            // Picks a side of a third of the shorter dimension, then spreads columns across the
            // full width. On 1080x1920: 360, 3 columns, width 360. On 1000x1600: 333, 1000/333 is
            // 3 with a remainder, so 4 columns, width 250.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;
            if((double)columnCount < (double)display.getWidth() / (double)columnWidth)
                columnCount = 1 + columnCount;
            columnWidth = display.getWidth() / columnCount;
            recycler.setHasFixedSize(true);
            // default shares the list branch, so any unknown mode falls back to a
            // LinearLayoutManager.
            switch(layoutMode)
            {
            default:
            case 0: // '\0'
                layoutManager = new LinearLayoutManager(this);
                break;

            case 1: // '\001'
                layoutManager = new GridLayoutManager(this, columnCount);
                break;
            }
            recycler.setLayoutManager(layoutManager);
            adapter = new ThumbnailAdapter(this, columnWidth, this);
            if(layoutMode == 1)
                recycler.addItemDecoration(new PaddingItemDecoration(this, 4F));
            recycler.setAdapter(adapter);
        }
        AdBanner.load(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdSettings.AdPlacements.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        return super.onOptionsItemSelected(menuitem);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Only request code 2 is handled here; a grant resumes setting the wallpaper for
     * selectedPosition, and a denial or empty result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int grantResults[])
    {
        switch(requestCode)
        {
        default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;

        case 2: // '\002'
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                setWallpaper(selectedPosition);
                return;
            }
            break;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * Inner class so it can read and clear the activity's wallpaperPending flag; wallpaper changes
     * made while no set is pending raise no toast.
     */
    final class WallpaperReceiver extends BroadcastReceiver
    {

        public final void onReceive(Context context, Intent intent)
        {
            if(wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

        private WallpaperReceiver()
        {
        }

    }

}
