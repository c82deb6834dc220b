/*
 * Click listener that opens AppConstants.TERMS_URL through NetworkUtils, using the Context
 * captured at construction.
 */
package app.signup.second.ui;

import android.content.Context;
import android.view.View;

import app.constants.AppConstants;
import app.util.NetworkUtils;
import com.dralelix.wakanda.ui.sign_up.sign_up_second.SignUpManuallyFragmentTwo;

public class HelpClickListener implements View.OnClickListener {
    public final Context context;

    public HelpClickListener(SignUpManuallyFragmentTwo signUpManuallyFragmentTwo, Context context) {
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The clicked view is not consulted, so every click opens the same address.
        NetworkUtils.openUrl(AppConstants.TERMS_URL, context);
    }
}
