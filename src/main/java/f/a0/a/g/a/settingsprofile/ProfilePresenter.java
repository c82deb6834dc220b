/*
 * Presenter for a ProfileView that turns each request into one ApiClient call and passes itself as
 * the ProfileCallback, so the response callbacks can cast back to it. Every request does nothing
 * when no view is attached; otherwise it shows loading, and the callback hides it and reports
 * data, a message, a failure or, on HTTP 401, an empty state.
 */
package f.a0.a.g.a.settingsprofile;

import app.base.ui.WeakViewPresenter;
import app.activity.UserProfileResponse;
import app.core.main.network.client.ApiClient;
import com.google.gson.JsonObject;
import retrofit2.Call;

public class ProfilePresenter extends WeakViewPresenter<ProfileView>
        implements ProfileApiSingleton.ProfileCallback, ProfilePresenterContract {
    public static ProfilePresenter instance;

    /**
     * requestUpdate sends the slug in a JSON body to unFollowUser and routes the reply to
     * ProfileDetailsCallback, which calls showProfile; requestReplace mirrors it with followUser
     * and showSettings.
     */
    @Override
    public void requestUpdate(String uuid, String slug) {
        if (getView() != null) {
            getView().showLoading();
            JsonObject body = new JsonObject();
            body.addProperty("slug", slug);
            ApiClient.getInstance().api.unFollowUser(uuid, body).enqueue(new ProfileDetailsCallback(ProfileApiSingleton.getInstance(), this));
        }
    }

    @Override
    public void requestReplace(String uuid, String slug) {
        if (getView() != null) {
            getView().showLoading();
            JsonObject body = new JsonObject();
            body.addProperty("slug", slug);
            ApiClient.getInstance().api.followUser(uuid, body).enqueue(new ProfileUpdateCallback(ProfileApiSingleton.getInstance(), this));
        }
    }

    @Override
    public void requestDetails(String chatId, String pageNumber) {
        if (getView() != null) {
            getView().showLoading();
            Call<UserProfileResponse> call = ApiClient.getInstance().api.getUserProfileDetails(chatId, pageNumber);
            call.enqueue(new HistoryResponseCallback(ProfileApiSingleton.getInstance(), this));
        }
    }

    /**
     * Both requestDetails and requestRemove use HistoryResponseCallback, so either result reaches
     * the view through showData.
     */
    @Override
    public void requestRemove(String chatId) {
        if (getView() != null) {
            getView().showLoading();
            Call<UserProfileResponse> call = ApiClient.getInstance().api.getUserProfile(chatId);
            call.enqueue(new HistoryResponseCallback(ProfileApiSingleton.getInstance(), this));
        }
    }

    /**
     * The helpers re-check the view because replies arrive asynchronously and the view may be null
     * by then; each hides loading before showing its state.
     */
    public void showError(String errorMessage) {
        if (getView() != null) {
            getView().hideLoading();

            getView().showMessage(errorMessage);
        }
    }

    /**
     * helper method to show the failure state
     */
    public void onFailure() {
        if (getView() != null) {
            getView().hideLoading();

            getView().showFailure();
        }
    }

    /**
     * helper method for unauthorized access
     */
    public void onUnauthorized() {
        if (getView() != null) {
            getView().hideLoading();

            getView().showEmptyState();
        }
    }
}
