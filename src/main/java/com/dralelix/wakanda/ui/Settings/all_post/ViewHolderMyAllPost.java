package com.dralelix.wakanda.ui.Settings.all_post;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderMyAllPost extends RecyclerView.ViewHolder {

    /**
     * The item view passed up to RecyclerView.ViewHolder is null.
     */
    protected ViewHolderMyAllPost() {
        super(null);
    }
}
