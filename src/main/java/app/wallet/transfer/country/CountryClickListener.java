/*
 * On a tap, wraps the row's country in a GeoRequest for the default EventBus. It then pops the
 * back stack of the fragment held in the adapter's listener.
 */
package app.wallet.transfer.country;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.location.model.GeoRequest;
import app.location.model.geo.TransferCountry;

import com.dralelix.wakanda.ui.home.wallet.mobile_money_transfer.mobile_country_selection.MobileCountryFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Publishes the chosen country and closes the selection screen.
 */
public class CountryClickListener implements View.OnClickListener {

    public final CountryAdapter adapter;
    public final TransferCountry country;

    public CountryClickListener(CountryAdapter adapter, TransferCountry country) {
        this.adapter = adapter;
        this.country = country;

    }

    @Override
    public void onClick(View v) {
        Fragment fragment = (MobileCountryFragment) adapter.listener;
        GeoRequest event = new GeoRequest();
        event.geo = country;
        // A sticky post stays stored after delivery, so a subscriber that registers only after the
        // back stack has popped still receives the country.
        EventBus.getDefault().postSticky(event);
        if (fragment.getFragmentManager() != null) {
            fragment.getFragmentManager().popBackStack();
        }
    }
}
