package app.signup.second.ui;

import com.dralelix.wakanda.ui.sign_up.sign_up_second.SignUpManuallyFragmentTwo;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

/**
 * Implements CountryCodePicker.OnCountryChangeListener and keeps a reference to the second-step fragment.
 */
public class CountryCodeListener implements CountryCodePicker.OnCountryChangeListener {
    public final SignUpManuallyFragmentTwo fragment;

    public CountryCodeListener(SignUpManuallyFragmentTwo fragment) {
        this.fragment = fragment;
    }
}
