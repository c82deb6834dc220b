/*
 * Click listener that opens AppConstants.TERMS_URL through NetworkUtils, using the Context given
 * at construction.
 */
package app.signup.second.ui;

import android.content.Context;
import android.view.View;

import app.constants.AppConstants;
import app.util.NetworkUtils;
import com.dralelix.wakanda.ui.sign_up.sign_up_second.SignUpManuallyFragmentTwo;

public class SupportClickListener implements View.OnClickListener {
    public final Context context;

    public SupportClickListener(SignUpManuallyFragmentTwo settingsFragment, Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is not consulted, so every click opens the same address.
        NetworkUtils.openUrl(AppConstants.TERMS_URL, context);
    }
}
