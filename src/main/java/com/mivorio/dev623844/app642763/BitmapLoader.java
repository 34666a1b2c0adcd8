/*
 * Loads images from the app's assets as BitmapDrawables and keeps them in a memory cache keyed by
 * asset path. getInstance hands out one shared loader that holds the application context. load
 * answers from the cache at once when it can. Otherwise it starts a Glide decode and returns null,
 * and the result is later cached and passed to the ImageViewDrawableCallback. Callers must handle
 * both outcomes: a drawable returned now, or one delivered through the callback later.
 */
package com.mivorio.dev623844.app642763;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads asset images as drawables, decoded by Glide and kept in a memory cache by asset path.
 */
public final class BitmapLoader {
    /**
     * Created lazily by the first getInstance call and shared by every later caller.
     */
    private static BitmapLoader instance;

    private final Context context;
    /**
     * The cache budget is one eighth of the VM's maximum heap, counted in bytes because sizeOf
     * reports bitmap bytes; for example, a 256 MB heap gives 32 MB.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime()
                                                                                                               .maxMemory() / 8)) {
        @Override
        protected int sizeOf(final String path,
                             final BitmapDrawable drawable) {
            // Entry size is the bitmap's byte count, so a 200×100 ARGB_8888 bitmap costs 80,000
            // bytes of the budget.
            return drawable.getBitmap()
                           .getByteCount();
        }
    };

    private BitmapLoader(final Context context) {
        // Keeping the application context means the shared loader holds no reference to the
        // activity that first asked for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized BitmapLoader getInstance(final Context context) {
        // Only the first caller's context is used; contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new BitmapLoader(context);
        }
        return instance;
    }

    /**
     * Returns the cached drawable at once when there is one. Otherwise returns null and hands the
     * drawable to the callback, on the main thread, once the asset is decoded.
     */
    public BitmapDrawable load(final String assetPath,
                               final ImageViewDrawableCallback callback) {
        final BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        Glide.with(context)
             .load(Uri.parse("file:///android_asset/" + assetPath))
             .asBitmap()
             .into(new SimpleTarget<Bitmap>() {
                 @Override
                 public void onResourceReady(final Bitmap bitmap,
                                             final GlideAnimation<? super Bitmap> animation) {
                     final BitmapDrawable drawable = new BitmapDrawable(context.getResources(),
                                                                        bitmap);
                     // Caching before the callback runs means any later load of the same path is a
                     // synchronous hit.
                     cache.put(assetPath,
                               drawable);
                     callback.onDrawableLoaded(drawable);
                 }
             });
        // Null means the drawable is still pending; the caller keeps its tag until the callback
        // fires.
        return null;
    }
}
