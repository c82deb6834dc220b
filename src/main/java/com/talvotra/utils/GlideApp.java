package com.talvotra.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.glide.e;
import app.glide.f_2;

import java.io.File;

import r.o.d.d;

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
    public static void init(e glide) {
        e.a(glide);
    }

    @SuppressLint("VisibleForTests")
    public static void init(Context context,
                            f_2 config) {
        e.a(context, config);
    }

    public static e get(Context context) {
        return e.a(context);
    }

    @SuppressLint("VisibleForTests")
    public static void tearDown() {
        e.b();
    }

    /**
     * Every `with` overload casts its result to GlideRequests, so a different returned type throws
     * ClassCastException.
     */
    public static GlideRequests with(Context context) {
        return (GlideRequests) e.c(context);
    }

    public static GlideRequests with(Activity activity) {
        return (GlideRequests) e.b(activity).a(activity);
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    public static GlideRequests with(android.app.Fragment fragment) {
        // The fragment must be attached, because getActivity() returns null otherwise.
        return (GlideRequests) e.b(fragment.getActivity()).a(fragment);
    }

    public static GlideRequests with(Fragment fragment) {
        // The fragment must be attached, because getActivity() returns null otherwise.
        return (GlideRequests) e.b(fragment.getActivity()).a(fragment);
    }

    public static GlideRequests with(d activity) {
        return (GlideRequests) e.b(activity).a(activity);
    }

    public static GlideRequests with(View view) {
        return (GlideRequests) e.a(view);
    }

    public static File getPhotoCacheDir(Context context) {
        // This gives the same result as the two-argument form called with
        // "image_manager_disk_cache".
        return e.a(context, "image_manager_disk_cache");
    }

    public static File getPhotoCacheDir(Context context,
                                        String cacheName) {
        return e.a(context, cacheName);
    }

}
