/*
 * Retrofit callback that reports the result of a support request to the support view. The stored
 * PresenterRef is cast to SupportPresenter. Each outcome is dropped when that presenter has no
 * view, so a response that arrives after the screen is gone does nothing. The outcomes are a
 * success message from the body, the unauthorized handler, an error message or the no-internet
 * screen.
 */
package app.support;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles support responses. Every branch calls hideLoading before the method for that outcome.
 */
public class SupportRequestCallback implements Callback<GenericResponse> {


    public final SupportPresenterHolder.PresenterRef presenter;

    public SupportRequestCallback(SupportPresenterHolder instance, SupportPresenterHolder.PresenterRef presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        // Any 2xx status is success, so a 201 is treated exactly like a 200; the text shown is the
        // body's responseMessage.
        if(response.isSuccessful() || response.code() == HttpsURLConnection.HTTP_OK) {
            GenericResponse body = response.body();
            String message = body.responseMessage;
            SupportPresenter supportPresenter = (SupportPresenter) presenter;
            if (supportPresenter.getView() != null) {
                //notify view
                supportPresenter.getView().hideLoading();
                supportPresenter.getView().showSuccessMessage(message);
            }
        } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            //unauthourised
            SupportPresenter supportPresenter = (SupportPresenter) presenter;
            if (supportPresenter.getView() != null) {
                supportPresenter.getView().hideLoading();
                supportPresenter.getView().onUnauthorized();
            }
        }else {
            // Other statuses, such as 400 or 500, start from the HTTP reason phrase and switch to
            // responseMessage when the error body parses as SimpleResponse. Gson returns null for
            // an empty body and throws JsonParseException for malformed JSON, so in both cases the
            // phrase is kept.
            String message = response.message();
            try {
                SimpleResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (errorResponse != null) {
                    message = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            SupportPresenter supportPresenter = (SupportPresenter) presenter;
            if (supportPresenter.getView() != null) {
                supportPresenter.getView().hideLoading();
                supportPresenter.getView().showErrorMessage(message);
            }
        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        // Any failure to reach the server, whatever the exception, is shown as no internet.
        SupportPresenter supportPresenter = (SupportPresenter) presenter;
        if (supportPresenter.getView() != null) {
            supportPresenter.getView().hideLoading();
            supportPresenter.getView().showNoInternet();
        }
    }
}
