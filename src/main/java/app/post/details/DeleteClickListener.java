/*
 * Deletes the post shown in PostDetailsFragment when the dialog button is clicked. After the
 * connectivity and token checks, it sends deletePost with the post id and a bearer header.
 * PostIdCallback then shows the outcome through showErrorBody or showDeleteError. A failed check
 * shows an error instead of sending anything.
 */
package app.post.details;

import android.app.Dialog;
import android.view.View;

import app.post.model.PostResponse;
import app.network.api2.StoryApi;
import app.util.NetworkUtils;
import retrofit2.Call;

import com.dralelix.wakanda.ui.Settings.post_details.PostDetailsFragment;

import java.util.Objects;

public class DeleteClickListener implements View.OnClickListener {
    public final PostDetailsFragment fragment;
    public final Dialog dialog;

    public DeleteClickListener(PostDetailsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The numeric id is read at click time, so the fragment's post must already be set.
        int postId = this.fragment.post.id;
        PostDetailsPresenter presenter = (PostDetailsPresenter) this.fragment.presenter;
        if (NetworkUtils.isNetworkAvailable(presenter.contextRef.get())) {
            if (presenter.getView() != null) {
                // The token is re-read on every click. An empty token sends no request and shows an error.
                presenter.token = presenter.preferences.getAccessToken();
                if (!presenter.token.isEmpty()) {
                    presenter.getView().showLoading();
                    String authorization = "Bearer " + presenter.token;
                    // Unlike the other actions, the id is passed directly as a call argument
                    // instead of inside a JSON body.
                    Call<PostResponse> call = StoryApi.getInstance().service.deletePost(authorization, postId);
                    PostDetailsApi postDetailsApi = PostDetailsApi.getInstance();
                    if (postDetailsApi == null) {
                        throw null;
                    }
                    // PostIdCallback sends every unsuccessful status, 401 included, to
                    // showDeleteError.
                    call.enqueue(new PostIdCallback(postDetailsApi, presenter));
                } else {
                    presenter.getView().showError();
                }
            }
        } else {
            Objects.requireNonNull(presenter.getView()).showError();
        }
        // The dialog closes whether the request was sent, skipped for an empty token, or skipped
        // because no view was attached.
        this.dialog.dismiss();
    }
}
