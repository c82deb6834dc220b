package com.bumptech.glide.load;

/** Stand-in for Glide's Key: what identifies a load's source (a GlideUrl for network loads). */
public interface Key {
}
