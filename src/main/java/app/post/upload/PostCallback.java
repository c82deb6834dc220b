/*
 * Turns the post upload response into presenter or view calls. A 2xx or 200 response passes the
 * body's responseMessage to the presenter's showError, and a 401 reaches the view's
 * onUnauthorized. Any other status shows the message parsed from the error body, and a transport
 * failure only dismisses the progress.
 */
package app.post.upload;

import app.base.ui.WeakViewPresenter;
import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Handles the post upload result through the PostUploadPresenter passed as the view. The casts
 * throw for any other type.
 */
public class PostCallback implements Callback<GenericResponse> {

    public final ChannelManager.ManagerView viewRef;

    /**
     * The manager argument is not stored, and only the view is kept.
     */
    public PostCallback(ChannelManager channelManager, ChannelManager.ManagerView view) {
        this.viewRef = view;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        String serverError;
        if (response.isSuccessful() || response.code() == 200) {
            ((PostUploadPresenter) viewRef).showError(response.body().responseMessage);
            return;
        }
        if(response.code() == 401) {
            WeakViewPresenter presenter = (PostUploadPresenter) viewRef;
            // A missing view makes the 401 a no-op.
            if (presenter.getView() != null) {
                ((ChannelSelectView) presenter.getView()).onUnauthorized();
            }
        } else {
            // One catch covers a null error body, a body Gson cannot parse, and a null parse
            // result, whose responseMessage read throws NullPointerException. Each of these only
            // dismisses the progress.
            try {
                SimpleResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                serverError = errorResponse.responseMessage;
                ((PostUploadPresenter) viewRef).showError(serverError);
            } catch (Exception error) {
                ((PostUploadPresenter) viewRef).dismissProgress();
            }
        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable error) {
        // The message is read but not used, so a failure only dismisses the progress.
        error.getMessage();
        ((PostUploadPresenter) viewRef).dismissProgress();
    }
}
