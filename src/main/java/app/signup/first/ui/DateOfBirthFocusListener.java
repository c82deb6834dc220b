/*
 * Focus listener that asks the first sign-up fragment to prepare its date-of-birth field when the
 * watched view gains focus.
 */
package app.signup.first.ui;

import android.view.View;

import com.dralelix.wakanda.ui.sign_up.sign_up_first.SignUpManuallyFragmentOne;

public class DateOfBirthFocusListener implements View.OnFocusChangeListener {
    public final SignUpManuallyFragmentOne fragment;

    public DateOfBirthFocusListener(SignUpManuallyFragmentOne fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus makes the call; losing focus is ignored.
        if(hasFocus){
            fragment.setEtDateOfBirth();
        }
    }
}
