/*
 * A tap calls onMessageOpen on the adapter's MessageActionListener with the stored message, or
 * does nothing when the adapter has no such listener; no position is held.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.messageaction.MessageActionListener;
import com.talvotra.model.Message;

/**
 * Click listener for the chat message that opens it through the action listener
 *
 * @see ChatAdapter
 */
public final class MessageReplyClickListener implements View.OnClickListener {

    public final Message message;

    public final ChatAdapter adapter;

    public MessageReplyClickListener(ChatAdapter chatAdapter, Message message) {

        this.adapter = chatAdapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        // Local copy keeps the null check and the call on one reference.
        MessageActionListener messageActionListener = adapter.messageActionListener;
        if (messageActionListener != null) {
            messageActionListener.onMessageOpen(this.message);
        }
    }
}
