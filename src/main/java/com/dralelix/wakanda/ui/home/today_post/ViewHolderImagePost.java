package com.dralelix.wakanda.ui.home.today_post;

import androidx.recyclerview.widget.RecyclerView;

/*
    View holder for Image Post type
 */
public class ViewHolderImagePost extends RecyclerView.ViewHolder {

    /**
     * This is protected and takes no view, so only subclasses create it.
     */
    protected ViewHolderImagePost() {
        super(null);
    }
}
