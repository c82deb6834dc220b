/*
 * Static facade over Glide. init, get and tearDown forward to Glide's global instance. Each with
 * overload obtains a request manager for a context, activity, fragment or view and casts it to
 * GlideRequests, so those calls succeed only when Glide returns that type.
 */
package com.talvotra.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

import androidx.fragment.app.FragmentActivity;

/**
 * <h1>GlideApp class</h1>
 * <p>
 *  The Generated class which contains all the API Calls of Glide which help in
 *  initializing the library settings, configuration and loading the images.
 * <p/>
 */
public final  class GlideApp {



    @Deprecated
    @SuppressLint("VisibleForTests")
    public static void init(Glide glide) {
        Glide.init(glide);
    }

    @SuppressLint("VisibleForTests")
    public static void init(Context context,
                            GlideBuilder config) {
        Glide.init(context, config);
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }

    @SuppressLint("VisibleForTests")
    public static void tearDown() {
        Glide.tearDown();
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests with(Activity activity) {
        // Activity, FragmentActivity and fragment variants go through Glide's request manager
        // retriever, so loads follow that host's lifecycle; the fragment variants take the
        // retriever from the fragment's activity.
        return (GlideRequests) Glide.getRetriever(activity).get(activity);
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    public static GlideRequests with(android.app.Fragment fragment) {
        return (GlideRequests) Glide.getRetriever(fragment.getActivity()).get(fragment);
    }

    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) Glide.getRetriever(fragment.getActivity()).get(fragment);
    }

    public static GlideRequests with(FragmentActivity activity) {
        return (GlideRequests) Glide.getRetriever(activity).get(activity);
    }

    public static GlideRequests with(View view) {
        return (GlideRequests) Glide.with(view);
    }

    public static File getPhotoCacheDir(Context context) {
        // Uses Glide's default disk cache folder name; the two-argument overload lets callers pick
        // another folder.
        return Glide.getPhotoCacheDir(context, "image_manager_disk_cache");
    }

    public static File getPhotoCacheDir(Context context,
                                        String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

}
