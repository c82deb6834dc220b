package com.bumptech.glide.request.target;

/**
 * Stand-in for Glide's Target (Glide is not served here): what a load is shown in. No member is
 * called.
 */
public interface Target<R> {
}
