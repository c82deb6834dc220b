package app.auth.profile;

import app.base.ui.Presenter;

/**
 * Interface for presenters handling profile data.
 */
public interface ProfilePresenter extends Presenter<ProfileView> {
}
