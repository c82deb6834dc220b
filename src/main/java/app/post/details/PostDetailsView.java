/*
 * Screen callbacks for the post details actions: result and error methods for each action, plus
 * shared login-required and load-error calls, on top of BaseView.
 */
package app.post.details;

import app.data.api.GenericResponse;
import app.post.model.BlockedResponse;
import app.post.model.LikeResponse;
import app.post.model.PostIdResponse;
import app.post.model.PostResponse;
import app.post.model.SubscriptionResponse;
import app.base.mvp.BaseView;

public interface PostDetailsView extends BaseView {
    /**
     * showActionResult is overloaded: BlockCallback uses the BlockedResponse version and
     * ReportCallback the GenericResponse one.
     */
    void showActionResult(BlockedResponse blockedResponse);

    void showActionResult(GenericResponse genericResponse);

    void showBlockError(String message);

    void showBlockResult(PostIdResponse postIdResponse);

    void showDeleteError(String message);

    /**
     * PostIdCallback calls this with the body of a successful deletePost reply.
     */
    void showErrorBody(PostResponse postResponse);

    void showFollowError(String message);

    void showFollowResult(SubscriptionResponse subscriptionResponse);

    void showLoadError();

    void showLoginRequired();

    void showMessageError(String message);

    void showProfileError(String message);

    void showProfileResult(LikeResponse likeResponse);

    void showReportError(String message);

    void showUnfollowError(String message);

    void showUnfollowResult(SubscriptionResponse subscriptionResponse);
}
