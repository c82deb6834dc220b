/*
 * Handles the reply to the reportPost request sent by ReportClickListener and reports it through
 * PostDetailsPresenter and its view. A successful reply passes the GenericResponse body to
 * showActionResult. A 401 reply or a transport failure goes to the presenter's helpers, and any
 * other status passes a message to showReportError. That message is the responseMessage of a
 * SimpleResponse error body when one can be parsed.
 */
package app.post.details;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportCallback implements Callback<GenericResponse> {
    public final PostDetailsApi.PostDetailsApiListener listener;

    public ReportCallback(PostDetailsApi postDetailsApi, PostDetailsApi.PostDetailsApiListener postDetailsApiListener) {
        this.listener = postDetailsApiListener;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        // isSuccessful covers the codes from 200 to 299, so a 201 or 204 reply also shows the
        // result, and a 204 reply has a null body.
        if (response.isSuccessful() || response.code() == 200) {
            // The cast holds because ReportClickListener passes the PostDetailsPresenter as the
            // listener.
            PostDetailsPresenter postDetailsPresenter = (PostDetailsPresenter) this.listener;
            if (postDetailsPresenter.getView() != null) {
                postDetailsPresenter.getView().hideLoading();
                postDetailsPresenter.getView().showActionResult(response.body());
            }
        } else if (response.code() == 401) {
            ((PostDetailsPresenter) this.listener).showLoginRequired();
        } else {
            // Statuses other than 401 show responseMessage of a SimpleResponse JSON error body
            // through showReportError; an empty or non-JSON body shows the HTTP status text.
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
            // If the view is gone when the reply arrives, nothing is hidden or shown.
            if (postDetailsPresenter.getView() != null) {
                postDetailsPresenter.getView().hideLoading();
                postDetailsPresenter.getView().showReportError(message);
            }
        }
    }

    /**
     * Any failure before an HTTP reply, such as a timeout, is shown as the load error.
     */
    @Override
    public void onFailure(Call<GenericResponse> call, Throwable th) {
        ((PostDetailsPresenter) this.listener).showLoadError();
    }
}
