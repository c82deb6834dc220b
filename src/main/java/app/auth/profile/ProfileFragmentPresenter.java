/*
 * Profile screen presenter that implements both profile listener interfaces, so
 * ProfileFetchCallback and ProfileSaveCallback can each cast their listener to it.
 */
package app.auth.profile;

import app.base.ui.WeakViewPresenter;

public class ProfileFragmentPresenter extends WeakViewPresenter<ProfileView> implements
                                                                             ProfileScreenUtils.ProfileDataListener,
                                                                             ProfilePresenter,
                                                                             ProfileScreenUtils.ProfileListener {
    public static ProfileFragmentPresenter instance;
}
