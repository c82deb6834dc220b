/*
 * Receives the paged posts response that PostsPresenter.loadPosts queues and routes it to the
 * presenter's view. A 401 goes to onLoginRequired, other error statuses to showPostsError with a
 * message, a successful body to showPosts, and a failed call to onLoadError.
 */
package app.channel.post.actions;

import app.data.api.SimpleResponse;
import app.data.api.channel.ChannelResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.Objects;

public class ChannelPostsCallback implements Callback<ChannelResponse> {

    /**
     * Every path casts this to PostsPresenter, so a listener of any other class throws
     * ClassCastException on the first response.
     */
    public final PostRepository.PostRepositoryListener listener;

    public ChannelPostsCallback(PostRepository postRepository, PostRepository.PostRepositoryListener loadListener) {
        this.listener = loadListener;
    }

    @Override
    public void onResponse(Call<ChannelResponse> call, Response<ChannelResponse> response) {
        // The error branch needs isSuccessful() false and code() not 200. Within it, code() equal
        // to 401 calls onLoginRequired instead of showing a message.
        if (!response.isSuccessful() && response.code() != 200) {
            if (response.code() == 401)
                ((PostsPresenter) listener).onLoginRequired();
            else {
                // Only responseMessage from the parsed SimpleResponse, else the HTTP status
                // message, reaches the view.
                String responseMessage = response.message();
                // An empty error body makes Gson return null and a malformed one throws
                // JsonParseException; in both cases the HTTP status message set above is what the
                // view gets.
                try {
                    SimpleResponse errorData = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                    if (errorData != null)
                        responseMessage = errorData.responseMessage;
                } catch (JsonParseException ignored) {
                }
                PostsPresenter presenter = (PostsPresenter) listener;
                // When getView() is null, the message is dropped and no view method runs.
                if (presenter.getView() != null) {
                    presenter.getView().showLoading();
                    presenter.getView().showPostsError(responseMessage);
                }
            }
        } else {
            ChannelResponse body = response.body();
            PostsPresenter presenter = (PostsPresenter) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                // A non-null responseBody leads to a second showLoading and then showPosts. A null
                // one leaves the view with the single showLoading above and no posts.
                if (body.responseBody != null) {
                    Objects.requireNonNull(presenter.getView()).showLoading();
                    presenter.getView().showPosts(body);
                }
            }
        }
    }

    /**
     * Runs when the call produced no HTTP response, for example on a network error. HTTP error
     * statuses arrive in onResponse instead.
     */
    @Override
    public void onFailure(Call<ChannelResponse> call, Throwable e) {
        ((PostsPresenter) listener).onLoadError();
    }

}
