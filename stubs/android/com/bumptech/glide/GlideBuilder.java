package com.bumptech.glide;

/**
 * Stand-in for Glide's GlideBuilder: the options an app module may set before Glide starts. The
 * stand-in takes no options.
 */
public final class GlideBuilder {
}
