/*
 * Holds an adapter, message and position from construction and, on each tap, hands all three
 * unchanged to the static ChatAdapter.onItemClick.
 */
package app.chat.adapter;

import android.view.View;

import com.talvotra.model.Message;

public final class ChatAdapterClickListener implements View.OnClickListener {

    public final Message message;

    public final ChatAdapter adapter;

    /**
     * Index captured when the listener is created and passed through as is on every click.
     */
    public final int position;

    public ChatAdapterClickListener(ChatAdapter chatAdapter, Message message, int position) {

        this.adapter = chatAdapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ChatAdapter.onItemClick(adapter, this.message, this.position);
    }
}
