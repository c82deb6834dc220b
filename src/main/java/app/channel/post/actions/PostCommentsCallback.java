/*
 * Receives the comments response that PostsPresenter.loadPostComments queues and routes it to the
 * view. A 401 goes to onLoginRequired, other error statuses to showPostCommentsError, a success to
 * showPostComments, and a failed call to onLoadError.
 */
package app.channel.post.actions;

import app.data.api.SimpleResponse;
import app.post.model.PostIdResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class PostCommentsCallback implements Callback<PostIdResponse> {

    /**
     * Cast to PostsPresenter on every path, so it must be one.
     */
    public final PostRepository.PostRepositoryListener listener;

    public PostCommentsCallback(PostRepository postRepository, PostRepository.PostRepositoryListener loadListener) {
        this.listener = loadListener;
    }

    @Override
    public void onResponse(Call<PostIdResponse> call, Response<PostIdResponse> response) {
        // The error branch needs isSuccessful() false and code() not 200. Within it, 401 calls
        // onLoginRequired and other codes show a message.
        if (!response.isSuccessful() && response.code() != 200) {
            if (response.code() == 401)
                ((PostsPresenter) listener).onLoginRequired();
            else {
                SimpleResponse errorData = null;
                // If the error body is empty, Gson returns null; if it is malformed, the exception
                // is ignored. Either way errorData stays null.
                try {
                    errorData = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                } catch (JsonParseException ignored) {
                }
                // For example, an unparseable error body yields response.message(), the HTTP
                // status text. A parsed body yields its responseMessage even when that field is
                // null.
                String responseMessage = errorData != null ? errorData.responseMessage : response.message();
                PostsPresenter presenter = (PostsPresenter) listener;
                // Without an attached view, nothing is shown.
                if (presenter.getView() != null) {
                    presenter.getView().showLoading();
                    presenter.getView().showPostCommentsError(responseMessage);
                }
            }
        } else {
            // The body goes to the view without a null check.
            PostIdResponse body = response.body();
            PostsPresenter presenter = (PostsPresenter) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showPostComments(body);
            }
        }
    }

    /**
     * Runs only when the call fails without producing an HTTP response; the presenter then shows
     * its load error.
     */
    @Override
    public void onFailure(Call<PostIdResponse> call, Throwable e) {
        ((PostsPresenter) listener).onLoadError();
    }

}
