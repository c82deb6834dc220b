/*
 * View contract for the post details screen, which PostDetailsPresenter calls back with network
 * results and error strings. Each method here is reached from a single presenter callback, and
 * onRefresh is also called directly by the click listeners.
 */
package app.postdetails.ui;

import app.base.mvp.BaseView;
import app.post.model.BlockedResponse;
import app.data.api.GenericResponse;
import app.post.model.LikeResponse;
import app.post.model.PostIdResponse;
import app.post.model.PostResponse;
import app.post.model.SubscriptionResponse;

/**
 * All available methods defined here.
 * Methods are called from {@link PostDetailsPresenter}.
 */

public interface PostDetailsView extends BaseView {

    void onLoadStarted();

    void onPostLoaded(PostResponse postList);

    void onPostDetailLoaded(LikeResponse postList);

    void onCommentsLoaded(PostIdResponse postList);

    void onUserLoaded(SubscriptionResponse postList);

    /**
     * Overloaded by argument type: showPostResult sends a GenericResponse here, and
     * showBlockedResult sends a BlockedResponse to the overload below.
     */
    void onAuthorLoaded(GenericResponse postResult);

    void onAuthorLoaded(BlockedResponse postResult);

    void onFollowUpdated(String data);

    void onReportUpdated(String data);

    void onSpamUpdated(String data);

    void onInappropriateUpdated(String data);

    void onViolationUpdated(String data);

    void onLikeUpdated(SubscriptionResponse result);

    void onDeleteUpdated(String data);

    void onHideUpdated(String data);

    /**
     * Called by onRequestFailed and by listeners when no network is available.
     */
    void onRefresh();

}
