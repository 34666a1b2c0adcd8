package com.mivorio.dev623844.app642763;

public final class AdSettings {
    /**
     * Where on a screen a banner is placed.
     */
    public enum AdPlacements {
        CONTENT
    }

    private AdSettings() {
    }
}
