package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

/** Stand-in for Glide's RoundedCorners: the corner radius in pixels (recorded only, like the other transformations). */
public final class RoundedCorners implements Transformation<Bitmap> {
    public final int roundingRadius;

    public RoundedCorners(int roundingRadius) {
        this.roundingRadius = roundingRadius;
    }
}
