/*
 * Reports the post shown in PostDetailsFragment when the dialog button is clicked. After the
 * connectivity and token checks through the fragment's PostDetailsPresenter, it sends reportPost
 * with a bearer header and a JSON body. ReportCallback then handles the reply. A failed check
 * shows an error instead of sending a request.
 */
package app.post.details;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import app.data.api.GenericResponse;
import app.network.api2.StoryApi;
import app.util.NetworkUtils;
import retrofit2.Call;

import com.dralelix.wakanda.ui.Settings.post_details.PostDetailsFragment;

import java.util.Objects;

public class ReportClickListener implements View.OnClickListener {
    public final PostDetailsFragment fragment;
    public final Dialog dialog;

    public ReportClickListener(PostDetailsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The id is read at click time from the fragment's current post, so the post must already
        // be set.
        int postId = this.fragment.post.id;
        PostDetailsPresenter presenter = (PostDetailsPresenter) this.fragment.presenter;
        if (NetworkUtils.isNetworkAvailable(presenter.contextRef.get())) {
            if (presenter.getView() != null) {
                // The token is re-read on every click. An empty token sends no request and shows an error.
                presenter.token = presenter.preferences.getAccessToken();
                if (!presenter.token.isEmpty()) {
                    presenter.getView().showLoading();
                    String authorization = "Bearer " + presenter.token;
                    StoryApi storyApi = StoryApi.getInstance();
                    if (storyApi == null) {
                        throw null;
                    }
                    JsonObject requestParams = new JsonObject();
                    requestParams.addProperty("post_id", Integer.valueOf(postId));
                    // The reason is always the fixed string "spam". For example, post 7 gives the
                    // body {"post_id": 7, "reason": "spam"}.
                    requestParams.addProperty("reason", "spam");
                    Call<GenericResponse> call = storyApi.service.reportPost(authorization, requestParams);
                    PostDetailsApi postDetailsApi = PostDetailsApi.getInstance();
                    if (postDetailsApi == null) {
                        throw null;
                    }
                    call.enqueue(new ReportCallback(postDetailsApi, presenter));
                } else {
                    presenter.getView().showError();
                }
            }
        } else {
            // When offline, requireNonNull throws if no view is attached, and the dismiss below is
            // then skipped.
            Objects.requireNonNull(presenter.getView()).showError();
        }
        // The dialog closes before the reply arrives, so the result appears on the screen behind
        // it.
        this.dialog.dismiss();
    }
}
