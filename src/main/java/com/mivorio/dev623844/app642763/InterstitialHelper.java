package com.mivorio.dev623844.app642763;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad network's interstitial, which is not rebuilt here: it never loads or shows
 * an ad, so showAd fails and the caller's action runs at once.
 */
public class InterstitialHelper extends InterstitialHelperBase {
    @Override
    protected boolean canLoad(final Context ctx) {
        return false;
    }

    @Override
    protected boolean canShow(final Activity activity) {
        return false;
    }

    @Override
    protected boolean showAd(final Activity activity) {
        return false;
    }

    @Override
    protected int getState() {
        return AdConstants.RUN_ON_CLOSE;
    }

    @Override
    protected boolean isAvailable() {
        return false;
    }

    @Override
    protected void load() {
    }
}
