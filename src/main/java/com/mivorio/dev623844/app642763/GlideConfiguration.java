/*
 * Glide module that asks the library to decode images as ARGB_8888, keeping full colour and an
 * alpha channel at four bytes per pixel; it registers no extra components.
 */
package com.mivorio.dev623844.app642763;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    public GlideConfiguration() {
    }

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public final void registerComponents(Context context, Glide glide) {
    }
}
