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

    public LikeClickListener(PostDetailsFragment postDetailsViewFragment, Dialog dialog2) {
        this.fragment = postDetailsViewFragment;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        // The id is read at click time, not when the listener is built.
        int i = this.fragment.post.id;
        // fragment.presenter must be a PostDetailsPresenter, or this cast throws
        // ClassCastException.
        PostDetailsPresenter presenter = (PostDetailsPresenter) this.fragment.presenter;
        if (NetworkUtils.isNetworkAvailable(presenter.contextRef.get())) {
            if (presenter.getView() != null) {
                // The token is re-read on every click. An empty token sends no request and shows an error.
                presenter.token = presenter.preferences.getAccessToken();
                if (!presenter.token.isEmpty()) {
                    presenter.getView().showLoading();
                    String str = "Bearer " + presenter.token;
                    StoryApi instance = StoryApi.getInstance();
                    if (instance == null) {
                        throw null;
                    }
                    JsonObject requestParams = new JsonObject();
                    // The body is {"post_id": id}.
                    requestParams.addProperty("post_id", Integer.valueOf(i));
                    Call<PostIdResponse> call = instance.service.hidePost(str, requestParams);
                    PostDetailsApi instance2 = PostDetailsApi.getInstance();
                    if (instance2 == null) {
                        throw null;
                    }
                    call.enqueue(new LikeCallback(instance2, presenter));
                } else {
                    presenter.getView().showError();
                }
            }
        } else {
            // Offline with no attached view, requireNonNull throws NullPointerException.
            Objects.requireNonNull(presenter.getView()).showError();
        }
        this.dialog.dismiss();
    }
}
