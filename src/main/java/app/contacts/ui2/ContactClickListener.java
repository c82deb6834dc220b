/*
 * Click handler for one contact row. When the contact has a slug, it forwards the click to
 * ContactsAdapter.onContactClick; otherwise it shows a short toast using the adapter's context.
 */
package app.contacts.ui2;

import android.view.View;
import android.widget.Toast;

import app.data.api.contact.ParticipantRecord;

public class ContactClickListener implements View.OnClickListener {
    public final ContactsAdapter adapter;
    public final ParticipantRecord contact;

    public ContactClickListener(ContactsAdapter adapter, ParticipantRecord contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        if (contact.slug != null) {
            ContactsAdapter.onContactClick(adapter, contact);
        } else {
            Toast.makeText(adapter.context, "Slug is null", Toast.LENGTH_SHORT).show();
        }
    }
}
