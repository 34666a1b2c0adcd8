package com.mivorio.dev623844.app642763;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's wallpaper picker, used when no app takes an ATTACH_DATA image.
 */
public final class WallpaperFallback {
    private WallpaperFallback() {
    }

    /**
     * Whether the picker is to be used before the ATTACH_DATA chooser. It is not: the chooser
     * comes first.
     */
    public static boolean isPreferred() {
        return false;
    }

    /**
     * True when an activity resolves for ACTION_SET_WALLPAPER.
     */
    public static boolean isAvailable() {
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(MivorioApplication.getInstance()
                                                                                                    .getPackageManager()) != null;
    }

    public static void launch(final Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
