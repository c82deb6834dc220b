/*
 * Retrofit callback for a password save request carrying a GenericResponse, reporting to the
 * password view through a PasswordFragmentPresenter. Error statuses show a confirm-password error,
 * other responses pass the body to showPasswordSaved, and network failures go to showRetry. View
 * calls run only while isViewAttached() is true.
 */
package app.auth.password;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Handles password result
 */
public class PasswordResponseCallback implements Callback<GenericResponse> {
    public final PasswordScreenUtils.PasswordListener listener;

    public PasswordResponseCallback(PasswordScreenUtils screenUtils, PasswordScreenUtils.PasswordListener listener) {

        this.listener = listener;
    }
    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        // The error branch runs only when response.isSuccessful() is false and response.code() is not 200; the
        // SimpleResponse message goes to showConfirmError.
        if (!response.isSuccessful() && response.code() != 200) {
            final Gson gson = new Gson();
            // The HTTP status text is kept unless the error body parses to a SimpleResponse; its
            // responseMessage then replaces the text, even if that message is null.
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
            // The listener must be a PasswordFragmentPresenter, or the cast throws
            // ClassCastException.
            PasswordFragmentPresenter presenter = (PasswordFragmentPresenter) listener;
            if (presenter.isViewAttached()) {
                presenter.getView().showLoading();
                presenter.getView().showConfirmError(message);
            }
        } else {
            // The body is passed to the view as is, so a null body reaches showPasswordSaved.
            final GenericResponse passwordResponse = response.body();
            PasswordFragmentPresenter presenter = (PasswordFragmentPresenter) listener;
            if (presenter.isViewAttached()) {
                presenter.getView().showLoading();
                presenter.getView().showPasswordSaved(passwordResponse);
                final Gson gson = new Gson();
                gson.toJson(passwordResponse);
            }
        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        ((PasswordFragmentPresenter) listener).showRetry();
    }
}
