/*
 * Reports a long press on a message view to the adapter's MessageActionListener via
 * onMessageDeleteAt, passing the message and the position recorded at construction.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.messageaction.MessageActionListener;
import com.talvotra.model.Message;

/**
 * Injected onLongClick listener passing the message and its position to the action listener
 */

public final class MessageLongPressListener implements View.OnLongClickListener {

    public final Message message;

    public final ChatAdapter adapter;

    /**
     * Recorded once and never refreshed, so it is the position at the time this listener was
     * created.
     */
    public final int position;

    public MessageLongPressListener(ChatAdapter chatAdapter, Message message, int position) {

        this.adapter = chatAdapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        MessageActionListener messageActionListener = adapter.messageActionListener;
        if (messageActionListener != null) {
            messageActionListener.onMessageDeleteAt(this.message, this.position);
        }
        // Consumes the long press even with no listener, so no click follows.
        return true;
    }
}
