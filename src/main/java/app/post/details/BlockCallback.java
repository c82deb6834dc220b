/*
 * Handles the reply to the blockUser request sent by BlockClickListener and reports it through
 * PostDetailsPresenter and its view. A successful reply shows the BlockedResponse body through
 * showActionResult. A 401 reply or a transport failure goes to the presenter's showLoginRequired
 * or showLoadError helper, and each helper hides loading itself when a view is present. Any other
 * status is read as a SimpleResponse error body to get a message for showProfileError.
 */
package app.post.details;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import app.data.api.SimpleResponse;
import app.post.model.BlockedResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlockCallback implements Callback<BlockedResponse> {
    public final PostDetailsApi.PostDetailsApiListener listener;

    public BlockCallback(PostDetailsApi postDetailsApi, PostDetailsApi.PostDetailsApiListener postDetailsApiListener) {
        this.listener = postDetailsApiListener;
    }

    @Override
    public void onResponse(Call<BlockedResponse> call, Response<BlockedResponse> response) {
        if (response.isSuccessful() || response.code() == 200) {
            // The cast holds because BlockClickListener passes the PostDetailsPresenter as the
            // listener.
            PostDetailsPresenter postDetailsPresenter = (PostDetailsPresenter) this.listener;
            if (postDetailsPresenter.getView() != null) {
                postDetailsPresenter.getView().hideLoading();
                postDetailsPresenter.getView().showActionResult(response.body());
            }
        } else if (response.code() == 401) {
            ((PostDetailsPresenter) this.listener).showLoginRequired();
        } else {
            // Statuses other than 401 are expected to carry a SimpleResponse JSON error body. Its
            // responseMessage goes to showProfileError; a missing or unreadable body shows the load error.
            SimpleResponse simpleResponse;
            try {
                simpleResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
            } catch (JsonParseException e) {
                simpleResponse = null;
            }
            // An empty body makes Gson return null. Returning here skips showProfileError, and
            // showLoadError has already hidden loading.
            if (simpleResponse == null) {
                ((PostDetailsPresenter) this.listener).showLoadError();
                return;
            }
            String message = simpleResponse.responseMessage;
            PostDetailsPresenter postDetailsPresenter = (PostDetailsPresenter) this.listener;
            if (postDetailsPresenter.getView() != null) {
                postDetailsPresenter.getView().hideLoading();
                // If the view is gone when the reply arrives, no update is made.
                postDetailsPresenter.getView().showProfileError(message);
            }
        }
    }

    /**
     * Any failure without an HTTP reply, such as a timeout, is shown as the load error.
     */
    @Override
    public void onFailure(Call<BlockedResponse> call, Throwable th) {
        ((PostDetailsPresenter) this.listener).showLoadError();
    }
}
