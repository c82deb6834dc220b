/*
 * View callbacks for the like request, one for each outcome PostLikeCallback reports.
 */
package discover.post;

import app.base.mvp.BaseView;
import app.post.model.LikeResponse;

public interface PostView extends BaseView {

    void showError(String error);

    void onUnauthorized();

    void onRequestFailed();

    void onLikeSuccess(LikeResponse likeResponse);
}
