/*
 * Sends a like or unlike for one post through GroupApi and hands the answer to PostLikeCallback.
 * setLiked returns at once when no view is attached, shows an error when there is no network, and
 * reports onRequestFailed when the stored access token is empty. Otherwise it builds a JSON body
 * and enqueues the call, so the result arrives later on the callback.
 */
package discover.post;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.network.api2.GroupApi;
import app.post.model.LikeResponse;
import app.ui.chart.UserRepository;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import app.util.NetworkUtils;

import retrofit2.Call;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Sends like and unlike requests for posts.
 */
public class PostLikePresenter extends WeakViewPresenter<PostView>
        implements LikeService.LikeListener, PostContract {


    public static PostLikePresenter instance;
    public UserRepository session;
    /**
     * Held weakly so the presenter does not keep the context alive; contextRef.get() may return
     * null once the context is collected.
     */
    public WeakReference<Context> contextRef;
    public String bearerToken;

    public PostLikePresenter(Context context) {
        contextRef = new WeakReference<>(context);
        session = new UserRepository(contextRef.get());
    }

    public void setLiked(int postID, boolean isLiked) {

        if (getView() == null) {
            return;
        }

        // Check for internet connection
        if (NetworkUtils.isNetworkAvailable(contextRef.get())) {
            getView().hideLoading();
            // Get bearer token

            bearerToken = session.getAccessToken();

            // With an empty token no request is sent and the view gets onRequestFailed.
            if (!bearerToken.isEmpty()) {
                // Get Call object to request
                GroupApi api = GroupApi.getInstance();
                JsonObject formRequest = new JsonObject();
                // The body sets the key is_liked for post_id to the given value; for example,
                // postID 42 and true give {"post_id":42,"key":"is_liked","value":true}.
                formRequest.addProperty("post_id", Integer.valueOf(postID));
                formRequest.addProperty("key", "is_liked");
                formRequest.addProperty("value", Boolean.valueOf(isLiked));
                // The serialized form is not used
                new Gson().toJson(formRequest);

                // The token is sent with a Bearer prefix; for example, abc becomes "Bearer abc".
                Call<LikeResponse> call = api.service.likePost(
                        String.format("Bearer %s", bearerToken),
                        formRequest
                );

                if (LikeService.instance == null) {
                    LikeService.instance = new LikeService();
                }

                // Run the request
                call.enqueue(new PostLikeCallback(LikeService.instance, this));
            } else {
                getView().showLoading();
                getView().onRequestFailed();
            }

        } else {
            Objects.requireNonNull(getView()).showError();
        }

    }
}
