/*
 * On a tap, looks up the adapter's MessageActionListener and, when it is present, calls
 * onMessageForward with the message given to the constructor.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.messageaction.MessageActionListener;
import com.talvotra.model.Message;

/**
 * Injected onClick listener for forwarding a message
 */
public final class MessageInfoClickListener implements View.OnClickListener {

    public final Message message;

    /**
     * Only its messageActionListener field is read, and only when a click arrives.
     */
    public final ChatAdapter adapter;

    public MessageInfoClickListener(ChatAdapter chatAdapter, Message message) {

        this.adapter = chatAdapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        MessageActionListener messageActionListener = adapter.messageActionListener;
        if (messageActionListener != null) {
            messageActionListener.onMessageForward(this.message);
        }
    }
}
