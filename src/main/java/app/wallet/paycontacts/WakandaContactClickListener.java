/*
 * Handles taps on a contact row. When the contact's wakandaUser flag is set, it opens
 * EnterMoneyFragment through the fragment's activity, passing the contact as a Parcelable in the
 * arguments bundle; other contacts do nothing. The adapter's listener must be a SearchPayFragment,
 * as it is cast before the check.
 */
package app.wallet.paycontacts;

import android.os.Bundle;
import android.view.View;

import app.ui.chart.model.SyncedContact;
import com.dralelix.wakanda.ui.home.wallet.enter_money.EnterMoneyFragment;
import com.dralelix.wakanda.ui.home.wallet.pay_money.search_pay.SearchPayFragment;

public class WakandaContactClickListener implements View.OnClickListener {
    public final ContactAdapter adapter;
    public final SyncedContact contact;

    public WakandaContactClickListener( ContactAdapter adapter, SyncedContact contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        SearchPayFragment fragment = (SearchPayFragment) adapter.listener;
        if (contact.wakandaUser) {
            EnterMoneyFragment enterMoneyFragment = new EnterMoneyFragment();
            Bundle bundle = new Bundle();
            // The receiving fragment must read the contact under this same key.
            bundle.putParcelable("com.dralelix.wakanda.ui.home.wallet.pay_money", contact);
            fragment.activity.openFragment(enterMoneyFragment, bundle);
        }
    }
}
