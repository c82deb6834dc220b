/*
 * View callbacks for the follow list: error text, auth redirect, loaded list and empty state.
 */
package app.follow2;

import app.follow.FollowListResponse;
import app.settings2.SettingsView;

public interface FollowListView extends SettingsView {

    void showError(String errorMessage);

    void navigateHome();

    void showFollowers(FollowListResponse responseBody);

    void showEmptyState();

}
