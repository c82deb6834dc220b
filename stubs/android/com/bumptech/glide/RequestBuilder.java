package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Glide's RequestBuilder: into(view) shows a local model at once (a drawable
 * resource id, or the picture decoded from a File, a file/content Uri or its text); an http(s)
 * address shows the placeholder (or leaves the view as it is), since nothing is fetched here. A local model that can't be shown
 * is reported to the listener and then shows the error (else the placeholder) picture.
 */
public class RequestBuilder<TranscodeType> {
    private Object model;
    private RequestOptions options;
    private RequestListener<TranscodeType> listener;
    private final boolean asBitmap;

    RequestBuilder(Object model) {
        this(model, false);
    }

    RequestBuilder(Object model, boolean asBitmap) {
        this.model = model;
        this.asBitmap = asBitmap;
    }

    public RequestBuilder<TranscodeType> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        return this;
    }

    public RequestBuilder<TranscodeType> apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public RequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        this.listener = listener;
        return this;
    }

    public void into(ImageView view) {
        if (model instanceof String && ((String) model).startsWith("http")) {
            show(view, options == null ? null : options.getPlaceholderDrawable(),
                    options == null ? 0 : options.getPlaceholderId());
            return;
        }
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
        } else if (model instanceof File) {
            view.setImageDrawable(decoded(view, Uri.fromFile((File) model)));
        } else if (model instanceof Uri) {
            view.setImageDrawable(decoded(view, (Uri) model));
        } else if (model instanceof String) {
            view.setImageDrawable(decoded(view, Uri.parse((String) model)));
        } else {
            view.setImageDrawable(null);
        }
        Drawable shown = view.getDrawable();
        if (shown != null) {
            if (listener != null) {
                listener.onResourceReady(resourceOf(shown), model, null, DataSource.LOCAL, true);
            }
            return;
        }
        boolean handled = listener != null && listener.onLoadFailed(
                new GlideException("Failed to load resource " + model), model, null, true);
        if (!handled && options != null) {
            if (options.getErrorDrawable() != null || options.getErrorId() != 0) {
                show(view, options.getErrorDrawable(), options.getErrorId());
            } else {
                show(view, options.getPlaceholderDrawable(), options.getPlaceholderId());
            }
        }
    }

    /** The picture a file path, file or content Uri holds, decoded as Glide does; null when it holds none. */
    private static Drawable decoded(ImageView view, Uri uri) {
        Bitmap bitmap;
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            bitmap = BitmapFactory.decodeFile(uri.getPath());
        } else {
            try (InputStream in = view.getContext().getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException | RuntimeException e) {
                bitmap = null;
            }
        }
        return bitmap == null ? null : new BitmapDrawable(view.getResources(), bitmap);
    }

    private static void show(ImageView view, Drawable drawable, int resourceId) {
        if (drawable != null) {
            view.setImageDrawable(drawable);
        } else if (resourceId != 0) {
            view.setImageResource(resourceId);
        }
    }

    @SuppressWarnings("unchecked")
    private TranscodeType resourceOf(Drawable drawable) {
        // asBitmap builders hand the listener the Bitmap, the others the Drawable.
        if (asBitmap) {
            Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
            return (TranscodeType) bitmap;
        }
        return (TranscodeType) drawable;
    }
}
