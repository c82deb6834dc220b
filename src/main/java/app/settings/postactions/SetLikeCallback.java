/*
 * Handles the reply to the is_liked update sent by PostActionsController.setLiked. Any
 * non-successful status, 401 included, shows a message through showWarning: the error body's
 * responseMessage when it parses as a SimpleResponse, otherwise the HTTP reason phrase. A
 * successful reply goes to showMedia and a transport failure to onLoadFailed. The listener must be
 * a PostActionsController.
 */
package app.settings.postactions;

import app.data.api.SimpleResponse;
import app.post.model.LikeResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetLikeCallback implements Callback<LikeResponse> {

    public final PostActionHost.PostActionListener holder;

    public SetLikeCallback(PostActionHost postActionHost, PostActionHost.PostActionListener listener) {
        this.holder = listener;
    }

    @Override
    public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
        if (!response.isSuccessful() && response.code() != 200) {
            String responseMessage = response.message();
            try {
                // Gson returns null on an empty body and throws on malformed JSON, leaving the
                // reason phrase in place.
                SimpleResponse result = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (result != null) {
                    responseMessage = result.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            PostActionsController controller = (PostActionsController) this.holder;
            if (controller.getView() != null) {
                controller.getView().showLoading();
                controller.getView().showWarning(responseMessage);
            }

        } else {
            LikeResponse result = response.body();
            PostActionsController controller = (PostActionsController) this.holder;
            if (controller.getView() != null) {
                controller.getView().showLoading();
                controller.getView().showMedia(result);
            }

        }
    }

    @Override
    public void onFailure(Call<LikeResponse> call, Throwable t) {
        ((PostActionsController) this.holder).onLoadFailed();
    }

}
