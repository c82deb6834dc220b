/*
 * Receives the like request's response and routes it to PostsPresenter's view. A 401 goes to
 * onLoginRequired, other error statuses to showLikeError, a success to showLikeResult with the
 * body, and a failed call to onLoadError.
 */
package app.channel.post.actions;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class LikeCallback implements Callback<GenericResponse> {

    /**
     * Must be a PostsPresenter, because each branch casts it before use.
     */
    public final PostRepository.PostRepositoryListener listener;

    public LikeCallback(PostRepository postRepository, PostRepository.PostRepositoryListener loadListener) {
        this.listener = loadListener;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        // The error branch needs isSuccessful() false and code() not 200. Within it, 401 calls
        // onLoginRequired and other codes show a message.
        if (!response.isSuccessful() && response.code() != 200) {
            if (response.code() == 401)
                ((PostsPresenter) listener).onLoginRequired();
            else {
                // responseMessage from the parsed SimpleResponse reaches showLikeError, else the HTTP status message.
                SimpleResponse errorData = null;
                // A malformed error body throws JsonParseException, and an empty one makes Gson
                // return null. Both leave errorData null, so the status message is used.
                try {
                    errorData = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                } catch (JsonParseException e) {
                    errorData = null;
                }
                String responseMessage = errorData != null ? errorData.responseMessage : response.message();
                PostsPresenter presenter = (PostsPresenter) listener;
                // With no view attached, the message is discarded and nothing else happens.
                if (presenter.getView() != null) {
                    presenter.getView().showLoading();
                    presenter.getView().showLikeError(responseMessage);
                }
            }
        } else {
            // The body is passed on unchecked, so showLikeResult receives null if the successful
            // response had no body.
            GenericResponse body = response.body();
            PostsPresenter presenter = (PostsPresenter) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showLikeResult(body);
            }
        }
    }

    /**
     * Only failures of the call itself land here, for example a network error. HTTP error statuses
     * go through onResponse.
     */
    @Override
    public void onFailure(Call<GenericResponse> call, Throwable e) {
        ((PostsPresenter) listener).onLoadError();
    }

}
