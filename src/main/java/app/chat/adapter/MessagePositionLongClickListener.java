/*
 * Delivers a long press to onMessageDeleteAt of the adapter's MessageActionListener, with the
 * message and position fixed when the listener was made, and always reports the press as handled.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.messageaction.MessageActionListener;
import com.talvotra.model.Message;

/**
 * Injected onLongClick listener passing the message and its position to the action listener
 */
public final class MessagePositionLongClickListener implements View.OnLongClickListener {

    public final Message message;

    public final ChatAdapter adapter;

    public final int position;

    public MessagePositionLongClickListener(ChatAdapter chatAdapter, Message message, int position) {

        this.adapter = chatAdapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Taken from the adapter when the press happens and may be null, in which case the call is
        // skipped.
        MessageActionListener messageActionListener = adapter.messageActionListener;
        if (messageActionListener != null) {
            messageActionListener.onMessageDeleteAt(this.message, this.position);
        }
        return true;
    }
}
