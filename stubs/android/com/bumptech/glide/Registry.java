package com.bumptech.glide;

/**
 * Stand-in for Glide's Registry: the components modules register. The stand-in loads local
 * images only and keeps no components.
 */
public final class Registry {
}
