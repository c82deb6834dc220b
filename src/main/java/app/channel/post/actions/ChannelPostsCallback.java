package app.channel.post.actions;

import app.data.api.SimpleResponse;
import app.data.api.channel.ChannelResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.Objects;

/**
 * Handles the channel posts call. The listener is always cast to PostsPresenter, so any other
 * listener type throws ClassCastException.
 */
public class ChannelPostsCallback implements Callback<ChannelResponse> {

    public final PostRepository.PostRepositoryListener listener;

    public ChannelPostsCallback(PostRepository postRepository, PostRepository.PostRepositoryListener loadListener) {
        this.listener = loadListener;
    }

    @Override
    public void onResponse(Call<ChannelResponse> zoomResponse, Response<ChannelResponse> attendance) {
        // The error branch needs b() false and a() not 200. Within it, a() equal to 401 calls
        // onPostSuccess instead of showing a message.
        if (!attendance.isSuccessful() && attendance.code() != 200) {
            if (attendance.code() == 401)
                ((PostsPresenter) listener).onPostSuccess();
            else {
                // Only responseMessage from the parsed SimpleResponse, else the HTTP status
                // message, reaches the view.
                String responseMessage = attendance.message();
                try {
                    SimpleResponse errorData = new Gson().fromJson(attendance.errorBody().charStream(), SimpleResponse.class);
                    if (errorData != null)
                        responseMessage = errorData.responseMessage;
                } catch (JsonParseException ignored) {
                }
                PostsPresenter presenter = (PostsPresenter) listener;
                // Every view call is guarded because the view may be detached when the call
                // finishes.
                if (presenter.getView() != null) {
                    presenter.getView().showLoading();
                    presenter.getView().showPostsError(responseMessage);
                }
            }
        } else {
            ChannelResponse body = attendance.body();
            PostsPresenter presenter = (PostsPresenter) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                // showPosts runs only when responseBody is non-null.
                if (body.responseBody != null) {
                    Objects.requireNonNull(presenter.getView()).showLoading();
                    presenter.getView().showPosts(body);
                }
            }
        }
    }

    /**
     * Any call failure goes to onLoadError.
     */
    @Override
    public void onFailure(Call<ChannelResponse> attendance, Throwable e) {
        ((PostsPresenter) listener).onLoadError();
    }

}
