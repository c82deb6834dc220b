package com.dralelix.wakanda.ui.home.today_post;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/*
    View holder for Image Post type
 */
public class ViewHolderImagePost extends RecyclerView.ViewHolder {

    /**
     * This is protected, so only subclasses create it, passing the row's item view.
     */
    protected ViewHolderImagePost(View itemView) {
        super(itemView);
    }
}
