/*
 * Turns the Retrofit result of a like request into calls on the presenter's PostView. Success
 * passes the parsed LikeResponse to onLikeSuccess, a 401 goes to onUnauthorized, other HTTP errors
 * go to showError with a message, and network failures go to onRequestFailed. Every branch first
 * checks that the view is still attached.
 */
package discover.post;

import app.data.api.SimpleResponse;
import app.post.model.LikeResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class PostLikeCallback implements Callback<LikeResponse> {

    /**
     * Typed as the listener interface but cast to PostLikePresenter in every branch, so only that
     * presenter may be passed.
     */
    public final LikeService.LikeListener presenter;

    public PostLikeCallback(LikeService likeService, LikeService.LikeListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {

        // A 200 counts as success even when isSuccessful() is false.
        if (response.isSuccessful() || response.code() == 200) {


            // body() may be null, and it is passed on to onLikeSuccess as is.
            LikeResponse likeResponse = response.body();

            if (((PostLikePresenter) presenter).getView() != null) {
                ((PostLikePresenter) presenter).getView().showLoading();
                ((PostLikePresenter) presenter).getView().onLikeSuccess(likeResponse);
            }

        } else if (response.code() == 401) {

            if (((PostLikePresenter) presenter).getView() != null) {
                ((PostLikePresenter) presenter).getView().onUnauthorized();
            }

        } else {

            // Other failures have response.errorBody() read as a character stream and parsed into
            // SimpleResponse for its message.
            Gson gson = new Gson();
            // Starts as the HTTP status text so there is still a message when the error body is
            // empty or cannot be parsed.
            String errorMessage = response.message();
            try {
                SimpleResponse likeResponse = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (likeResponse != null) {
                    errorMessage = likeResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }


            if (((PostLikePresenter) presenter).getView() != null) {
                ((PostLikePresenter) presenter).getView().showLoading();
                ((PostLikePresenter) presenter).getView().showError(errorMessage);
            }
        }
    }

    @Override
    public void onFailure(Call<LikeResponse> call, Throwable t) {
        if (((PostLikePresenter) presenter).getView() != null) {
            ((PostLikePresenter) presenter).getView().showLoading();
            ((PostLikePresenter) presenter).getView().onRequestFailed();        }
    }
}
