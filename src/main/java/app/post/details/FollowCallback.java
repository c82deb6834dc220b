/*
 * Handles a reply whose body is a LikeResponse and reports it through PostDetailsPresenter and its
 * view. A successful reply goes to showProfileResult, a 401 reply to the presenter's
 * showLoginRequired, and a transport failure to showLoadError. Any other status becomes a message
 * for showMessageError, taken from the SimpleResponse error body when one can be read.
 */
package app.post.details;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import app.data.api.SimpleResponse;
import app.post.model.LikeResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowCallback implements Callback<LikeResponse> {
    public final PostDetailsApi.PostDetailsApiListener listener;

    public FollowCallback(PostDetailsApi postDetailsApi, PostDetailsApi.PostDetailsApiListener postDetailsApiListener) {
        this.listener = postDetailsApiListener;
    }

    @Override
    public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
        // isSuccessful covers the codes from 200 to 299, so a 204 reply also lands here, with a
        // null body from Retrofit.
        if (response.isSuccessful() || response.code() == 200) {
            // The listener must be a PostDetailsPresenter, because any other listener type throws
            // ClassCastException at this cast.
            PostDetailsPresenter postDetailsPresenter = (PostDetailsPresenter) this.listener;
            if (postDetailsPresenter.getView() != null) {
                postDetailsPresenter.getView().hideLoading();
                postDetailsPresenter.getView().showProfileResult(response.body());
            }
        } else if (response.code() == 401) {
            ((PostDetailsPresenter) this.listener).showLoginRequired();
        } else {
            // Statuses other than 401 show responseMessage of a SimpleResponse JSON error body
            // through showMessageError; an empty or non-JSON body shows the HTTP status text.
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
            // If no view is attached, the update is skipped and there is nothing to hide or show.
            if (postDetailsPresenter.getView() != null) {
                postDetailsPresenter.getView().hideLoading();
                postDetailsPresenter.getView().showMessageError(message);
            }
        }
    }

    /**
     * Any failure without an HTTP reply, such as a timeout or a lost connection, is shown as the
     * generic load error.
     */
    @Override
    public void onFailure(Call<LikeResponse> call, Throwable th) {
        ((PostDetailsPresenter) this.listener).showLoadError();
    }
}
