/*
 * Abstract RecyclerView view holder base that adds nothing beyond passing the item view to its
 * superclass.
 */
package app.feed.postactions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseTodayPostHolder extends RecyclerView.ViewHolder {

    public BaseTodayPostHolder(View itemView) {
        super(itemView);
    }
}
