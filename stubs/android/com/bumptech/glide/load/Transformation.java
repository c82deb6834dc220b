package com.bumptech.glide.load;

/** Stand-in for Glide's Transformation (Glide is not served here): a change applied to a loaded resource. */
public interface Transformation<T> {
}
