package com.mivorio.dev623844.app642763;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded drawable on its ImageView, unless the view has been rebound to another path since
 * the load began.
 */
public class ImageViewDrawableCallback {
    private final ImageView imageView;
    private final String path;

    public ImageViewDrawableCallback(final ImageView imageView,
                                     final String path) {
        this.imageView = imageView;
        this.path = path;
    }

    public void onDrawableLoaded(final BitmapDrawable drawable) {
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
