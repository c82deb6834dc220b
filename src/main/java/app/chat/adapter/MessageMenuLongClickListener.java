/*
 * A long press on the view becomes an onMessageDeleteAt call carrying this listener's message and
 * position, made only if the adapter currently has a MessageActionListener.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.messageaction.MessageActionListener;
import com.talvotra.model.Message;

/**
 * Injected OnLongClick listener passing the message and its position to the action listener
 */
public final class MessageMenuLongClickListener implements View.OnLongClickListener {

    public final Message message;

    public final ChatAdapter adapter;

    public final int position;

    public MessageMenuLongClickListener(ChatAdapter chatAdapter, Message message, int position) {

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
        // Returning true reports the event as handled, which stops Android from also firing the
        // view's click listener.
        return true;
    }
}
