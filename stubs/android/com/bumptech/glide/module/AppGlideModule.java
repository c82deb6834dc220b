package com.bumptech.glide.module;

/**
 * Stand-in for Glide's AppGlideModule (Glide is not served here): the base type the app's own
 * module extends. No member is called yet.
 */
public abstract class AppGlideModule {
}
