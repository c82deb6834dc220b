/*
 * Callbacks a post-actions screen implements on top of SettingsView, one for each kind of result
 * or message. PostActionCallback calls showPostBody after a successful load and showError with the
 * server's message.
 */
package app.settings.postactions;

import app.data.api.GenericResponse;
import app.feed.model.PostListBody;
import app.post.model.BlockedResponse;
import app.post.model.LikeResponse;
import app.post.model.PostIdResponse;
import app.post.model.PostResponse;
import app.settings2.SettingsView;

public interface PostActionsView extends SettingsView {

    /**
     * PostActionCallback passes the controller's currentCall and false here.
     */
    void showPostBody(PostListBody body, boolean isLastLoaded);

    void showProfile(PostIdResponse response);

    void onSpamReported(GenericResponse response);

    void showMedia(LikeResponse response);

    void showLikes(PostResponse response);

    void showBlocked(BlockedResponse response);

    void clearPosts();

    void showMessage(String message);

    void showWarning(String message);

    void showSuccess(String message);

    void showInfo(String message);

    void showEmptyState();

    void showFailure(String message);

    void showError(String message);
}
