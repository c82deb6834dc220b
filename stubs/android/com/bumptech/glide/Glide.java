package com.bumptech.glide;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.io.File;

/**
 * Stand-in for Glide's entry point (Glide is not served here): with(context) hands out a
 * RequestManager that loads local images (resources, files, content/file URIs) straight into
 * an ImageView; remote URLs are not fetched. One Glide instance is kept (get/init/tearDown), and
 * getPhotoCacheDir makes the named folder under the app's cache folder.
 */
public class Glide {
    private static Glide instance;

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager with(View view) {
        return new RequestManager(view.getContext());
    }

    public static synchronized Glide get(Context context) {
        if (instance == null) {
            instance = new Glide();
        }
        return instance;
    }

    public static synchronized void init(Glide glide) {
        instance = glide;
    }

    public static synchronized void init(Context context, GlideBuilder builder) {
        instance = new Glide();
    }

    public static synchronized void tearDown() {
        instance = null;
    }

    public static RequestManagerRetriever getRetriever(Context context) {
        return new RequestManagerRetriever();
    }

    /** The named folder under the cache folder, made if needed; null when it can't be made. */
    public static File getPhotoCacheDir(Context context, String cacheName) {
        File dir = new File(context.getCacheDir(), cacheName);
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }
}
