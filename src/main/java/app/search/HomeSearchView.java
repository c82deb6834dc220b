/*
 * Declares the screen callbacks the search callbacks and presenter drive. They cover user and
 * contact lists, follow and unfollow results, server error messages, transport failures, the login
 * screen, and the contacts permission prompt that contacts 401s and failures lead to.
 */
package app.search;

import app.ui.chart.model.SyncedContact;
import app.post.model.SubscriptionResponse;
import app.user.model.UserProfile;
import app.base.mvp.BaseView;

import java.util.List;

public interface HomeSearchView extends BaseView {

    void showUsersFailure();
    void showLoginScreen();
    void showContacts(List<SyncedContact> list);
    void showContactsPermissionPrompt();
    void showUnfollowed(SubscriptionResponse unfollowedSuccessfully);
    void showFollowed(SubscriptionResponse response);
    void showUnfollowFailure();
    void showUsers(List<UserProfile> list);
    void showContactsError(String res);
    void showUsersError(String res);
    void showFollowFailure();
    void showFollowError(String res);
    void showUnfollowError(String res);
}
