/*
 * Forwards a tap on an item view to ChatAdapter.onItemClick with the adapter, message and position
 * fixed at construction.
 */
package app.chat.adapter;

import android.view.View;

import com.talvotra.model.Message;

public final class AdapterPositionClickListener implements View.OnClickListener {

    public final Message message;

    public final ChatAdapter adapter;

    /**
     * Final, so a later move of the item in the list does not change the value sent.
     */
    public final int position;

    public AdapterPositionClickListener(ChatAdapter chatAdapter, Message message, int position) {

        this.adapter = chatAdapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ChatAdapter.onItemClick(adapter, this.message, this.position);
    }
}
