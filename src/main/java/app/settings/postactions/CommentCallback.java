/*
 * Turns the reply to the deletePost request sent by PostActionsController.loadComments into view
 * updates. A successful reply goes to showLikes. Any other status, 401 included, is shown through
 * showError, with the server's message when the error body carries one. A transport failure goes
 * to the controller's onLoadFailed. The listener given to the constructor must be a
 * PostActionsController, since every branch casts it back to one.
 */
package app.settings.postactions;

import app.data.api.SimpleResponse;
import app.post.model.PostResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentCallback implements Callback<PostResponse> {

    public final PostActionHost.PostActionListener holder;

    /**
     * Only the listener is kept; the host argument is not stored.
     */
    public CommentCallback(PostActionHost postActionHost, PostActionHost.PostActionListener listener) {
        this.holder = listener;
    }

    @Override
    public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
        if (!response.isSuccessful() && response.code() !=200) {
                String responseMessage = response.message();
                try {
                    // Gson returns null for an empty error body and throws JsonParseException for
                    // malformed JSON, so in both cases the HTTP reason phrase from
                    // response.message() stays as the text shown.
                    SimpleResponse result = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                    if (result != null) {
                        responseMessage = result.responseMessage;
                    }
                } catch (JsonParseException e) {
                    // body is not a SimpleResponse; keep the HTTP status text
                }
                PostActionsController controller = (PostActionsController) this.holder;
                // The presenter holds its view weakly, and the view may be gone by the time the
                // reply arrives; then nothing is shown.
                if (controller.getView() != null) {
                    controller.getView().showLoading();
                    controller.getView().showError(responseMessage);
                }

        } else {
            PostResponse result = response.body();
            PostActionsController controller = (PostActionsController) this.holder;
            if (controller.getView() != null) {
                controller.getView().showLoading();
                controller.getView().showLikes(result);
            }

        }
    }

    @Override
    public void onFailure(Call<PostResponse> call, Throwable t) {
        ((PostActionsController) this.holder).onLoadFailed();
    }


}
