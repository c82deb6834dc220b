/*
 * Watches the contact adapter and shows the fragment's textNoContacts label when a full data
 * change leaves zero rows, hiding it otherwise.
 */
package app.contact.sync;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ContactAdapterObserver extends RecyclerView.AdapterDataObserver {

    final public ContactSearchFragment fragment;

    public ContactAdapterObserver(ContactSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        // The adapter is read from the fragment on each change rather than held here, so a
        // replaced adapter is picked up.
        ContactAdapter contactAdapter = fragment.contactSearchAdapter;
        Boolean isEmpty;
        if (contactAdapter != null) {
            isEmpty = Boolean.valueOf(Integer.valueOf(contactAdapter.getItemCount()).equals(0));
        } else {
            isEmpty = null;
        }
        if (isEmpty.booleanValue()) {
            fragment.textNoContacts.setVisibility(View.VISIBLE);
        } else {
            fragment.textNoContacts.setVisibility(View.GONE);
        }
    }
}
