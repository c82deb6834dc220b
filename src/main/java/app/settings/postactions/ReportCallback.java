/*
 * Handles the reply to the blockUsers request sent by PostActionsController.loadPostBySlug. A 401
 * goes to the controller's onUnauthorized. Other error statuses pass a message to showFailure: the
 * error body's responseMessage when it parses as a SimpleResponse, otherwise the HTTP reason
 * phrase. A successful reply goes to showBlocked and a transport failure to onLoadFailed. The
 * listener must be a PostActionsController, since every branch casts it.
 */
package app.settings.postactions;

import app.data.api.SimpleResponse;
import app.post.model.BlockedResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportCallback implements Callback<BlockedResponse> {

    public final PostActionHost.PostActionListener holder;

    public ReportCallback(PostActionHost postActionHost, PostActionHost.PostActionListener listener) {
        this.holder = listener;
    }

    @Override
    public void onResponse(Call<BlockedResponse> call, Response<BlockedResponse> response) {
        if (!response.isSuccessful() && response.code() !=200) {
            // Checked before anything else, so the error body is not read and the posts are
            // cleared instead.
            if (response.code() == 401) {
                ((PostActionsController) this.holder).onUnauthorized();
            } else {
                String responseMessage = response.message();
                try {
                    // An empty error body gives null and malformed JSON throws into the catch;
                    // both keep the reason phrase.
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
                    controller.getView().showFailure(responseMessage);
                }
            }
        } else {
            BlockedResponse result = response.body();
            PostActionsController controller = (PostActionsController) this.holder;
            if (controller.getView() != null) {
                controller.getView().showLoading();
                controller.getView().showBlocked(result);
            }

        }
    }

    @Override
    public void onFailure(Call<BlockedResponse> call, Throwable t) {
        ((PostActionsController) this.holder).onLoadFailed();
    }
}
