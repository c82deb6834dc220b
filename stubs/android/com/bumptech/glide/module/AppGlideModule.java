package com.bumptech.glide.module;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

/**
 * Stand-in for Glide's AppGlideModule (Glide is not served here): the base type the app's own
 * module extends; options and manifest parsing keep Glide's defaults.
 */
public abstract class AppGlideModule extends LibraryGlideModule {
    public boolean isManifestParsingEnabled() {
        return true;
    }

    public void applyOptions(Context context, GlideBuilder builder) {
    }
}
