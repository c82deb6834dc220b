/*
 * Passes a tap on to onMessageForward of the adapter's MessageActionListener with the stored
 * message, skipping the call when no such listener is set.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.messageaction.MessageActionListener;
import com.talvotra.model.Message;

/**
 * Injected onClick listener for forwarding a message
 */
public final class MessageOptionClickListener implements View.OnClickListener {

    public final Message message;

    public final ChatAdapter adapter;

    public MessageOptionClickListener(ChatAdapter chatAdapter, Message message) {

        this.adapter = chatAdapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        // Read fresh on every tap, so replacing the adapter's listener takes effect for listeners
        // already attached.
        MessageActionListener messageActionListener = adapter.messageActionListener;
        if (messageActionListener != null) {
            messageActionListener.onMessageForward(this.message);
        }
    }
}
