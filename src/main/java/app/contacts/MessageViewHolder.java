package app.contacts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base ViewHolder for the message list items.
 */
public class MessageViewHolder extends RecyclerView.ViewHolder {

    /**
     * Only passes itemView up; it keeps no child view references.
     */
    public MessageViewHolder(View itemView) {
        super(itemView);
    }
}
