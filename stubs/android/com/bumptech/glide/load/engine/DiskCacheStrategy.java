package com.bumptech.glide.load.engine;

/**
 * Stand-in for Glide's DiskCacheStrategy (Glide is not served here): the stand-in keeps no disk
 * cache, so the strategy is only recorded.
 */
public abstract class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy() {
    };
}
