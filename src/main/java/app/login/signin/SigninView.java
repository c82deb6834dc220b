/*
 * Screen contract the sign-in callbacks report to: a login success or server message, button
 * enabling for the 428 mobile case, and profile language results or errors.
 */
package app.login.signin;

import app.activity.UserProfileResponse;
import app.base.ui.MvpView;
import app.login.data.LoginResponse;

/**
 * View contract for sign-in
 */
public interface SigninView extends MvpView {


    void onSigninSuccess(LoginResponse response);

    void showErrorMessage(String message);

    void setButtonEnabled(boolean isEnabled);

    void onLanguageLoaded(UserProfileResponse userProfileResponse);

    void showLanguageError(String message);
}
