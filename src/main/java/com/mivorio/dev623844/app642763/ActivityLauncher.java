package com.mivorio.dev623844.app642763;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen through the interstitial helper, which decides when around its ad the start
 * runs.
 */
public final class ActivityLauncher {
    private static final InterstitialHelperBase interstitialHelper = new InterstitialHelper();

    private ActivityLauncher() {
    }

    public static void start(final Activity activity,
                             final Intent intent) {
        interstitialHelper.show(activity,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.startActivity(intent);
                                    }
                                });
    }
}
