/*
 * Follows or unfollows the author of the post shown in PostDetailsFragment, depending on the
 * post's isFollowing value. It reads the slug and the follow state, then checks connectivity and
 * the stored access token through the fragment's PostDetailsPresenter. It then sends either follow
 * or unfollow with a {"slug": ...} body. The callback that matches the request,
 * FollowStatusCallback or UnfollowStatusCallback, turns the reply into view calls.
 */
package app.post.details;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import app.feed.model.MyAllPost;
import app.post.model.SubscriptionResponse;
import app.network.api2.StoryApi;
import app.util.NetworkUtils;
import retrofit2.Call;

import com.dralelix.wakanda.ui.Settings.post_details.PostDetailsFragment;

import java.util.Objects;

public class FollowClickListener implements View.OnClickListener {
    public final PostDetailsFragment fragment;
    public final Dialog dialog;

    public FollowClickListener(PostDetailsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        MyAllPost myAllPost = this.fragment.post;
        Integer isFollowing = myAllPost.isFollowing;
        // A null isFollowing skips every check and request without any message, and only the
        // dismiss at the end runs.
        if (isFollowing != null) {
            String slug = myAllPost.slug;
            // Unboxing is done after the null check. For example, isFollowing 1 sends unfollow,
            // while 0 or 2 sends follow.
            int followState = isFollowing.intValue();
            PostDetailsPresenter presenter = (PostDetailsPresenter) this.fragment.presenter;
            if (NetworkUtils.isNetworkAvailable(presenter.contextRef.get())) {
                if (presenter.getView() != null) {
                    // The token is re-read on every click. An empty token sends no request and shows an error.
                    presenter.token = presenter.preferences.getAccessToken();
                    if (!presenter.token.isEmpty()) {
                        // Loading is shown once, before the branch, so both requests share it, and
                        // each callback hides it again.
                        presenter.getView().showLoading();
                        // A value of 1 sends unfollow, handled by UnfollowStatusCallback. Any other
                        // value, such as 0, sends follow, handled by FollowStatusCallback.
                        if (followState != 1) {
                            String authorization = "Bearer " + presenter.token;
                            StoryApi storyApi = StoryApi.getInstance();
                            if (storyApi == null) {
                                throw null;
                            }
                            JsonObject requestParams = new JsonObject();
                            requestParams.addProperty("slug", slug);
                            // follow and unfollow use the same header and body shape; only the
                            // service method and the callback differ.
                            Call<SubscriptionResponse> call = storyApi.service.follow(authorization, requestParams);
                            PostDetailsApi postDetailsApi = PostDetailsApi.getInstance();
                            if (postDetailsApi == null) {
                                throw null;
                            }
                            // FollowStatusCallback reports through showFollowResult or
                            // showFollowError.
                            call.enqueue(new FollowStatusCallback(postDetailsApi, presenter));
                        } else {
                            String authorization = "Bearer " + presenter.token;
                            StoryApi storyApi = StoryApi.getInstance();
                            if (storyApi == null) {
                                throw null;
                            }
                            JsonObject requestParams = new JsonObject();
                            requestParams.addProperty("slug", slug);
                            Call<SubscriptionResponse> call = storyApi.service.unfollow(authorization, requestParams);
                            PostDetailsApi postDetailsApi = PostDetailsApi.getInstance();
                            if (postDetailsApi == null) {
                                throw null;
                            }
                            // UnfollowStatusCallback reports through showUnfollowResult or
                            // showUnfollowError, so the view can tell the two outcomes apart.
                            call.enqueue(new UnfollowStatusCallback(postDetailsApi, presenter));
                        }
                    } else {
                        presenter.getView().showError();
                    }
                }
            } else {
                // When offline with no view attached, requireNonNull throws, and then the dialog
                // is not dismissed.
                Objects.requireNonNull(presenter.getView()).showError();
            }
        }
        // This runs after every path that does not throw, including the case where isFollowing is
        // null.
        this.dialog.dismiss();
    }
}
