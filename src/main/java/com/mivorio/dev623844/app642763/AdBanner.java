package com.mivorio.dev623844.app642763;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's banner, which is not rebuilt here: it serves no ad and leaves the
 * layout it is given empty.
 */
public final class AdBanner {
    private AdBanner() {
    }

    public static void load(final Activity activity,
                            final LinearLayout layout,
                            final AdSettings.AdPlacements placement) {
    }

    public static void refresh() {
    }
}
