/*
 * Retrofit callback that delivers the FAQ list, or the reason it failed, to the FAQ view. The
 * stored PresenterRef is cast to FaqPresenter. Every outcome is dropped when that presenter has no
 * view, so a response that arrives after the screen is gone does nothing. Otherwise the view gets
 * showLoading followed by one result method.
 */
package app.faq2;

import app.data.api.SimpleResponse;
import app.faq.FaqResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FaqRequestCallback implements Callback<FaqResponse> {

    public final FaqPresenterHolder.PresenterRef presenter;

    public FaqRequestCallback(FaqPresenterHolder instance, FaqPresenterHolder.PresenterRef presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<FaqResponse> call, Response<FaqResponse> response) {
        // Any 2xx status passes the whole parsed FaqResponse to showFaqs without inspecting it.
        if(response.isSuccessful() || response.code() == HttpsURLConnection.HTTP_OK) {
            FaqResponse body = response.body();
            FaqPresenter faqPresenter = (FaqPresenter) presenter;
            if (faqPresenter.getView() != null) {
                //notify view
                faqPresenter.getView().showLoading();
                faqPresenter.getView().showFaqs(body);
            }
        } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            //unauthourised
            FaqPresenter faqPresenter = (FaqPresenter) presenter;
            if (faqPresenter.getView() != null) {
                faqPresenter.getView().showLoading();
                faqPresenter.getView().onUnauthorized();
            }
        } else {
            // Other statuses use the HTTP reason phrase unless the error body parses as
            // SimpleResponse, in which case its responseMessage is shown. An empty body makes Gson
            // return null and a malformed one throws, and in both cases the phrase is kept.
            String message = response.message();
            try {
                SimpleResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (errorResponse != null) message = errorResponse.responseMessage;
            } catch (JsonParseException ignored) {
            }
            FaqPresenter faqPresenter = (FaqPresenter) presenter;
            if (faqPresenter.getView() != null) {
                faqPresenter.getView().showLoading();
                faqPresenter.getView().showErrorMessage(message);
            }
        }
    }

    @Override
    public void onFailure(Call<FaqResponse> call, Throwable t) {
        // Any failure to reach the server is shown as no internet.
        FaqPresenter faqPresenter = (FaqPresenter) presenter;
        if (faqPresenter.getView() != null) {
            faqPresenter.getView().showLoading();
            faqPresenter.getView().showNoInternet();
        }
    }
}
