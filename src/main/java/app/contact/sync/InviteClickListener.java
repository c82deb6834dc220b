/*
 * Click handler for a row's action button that passes the contact at its stored position in
 * filteredContacts to the listener's onInviteClicked.
 */
package app.contact.sync;

import android.view.View;

public class InviteClickListener implements View.OnClickListener {
    public final int position;
    public final ContactAdapter adapter;


    public InviteClickListener(ContactAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // The lookup happens at click time, so it returns whatever filteredContacts holds at that
        // index then.
        adapter.listener.onInviteClicked(adapter.filteredContacts.get(position));
    }
}
