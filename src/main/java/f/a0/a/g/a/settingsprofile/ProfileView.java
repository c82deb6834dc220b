package f.a0.a.g.a.settingsprofile;

import app.post.model.SubscriptionResponse;
import app.activity.UserProfile;
import app.settings2.SettingsView;

public interface ProfileView extends SettingsView {

    /* shown when the request is unauthorized*/
    void showEmptyState();

    /**
     * Called by HistoryResponseCallback with the response body.
     */
    void showData(UserProfile post);

    /* show error message on failure response*/

    void showMessage(String errorMessage);

    /* show error message on failure response*/
    void showFailure();

    /**
     * Filled by ProfileDetailsCallback; ProfileUpdateCallback sends the same type to showSettings.
     */
    void showProfile(SubscriptionResponse post);

    void showSettings(SubscriptionResponse post);

}
