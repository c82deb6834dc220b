/*
 * Pairs a link preview view with its callback source as one link preview item, with both
 * references fixed when it is constructed.
 */
package app.chat.linkpreview;

import com.misarel.linkpreview.LinkPreviewView;

/**
 * Holder with link preview view and callbacks.
 */

public class LinkPreviewHolder implements LinkPreviewItem {

    public final LinkPreviewView linkPreviewView;

    public final LinkPreviewSource callbacks;

    public LinkPreviewHolder(LinkPreviewView linkPreviewView, LinkPreviewSource callbacks) {
        this.linkPreviewView = linkPreviewView;
        this.callbacks = callbacks;
    }
}
