/*
 * Retrofit callback for a password update whose successful reply is a
 * SecurityQuestionDetailResponse; it reports to the password view through a
 * PasswordFragmentPresenter. Error statuses are turned into a message and shown as a new-password
 * error. Other responses go to showPasswordResult, and network failures go to the presenter's
 * showRetry. Unlike PasswordResponseCallback, it checks getView() for null instead of
 * isViewAttached().
 */
package app.auth.password;

import app.security.SecurityQuestionDetailResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Handles password result
 */
public class PasswordUpdateCallback implements Callback<SecurityQuestionDetailResponse> {
    public final PasswordScreenUtils.PasswordListener listener;

    public PasswordUpdateCallback(PasswordScreenUtils screenUtils, PasswordScreenUtils.PasswordListener listener) {

        this.listener = listener;
    }
    @Override
    public void onResponse(Call<SecurityQuestionDetailResponse> call, Response<SecurityQuestionDetailResponse> response) {
        // The error branch needs response.isSuccessful() false and response.code() not 200; its SimpleResponse
        // message goes to showNewPasswordError.
        if (!response.isSuccessful() && response.code() != 200) {
            final Gson gson = new Gson();
            // The status text is the default and is replaced by the parsed SimpleResponse's
            // responseMessage. An unparsable body raises JsonParseException and leaves the status
            // text, and an empty body makes Gson return null with the same result.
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
            // Both outcomes cast the listener to PasswordFragmentPresenter, so any other
            // PasswordListener fails here.
            PasswordFragmentPresenter presenter = (PasswordFragmentPresenter) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showNewPasswordError(message);
            }
        } else {
            // Any other response, including one where response.code() is 200, passes response.body() to
            // showPasswordResult.
            final SecurityQuestionDetailResponse passwordResponse = response.body();
            PasswordFragmentPresenter presenter = (PasswordFragmentPresenter) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showPasswordResult(passwordResponse);
            }
        }
    }

    @Override
    public void onFailure(Call<SecurityQuestionDetailResponse> call, Throwable t) {
        ((PasswordFragmentPresenter) listener).showRetry();
    }
}
