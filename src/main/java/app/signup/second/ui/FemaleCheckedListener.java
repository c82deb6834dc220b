/*
 * Radio listener that saves "female" as session_gender in the fragment's secure preferences when
 * its button becomes checked.
 */
package app.signup.second.ui;

import android.widget.CompoundButton;

import com.dralelix.wakanda.ui.sign_up.sign_up_second.SignUpManuallyFragmentTwo;

public class FemaleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SignUpManuallyFragmentTwo fragment;

    public FemaleCheckedListener(SignUpManuallyFragmentTwo fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The listener also fires with false when the button is unchecked, and that case writes
        // nothing. The stored value stays until another gender listener overwrites it.
        if (isChecked) {
            fragment.saveSecurePreference("session_gender", "female");
        }
    }
}
