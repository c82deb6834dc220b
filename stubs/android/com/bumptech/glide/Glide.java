package com.bumptech.glide;

import android.content.Context;

/**
 * Stand-in for Glide's entry point (Glide is not served here): with(context) hands out a
 * RequestManager that loads local images (resources, files, content/file URIs) straight into
 * an ImageView; remote URLs are not fetched.
 */
public class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
