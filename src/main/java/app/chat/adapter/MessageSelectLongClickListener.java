/*
 * On a long press, passes the held message and position to onMessageDeleteAt of the adapter's
 * MessageActionListener when one is set, then returns true.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.messageaction.MessageActionListener;
import com.talvotra.model.Message;

/**
 * Long-click listener passing the message and its position to the action listener
 *
 * @see ChatAdapter
 */
public final class MessageSelectLongClickListener implements View.OnLongClickListener {

    public final Message message;

    public final ChatAdapter adapter;

    public final int position;

    public MessageSelectLongClickListener(ChatAdapter chatAdapter, Message message, int position) {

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
        // Returning true consumes the long press in either case, so Android does not go on to run
        // a click for the same touch.
        return true;
    }
}
