/*
 * Watches the e-mail view and, on each change, re-reads the mobile number and updates the continue
 * button. onUpdateStarted must run first to register this watcher. After that, onTextChanged
 * compares both values with the stored ones: it relabels the button on a first launch and
 * otherwise shows or hides it. The other two TextWatcher methods are required by the interface and
 * do nothing.
 */
package app.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talvotra.utils.SharedPreferenceManager;

import app.chat.ResourceIds;

public class ProfileTextWatcher extends ProfilePhotoActivity implements TextWatcher {
    @Override
    public void onUpdateStarted() {
        userEmailTextView.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start,
                                  final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start,
                              final int before, final int count) {
        // Non-digits are stripped before the comparison, so "+1 (555) 010-2000" becomes
        // "15550102000".
        mobileNumber = mobileNumberTextView.getText().toString().replaceAll("[^0-9]", "");
        if (!SharedPreferenceManager.instance.getStringFromPreference("mobileNumber").
                equals(mobileNumber)) {
            if (getIntent().getBooleanExtra("is_first", false)) {
                continueButton.setText(appContext.getResources().getString(ResourceIds.action_update_continue));
            }
        }

        // the continue button is shown only while the e-mail differs from the stored one
        // and the screen was not opened for the first time
        if (!SharedPreferenceManager.instance.getStringFromPreference("email").
                equals(userEmailTextView.getText().toString())
                && !getIntent().getBooleanExtra("is_first", false))
        {
            continueButton.setVisibility(View.VISIBLE);
        } else if (!getIntent().getBooleanExtra("is_first", false)) {
            // The button is hidden only when the email matches and this is not a first launch. On
            // a first launch neither branch runs, so visibility stays as it was.
            continueButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(final Editable s) {

    }
}
