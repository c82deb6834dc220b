/*
 * Sends a tap to onMessageOpenAt on the adapter's MessageActionListener together with the stored
 * message and position; nothing happens when that listener is null.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.messageaction.MessageActionListener;
import com.talvotra.model.Message;

/**
 * Injected onClick listener that opens the message at its position
 */
public final class MessagePositionClickListener implements View.OnClickListener {

    public final Message message;

    public final ChatAdapter adapter;

    public final int position;

    /**
     * Takes the position before the message, so callers must pass the int as the second argument.
     */
    public MessagePositionClickListener(ChatAdapter chatAdapter, int position, Message message) {

        this.adapter = chatAdapter;
        this.position = position;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        MessageActionListener messageActionListener = adapter.messageActionListener;
        if (messageActionListener != null) {
            messageActionListener.onMessageOpenAt(this.message, this.position);
        }
    }
}
