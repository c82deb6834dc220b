/*
 * Routes the post details response, parsed as LikeResponse, to the presenter's view. Error
 * statuses go to showPostDetailsError with a message, a success to showPostDetails, and a failed
 * call to onLoadError.
 */
package app.channel.post.actions;

import app.data.api.SimpleResponse;
import app.post.model.LikeResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Handles the post details call. Unlike the sibling callbacks, code() equal to 401 is not split out
 * here and takes the error path.
 */
public class PostDetailsCallback implements Callback<LikeResponse> {

    /**
     * Cast to PostsPresenter in every branch, so it must be one.
     */
    public final PostRepository.PostRepositoryListener listener;

    public PostDetailsCallback(PostRepository postRepository, PostRepository.PostRepositoryListener loadListener) {
        this.listener = loadListener;
    }

    @Override
    public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
        // A 200 always counts as successful, so in effect this branch runs for every status
        // outside 200 to 299.
        if (!response.isSuccessful() && response.code() != 200) {
            SimpleResponse errorData = null;
            try {
                // Gson returns null for an empty body and throws JsonParseException for a
                // malformed one; both leave errorData null.
                errorData = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
            } catch (JsonParseException e) {
                errorData = null;
            }
            // For example, an unparseable 500 body shows response.message(), while a parsed body
            // shows its responseMessage even if that is null.
            String responseMessage = errorData != null ? errorData.responseMessage : response.message();
            PostsPresenter presenter = (PostsPresenter) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showPostDetailsError(responseMessage);
            }
        } else {
            // The body is forwarded unchecked and may be null.
            LikeResponse body = response.body();
            PostsPresenter presenter = (PostsPresenter) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showPostDetails(body);
            }
        }
    }

    /**
     * Reached on call failures such as network errors, not on HTTP error statuses.
     */
    @Override
    public void onFailure(Call<LikeResponse> call, Throwable e) {
        ((PostsPresenter) listener).onLoadError();
    }

}
