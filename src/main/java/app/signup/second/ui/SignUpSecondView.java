/*
 * View contract for the second sign-up step, adding callbacks for the currency list, the sign-up
 * result and three kinds of message.
 */
package app.signup.second.ui;

import app.auth.AuthResponse;
import app.base.ui.MvpView;
import app.currency.CurrencyResponse;

public interface SignUpSecondView extends MvpView
{
    void showCountryList(CurrencyResponse data);
    void onSignUpResult(AuthResponse result);
    void showConnectionError(String message);
    void showWarning(String message);
    void showInfo(String message);
}
