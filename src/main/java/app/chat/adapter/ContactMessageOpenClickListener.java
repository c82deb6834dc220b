/*
 * Delivers a tap on a contact message view to ChatAdapter.onItemClick, giving it this listener's
 * adapter, message and position.
 */
package app.chat.adapter;

import android.view.View;

import com.talvotra.models.ContactMessage;
import com.talvotra.model.Message;

/**
 * Injected onItem click for the item view
 */
public final class ContactMessageOpenClickListener implements View.OnClickListener {

    public final Message message;

    public final ChatAdapter adapter;

    public final int position;

    public ContactMessageOpenClickListener(ChatAdapter chatAdapter, Message message, int position, String action, ContactMessage contactMessage) {

        this.adapter = chatAdapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The adapter reference is passed in because onItemClick is a static method of
        // ChatAdapter.
        ChatAdapter.onItemClick(adapter, this.message, this.position);
    }
}
