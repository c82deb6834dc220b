package com.bumptech.glide.load.engine;

/**
 * Stand-in for Glide's GlideException (Glide is not served here): why a load failed.
 */
public final class GlideException extends Exception {
    public GlideException(String detailMessage) {
        super(detailMessage);
    }
}
