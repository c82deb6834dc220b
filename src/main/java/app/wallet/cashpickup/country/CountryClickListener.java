/*
 * Sends the tapped country back as a sticky LocationMapHolder on the default EventBus, then pops
 * the back stack of the listener fragment. The sticky post keeps the event for subscribers that
 * register after the pop. The adapter's listener must be a CashCountryFragment, or the cast
 * throws.
 */
package app.wallet.cashpickup.country;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dralelix.wakanda.ui.home.wallet.cash_pickup.cash_country_selection.CashCountryFragment;
import app.location.model.LocationMapHolder;
import app.location.model.geo.TransferCountry;

import org.greenrobot.eventbus.EventBus;

public class CountryClickListener implements View.OnClickListener {
    public final CountryAdapter adapter;
    public final TransferCountry country;

    public CountryClickListener(CountryAdapter adapter, TransferCountry country) {
        this.adapter = adapter;
        this.country = country;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = (CashCountryFragment) adapter.listener;
        LocationMapHolder event = new LocationMapHolder();
        event.geo = country;
        EventBus.getDefault().postSticky(event);
        if (fragment.getFragmentManager() != null) {
            fragment.getFragmentManager().popBackStack();
        }
    }
}
