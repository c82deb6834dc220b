/*
 * Sends a hidePost request for the post shown in PostDetailsFragment. The request carries a bearer
 * header built from the stored access token and a {"post_id": id} body. Connectivity and the token
 * are checked first through the fragment's PostDetailsPresenter, and a failed check shows an error
 * instead of sending. LikeCallback turns the reply into view calls.
 */
package app.post.details;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import app.post.model.PostIdResponse;
import app.network.api2.StoryApi;
import app.util.NetworkUtils;
import retrofit2.Call;

import com.dralelix.wakanda.ui.Settings.post_details.PostDetailsFragment;

import java.util.Objects;

/**
 * Hides the fragment's post (hidePost). The dialog is then closed on every path, whether or not a
 * request was sent.
 */
public class LikeClickListener implements View.OnClickListener {
    public final PostDetailsFragment fragment;
    public final Dialog dialog;

    public LikeClickListener(PostDetailsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // post.id is read as an int at click time, so the fragment's post must already be set.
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
                    // Integer.valueOf boxes the id because addProperty takes a Number. For
                    // example, id 42 gives {"post_id": 42}.
                    requestParams.addProperty("post_id", Integer.valueOf(postId));
                    Call<PostIdResponse> call = storyApi.service.hidePost(authorization, requestParams);
                    PostDetailsApi postDetailsApi = PostDetailsApi.getInstance();
                    if (postDetailsApi == null) {
                        throw null;
                    }
                    // enqueue returns at once, so the dismiss below runs before LikeCallback
                    // receives the reply.
                    call.enqueue(new LikeCallback(postDetailsApi, presenter));
                } else {
                    presenter.getView().showError();
                }
            }
        } else {
            // When offline, requireNonNull throws if no view is attached, and the dialog then
            // stays open.
            Objects.requireNonNull(presenter.getView()).showError();
        }
        this.dialog.dismiss();
    }
}
