/*
 * Click handler that sends a fetchCategoryBySlug request for the shown post's slug through
 * PostApi, passing the presenter as the callback. It takes the post from the fragment and casts
 * the fragment's presenter to PostDetailsPresenter, then checks the network, reads the access
 * token onto the presenter and builds a Bearer header. The dialog is dismissed once the branch
 * finishes.
 */
package app.postdetails.ui;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.home.today_post_details.TodayPostDetailsFragment;

import app.network.api2.PostApi;
import app.util.NetworkUtils;

import java.util.Objects;

public class FollowUserClickListener implements View.OnClickListener {
    private final TodayPostDetailsFragment fragment;
    private final Dialog dialog;

    public FollowUserClickListener(TodayPostDetailsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A text slug here, where the delete and like listeners send the numeric id.
        String slug = fragment.postDetails.slug;
        PostDetailsPresenter presenter = (PostDetailsPresenter) fragment.presenter;
        // Network state is read through the presenter's weak context reference.
        if (NetworkUtils.isNetworkAvailable(presenter.contextRef.get())) {
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
            }
            // Assigns presenter.token before testing it. getAccessToken must not return null. An empty
            // token sends nothing and ends as a failed request.
            if (!(presenter.token = presenter.tokenStore.getAccessToken()).isEmpty()) {
                // For a token abc the header becomes Bearer abc.
                String authorization = "Bearer ".concat(presenter.token);
                PostApi.getInstance().fetchCategoryBySlug(presenter.context, authorization, slug, presenter);
            } else {
                presenter.onRequestFailed();
            }
        } else {
            // Offline the view only refreshes; a null view throws here before the dialog is
            // dismissed.
            Objects.requireNonNull(presenter.getView()).onRefresh();
        }
        dialog.dismiss();
    }
}
