/*
 * Click handler that sends a fetchLikeCount request for the shown post's numeric id, with the
 * presenter as the PostApi callback. It follows the same order as the other request listeners
 * here: network check, token read onto the presenter, Bearer header, request, then dialog
 * dismissal.
 */
package app.postdetails.ui;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.home.today_post_details.TodayPostDetailsFragment;

import app.network.api2.PostApi;
import app.util.NetworkUtils;

import java.util.Objects;

public class LikePostClickListener implements View.OnClickListener {
    private final TodayPostDetailsFragment fragment;
    private final Dialog dialog;

    public LikePostClickListener(TodayPostDetailsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int slug = fragment.postDetails.id;
        PostDetailsPresenter presenter = (PostDetailsPresenter) fragment.presenter;
        if (NetworkUtils.isNetworkAvailable(presenter.contextRef.get())) {
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
            }
            // The token is assigned to the presenter field first and then tested; a null return
            // would throw, and an empty one goes to onRequestFailed.
            if (!(presenter.token = presenter.tokenStore.getAccessToken()).isEmpty()) {
                String authorization = "Bearer ".concat(presenter.token);
                // The reply reaches the presenter, whose callbacks forward it to the view.
                PostApi.getInstance().fetchLikeCount(presenter.context, authorization, slug, presenter);
            } else {
                presenter.onRequestFailed();
            }
        } else {
            // With no network the view refreshes; this throws if the view is already gone.
            Objects.requireNonNull(presenter.getView()).onRefresh();
        }
        dialog.dismiss();
    }
}
