package com.mivorio.dev623844.app642763;

public final class AudioEvents {
    /**
     * Playback states carried by audio service broadcasts.
     */
    public enum PlaybackState {
        Paused
    }

    private AudioEvents() {
    }
}
