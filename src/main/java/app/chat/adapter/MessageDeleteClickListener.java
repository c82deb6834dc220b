package app.chat.adapter;

import android.view.View;

import app.chat.messageaction.MessageActionListener;
import com.talvotra.model.Message;

/**
 * Click listener for the bound chat message that passes it to the action listener for deletion
 *
 * @see ChatAdapter
 */
public final class MessageDeleteClickListener implements View.OnClickListener {

    public final Message message;

    public final ChatAdapter adapter;

    public MessageDeleteClickListener(ChatAdapter chatAdapter, Message message) {

        this.adapter = chatAdapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        // Read fresh on each click so later changes to the adapter's listener apply; with none
        // set, the message is not passed on.
        MessageActionListener messageActionListener = adapter.messageActionListener;
        if (messageActionListener != null) {
            messageActionListener.onMessageDelete(this.message);
        }
    }
}
