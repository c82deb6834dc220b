/*
 * Retrofit callback that delivers a fetched UserProfileResponse to the profile view through a
 * ProfileFragmentPresenter. Error statuses show a photo error built from the parsed SimpleResponse
 * or the HTTP status text. Other responses pass the body to showProfileResult. Network failures
 * call showProfileError on the view directly instead of a presenter retry. The response paths need
 * both isViewAttached() and a non-null getView() before they touch the view.
 */
package app.auth.profile;

import app.activity.UserProfileResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.Objects;

import app.data.api.SimpleResponse;

/**
 * Handles profile fetch result
 */
public class ProfileFetchCallback implements Callback<UserProfileResponse> {
    public final ProfileScreenUtils.ProfileListener listener;

    public ProfileFetchCallback(ProfileScreenUtils screenUtils, ProfileScreenUtils.ProfileListener listener) {

        this.listener = listener;
    }

    @Override
    public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {
        // The error branch needs response.isSuccessful() false and response.code() not 200; the SimpleResponse
        // message goes to showPhotoError.
        if (!response.isSuccessful() && response.code() != 200) {
            final Gson gson = new Gson();
            // Start from the status text; a parsed SimpleResponse swaps in its responseMessage,
            // while a JsonParseException or an empty body (Gson returns null) leaves the status
            // text.
            String message = response.message();
            try {
                final SimpleResponse errorResponse = gson.fromJson
                        (response.errorBody().charStream(), SimpleResponse.class);
                if (errorResponse != null) {
                    message = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            // The listener must be a ProfileFragmentPresenter for the cast to succeed.
            ProfileFragmentPresenter presenter= (ProfileFragmentPresenter) listener;
            if (presenter.isViewAttached()&& presenter.getView() != null) {
                Objects.requireNonNull(presenter.getView()).showLoading();
                presenter.getView().showPhotoError(message);
            }

        } else {
            // Any other response passes response.body() to showProfileResult.
            final UserProfileResponse profileResponse = response.body();
            ProfileFragmentPresenter presenter= (ProfileFragmentPresenter) listener;
            if (presenter.isViewAttached()&& presenter.getView() != null) {
                Objects.requireNonNull(presenter.getView()).showLoading();
                presenter.getView().showProfileResult(profileResponse);
            }
        }
    }

    @Override
    public void onFailure(Call<UserProfileResponse> call, Throwable t) {
        // Here only getView() is checked, not isViewAttached().
        ProfileFragmentPresenter presenter= (ProfileFragmentPresenter) listener;
        if (presenter.getView() != null) {
            presenter.getView().showLoading();
            presenter.getView().showProfileError();
        }
    }
}
