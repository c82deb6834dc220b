/*
 * Handles a tap on a country row. It hides the keyboard through the owning
 * AirtimeCountryFragment's activity, then posts the captured country as a sticky CountryHolder
 * event, so a subscriber registered later still gets it. Finally it pops the back stack to return
 * to the previous screen.
 */
package app.wallet.ui.airtime.country;

import android.view.View;

import com.dralelix.wakanda.ui.home.wallet.airtime.airtime_country_selection.AirtimeCountryFragment;

import app.airtime.model.CountryHolder;
import app.airtime.model.country.AirtimeCountry;
import org.greenrobot.eventbus.EventBus;

public class CountryClickListener implements View.OnClickListener {
    public final CountryAdapter adapter;
    public final AirtimeCountry country;

    public CountryClickListener(CountryAdapter adapter, AirtimeCountry country) {
        this.adapter = adapter;
        this.country = country;
    }

    @Override
    public void onClick(View v) {
        CountryAdapter.OnCountrySelectedListener listener = adapter.listener;
        AirtimeCountry selectedCountry = country;
        // Throws ClassCastException if the adapter's listener is not an AirtimeCountryFragment.
        AirtimeCountryFragment fragment = (AirtimeCountryFragment) listener;
        fragment.activity.hideKeyboard();
        CountryHolder event = new CountryHolder();
        event.country = selectedCountry;
        EventBus.getDefault().postSticky(event);
        if (fragment.getFragmentManager() != null) {
            fragment.getFragmentManager().popBackStack();
        }
    }
}
