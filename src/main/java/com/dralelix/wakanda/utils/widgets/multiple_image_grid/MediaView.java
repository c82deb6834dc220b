package com.dralelix.wakanda.utils.widgets.multiple_image_grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Row of a post's images. setMedias shows one image per URL or URI, each sharing the width;
 * a tap on an image reports the view and its index to the listener.
 */
public class MediaView extends LinearLayout {

    public interface OnMediaClickListener {
        void onMediaClick(View view, int position);
    }

    /** Listener named for images; it takes the media callback. */
    public interface OnImageClickListener extends OnMediaClickListener {
        void onImageClick(View view, int position);

        @Override
        default void onMediaClick(View view, int position) {
            onImageClick(view, position);
        }
    }

    public OnMediaClickListener onMediaClickListener;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMediaClickListener(OnMediaClickListener listener) {
        this.onMediaClickListener = listener;
    }

    public void setMedias(List<String> medias) {
        removeAllViews();
        for (int i = 0; i < medias.size(); i++) {
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(v -> {
                if (onMediaClickListener != null) onMediaClickListener.onMediaClick(v, position);
            });
            addView(image, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            Picasso.get().load(medias.get(i)).into(image);
        }
    }
}
