/*
 * A tap calls onMessageCopy on the adapter's current MessageActionListener with the stored
 * message; no position is kept, and a null action listener makes the tap a no-op.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.messageaction.MessageActionListener;
import com.talvotra.model.Message;

/**
 * Injected onClick listener for copying a message
 */
public final class MessageForwardClickListener implements View.OnClickListener {

    public final Message message;

    public final ChatAdapter adapter;

    public MessageForwardClickListener(ChatAdapter chatAdapter, Message message) {

        this.adapter = chatAdapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        // Fetched at click time so the check and the call see one value.
        MessageActionListener messageActionListener = adapter.messageActionListener;
        if (messageActionListener != null) {
            messageActionListener.onMessageCopy(this.message);
        }
    }
}
