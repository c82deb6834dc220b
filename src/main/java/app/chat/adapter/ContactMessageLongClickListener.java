/*
 * Sends a long press on a contact message view to the adapter's MessageActionListener as
 * onMessageDeleteAt with the stored message and position; if no action listener is set, nothing is
 * called.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.messageaction.MessageActionListener;
import com.talvotra.models.ContactMessage;
import com.talvotra.model.Message;

/**
 * injected onLongClick listener for the item view
 */
public final class ContactMessageLongClickListener implements View.OnLongClickListener {

    public final Message message;

    public final ChatAdapter adapter;

    public final int position;

    public ContactMessageLongClickListener(ChatAdapter chatAdapter, Message message, int position, String action, ContactMessage contactMessage) {

        this.adapter = chatAdapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Read at press time, so a listener assigned to the adapter after this object was built is
        // still reached.
        MessageActionListener messageActionListener = adapter.messageActionListener;
        if (messageActionListener != null) {
            messageActionListener.onMessageDeleteAt(this.message, this.position);
        }
        // True consumes the long press even when no listener ran, so Android does not also perform
        // a click for the same touch.
        return true;
    }
}
