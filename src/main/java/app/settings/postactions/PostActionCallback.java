/*
 * Retrofit callback that feeds a post-list reply into the PostActionsController given as its
 * second constructor argument. A successful reply stores its responseBody in the controller's
 * currentCall and shows it. A 401 goes to onUnauthorized. Other error codes show the server's
 * message from the error body, or the HTTP status text if that body is not a SimpleResponse.
 * Transport failures go to onLoadFailed.
 */
package app.settings.postactions;

import app.data.api.SimpleResponse;
import app.feed.model.PostListBody;
import app.feed.model.PostListResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.Objects;

public class PostActionCallback implements Callback<PostListResponse> {

    public final PostActionHost.PostActionListener listener;

    public PostActionCallback(
            PostActionHost listener,
            PostActionHost.PostActionListener callback) {

        this.listener = callback;
    }

    @Override
    public void onResponse(Call<PostListResponse> call, Response<PostListResponse> response) {

        if (response.isSuccessful() || response.code() == 200) {
            PostListResponse body = response.body();
            // The stored listener is cast to PostActionsController here and in every other branch,
            // so it must be one.
            PostActionsController controller = (PostActionsController) listener;
            // With no view attached, the result is dropped and currentCall is left unchanged.
            if (controller.getView() != null) {
                controller.getView().showLoading();
                PostListBody responseBody = body.responseBody;
                // A null responseBody leaves the old currentCall and shows nothing new.
                if (responseBody != null) {
                    controller.currentCall = responseBody;
                    Objects.requireNonNull(controller.getView()).showLoading();
                    // The stored currentCall is what gets shown, with false passed as
                    // isLastLoaded.
                    controller.getView().showPostBody(controller.currentCall, false);
                }
            }
        } else {
            // 401 goes to onUnauthorized() instead of showing an error.
            if (response.code() == 401) {
                ((PostActionsController) listener).onUnauthorized();
            } else {
                // the error body carries the server's message
                Gson gson = new Gson();
                String responseMessage = response.message();
                try {
                    // Gson returns null for an empty error body, which keeps response.message() as
                    // the text.
                    SimpleResponse simpleResponse = gson.fromJson(response.errorBody().charStream(),
                            SimpleResponse.class);
                    if (simpleResponse != null) {
                        // If the JSON lacks responseMessage, this sets the shown text to null.
                        responseMessage = simpleResponse.responseMessage;
                    }
                } catch (JsonParseException e) {
                    // body is not a SimpleResponse; keep the HTTP status text
                }
                PostActionsController presenter = (PostActionsController) listener;
                if (presenter.getView() != null) {
                    // As on success, showLoading runs before the message, and nothing is shown
                    // once the view has detached.
                    presenter.getView().showLoading();
                    presenter.getView().showError(responseMessage);
                }
            }
        }
    }

    /**
     * The throwable is dropped and no view check is made; the controller decides what to show.
     */
    @Override
    public void onFailure(Call<PostListResponse> call, Throwable t) {
        ((PostActionsController) listener).onLoadFailed();
    }
}
