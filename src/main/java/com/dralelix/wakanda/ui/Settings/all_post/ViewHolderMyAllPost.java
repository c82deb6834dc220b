package com.dralelix.wakanda.ui.Settings.all_post;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderMyAllPost extends RecyclerView.ViewHolder {

    /**
     * The row's item view is passed up to RecyclerView.ViewHolder.
     */
    protected ViewHolderMyAllPost(View itemView) {
        super(itemView);
    }
}
