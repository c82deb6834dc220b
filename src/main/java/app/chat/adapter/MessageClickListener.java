/*
 * On a tap, passes the stored message to the adapter's MessageActionListener through
 * onMessageDelete; when the adapter has no action listener the tap has no effect.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.messageaction.MessageActionListener;
import com.talvotra.model.Message;

/**
 * Injected onClick listener for delete message options
 */
public final class MessageClickListener implements View.OnClickListener {

    public final Message message;

    public final ChatAdapter adapter;

    public MessageClickListener(ChatAdapter chatAdapter, Message message) {

        this.adapter = chatAdapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        // Looked up on every click rather than stored, so it follows later changes to the
        // adapter's field.
        MessageActionListener messageActionListener = adapter.messageActionListener;
        if (messageActionListener != null) {
            messageActionListener.onMessageDelete(this.message);
        }
    }
}
