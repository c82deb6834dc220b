package com.bumptech.glide.manager;

/** Stand-in for Glide's Lifecycle: the host lifecycle a request manager follows. */
public interface Lifecycle {
}
