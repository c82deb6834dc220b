/*
 * Long-press handler for a contact message row that asks the adapter's action listener to delete
 * the message at its position, and skips the call when the adapter has no listener.
 */
package app.chat.adapter;

import android.view.View;
import app.chat.messageaction.MessageActionListener;
import com.talvotra.models.ContactMessage;
import com.talvotra.model.Message;

public final class ContactMessageLongClickListener2 implements View.OnLongClickListener {

    public final ChatAdapter adapter;
    public final Message message;
    public final int position;

    public ContactMessageLongClickListener2(ChatAdapter chatAdapter, Message message, int position, String action, ContactMessage contactMessage) {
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
        // Returning true consumes the long press even when no listener was called, so the view
        // does not go on to fire its click handler.
        return true;
    }
}
