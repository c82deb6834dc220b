/*
 * Long-press handler that asks the adapter's action listener to delete the message at the row
 * position captured at construction, and skips the call when no listener is set.
 */
package app.chat.adapter;

import android.view.View;
import app.chat.messageaction.MessageActionListener;
import com.talvotra.model.Message;

public final class MessageLongPressAction implements View.OnLongClickListener {

    public final ChatAdapter adapter;
    public final Message message;
    public final int position;

    public MessageLongPressAction(ChatAdapter chatAdapter, Message message, int position) {
        this.adapter = chatAdapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        MessageActionListener listener = this.adapter.messageActionListener;
        if (listener != null) {
            listener.onMessageDeleteAt(this.message, this.position);
        }
        // Returning true consumes the long press in every case, so no click follows it.
        return true;
    }
}
