package com.mivorio.dev623844.app642763;

/**
 * When an interstitial runs the caller's action: before or after showing, on close, or on finish.
 */
public final class AdConstants {
    public static final int RUN_BEFORE_SHOW = 0;
    public static final int RUN_AFTER_SHOW = 1;
    public static final int RUN_ON_CLOSE = 2;
    public static final int RUN_ON_FINISH = 3;

    private AdConstants() {
    }
}
