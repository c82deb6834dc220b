package com.misarel.linkpreview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.linkpreview.LinkPreviewData;

/**
 * A link's preview: image, title, description and address. Hidden until a preview is set.
 */
public class LinkPreviewView extends LinearLayout {
    public String url;
    public LinkPreviewData preview;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView descriptionView;
    public final TextView urlView;

    public LinkPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        imageView = new ImageView(context);
        titleView = new TextView(context);
        descriptionView = new TextView(context);
        urlView = new TextView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(titleView);
        addView(descriptionView);
        addView(urlView);
        setVisibility(View.GONE);
    }

    public void setLinkPreview(LinkPreviewData preview, Bitmap image) {
        this.preview = preview;
        titleView.setText(preview.title);
        descriptionView.setText(preview.description);
        urlView.setText(preview.url);
        imageView.setImageBitmap(image);
        imageView.setVisibility(image == null ? View.GONE : View.VISIBLE);
        setVisibility(View.VISIBLE);
    }
}
