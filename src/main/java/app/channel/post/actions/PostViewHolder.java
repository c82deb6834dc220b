/*
 * Abstract RecyclerView holder base that only passes the item view to its superclass.
 */
package app.channel.post.actions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PostViewHolder extends RecyclerView.ViewHolder {

    public PostViewHolder(View itemView) {
        super(itemView);
    }

}
