package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Stand-in for Glide's RequestManager: starts a load of one model (resource id, file, URI or
 * path text), as a Drawable or (asBitmap) a Bitmap.
 */
public class RequestManager {
    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        this(context);
    }

    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<>(model);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(null, true);
    }
}
