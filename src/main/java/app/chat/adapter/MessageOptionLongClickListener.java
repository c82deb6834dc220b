/*
 * Turns a long press into onMessageDeleteAt on the adapter's MessageActionListener with the
 * message and position it holds; with no action listener set, the press is still consumed but
 * nothing is called.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.messageaction.MessageActionListener;
import com.talvotra.model.Message;

/**
 * Injected onLongClick listener for delete message options
 */
public final class MessageOptionLongClickListener implements View.OnLongClickListener {

    public final Message message;

    public final ChatAdapter adapter;

    /**
     * Value supplied by the caller at construction; this class never changes it.
     */
    public final int position;

    public MessageOptionLongClickListener(ChatAdapter chatAdapter, Message message, int position) {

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
        return true;
    }
}
