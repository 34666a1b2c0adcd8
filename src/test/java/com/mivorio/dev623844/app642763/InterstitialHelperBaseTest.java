/*
 * Checks when InterstitialHelper runs the action passed to show, relative to the ad, for each
 * AdConstants state. A subclass fixes getState and whether showAd succeeds. It logs "show" and
 * "action" into one list, so each test checks both order and count by comparing that list.
 */
package com.mivorio.dev623844.app642763;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InterstitialHelperBaseTest {
    /**
     * JUnit builds a new test instance for each test method, so this list starts empty in every
     * test. Helper is a non-static inner class, so it writes here.
     */
    private final List<String> events = new ArrayList<>();

    private final class Helper extends InterstitialHelper {
        private final int state;
        private final boolean shown;

        Helper(final int state, final boolean shown) {
            this.state = state;
            this.shown = shown;
        }

        @Override
        protected boolean showAd(final Activity activity) {
            events.add("show");
            return shown;
        }

        @Override
        protected int getState() {
            return state;
        }
    }

    private Helper show(final int state, final boolean shown) {
        final Helper helper = new Helper(state, shown);
        // The null activity goes straight to the overridden showAd, which does not use it.
        helper.show(null, () -> events.add("action"));
        return helper;
    }

    @Test
    public void actionRunsBeforeOrAfterTheShowAsTheStateSays() {
        show(AdConstants.RUN_BEFORE_SHOW, true);
        assertEquals(Arrays.asList("action", "show"), events);
        events.clear();
        show(AdConstants.RUN_AFTER_SHOW, true);
        assertEquals(Arrays.asList("show", "action"), events);
    }

    @Test
    public void onCloseStateWaitsForTheCloseAndRunsOnce() {
        final Helper helper = show(AdConstants.RUN_ON_CLOSE, true);
        helper.onAdFinished();
        assertEquals(Arrays.asList("show"), events);
        helper.onAdClosed();
        // Closing twice still yields a single "action", so the action runs at most once per show.
        helper.onAdClosed();
        assertEquals(Arrays.asList("show", "action"), events);
    }

    @Test
    public void onFinishStateRunsAtTheFirstOfFinishOrClose() {
        Helper helper = show(AdConstants.RUN_ON_FINISH, true);
        assertEquals(Arrays.asList("show"), events);
        helper.onAdFinished();
        // Here the finish already ran the action, and the later close adds nothing.
        helper.onAdClosed();
        assertEquals(Arrays.asList("show", "action"), events);
        events.clear();
        helper = show(AdConstants.RUN_ON_FINISH, true);
        helper.onAdClosed();
        assertEquals(Arrays.asList("show", "action"), events);
    }

    @Test
    public void failedShowRunsTheActionAtOnce() {
        show(AdConstants.RUN_ON_CLOSE, false);
        assertEquals(Arrays.asList("show", "action"), events);
    }
}
