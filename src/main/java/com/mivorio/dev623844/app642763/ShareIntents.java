package com.mivorio.dev623844.app642763;

import android.app.Activity;
import android.content.Intent;

public final class ShareIntents {
    private ShareIntents() {
    }

    /**
     * A chooser over a plain-text SEND that names the app and its store page.
     */
    public static Intent createShareIntent(final Activity activity) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,
                        activity.getString(R.string.share_app_text,
                                           activity.getString(R.string.app_name),
                                           activity.getPackageName()));
        return Intent.createChooser(intent,
                                    activity.getString(R.string.share_using));
    }

    /**
     * The wallpaper_disabled setting: true hides and blocks every wallpaper action.
     */
    public static boolean isWallpaperDisabled() {
        return MivorioApplication.getInstance()
                                 .getResources()
                                 .getBoolean(R.bool.wallpaper_disabled);
    }
}
