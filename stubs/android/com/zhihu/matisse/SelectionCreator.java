// Stand-in for com.zhihu.matisse.SelectionCreator (Matisse media picker): the picker options.
// Only the media types and the selection limit change what the stand-in picker does; the display
// options are kept but have no screen to act on.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.Set;

public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    boolean capture;
    CaptureStrategy captureStrategy;
    int maxSelectable = 1;
    int gridExpectedSize;
    int orientation;
    float thumbnailScale = 0.5f;
    ImageEngine imageEngine;
    boolean showSingleMediaType;
    boolean autoHideToolbar;
    boolean showPreview = true;
    boolean countable;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator capture(boolean enable) { capture = enable; return this; }

    public SelectionCreator captureStrategy(CaptureStrategy strategy) { captureStrategy = strategy; return this; }

    public SelectionCreator maxSelectable(int max) {
        if (max < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        maxSelectable = max;
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) { gridExpectedSize = size; return this; }

    public SelectionCreator restrictOrientation(int requestedOrientation) { orientation = requestedOrientation; return this; }

    public SelectionCreator thumbnailScale(float scale) {
        if (scale <= 0f || scale > 1f) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine engine) { imageEngine = engine; return this; }

    public SelectionCreator showSingleMediaType(boolean single) { showSingleMediaType = single; return this; }

    public SelectionCreator autoHideToolbar(boolean hide) { autoHideToolbar = hide; return this; }

    public SelectionCreator showPreview(boolean show) { showPreview = show; return this; }

    public SelectionCreator countable(boolean count) { countable = count; return this; }

    /** Opens the picker; the picked Uris come back to requestCode under Matisse.EXTRA_RESULT_SELECTION. */
    public void forResult(int requestCode) {
        if (matisse.activity == null) {
            return;
        }
        boolean images = true;
        boolean videos = true;
        for (MimeType type : mimeTypes) {
            images &= type.mimeTypeName.startsWith("image/");
            videos &= type.mimeTypeName.startsWith("video/");
        }
        Intent intent = new Intent(matisse.activity, MatisseActivity.class)
                .putExtra(MatisseActivity.EXTRA_MIME, images ? "image/*" : videos ? "video/*" : "*/*")
                .putExtra(MatisseActivity.EXTRA_MULTIPLE, maxSelectable > 1);
        if (matisse.fragment != null) {
            matisse.fragment.startActivityForResult(intent, requestCode);
        } else {
            matisse.activity.startActivityForResult(intent, requestCode);
        }
    }
}
