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
        // Requests are keyed by the post's slug, not its numeric id.
        String slug = fragment.postDetails.slug;
        PostDetailsPresenter presenter = (PostDetailsPresenter) fragment.presenter;
        if (NetworkUtils.isNetworkAvailable(presenter.contextRef.get())) {
            if (presenter.getView() != null) {
                presenter.getView().showProgress();
            }
            // Assigns presenter.token before testing it. getToken must not return null. An empty
            // token sends nothing after showProgress.
            if (!(presenter.token = presenter.tokenStore.getToken()).isEmpty()) {
                String authorization = "Bearer ".concat(presenter.token);
                PostApi.getInstance().blockUser(presenter.context, authorization, slug, presenter);
            }
        } else {
            // Throws NullPointerException when offline and no view is attached.
            Objects.requireNonNull(presenter.getView()).showNetworkError();
        }
        // Runs on every path, including offline and empty-token cases.
        dialog.dismiss();
    }
}
