/*
 * Handles a tap on a contact row using the adapter's shared isMultiSelect flag. It either flips
 * the row's checkbox or adds the roster to the adapter's selectedRostersList, and in both cases it
 * passes the roster to the adapter's current listener.
 */
package app.contacts.ui;

import android.view.View;
import android.widget.CheckBox;

import com.talvotra.model.Roster;

/** Toggles or records the selection of a contact and notifies the item listener. */
public final class ContactCheckClickListener implements View.OnClickListener {
    public final ContactsRecyclerAdapter adapter;
    public final Roster roster;
    public final ContactsRecyclerAdapter.ContactsViewHolder holder;

    public ContactCheckClickListener(ContactsRecyclerAdapter adapter, ContactsRecyclerAdapter.ContactsViewHolder holder, Roster roster) {
        this.adapter = adapter;
        this.holder = holder;
        this.roster = roster;
    }

    @Override
    public final void onClick(View v) {
        if (!adapter.isMultiSelect) {
            CheckBox checkBox = holder.checkBox;
            checkBox.setChecked(!holder.checkBox.isChecked());

            if (adapter.mListener != null) {
                adapter.mListener.onItemSelected(roster);
            }
        } else {
            // Repeated taps add the same roster again, and the checkbox is not touched in this
            // mode.
            adapter.selectedRostersList.add(roster);
            if (adapter.mListener != null) {
                adapter.mListener.onItemSelected(roster);
            }
        }
    }
}
