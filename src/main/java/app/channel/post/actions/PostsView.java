/*
 * View callbacks that this package's Retrofit callbacks drive through PostsPresenter.getView().
 * Each error method gets either the server's responseMessage or the HTTP status message, and each
 * success method gets the parsed response body.
 */
package app.channel.post.actions;

import app.data.api.GenericResponse;
import app.data.api.channel.ChannelResponse;
import app.post.model.LikeResponse;
import app.post.model.PostIdResponse;
import app.post.model.SubscriptionResponse;
import app.settings2.SettingsView;

public interface PostsView extends SettingsView {

    void showPostDetailsError(String response);

    void showPostCommentsError(String response);

    void showLikeError(String response);

    void showPostsError(String response);

    void showPostDeleteError(String response);

    void showPostEditError(String response);

    /**
     * Receives the post details body typed as LikeResponse. Edit and delete results both arrive as
     * SubscriptionResponse, and any of these bodies may be null.
     */
    void showPostDetails(LikeResponse message);

    void showPostEdited(SubscriptionResponse message);

    void showPostDeleted(SubscriptionResponse message);

    void showPosts(ChannelResponse message);

    void showLikeResult(GenericResponse like);

    void showPostComments(PostIdResponse comments);

    /**
     * showLoginRequired is driven by onLoginRequired and showLoadError by onLoadError in PostsPresenter.
     */
    void showLoginRequired();

    void showLoadError();

}
