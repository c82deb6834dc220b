/*
 * Filters the contact list as the user types. After each edit it rebuilds the adapter's
 * filteredContacts from allContacts and then notifies a full data change.
 */
package app.contact.sync;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

import app.ui.chart.model.SyncedContact;

public final class ContactSearchTextWatcher implements TextWatcher{

    final public ContactSearchFragment fragment;

    public ContactSearchTextWatcher(ContactSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ContactAdapter contactAdapter = fragment.contactSearchAdapter;
        String query = s.toString();
        ArrayList<SyncedContact> tempList = new ArrayList<>();
        // Keep contacts whose first name or number contains the typed text
        for (SyncedContact contact : contactAdapter.allContacts) {
            String firstName = contact.firstName;
            // First names match case-insensitively, while numbers are tested as stored against the
            // lowercased query. An empty query matches any non-null field, so only contacts whose
            // first name and mobile are both null drop out. For example, "jo" keeps "John" and
            // "555" keeps "0555123".
            if (firstName == null || !firstName.toLowerCase().contains(query.toLowerCase())) {
                String mobile = contact.mobile;
                if (mobile == null || !mobile.contains(query.toLowerCase())) {
                    continue;
                }
            }
            tempList.add(contact);
        }
        contactAdapter.filteredContacts = tempList;
        contactAdapter.notifyDataSetChanged();
    }
}
