/*
 * Handles the reply to the request sent by PostActionsController.blockPost. Status 401 clears the
 * view through the controller's onUnauthorized. Other error statuses show a message through
 * showInfo: the error body's responseMessage when it parses as a SimpleResponse, otherwise the
 * HTTP reason phrase. A successful reply goes to showProfile and a transport failure to
 * onLoadFailed. The listener must be a PostActionsController because each branch casts it.
 */
package app.settings.postactions;

import app.data.api.SimpleResponse;
import app.post.model.PostIdResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostFetchCallback implements Callback<PostIdResponse> {

    public final PostActionHost.PostActionListener holder;

    public PostFetchCallback(PostActionHost postActionHost, PostActionHost.PostActionListener listener) {
        this.holder = listener;
    }

    @Override
    public void onResponse(Call<PostIdResponse> call, Response<PostIdResponse> response) {
        if (!response.isSuccessful() && response.code() !=200) {
            // 401 is checked first, so an expired session skips error body parsing and clears the
            // posts instead.
            if (response.code() == 401) {
                ((PostActionsController) this.holder).onUnauthorized();
            } else {
                String responseMessage = response.message();
                try {
                    // An empty error body makes Gson return null, leaving the reason phrase in
                    // place; malformed JSON lands in the catch with the same result.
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
                    controller.getView().showInfo(responseMessage);
                }
            }
        } else {
            PostIdResponse result = response.body();
            PostActionsController controller = (PostActionsController) this.holder;
            if (controller.getView() != null) {
                controller.getView().showLoading();
                controller.getView().showProfile(result);
            }

        }
    }

    @Override
    public void onFailure(Call<PostIdResponse> call, Throwable t) {
        ((PostActionsController) this.holder).onLoadFailed();
    }
}
