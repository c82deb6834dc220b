package app.chat.adapter;

import android.view.View;
import app.chat.messageaction.MessageActionListener;
import com.talvotra.models.ContactMessage;
import com.talvotra.model.Message;
import kotlin.jvm.internal.Intrinsics;

/**
 * A tap on a contact message opens it through the action listener with the message, position, text
 * and contact.
 */
public final class ContactMessageClickListener2 implements View.OnClickListener {

    public final ChatAdapter adapter;
    public final ContactMessage contact;
    public final Message message;
    public final int position;
    public final String text;

    public ContactMessageClickListener2(ChatAdapter chatAdapter, Message message, int i, String str, ContactMessage contactMessage) {
        this.adapter = chatAdapter;
        this.message = message;
        this.position = i;
        this.text = str;
        this.contact = contactMessage;
    }

    @Override
    public final void onClick(View view) {
        // Unlike the long-press listeners, a null action listener throws NullPointerException here
        // instead of being ignored.
        if (this.adapter.messageActionListener == null) {
            Intrinsics.throwNpe();
        }
        MessageActionListener messageActionListener = this.adapter.messageActionListener;
        messageActionListener.onContactMessageOpen(this.message, this.position, this.text, this.contact);
    }
}
