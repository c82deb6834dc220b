/*
 * Handles taps on a row's invite button: for a contact whose wakandaUser flag is false, it opens
 * the invite prompt using the context of the fragment's root view. The adapter's listener must be
 * a SearchPayFragment, since it is cast before the flag is checked.
 */
package app.wallet.paycontacts;

import android.view.View;

import app.contacts.sync.CardHighlighter;
import app.ui.chart.model.SyncedContact;
import com.dralelix.wakanda.ui.home.wallet.pay_money.search_pay.SearchPayFragment;

public class InviteContactClickListener implements View.OnClickListener {

    public final ContactAdapter adapter;
    public final SyncedContact contact;

    public InviteContactClickListener(ContactAdapter adapter, SyncedContact contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        SearchPayFragment fragment = (SearchPayFragment) adapter.listener;
        if (!contact.wakandaUser) {
            CardHighlighter.showInvite(fragment.rootView.getContext());
        }
    }
}
