package com.bumptech.glide;

import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

/**
 * Stand-in for Glide's RequestBuilder: into(view) shows a local model at once (a drawable
 * resource id, a File, a file/content Uri or its text); an http(s) address leaves the view as it
 * is, since nothing is fetched here.
 */
public class RequestBuilder<TranscodeType> {
    private final Object model;

    RequestBuilder(Object model) {
        this.model = model;
    }

    public void into(ImageView view) {
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
        } else if (model instanceof File) {
            view.setImageURI(Uri.fromFile((File) model));
        } else if (model instanceof Uri) {
            view.setImageURI((Uri) model);
        } else if (model instanceof String && !((String) model).startsWith("http")) {
            view.setImageURI(Uri.parse((String) model));
        }
    }
}
