/*
 * Forwards a tap to onMessageCopy on the adapter's MessageActionListener with the message captured
 * at construction, doing nothing if that listener is null.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.messageaction.MessageActionListener;
import com.talvotra.model.Message;

/**
 * Injected onClick listener for copy message options
 */
public final class MessageCopyClickListener implements View.OnClickListener {

    public final Message message;

    public final ChatAdapter adapter;

    public MessageCopyClickListener(ChatAdapter chatAdapter, Message message) {

        this.adapter = chatAdapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        // Copied to a local so the null check and the call use the same reference.
        MessageActionListener messageActionListener = adapter.messageActionListener;
        if (messageActionListener != null) {
            messageActionListener.onMessageCopy(this.message);
        }
    }
}
