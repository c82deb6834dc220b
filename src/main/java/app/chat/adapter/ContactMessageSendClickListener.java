/*
 * Opens a contact card from a chat message: on a tap it checks the message with
 * AppUtilsKt.isRecalledMessage and, only when that returns false and the adapter has a
 * MessageActionListener, calls onContactMessageOpen with the message, position, action string and
 * contact data stored at construction.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.messageaction.MessageActionListener;
import app.util2.AppUtilsKt;
import com.talvotra.models.ContactMessage;
import com.talvotra.model.Message;

/**
 * Injected onClick listener for contact; does nothing for recalled messages
 */
public final class ContactMessageSendClickListener implements View.OnClickListener {

    public final ContactMessage contactMessage;

    public final Message message;

    public final ChatAdapter adapter;

    /**
     * Passed through unchanged to onContactMessageOpen; this class does not inspect it.
     */
    public final String action;

    public final int position;

    public ContactMessageSendClickListener(ChatAdapter chatAdapter, Message message, int position, String action, ContactMessage contactMessage) {

        this.adapter = chatAdapter;
        this.message = message;
        this.position = position;
        this.action = action;
        this.contactMessage = contactMessage;
    }

    @Override
    public final void onClick(View view) {
        if (!AppUtilsKt.isRecalledMessage(this.message)) {
            MessageActionListener messageActionListener = adapter.messageActionListener;
            if (messageActionListener != null) {
                messageActionListener.onContactMessageOpen(this.message, this.position, this.action, this.contactMessage);
            }
        }
    }
}
