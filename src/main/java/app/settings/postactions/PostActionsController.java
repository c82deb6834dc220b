/*
 * Presenter that runs post actions against SettingsApi and routes each reply to its own callback
 * class. Every action follows the same path: check connectivity, check that the view is still
 * there, read the access token from UserRepository, prefix it with "Bearer ", build a JSON body
 * and enqueue the call with a callback that holds this controller. CommentCallback,
 * PostFetchCallback, ReasonCallback, ReportCallback and SetLikeCallback cast that listener back to
 * this class. They drive the view through getView() and fall back to onUnauthorized on HTTP 401
 * (except CommentCallback and SetLikeCallback) and to onLoadFailed on transport failure.
 */
package app.settings.postactions;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.feed.model.PostListBody;
import app.feed.model.PostListResponse;
import app.network.api2.SettingsApi;
import app.post.model.BlockedResponse;
import app.post.model.LikeResponse;
import app.post.model.PostIdResponse;
import app.post.model.PostResponse;
import app.data.api.GenericResponse;
import app.ui.chart.UserRepository;
import app.util.NetworkUtils;

import com.google.gson.JsonObject;

import retrofit2.Call;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class PostActionsController extends WeakViewPresenter<PostActionsView>
        implements PostActionHost.PostActionListener, PostActionsPresenter {

    public static PostActionsController _helper = null;
    public final String logTag = PostActionsController.class.getSimpleName();
    /**
     * Held weakly so the controller does not keep the context alive; get() returns null once the
     * context has been collected.
     */
    public WeakReference<Context> contextRef;
    /**
     * Overwritten with the stored value at the start of each authorized action; an empty value
     * stops the request before any call is made.
     */
    public String token;
    public UserRepository prefs;
    public PostListBody currentCall;

    public PostActionsController(Context context) {
        this.contextRef = new WeakReference<>(context);
        prefs = new UserRepository(contextRef.get());
    }


    /**
     * Requests page mPage of the posts for slug and hands the reply to PostActionCallback. Unlike
     * blockPost, loadPostBySlug, loadComments and reportPost, an empty token returns silently here
     * without onLoadFailed.
     */
    public void addReply(String slug, int mPage) {
        if (!isViewAttached()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
            Objects.requireNonNull(getView()).showError();
            return;
        }
        if (getView() != null) {
            token = prefs.getAccessToken();
            if (token.isEmpty()) {
                return;
            }

            String bearerAuth = "Bearer ".concat(token);
            Call<PostListResponse> call = SettingsApi.getInstance().service
                    .getUserPosts(bearerAuth, slug, mPage);

            PostActionHost holder = PostActionHost.getInstance();

            call.enqueue(new PostActionCallback(holder, this));
        }
    }

    /**
     * Sends {"post_id": postId} to the blockPost endpoint. PostFetchCallback passes a success to
     * showProfile, a 401 to onUnauthorized and other errors to showInfo.
     */
    @Override
    public void blockPost(int postId) {
        if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
            if (getView() != null) {
                getView().showError();
            }
            return;
        }

        if (getView() != null) {
            // hideLoading is called before the request goes out; the callbacks call showLoading
            // before showing their result.
            getView().hideLoading();
            token = prefs.getAccessToken();
            if (token.isEmpty()) {
                onLoadFailed();
                return;
            }
            String bearerAuth = "Bearer ".concat(token);
            SettingsApi api = SettingsApi.getInstance();
            JsonObject body = new JsonObject();
            body.addProperty("post_id", postId);
            Call<PostIdResponse> call = api.service.blockPost(bearerAuth, body);

            // The shared host is only passed to the callback constructor, which keeps just this
            // controller.
            PostActionHost holder = PostActionHost.getInstance();

            call.enqueue(new PostFetchCallback(holder, this));
        }
    }

    /**
     * Sends the username value under the key "slug" to blockUsers. ReportCallback routes a success
     * to showBlocked, a 401 to onUnauthorized and other errors to showFailure.
     */
    @Override
    public void loadPostBySlug(String username) {
        if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
            if (getView() != null) {
                getView().showError();
            }
            return;
        }

        if (getView() != null) {
            getView().hideLoading();
            token = prefs.getAccessToken();
            if (token.isEmpty()) {
                onLoadFailed();
                return;
            }
            String bearerAuth = "Bearer ".concat(token);
            SettingsApi api = SettingsApi.getInstance();
            JsonObject body = new JsonObject();
            body.addProperty("slug", username);
            Call<BlockedResponse> call = api.service.blockUsers(bearerAuth, body);

            PostActionHost holder = PostActionHost.getInstance();

            call.enqueue(new ReportCallback(holder, this));
        }
    }

    /**
     * Sends a key/value update for the post; for example, id 7 and true give
     * {"post_id":7,"key":"is_liked","value":true}. SetLikeCallback passes a success to showMedia
     * and errors to showWarning. An empty token returns without onLoadFailed, and hideLoading is
     * not called here.
     */
    @Override
    public void setLiked(int id, boolean isLiked) {
        if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
            if (getView() != null) {
                getView().showError();
            }
            return;
        }

        if (getView() != null) {
            token = prefs.getAccessToken();
            if (token.isEmpty()) {
                return;
            }
            String bearerAuth = "Bearer ".concat(token);
            SettingsApi api = SettingsApi.getInstance();
            JsonObject body = new JsonObject();
            body.addProperty("post_id", id);
            body.addProperty("key", "is_liked");
            body.addProperty("value", isLiked);
            Call<LikeResponse> call = api.service.postActions(bearerAuth, body);

            PostActionHost holder = PostActionHost.getInstance();

            call.enqueue(new SetLikeCallback(holder, this));
        }
    }


    /**
     * Shared failure path, used for a missing token and for the transport errors the callbacks
     * report: the view gets showLoading, then showEmptyState. Nothing happens if the view is
     * detached.
     */
    @Override
    public void onLoadFailed() {
        if (getView() != null) {
            getView().showLoading();
            getView().showEmptyState();
        }
    }

    /**
     * Enqueues deletePost with postId as a direct argument rather than a JSON body.
     * CommentCallback routes a success to showLikes and any error to showError.
     */
    @Override
    public void loadComments(int postId) {
        if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
            if (getView() != null) {
                getView().showError();
            }
            return;
        }

        if (getView() != null) {
            getView().hideLoading();
            token = prefs.getAccessToken();
            if (token.isEmpty()) {
                onLoadFailed();
                return;
            }
            String bearerAuth = "Bearer ".concat(token);
            Call<PostResponse> call = SettingsApi.getInstance().service.deletePost(bearerAuth, postId);

            PostActionHost holder = PostActionHost.getInstance();

            call.enqueue(new CommentCallback(holder, this));
        }
    }


    /**
     * Sends post_id and the reason text to reportPost. ReasonCallback routes a success to
     * onSpamReported, a 401 to onUnauthorized, and other errors to showSuccess with the server
     * message.
     */
    @Override
    public void reportPost(int postId, String reason) {
        if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
            if (getView() != null) {
                getView().showError();
            }
            return;
        }

        if (getView() != null) {
            getView().hideLoading();
            token = prefs.getAccessToken();
            if (token.isEmpty()) {
                onLoadFailed();
                return;
            }
            String bearerAuth = "Bearer ".concat(token);
            SettingsApi api = SettingsApi.getInstance();
            JsonObject body = new JsonObject();
            body.addProperty("post_id", postId);
            body.addProperty("reason", reason);
            Call<GenericResponse> call = api.service.reportPost(bearerAuth, body);

            PostActionHost holder = PostActionHost.getInstance();

            call.enqueue(new ReasonCallback(holder, this));
        }
    }

    /**
     * Called by PostFetchCallback, ReasonCallback and ReportCallback on HTTP 401, and clears the
     * shown posts after showLoading. It is not part of the listener interface, so the callbacks
     * reach it through a cast.
     */
    public void onUnauthorized() {
        if (getView() != null) {
            getView().showLoading();
            getView().clearPosts();
        }
    }
}
