package com.mivorio.dev623844.app642763;

/**
 * Told the position of the grid cell that was tapped.
 */
public interface ColorListener {
    void onColor(int position);
}
