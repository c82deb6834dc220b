/*
 * Retrofit callback for saving a profile, whose successful reply is a LoginResponse; it reports to
 * the profile view through a ProfileFragmentPresenter. Status 428 has its own path that reads a
 * MobileStatusBody. Other error statuses show a name error, successful ones pass the body to
 * showProfileSaved, and network failures show a network error. The listener is typed as
 * ProfileDataListener but must be a ProfileFragmentPresenter, since each path casts it.
 */
package app.auth.profile;

import app.data.api.ErrorResponse;
import app.data.api.MobileStatusBody;
import app.data.api.SimpleResponse;
import app.login.data.LoginResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.Objects;

/**
 * Handles profile save result
 */
public class ProfileSaveCallback implements Callback<LoginResponse> {

    public final ProfileScreenUtils.ProfileDataListener listener;

    public ProfileSaveCallback(ProfileScreenUtils screenUtils, ProfileScreenUtils.ProfileDataListener listener) {

        this.listener = listener;
    }

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        // Errors need response.isSuccessful() false and response.code() other than 200; status 428 is read as an
        // ErrorResponse, all other statuses as a SimpleResponse.
        if (!response.isSuccessful() && response.code() != 200) {
            if (response.code() == 428) {
                // Stays null when the body fails to parse, parses to null, or carries no
                // errorResponseBody; in each of these cases a 428 produces no view call.
                MobileStatusBody statusBody= null;
                try {
                    final ErrorResponse errorResponse = new Gson().fromJson
                            (response.errorBody().charStream(), ErrorResponse.class);
                    if (errorResponse != null) {
                        statusBody= errorResponse.errorResponseBody;
                    }
                } catch (JsonParseException e) {
                    // body is not an ErrorResponse; handled as a 428 with no errorResponseBody
                }
                // Only a present body with mobileStatus false acts: the view gets showLoading and
                // then setLoading(false). With mobileStatus true there is also no view call.
                if (statusBody != null) {
                    if (!statusBody.mobileStatus) {
                        ProfileFragmentPresenter presenter= (ProfileFragmentPresenter) listener;
                        if (presenter.isViewAttached()) {
                            presenter.getView().showLoading();
                            presenter.getView().setLoading(false);
                        }
                    }
                }
            }else {

                final Gson gson = new Gson();
                // Uses the same message fallback as the other callbacks: the HTTP status text
                // unless the error body parses to a SimpleResponse.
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
                ProfileFragmentPresenter presenter= (ProfileFragmentPresenter) listener;
                if (presenter.isViewAttached()) {
                    Objects.requireNonNull(presenter.getView()).showLoading();
                    presenter.getView().showNameError(message);
                }
            }
        } else {
            // The body goes to showProfileSaved unchecked, including when it is null.
            final LoginResponse media = response.body();
            ProfileFragmentPresenter presenter= (ProfileFragmentPresenter) listener;
            if (presenter.isViewAttached()) {
                Objects.requireNonNull(presenter.getView()).showLoading();
                presenter.getView().showProfileSaved(media);
            }
        }
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {
        ProfileFragmentPresenter presenter= (ProfileFragmentPresenter) listener;
        // The failure path checks getView() for null instead of isViewAttached().
        if (presenter.getView() != null) {
            presenter.getView().showLoading();
            presenter.getView().showNetworkError();
        }
    }
}
