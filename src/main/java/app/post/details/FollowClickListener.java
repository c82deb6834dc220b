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

/**
 * Follows or unfollows by the post's slug, depending on isFollowing. The dialog is closed on every
 * path.
 */
public class FollowClickListener implements View.OnClickListener {
    public final PostDetailsFragment fragment;
    public final Dialog dialog;

    public FollowClickListener(PostDetailsFragment postDetailsViewFragment, Dialog dialog2) {
        this.fragment = postDetailsViewFragment;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        MyAllPost myAllPost = this.fragment.post;
        Integer num = myAllPost.isFollowing;
        // A null isFollowing skips everything, including the network check, and only closes the
        // dialog.
        if (num != null) {
            String str = myAllPost.slug;
            int intValue = num.intValue();
            // fragment.presenter must be a PostDetailsPresenter, or this cast throws
            // ClassCastException.
            PostDetailsPresenter presenter = (PostDetailsPresenter) this.fragment.presenter;
            if (NetworkUtils.isNetworkAvailable(presenter.contextRef.get())) {
                if (presenter.getView() != null) {
                    // The token is re-read on every click. An empty token sends no request and shows an error.
                    presenter.token = presenter.preferences.getAccessToken();
                    if (!presenter.token.isEmpty()) {
                        presenter.getView().showLoading();
                        // A value of 1 sends unfollow, handled by UnfollowStatusCallback. Any other
                        // value, such as 0, sends follow, handled by FollowStatusCallback.
                        if (intValue != 1) {
                            String str2 = "Bearer " + presenter.token;
                            StoryApi instance = StoryApi.getInstance();
                            if (instance == null) {
                                throw null;
                            }
                            JsonObject requestParams = new JsonObject();
                            // The body is {"slug": slug}, the same for both requests.
                            requestParams.addProperty("slug", str);
                            Call<SubscriptionResponse> call = instance.service.follow(str2, requestParams);
                            PostDetailsApi instance2 = PostDetailsApi.getInstance();
                            if (instance2 == null) {
                                throw null;
                            }
                            call.enqueue(new FollowStatusCallback(instance2, presenter));
                        } else {
                            String str3 = "Bearer " + presenter.token;
                            StoryApi instance3 = StoryApi.getInstance();
                            if (instance3 == null) {
                                throw null;
                            }
                            JsonObject requestParams2 = new JsonObject();
                            requestParams2.addProperty("slug", str);
                            Call<SubscriptionResponse> call = instance3.service.unfollow(str3, requestParams2);
                            PostDetailsApi instance4 = PostDetailsApi.getInstance();
                            if (instance4 == null) {
                                throw null;
                            }
                            call.enqueue(new UnfollowStatusCallback(instance4, presenter));
                        }
                    } else {
                        presenter.getView().showError();
                    }
                }
            } else {
                // Offline with no attached view, requireNonNull throws NullPointerException.
                Objects.requireNonNull(presenter.getView()).showError();
            }
        }
        this.dialog.dismiss();
    }
}
