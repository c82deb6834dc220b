/*
 * Retrofit callback for the profile request sent by SigninPresenterImpl.getAllProfileAPI. A 200
 * response hands the body to the view as the loaded language, and any other code becomes an error
 * message for the view. The presenter is checked for an attached view before each call, so a
 * response that arrives after the view is gone is dropped.
 */
package app.login.signin;

import app.activity.UserProfileResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback class for handling the user language response
 */
public class LanguageCallback implements Callback<UserProfileResponse> {

    public final SigninPresenterImpl presenter;

    public LanguageCallback(SigninDependencies injector, SigninPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {
        int responseCode = response.code();

        if (responseCode == 200) {
            if (presenter.isViewAttached()) {
                presenter.getView().onLanguageLoaded(response.body());
            }
        } else {
            // Starts as the HTTP reason phrase; the server's responseMessage replaces it when the
            // error body parses as a non-null SimpleResponse.
            String message = response.message();
            try {
                Gson gson = new Gson();
                SimpleResponse errorResponse =
                        gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (errorResponse != null) {
                    message = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // The HTTP status message is shown instead.
            }
            if (presenter.isViewAttached()) {
                presenter.getView().showLanguageError(message);
            }
        }

    }

    @Override
    public void onFailure(Call<UserProfileResponse> call, Throwable t) {

    }


}
