/*
 * Turns the reply to PostListPresenter.submitPost into view calls. A 401 calls showAuthError.
 * Other error statuses call showError with the error body's responseMessage when it parses as a
 * SimpleResponse, or the HTTP reason phrase otherwise. A success passes the body to showPost. A
 * transport failure is also reported through showError, with the exception's message. Every branch
 * calls showLoading first and skips the view if it has been released. The callback given to the
 * constructor must be a PostListPresenter.
 */
package app.ui.postlist;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostListCallback implements Callback<GenericResponse> {

    public final PostListHolder.Callback holder;

    /**
     * The holder argument is not stored; only the presenter is kept.
     */
    public PostListCallback(PostListHolder postListHolder, PostListHolder.Callback callback) {
        this.holder = callback;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        if (!response.isSuccessful() && response.code() !=200) {
            if (response.code() == 401) {
                PostListPresenter presenter = (PostListPresenter) this.holder;
                if (presenter.getView() != null) {
                    presenter.getView().showLoading();
                    presenter.getView().showAuthError();
                }
            } else {
                String responseMessage = response.message();
                try {
                    // An empty error body makes Gson return null, and malformed JSON throws into
                    // the catch; both keep the reason phrase.
                    SimpleResponse result = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                    if (result != null) {
                        responseMessage = result.responseMessage;
                    }
                } catch (JsonParseException e) {
                    // body is not a SimpleResponse; keep the HTTP status text
                }
                PostListPresenter presenter = (PostListPresenter) this.holder;
                if (presenter.getView() != null) {
                    presenter.getView().showLoading();
                    presenter.getView().showError(responseMessage);
                }
            }
        } else {
            GenericResponse result = response.body();
            PostListPresenter presenter = (PostListPresenter) this.holder;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showPost(result);
            }
        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        PostListPresenter presenter = (PostListPresenter) this.holder;
        if (presenter.getView() != null) {
            presenter.getView().showLoading();
            // getMessage can be null for some exceptions, and that null is passed to showError as
            // is.
            presenter.getView().showError(t.getMessage());
        }
    }
}
