package app.post.details;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import app.data.api.SimpleResponse;
import app.post.model.PostResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the delete result. The listener must be a PostDetailsPresenter, or the casts throw
 * ClassCastException.
 */
public class PostIdCallback implements Callback<PostResponse> {
    public final PostDetailsApi.PostDetailsApiListener listener;

    public PostIdCallback(PostDetailsApi postDetailsApi, PostDetailsApi.PostDetailsApiListener postDetailsApiListener) {
        this.listener = postDetailsApiListener;
    }

    @Override
    public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
        // On success, the PostResponse body is shown through showErrorBody.
        if (response.isSuccessful() || response.code() == 200) {
            PostDetailsPresenter postDetailsPresenter = (PostDetailsPresenter) this.listener;
            if (postDetailsPresenter.getView() != null) {
                postDetailsPresenter.getView().hideLoading();
                postDetailsPresenter.getView().showErrorBody(response.body());
                return;
            }
            return;
        }
        // There is no separate 401 case here. Every unsuccessful status, including 401, is parsed
        // as SimpleResponse and shown as a delete error; an empty or non-JSON body shows the HTTP
        // status text.
        String message = response.message();
        try {
            SimpleResponse simpleResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
            if (simpleResponse != null) {
                message = simpleResponse.responseMessage;
            }
        } catch (JsonParseException e) {
            // body is not a SimpleResponse; keep the HTTP status text
        }
        PostDetailsPresenter postDetailsPresenter = (PostDetailsPresenter) this.listener;
        if (postDetailsPresenter.getView() != null) {
            postDetailsPresenter.getView().hideLoading();
            postDetailsPresenter.getView().showDeleteError(message);
        }
    }

    /**
     * Covers the case where no HTTP response arrived. It ends loading and shows the load error.
     */
    @Override
    public void onFailure(Call<PostResponse> call, Throwable th) {
        ((PostDetailsPresenter) this.listener).showLoadError();
    }
}
