/*
 * Handles a tap on a contact row. It takes the contact at the stored position in the adapter's
 * filtered list and posts it as a sticky AirtimeHolder event, so a subscriber registered later
 * still receives it. It then pops the back stack to leave the selection screen.
 */
package app.wallet.ui.airtime;

import android.view.View;

import com.dralelix.wakanda.ui.home.wallet.airtime.SelectContactFragment;

import app.airtime.model.AirtimeHolder;
import app.airtime.model.AirtimeOption;
import org.greenrobot.eventbus.EventBus;

public class ContactClickListener implements View.OnClickListener {
    public final ContactsAdapter adapter;
    public final int position;

    public ContactClickListener(ContactsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ContactsAdapter.OnContactSelectedListener listener = adapter.listener;
        AirtimeOption contact = adapter.filteredContacts.get(position);
        // Throws ClassCastException if the adapter's listener is not a SelectContactFragment.
        SelectContactFragment fragment = (SelectContactFragment) listener;
        AirtimeHolder event = new AirtimeHolder();
        event.airtime = contact;
        EventBus.getDefault().postSticky(event);
        if (fragment.getFragmentManager() != null) {
            fragment.getFragmentManager().popBackStack();
        }
    }
}
