/*
 * Click handler for a contact message row that forwards the tap to the adapter's message action
 * listener, which it reads from the adapter on every click rather than storing it.
 */
package app.chat.adapter;

import android.view.View;
import app.chat.messageaction.MessageActionListener;
import com.talvotra.models.ContactMessage;
import com.talvotra.model.Message;
import kotlin.jvm.internal.Intrinsics;

/**
 * A tap on a contact message opens it through the action listener with the message, position,
 * action and contact.
 */
public final class ContactMessageClickListener2 implements View.OnClickListener {

    public final ChatAdapter adapter;
    public final ContactMessage contact;
    public final Message message;
    public final int position;
    public final String action;

    /**
     * All five values are fixed when the listener is built, and onClick passes them on unchanged.
     */
    public ContactMessageClickListener2(ChatAdapter chatAdapter, Message message, int position, String action, ContactMessage contactMessage) {
        this.adapter = chatAdapter;
        this.message = message;
        this.position = position;
        this.action = action;
        this.contact = contactMessage;
    }

    @Override
    public final void onClick(View view) {
        // Unlike the long-press handlers, a missing listener is not skipped: the click throws a
        // null-pointer exception.
        if (this.adapter.messageActionListener == null) {
            Intrinsics.throwNpe();
        }
        MessageActionListener messageActionListener = this.adapter.messageActionListener;
        messageActionListener.onContactMessageOpen(this.message, this.position, this.action, this.contact);
    }
}
