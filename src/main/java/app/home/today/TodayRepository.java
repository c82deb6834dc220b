/*
 * Shared factory for the Today screen's Retrofit callbacks, kept as a lazily created singleton
 * that also holds a UserRepository. Each factory method only wraps the given
 * TodayRepository.Callback in one response handler and returns it. The caller enqueues that
 * handler on a call, and the handler then reports the outcome back through the Callback. Some
 * methods share a handler class, so their replies arrive through the same Callback methods.
 */
package app.home.today;

import android.content.Context;

import app.constants.AppConstants;
import app.data.api.GenericResponse;
import app.post.model.BlockedResponse;
import app.post.model.LikeResponse;
import app.post.model.PostIdResponse;
import app.post.model.PostResponse;
import app.post.model.PostsResponse;
import app.post.model.SubscriptionResponse;
import app.ui.chart.UserRepository;

public class TodayRepository {

    public static TodayRepository instance;
    public UserRepository loadingDialog;

    public TodayRepository(Context context) {
        loadingDialog = new UserRepository(context);
        String baseUrl = AppConstants.BASE_URL;
        loadingDialog.getAccessToken();
    }

    /**
     * Not synchronized: the first caller's context builds the instance, and contexts passed later
     * are ignored.
     */
    public static TodayRepository getInstance(Context context) {
        if (instance == null) {
            instance = new TodayRepository(context);
        }
        return instance;
    }

    public TodayDeleteCallback bookmarkPost(Callback callback) {
        return new TodayDeleteCallback(this, callback);
    }

    /** Unfollow answers carry the new follow value, as follow answers do. */
    public TodayFollowCallback fetchPostBySlug(Callback callback) {
        return new TodayFollowCallback(this, callback);
    }

    public TodayDetailCallback reportPost(Callback callback) {
        return new TodayDetailCallback(this, callback);
    }

    public TodayFollowCallback followUser(Callback callback) {
        return new TodayFollowCallback(this, callback);
    }

    public TodayNoticeCallback likeOrUnlikePost(Callback callback) {
        return new TodayNoticeCallback(this, callback);
    }

    public TodayPostCallback fetchAllPostByPublicIp(Callback callback) {
        return new TodayPostCallback(this, callback);
    }

    public TodayReportCallback fetchCategoryBySlug(Callback callback) {
        return new TodayReportCallback(this, callback);
    }

    /**
     * Every Today callback class reports into this. Success methods take the parsed reply body,
     * which may be null, and the string methods take the server's responseMessage. onRequestFailed
     * covers transport failures and error bodies that cannot be read.
     */
    public interface Callback {
        void onUnauthorized();

        void showPostResult(GenericResponse response);

        void showBlockedResult(BlockedResponse response);

        void showPostDetail(PostResponse postResponse);

        void showPostList(SubscriptionResponse postResponse);

        void showPostUpdate(PostIdResponse postIdResult);

        void showPostNotice(LikeResponse likeResponse);

        void showPostComments(PostsResponse postResponse);

        void onRequestFailed();

        void showLikeError(String message);

        void showPosts(SubscriptionResponse postsResponse);

        void showWarning(String message);

        void showUpdatedPost(SubscriptionResponse postsResponse);

        void showSaveError(String message);

        void showChannelError(String message);

        void showPostError(String message);

        void showFollowError(String message);

        void showTodayError(String message);

        void showPostStatusError(String message);

        void showGenericError(String message);

    }

}
