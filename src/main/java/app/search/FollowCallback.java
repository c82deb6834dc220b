/*
 * Delivers the result of a follow request to the search view through SearchPresenter. A 401 goes
 * to onSessionExpired, which opens the login screen. Other error statuses show the server's
 * responseMessage or the HTTP status text, a transport failure shows the generic follow failure,
 * and a success hands the SubscriptionResponse on. Each outcome calls showLoading first and is
 * dropped when no view is attached.
 */
package app.search;

import app.data.api.SimpleResponse;
import app.post.model.SubscriptionResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowCallback implements Callback<SubscriptionResponse> {
    public final RequestManager.SessionListener presenter;

    public FollowCallback(RequestManager owner, RequestManager.SessionListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {
        // Every status outside 200–299 enters this branch, for example 403 or 500.
        if (!response.isSuccessful() && response.code() != 200) {
            if (response.code() == 401) {
                ((SearchPresenter) presenter).onSessionExpired();
                return;
            }
            String errorMessage = response.message();
            try {
                // A parsed error body's responseMessage replaces the status text, and a null parse
                // result keeps it.
                SimpleResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (errorResponse != null) {
                    errorMessage = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            SearchPresenter presenter = (SearchPresenter) this.presenter;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showFollowError(errorMessage);
            }
        } else {
            // Retrofit can return a null body for a successful reply with no content. It is passed
            // to showFollowed unchanged.
            SubscriptionResponse subscriptionResponse = response.body();
            SearchPresenter presenter = (SearchPresenter) this.presenter;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showFollowed(subscriptionResponse);
            }
        }
    }

    @Override
    public void onFailure(Call<SubscriptionResponse> call, Throwable th) {
        SearchPresenter presenter = (SearchPresenter) this.presenter;
        if (presenter.getView() != null) {
            presenter.getView().showLoading();
            presenter.getView().showFollowFailure();
        }
    }
}
