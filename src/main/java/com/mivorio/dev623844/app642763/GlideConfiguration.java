package com.mivorio.dev623844.app642763;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    public GlideConfiguration() {
    }

    public final void a(GlideBuilder builder) {
        // Bitmaps decode at 4 bytes per pixel, keeping alpha and full colour depth.
        builder.decodeFormat = DecodeFormat.PREFER_ARGB_8888;
    }
}
