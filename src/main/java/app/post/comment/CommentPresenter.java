/*
 * Sends a comment only while a view is present: it shows loading, builds an addComment call from
 * the caller's authorization value and JSON params, and enqueues it with a CommentCallback that
 * reports back to this presenter.
 */
package app.post.comment;

import com.google.gson.JsonObject;
import app.data.api.GenericResponse;
import app.base.ui.WeakViewPresenter;
import app.network.api2.StoryApi;
import retrofit2.Call;

public class CommentPresenter extends WeakViewPresenter<CommentView> implements CommentRepository.CommentRepositoryListener, CommentContract {
    public static CommentPresenter instance;

    @Override
    public void submitComment(String authorization, JsonObject requestParams) {
        if (getView() != null) {
            getView().showLoading();
            Call<GenericResponse> call = StoryApi.getInstance().service.addComment(authorization, requestParams);
            // The shared repository is created on first use and reused after that.
            if (CommentRepository.instance == null) {
                CommentRepository.instance = new CommentRepository();
            }
            CommentRepository repository = CommentRepository.instance;
            if (repository == null) {
                throw null;
            }
            call.enqueue(new CommentCallback(repository, this));
        }
    }
}
