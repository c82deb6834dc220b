/*
 * On a tap, reads the adapter's MessageActionListener and, if it is non-null, calls
 * onMessageDelete with the message stored by the constructor.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.messageaction.MessageActionListener;
import com.talvotra.model.Message;

/**
 * Injected onClick listener for deleting the message
 */
public final class MessageStarClickListener implements View.OnClickListener {

    public final Message message;

    /**
     * Needed only to reach its messageActionListener field when a tap occurs.
     */
    public final ChatAdapter adapter;

    public MessageStarClickListener(ChatAdapter chatAdapter, Message message) {

        this.adapter = chatAdapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        MessageActionListener messageActionListener = adapter.messageActionListener;
        if (messageActionListener != null) {
            messageActionListener.onMessageDelete(this.message);
        }
    }
}
