package com.bumptech.glide.manager;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Stand-in for Glide's RequestManagerRetriever: hands out a request manager for a screen or a
 * fragment (the stand-in's managers follow no lifecycle), and the factory type generated code
 * implements.
 */
public final class RequestManagerRetriever {
    public RequestManagerRetriever() {
    }

    public RequestManager get(Activity activity) {
        return Glide.with(activity);
    }

    public RequestManager get(FragmentActivity activity) {
        return Glide.with(activity);
    }

    public RequestManager get(Fragment fragment) {
        return Glide.with(fragment.requireContext());
    }

    @SuppressWarnings("deprecation")
    public RequestManager get(android.app.Fragment fragment) {
        return Glide.with(fragment.getActivity());
    }

    public interface RequestManagerFactory {
        RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context);
    }
}
