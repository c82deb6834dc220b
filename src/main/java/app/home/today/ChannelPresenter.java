/*
 * Presenter between the today and channel screen and PostApi. Each request method checks
 * connectivity through contextRef, reads the access token from UserRepository, prefixes it with
 * "Bearer " and then either calls a PostApi helper with this presenter or enqueues a Retrofit call
 * whose TodayListCallback or TodayUpdateCallback is given this presenter. Results return through
 * the TodayRepository.Callback methods. Each one acts only when a view is attached, calls
 * showLoading first and then usually hands the result to a TodayView method. Most request methods
 * call hideLoading before sending, and each request that passes its checks overwrites the token
 * field.
 */
package app.home.today;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.util.NetworkUtils;
import app.data.api.GenericResponse;
import app.network.api2.PostApi;
import app.post.model.BlockedResponse;
import app.post.model.LikeResponse;
import app.post.model.PostIdResponse;
import app.post.model.PostResponse;
import app.post.model.PostsResponse;
import app.post.model.SubscriptionResponse;
import app.ui.chart.UserRepository;

import retrofit2.Call;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class ChannelPresenter extends WeakViewPresenter<TodayView>
        implements TodayRepository.Callback, TodayPresenter {

    public static ChannelPresenter instance;
    /**
     * Held strongly. The PostApi helper calls and loadPostPage use this field, while the network
     * checks and the repository lookups in subscribeChannel and unsubscribeChannel read
     * contextRef.
     */
    public Context context;
    public WeakReference<Context> contextRef;

    public UserRepository tokenStore;
    /**
     * Overwritten with the current access token by each request method that passes its checks.
     */
    public String token;

    public ChannelPresenter(Context context) {
        this.context = context;
        this.contextRef = new WeakReference<>(context);
        // contextRef was set from context on the line above, so get() returns that same context
        // here.
        tokenStore = new UserRepository(contextRef.get());
    }

    @Override
    public void showPostComments(PostsResponse postsResponse) {
        if (getView() != null) {
            getView().showLoading();
            // showLoading has already run once. A second showLoading and the forward with false
            // happen only when responseBody is non-null, so a null body leaves the view with the
            // loading call alone.
            if (postsResponse.responseBody != null) {
                Objects.requireNonNull(getView()).showLoading();
                getView().showPostComments(postsResponse, false);
            }
        }
    }

    @Override
    public void onRequestFailed() {
        if (getView() != null) {
            getView().showLoading();
            getView().onRequestFailed();
        }
    }

    @Override
    public void showUpdatedPost(SubscriptionResponse subscriptionResponse) {
        if (getView() != null) {
            getView().showLoading();
            getView().showUpdatedPost(subscriptionResponse);
        }
    }

    @Override
    public void showSaveError(String message) {
        if (getView() != null) {
            getView().showLoading();
            getView().showSaveError(message);
        }
    }

    @Override
    public void showChannelError(String message) {
        if (getView() != null) {
            getView().showLoading();
            getView().showChannelError(message);
        }
    }

    @Override
    public void showPostError(String message) {
        if (getView() != null) {
            getView().showLoading();
            getView().showPostError(message);
        }
    }

    @Override
    public void showFollowError(String message) {
        if (getView() != null) {
            getView().showLoading();
            getView().showFollowError(message);
        }
    }

    @Override
    public void showTodayError(String message) {
        if (getView() != null) {
            getView().showLoading();
            getView().showTodayError(message);
        }
    }

    @Override
    public void showPostStatusError(String message) {
        // The message goes to the view's showReplyError.
        if (getView() != null) {
            getView().showLoading();
            getView().showReplyError(message);
        }
    }

    @Override
    public void showGenericError(String message) {
        if (getView() != null) {
            getView().showLoading();
            // Generic messages reach the user through the view's showToast.
            getView().showToast(message);
        }
    }

    public void fetchChannel(String slug) {
        // With no network, requireNonNull throws NullPointerException if no view is attached;
        // otherwise showError runs and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
            Objects.requireNonNull(getView()).showError();
            return;
        }
        if (getView() != null) {
            getView().hideLoading();
        }
        token = tokenStore.getAccessToken();
        // An empty token skips the request, so no callback follows and the view stays as
        // hideLoading left it.
        if (!token.isEmpty()) {
            String bearerToken = "Bearer " + token;
            // This presenter is passed as the target for the result.
            PostApi.getInstance().fetchCategoryBySlug(context, bearerToken, slug, this);
        }
    }

    /**
     * Runs the same checks as fetchChannel but builds the request here, a JSON body with
     * channel_slug and action set to subscribe.
     */
    public void subscribeChannel(String slug) {
        if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
            Objects.requireNonNull(getView()).showError();
            return;
        }
        if (getView() != null) {
            getView().hideLoading();
        }
        token = tokenStore.getAccessToken();
        if (!token.isEmpty()) {
            String bearerToken = "Bearer " + token;
            PostApi postApi = PostApi.getInstance();
            Context currentContext = contextRef.get();
            // request body carrying the channel slug and the action
            com.google.gson.JsonObject body = new com.google.gson.JsonObject();
            body.addProperty("channel_slug", slug);
            body.addProperty("action", "subscribe");
            Call<SubscriptionResponse> call = postApi.service.updateChannelSubscription(bearerToken, body);
            TodayRepository repository = TodayRepository.getInstance(currentContext);
            // enqueue runs the call asynchronously; TodayListCallback gets the shared
            // TodayRepository instance and this presenter for the response.
            call.enqueue(new TodayListCallback(repository, this));
        }
    }

    /**
     * Matches subscribeChannel except that action is unsubscribe; both use
     * updateChannelSubscription and TodayListCallback.
     */
    public void unsubscribeChannel(String slug) {
        if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
            Objects.requireNonNull(getView()).showError();
            return;
        }
        if (getView() != null) {
            getView().hideLoading();
        }
        token = tokenStore.getAccessToken();
        if (!token.isEmpty()) {
            String bearerToken = "Bearer " + token;
            PostApi postApi = PostApi.getInstance();
            Context currentContext = contextRef.get();
            // request body carrying the channel slug and the action
            com.google.gson.JsonObject body = new com.google.gson.JsonObject();
            body.addProperty("channel_slug", slug);
            body.addProperty("action", "unsubscribe");
            Call<SubscriptionResponse> call = postApi.service.updateChannelSubscription(bearerToken, body);
            TodayRepository repository = TodayRepository.getInstance(currentContext);
            call.enqueue(new TodayListCallback(repository, this));
        }
    }

    @Override
    public void showPosts(SubscriptionResponse subscriptionResponse) {
        if (getView() != null) {
            getView().showLoading();
            getView().showPosts(subscriptionResponse);
        }
    }

    @Override
    public void showWarning(String message) {
        if (getView() != null) {
            getView().showLoading();
            getView().showWarning(message);
        }
    }

    @Override
    public void showPostNotice(LikeResponse likeResponse) {
        // The null check runs even when no view is attached.
        Objects.requireNonNull(likeResponse);
        if (getView() != null) {
            getView().showLoading();
            getView().showPostNotice(likeResponse);
        }
    }

    @Override
    public void showLikeError(String message) {
        if (getView() != null) {
            getView().showLoading();
            getView().showLikeError(message);
        }
    }

    public void loadPostPage(int pageNumber) {
        // Unlike the other request methods, this does nothing at all without an attached view, so
        // the requireNonNull below cannot throw, and it never calls hideLoading.
        if (isViewAttached()) {
            if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
                Objects.requireNonNull(getView()).showError();
                return;
            }
            token = tokenStore.getAccessToken();
            if (!token.isEmpty()) {
                String bearerToken = "Bearer " + token;
                PostApi postApi = PostApi.getInstance();
                Context currentContext = context;
                // Asks for page pageNumber at 20 posts per page; TodayUpdateCallback handles the
                // response with the shared repository and this presenter.
                Call<PostsResponse> call = postApi.service.getPosts(bearerToken, pageNumber, 20);
                TodayRepository repository = TodayRepository.getInstance(currentContext);
                call.enqueue(new TodayUpdateCallback(repository, this));
            }
        }
    }

    @Override
    public void showPostUpdate(PostIdResponse postResponse) {
        if (getView() != null) {
            getView().showLoading();
            getView().showPostUpdate(postResponse);
        }
    }

    public void likePost(int postId) {
        if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
            Objects.requireNonNull(getView()).showError();
            return;
        }
        if (getView() != null) {
            getView().hideLoading();
        }
        token = tokenStore.getAccessToken();
        if (!token.isEmpty()) {
            String bearerToken = "Bearer " + token;
            // postId goes to PostApi.bookmarkPost with this presenter as the target for the
            // result.
            PostApi.getInstance().bookmarkPost(context, bearerToken, postId, this);
        }
    }

    @Override
    public void showPostResult(GenericResponse message) {
        if (getView() != null) {
            getView().showLoading();
            // A GenericResponse result is delivered to the view's onPostSelected.
            getView().onPostSelected(message);
        }
    }

    @Override
    public void showPostList(SubscriptionResponse subscriptionResponse) {
        if (getView() != null) {
            getView().showLoading();
            getView().showPostList(subscriptionResponse);
        }
    }

    @Override
    public void showPostDetail(PostResponse postResponse) {
        if (getView() != null) {
            getView().showLoading();
            getView().showPostDetail(postResponse);
        }
    }

    @Override
    public void showBlockedResult(BlockedResponse blockedResponse) {
        if (getView() != null) {
            getView().showLoading();
            getView().showBlockedResult(blockedResponse);
        }
    }

    @Override
    public void onUnauthorized() {
        if (getView() != null) {
            getView().showLoading();
            getView().onUnauthorized();
        }
    }

    public void updateLikeStatus(int postId, boolean isLiked) {
        if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
            Objects.requireNonNull(getView()).showError();
            return;
        }
        // The token is read and the request is sent only while a view is attached, and hideLoading
        // is never called; isLiked reaches setPostLiked unchanged.
        if (getView() != null) {
            token = tokenStore.getAccessToken();
            if (!token.isEmpty()) {
                String bearerToken = "Bearer " + token;
                PostApi.getInstance().setPostLiked(context, bearerToken, postId, isLiked, this);
            }
        }
    }

    public void reportPost(int postId, String reason) {
        if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
            Objects.requireNonNull(getView()).showError();
            return;
        }
        if (getView() != null) {
            getView().hideLoading();
        }
        token = tokenStore.getAccessToken();
        if (!token.isEmpty()) {
            String bearerToken = "Bearer " + token;
            // The reason string is passed to PostApi.reportPost exactly as given.
            PostApi.getInstance().reportPost(context, bearerToken, postId, reason, this);
        }
    }

    public void setSubscription(String slug, int id) {
        if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
            Objects.requireNonNull(getView()).showError();
            return;
        }
        if (getView() != null) {
            getView().hideLoading();
        }
        token = tokenStore.getAccessToken();
        if (!token.isEmpty()) {
            // id chooses the endpoint: 1 fetches the post by slug, and any other value, such as 0
            // or 2, fetches comments by slug.
            if (id == 1) {
                String bearerToken = "Bearer " + token;
                PostApi.getInstance().fetchPostBySlug(context, bearerToken, slug, this);
            } else {
                String bearerToken = "Bearer " + token;
                PostApi.getInstance().fetchCommentsBySlug(context, bearerToken, slug, this);
            }
        }
    }

    public void deletePost(int postId) {
        if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
            Objects.requireNonNull(getView()).showError();
            return;
        }
        if (getView() != null) {
            getView().hideLoading();
        }
        token = tokenStore.getAccessToken();
        if (!token.isEmpty()) {
            String bearerToken = "Bearer " + token;
            // postId goes to PostApi.fetchLikeCount with this presenter as the target for the
            // result.
            PostApi.getInstance().fetchLikeCount(context, bearerToken, postId, this);
        }
    }
}
