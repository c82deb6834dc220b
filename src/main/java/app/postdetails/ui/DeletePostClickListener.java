/*
 * Click handler that sends a bookmarkPost request for the shown post's id through PostApi, with
 * the presenter as the callback that later updates the view. It reads the post from the fragment's
 * postDetails and the presenter from the fragment's presenter field, which must be a
 * PostDetailsPresenter or the cast fails. The access token it reads is left on the presenter's
 * token field. The dialog is dismissed after the network check, whichever branch runs.
 */
package app.postdetails.ui;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.home.today_post_details.TodayPostDetailsFragment;

import app.network.api2.PostApi;
import app.util.NetworkUtils;

import java.util.Objects;

public class DeletePostClickListener implements View.OnClickListener {
    private final TodayPostDetailsFragment fragment;
    private final Dialog dialog;

    public DeletePostClickListener(TodayPostDetailsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The numeric post id, not a text slug, is what the bookmark request sends.
        int slug = fragment.postDetails.id;
        PostDetailsPresenter presenter = (PostDetailsPresenter) fragment.presenter;
        // The check uses the presenter's weakly held context; with no network, no request is sent
        // and the view is asked to refresh instead.
        if (NetworkUtils.isNetworkAvailable(presenter.contextRef.get())) {
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
            }
            // Stores the token on the presenter as a side effect. getAccessToken must not return null.
            // With an empty token no request is sent, and onRequestFailed ends the dialog.
            if (!(presenter.token = presenter.tokenStore.getAccessToken()).isEmpty()) {
                // The header is "Bearer " plus the token, so a token abc gives Bearer abc.
                String authorization = "Bearer ".concat(presenter.token);
                PostApi.getInstance().bookmarkPost(presenter.context, authorization, slug, presenter);
            } else {
                presenter.onRequestFailed();
            }
        } else {
            // requireNonNull throws NullPointerException if the view is gone, and the dismiss
            // below is then skipped.
            Objects.requireNonNull(presenter.getView()).onRefresh();
        }
        dialog.dismiss();
    }
}
