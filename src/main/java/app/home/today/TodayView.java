/*
 * Screen operations for the Today feed, covering post results, follow, like and save outcomes,
 * blocking results, and error or warning messages. It is close to TodayRepository.Callback but not
 * identical, so results from the callbacks must be adapted before they reach it.
 */
package app.home.today;

import app.data.api.GenericResponse;
import app.post.model.BlockedResponse;
import app.post.model.LikeResponse;
import app.post.model.PostIdResponse;
import app.post.model.PostResponse;
import app.post.model.PostsResponse;
import app.post.model.SubscriptionResponse;
import app.base.mvp.BaseView;

public interface TodayView extends BaseView {

    void onPostSelected(GenericResponse response);

    void onUnauthorized();

    void showPostDetail(PostResponse response);

    void showPostList(SubscriptionResponse response);

    void showPostUpdate(PostIdResponse response);

    void showPostNotice(LikeResponse response);

    /**
     * The update flag has no counterpart in TodayRepository.Callback.showPostComments.
     */
    void showPostComments(PostsResponse response, boolean update);

    void onRequestFailed();

    void showLikeError(String error);

    void showPosts(SubscriptionResponse response);

    void showWarning(String message);

    void showUpdatedPost(SubscriptionResponse response);

    void showSaveError(String error);

    void showChannelError(String error);

    void showPostError(String error);

    void showFollowError(String error);

    void showTodayError(String error);

    void showBlockedResult(BlockedResponse response);

    void showReplyError(String error);

    void showToast(String message);

}
