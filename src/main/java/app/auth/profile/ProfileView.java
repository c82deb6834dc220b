/*
 * View contract for profile screens, driven by ProfileFetchCallback and ProfileSaveCallback: a
 * fetched profile or saved result, field errors, network and fetch failures, and a loading toggle.
 */
package app.auth.profile;

import app.activity.UserProfileResponse;
import app.auth.contract.AuthView;
import app.login.data.LoginResponse;

/**
 * Interface which defines behaviour for {@link ProfilePresenter} implementers.
 *
 */
public interface ProfileView extends AuthView {

    void showProfileError();

    void showProfileResult(UserProfileResponse profileResponse);

    void setLoading(boolean b);

    void showNameError(String name);

    void showProfileSaved(LoginResponse profileResponse);

    void showNetworkError();

    void showPhotoError(String photo);
}
