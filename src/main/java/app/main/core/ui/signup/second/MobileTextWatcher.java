package app.main.core.ui.signup.second;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralelix.wakanda.ui.sign_up.sign_up_second.SignUpManuallyFragmentTwo;

/**
 * Keeps the typed mobile number under "session_mobile", which the second sign-up step reads back
 * to restore the form.
 */
public class MobileTextWatcher implements TextWatcher {
    public final SignUpManuallyFragmentTwo fragment;

    public MobileTextWatcher(SignUpManuallyFragmentTwo fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.saveSecurePreference("session_mobile", s.toString());
    }
}
