/*
 * Routes a click on a bound item view into the adapter's shared item-click handling,
 * ChatAdapter.onItemClick, with the message and position captured here.
 */
package app.chat.adapter;

import android.view.View;

import com.talvotra.model.Message;

public final class ChatAdapterPositionClickListener implements View.OnClickListener {

    public final Message message;

    public final ChatAdapter adapter;

    public final int position;

    public ChatAdapterPositionClickListener(ChatAdapter chatAdapter, Message message, int position) {

        this.adapter = chatAdapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The adapter is passed explicitly because onItemClick is static.
        ChatAdapter.onItemClick(adapter, this.message, this.position);
    }
}
