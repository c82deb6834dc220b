/*
 * Click handler for one country row that publishes the chosen country as a sticky EventBus event
 * and then pops the country selection screen off the back stack.
 */
package app.wallet.banktransfer.country;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.location.model.geo.TransferCountry;
import app.location.model.geo.CountryHolder;

import com.dralelix.wakanda.ui.home.wallet.bank_transfer.bank_country_selection.BankCountryFragment;

import org.greenrobot.eventbus.EventBus;

public class CountryClickListener implements View.OnClickListener {
    public final TransferCountry country;
    public final CountryAdapter adapter;

    public CountryClickListener(CountryAdapter adapter, TransferCountry country) {
        this.adapter = adapter;
        this.country = country;
    }

    @Override
    public void onClick(View v) {
        // The adapter's listener must be a BankCountryFragment, or this cast throws
        // ClassCastException.
        Fragment fragment = (BankCountryFragment) adapter.listener;

        // Publish the selected country and close the selection screen
        CountryHolder event = new CountryHolder();
        event.country = country;
        // A sticky post keeps the latest event of this type, so a screen that subscribes after the
        // pop still receives it.
        EventBus.getDefault().postSticky(event);
        if (fragment.getFragmentManager() != null) {
            fragment.getFragmentManager().popBackStack();
        }
    }

}
