/*
 * Handles a long press by calling onMessageDeleteAt with the stored message and position on the
 * adapter's MessageActionListener, if one is set.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.messageaction.MessageActionListener;
import com.talvotra.model.Message;

/**
 * Injected onLongClick listener for delete message options
 */
public final class MessageHoldLongClickListener implements View.OnLongClickListener {

    public final Message message;

    public final ChatAdapter adapter;

    public final int position;

    public MessageHoldLongClickListener(ChatAdapter chatAdapter, Message message, int position) {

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
        // True consumes the press whether or not a listener ran, so the view does not follow it
        // with a normal click.
        return true;
    }
}
