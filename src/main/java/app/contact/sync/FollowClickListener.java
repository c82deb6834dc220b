/*
 * Click handler for a contact row that passes the contact at its stored position in the adapter's
 * filteredContacts to the listener's onFollowClicked.
 */
package app.contact.sync;

import android.view.View;

public class FollowClickListener implements View.OnClickListener {
    public final int position;
    public final ContactAdapter adapter;

    public FollowClickListener(ContactAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // The lookup happens at click time, so it returns whatever filteredContacts holds at that
        // index then.
        adapter.listener.onFollowClicked(adapter.filteredContacts.get(position));
    }
}
