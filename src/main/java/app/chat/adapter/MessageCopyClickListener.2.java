package app.chat.adapter;

import android.view.View;
import app.chat.messageaction.MessageActionListener;
import com.talvotra.model.Message;

/**
 * A click copies the message through the action listener. When no listener is set, nothing
 * happens.
 */
public final class MessageCopyClickListener implements View.OnClickListener {

    public final ChatAdapter adapter;
    public final Message message;

    public MessageCopyClickListener(ChatAdapter chatAdapter, Message message) {
        this.adapter = chatAdapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        MessageActionListener listener = this.adapter.messageActionListener;
        if (listener != null) {
            listener.onMessageCopy(this.message);
        }
    }
}
