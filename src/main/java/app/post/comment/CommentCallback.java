/*
 * Turns the reply to a comment submission into calls on the comment view. Retrofit calls
 * onResponse for any HTTP reply and onFailure when no reply arrives. Each path casts the stored
 * listener to CommentPresenter, checks that a view is still attached, hides loading, and then
 * shows one outcome. A success shows the GenericResponse body, 401 asks for login, 406 shows the
 * server's validation message, and any other status shows a server error.
 */
package app.post.comment;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentCallback implements Callback<GenericResponse> {
    public final CommentRepository.CommentRepositoryListener listener;

    public CommentCallback(CommentRepository commentRepository, CommentRepository.CommentRepositoryListener commentRepositoryListener) {
        this.listener = commentRepositoryListener;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        // isSuccessful covers every code from 200 to 299, so a 201 or 204 reply also takes this
        // branch.
        if (response.isSuccessful() || response.code() == 200) {
            // The cast holds for requests started by CommentPresenter.submitComment, because it
            // passes itself as the listener.
            CommentPresenter commentPresenter = (CommentPresenter) this.listener;
            if (commentPresenter.isViewAttached()) {
                commentPresenter.getView().hideLoading();
                // Retrofit gives a null body for a 204 reply, so showResult can receive null here.
                commentPresenter.getView().showResult(response.body());
            }
        } else if (response.code() == 401) {
            CommentPresenter commentPresenter = (CommentPresenter) this.listener;
            if (commentPresenter.getView() != null) {
                commentPresenter.getView().hideLoading();
                commentPresenter.getView().showLoginRequired();
            }
        } else if (response.code() == 406) {
            // The 406 error body is read as a SimpleResponse, and its responseMessage is passed to
            // the view as it is.
            String message = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class).responseMessage;
            CommentPresenter commentPresenter = (CommentPresenter) this.listener;
            if (commentPresenter.isViewAttached()) {
                commentPresenter.getView().hideLoading();
                commentPresenter.getView().showValidationError(message);
            }
        } else {
            // Every other status is parsed the same way and shown as a server error; an unreadable
            // body falls back to the HTTP status message.
            String message;
            try {
                SimpleResponse simpleResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                // Gson returns null for an empty body, which selects the status text. For example,
                // a 500 with an empty body shows response.message().
                message = simpleResponse != null ? simpleResponse.responseMessage : response.message();
            } catch (JsonParseException e) {
                message = response.message();
            }
            CommentPresenter commentPresenter = (CommentPresenter) this.listener;
            if (commentPresenter.isViewAttached()) {
                commentPresenter.getView().hideLoading();
                commentPresenter.getView().showServerError(message);
            }
        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable th) {
        // A timeout, a lost connection or another error before any reply ends here as a network
        // error, and the throwable itself is not shown.
        CommentPresenter commentPresenter = (CommentPresenter) this.listener;
        if (commentPresenter.isViewAttached()) {
            commentPresenter.getView().hideLoading();
            commentPresenter.getView().showNetworkError();
        }
    }
}
