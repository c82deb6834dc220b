/*
 * Handles the reply to the request sent by PostActionsController.reportPost. A 401 goes to the
 * controller's onUnauthorized. Other error statuses pass a message to showSuccess: the error
 * body's responseMessage when it parses as a SimpleResponse, otherwise the HTTP reason phrase. A
 * successful reply goes to onSpamReported and a transport failure to onLoadFailed. The listener
 * must be a PostActionsController, since each branch casts to it.
 */
package app.settings.postactions;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReasonCallback implements Callback<GenericResponse> {

    public final PostActionHost.PostActionListener holder;

    public ReasonCallback(PostActionHost postActionHost, PostActionHost.PostActionListener listener) {
        this.holder = listener;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        if (!response.isSuccessful() && response.code() != 200) {
            if (response.code() == 401) {
                ((PostActionsController) this.holder).onUnauthorized();
            } else {
                String responseMessage = response.message();
                try {
                    // Gson yields null for an empty error body and throws JsonParseException for
                    // malformed JSON; either way the reason phrase is kept.
                    SimpleResponse result = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                    if (result != null) {
                        responseMessage = result.responseMessage;
                    }
                } catch (JsonParseException e) {
                    // body is not a SimpleResponse; keep the HTTP status text
                }
                PostActionsController controller = (PostActionsController) this.holder;
                // Skipped when the weakly held view has been released before the reply arrives.
                if (controller.getView() != null) {
                    controller.getView().showLoading();
                    controller.getView().showSuccess(responseMessage);
                }
            }
        } else {
            GenericResponse result = response.body();
            PostActionsController controller = (PostActionsController) this.holder;
            if (controller.getView() != null) {
                controller.getView().showLoading();
                controller.getView().onSpamReported(result);
            }

        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        ((PostActionsController) this.holder).onLoadFailed();
    }
}
