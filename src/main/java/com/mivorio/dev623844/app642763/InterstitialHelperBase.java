/*
 * Base for interstitial ad helpers: subclasses load and display the ad and return a state code,
 * and show() uses that code to decide when the caller's action runs. The action is stored on each
 * show() call and runs before the ad, right after it, when it closes or when it finishes, and at
 * once if showAd fails. AdBanner.refresh follows each run from show() and every close or finish
 * callback. A nested broadcast receiver and the static fields at the bottom capture the audio item
 * reported by a paused-playback event.
 */
package com.mivorio.dev623844.app642763;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    /**
     * Holds the action from the latest show() call; a new show() replaces any action not yet run.
     */
    private Runnable pendingAction = null;

    static AudioServiceReceiver audioServiceReceiver;

    boolean enabled = true;

    protected abstract boolean canLoad(Context ctx);

    protected abstract boolean canShow(Activity activity);

    protected abstract boolean showAd(Activity activity);

    protected abstract int getState();

    protected abstract boolean isAvailable();

    protected abstract void load();

    protected void onAttach(Activity activity) { }

    public String getHelperName() { return "developer_forgot_about_this_one"; }

    /**
     * The action runs at most once. It is cleared before running, so an action queued by a nested
     * show() call stays pending.
     */
    private void runPendingAction() {
        if(pendingAction != null) {
            final Runnable action = pendingAction;
            pendingAction = null;
            action.run();
        }
    }

    protected final void onAdClosed() {
        // RUN_ON_FINISH actions also run on close, so whichever callback arrives first runs the
        // action and the other finds it already cleared.
        if (getState() == AdConstants.RUN_ON_CLOSE || getState() == AdConstants.RUN_ON_FINISH) {
            runPendingAction();
        }

        AdBanner.refresh();
    }

    protected final void onAdFinished() {
        if (getState() == AdConstants.RUN_ON_FINISH) {
            runPendingAction();
        }

        AdBanner.refresh();
    }

    /**
     * Example: with RUN_ON_CLOSE and showAd returning true, the action waits for onAdClosed; if
     * showAd returns false it runs at once whatever the state. With RUN_BEFORE_SHOW it runs before
     * the ad and the later call finds nothing left.
     */
    public final boolean show(Activity activity, Runnable action) {
        pendingAction = action;

        if (getState() == AdConstants.RUN_BEFORE_SHOW) {
            runPendingAction();
            AdBanner.refresh();
        }

        boolean result = showAd(activity);
        if(!result || getState() == AdConstants.RUN_AFTER_SHOW) {
            runPendingAction();
            AdBanner.refresh();
        }

        return result;
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String eventType = intent.getStringExtra("");
                // Enum.valueOf throws if the extra is missing or names no PlaybackState constant.
                switch (AudioEvents.PlaybackState.valueOf(eventType)) {
                    case Paused:
                        // Only the first paused event after awaitingAudioItem is set stores its
                        // item, because the flag is cleared right after.
                        if(awaitingAudioItem) {
                            lastAudioItem = (AudioItem) intent.getParcelableExtra("");
                            awaitingAudioItem = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    static AudioItem lastAudioItem;
    static boolean awaitingAudioItem;
    static Context appContext;
    static android.support.v4.content.LocalBroadcastManager broadcastManager;
}
