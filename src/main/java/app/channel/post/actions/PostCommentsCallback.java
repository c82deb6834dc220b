package app.channel.post.actions;

import app.data.api.SimpleResponse;
import app.post.model.PostIdResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Handles the post comments call. The listener must be a PostsPresenter because it is cast
 * unconditionally.
 */
public class PostCommentsCallback implements Callback<PostIdResponse> {

    public final PostRepository.PostRepositoryListener listener;

    public PostCommentsCallback(PostRepository postRepository, PostRepository.PostRepositoryListener loadListener) {
        this.listener = loadListener;
    }

    @Override
    public void onResponse(Call<PostIdResponse> zoomResponse, Response<PostIdResponse> attendance) {
        // The error branch needs b() false and a() not 200. Within it, 401 calls onPostSuccess and
        // other codes show a message.
        if (!attendance.isSuccessful() && attendance.code() != 200) {
            if (attendance.code() == 401)
                ((PostsPresenter) listener).onPostSuccess();
            else {
                // Only responseMessage from the parsed SimpleResponse reaches
                // showPostCommentsError.
                SimpleResponse errorData = null;
                try {
                    errorData = new Gson().fromJson(attendance.errorBody().charStream(), SimpleResponse.class);
                } catch (JsonParseException ignored) {
                }
                String responseMessage = errorData != null ? errorData.responseMessage : attendance.message();
                PostsPresenter presenter = (PostsPresenter) listener;
                if (presenter.getView() != null) {
                    presenter.getView().showLoading();
                    presenter.getView().showPostCommentsError(responseMessage);
                }
            }
        } else {
            PostIdResponse body = attendance.body();
            PostsPresenter presenter = (PostsPresenter) listener;
            // The comments are passed to showPostComments only while a view is attached.
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showPostComments(body);
            }
        }
    }

    /**
     * Call failures go to onLoadError.
     */
    @Override
    public void onFailure(Call<PostIdResponse> attendance, Throwable e) {
        ((PostsPresenter) listener).onLoadError();
    }

}
