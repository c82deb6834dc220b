/*
 * Click handler that asks the adapter's action listener to open the message, passing no position;
 * the listener is looked up on each click, and the click does nothing when none is set.
 */
package app.chat.adapter;

import android.view.View;
import app.chat.messageaction.MessageActionListener;
import com.talvotra.model.Message;

public final class MessageOptionsListener implements View.OnClickListener {

    public final ChatAdapter adapter;
    public final Message message;

    public MessageOptionsListener(ChatAdapter chatAdapter, Message message) {
        this.adapter = chatAdapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        MessageActionListener listener = this.adapter.messageActionListener;
        if (listener != null) {
            listener.onMessageOpen(this.message);
        }
    }
}
