/*
 * Turns a tap on a contact message view into a call to the static ChatAdapter.onItemClick with the
 * adapter, message and position stored by the constructor.
 */
package app.chat.adapter;

import android.view.View;

import com.talvotra.models.ContactMessage;
import com.talvotra.model.Message;

/**
 * Injected onItem click for the item view
 */
public final class ContactMessageClickListener implements View.OnClickListener {

    public final Message message;

    public final ChatAdapter adapter;

    /**
     * Stored at construction and never updated, so it reflects the binding that created this
     * listener.
     */
    public final int position;

    public ContactMessageClickListener(ChatAdapter chatAdapter, Message message, int position, String action, ContactMessage contactMessage) {

        this.adapter = chatAdapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ChatAdapter.onItemClick(adapter, this.message, this.position);
    }
}
