/*
 * Passes the bound roster to the adapter's listener through onItemClicked. The listener is read at
 * click time, so while it is null a click does nothing.
 */
package app.contacts.ui;

import android.view.View;

import com.talvotra.model.Roster;

/** Notifies the item listener that a contact was clicked. */
public final class ContactClickListener implements View.OnClickListener {
    public final ContactsRecyclerAdapter adapter;
    public final Roster roster;
    public ContactClickListener(ContactsRecyclerAdapter adapter, Roster roster){
        this.adapter = adapter;
        this.roster = roster;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.mListener != null) {
            adapter.mListener.onItemClicked(roster);
        }
    }
}
