package com.bumptech.glide.load;

/** Stand-in for Glide's Options: the per-load options handed to a model loader (none in the stand-in). */
public final class Options {
}
