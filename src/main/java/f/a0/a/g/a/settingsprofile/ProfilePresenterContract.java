/*
 * Declares the four request operations a ProfileView presenter offers; ProfilePresenter implements
 * each by enqueuing one network call.
 */
package f.a0.a.g.a.settingsprofile;

import app.base.ui.Presenter;

public interface ProfilePresenterContract extends Presenter<ProfileView> {

    void requestUpdate(String chatId, String pageNumber);

    void requestReplace(String uuid, String slug);

    void requestDetails(String uuid, String slug);

    void requestRemove(String chatId);
}
