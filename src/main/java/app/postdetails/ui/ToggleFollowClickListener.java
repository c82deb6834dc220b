/*
 * Click handler that switches the follow state of the shown post's author. It reads the slug and
 * isFollowing flag from the fragment's post, then, when online and holding a non-empty token,
 * sends one of two PostApi requests chosen by that flag, with the presenter as callback. Otherwise
 * it falls back to onRequestFailed or a view refresh. The dialog is dismissed after either path.
 */
package app.postdetails.ui;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.home.today_post_details.TodayPostDetailsFragment;

import app.feed.model.MyAllPost;
import app.network.api2.PostApi;
import app.util.NetworkUtils;

import java.util.Objects;

public class ToggleFollowClickListener implements View.OnClickListener {
    private final TodayPostDetailsFragment fragment;
    private final Dialog dialog;

    public ToggleFollowClickListener(TodayPostDetailsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        MyAllPost postDetails = fragment.postDetails;
        String slug = postDetails.slug;
        // Read once before the request, so the flag in effect at click time picks the request.
        int profile = postDetails.isFollowing;
        PostDetailsPresenter presenter = (PostDetailsPresenter) fragment.presenter;
        if (NetworkUtils.isNetworkAvailable(presenter.contextRef.get())) {
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
            }
            // Assigns presenter.token and tests it in one step; a null token would throw, and an
            // empty one sends nothing.
            if (!(presenter.token = presenter.tokenStore.getAccessToken()).isEmpty()) {
                // 1 means the user is already followed
                if (profile == 1) {
                    String authorization = "Bearer ".concat(presenter.token);
                    // With isFollowing equal to 1, the request is fetchPostBySlug.
                    PostApi.getInstance().fetchPostBySlug(presenter.context, authorization, slug, presenter);
                } else {
                    // Reached for every isFollowing value other than 1, such as 0, and sends
                    // fetchCommentsBySlug.
                    String authorization = "Bearer ".concat(presenter.token);
                    PostApi.getInstance().fetchCommentsBySlug(presenter.context, authorization, slug, presenter);
                }
            } else {
                presenter.onRequestFailed();
            }
        } else {
            // Throws NullPointerException if no view is attached, skipping the dismiss.
            Objects.requireNonNull(presenter.getView()).onRefresh();
        }
        dialog.dismiss();
    }
}
