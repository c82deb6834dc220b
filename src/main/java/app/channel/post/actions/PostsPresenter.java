package app.channel.post.actions;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.network.api2.ContactApi;
import app.util.NetworkUtils;
import app.ui.chart.UserRepository;

import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Issues post requests and routes every callback result back to the attached PostsView.
 */
public class PostsPresenter extends WeakViewPresenter<PostsView> implements PostRepository.PostRepositoryListener, PostsContract {

    public static PostsPresenter instance;
    public final String tag = PostsPresenter.class.getSimpleName();
    public WeakReference<Context> contextRef;
    public Context context;
    public String token;
    public UserRepository sessionManager;

    /**
     * The context is held both weakly and strongly. UserRepository is built from the weak
     * reference.
     */
    public PostsPresenter(Context context) {
        contextRef = new WeakReference<>(context);
        this.context = context;
        sessionManager = new UserRepository(contextRef.get());
    }

    /**
     * Does nothing when no view is attached or the token is empty. It calls showError only when
     * NetworkUtils.isConnected(context) is false.
     */
    public void loadPosts(String type, int page) {
        if (isViewAttached()) {
            if (NetworkUtils.isConnected(context)) {
                token = sessionManager.getAccessToken();
                if (!token.isEmpty()) {
                    String bearer = "Bearer ".concat(token);
                    // Always asks for a page size of 20, with the token prefixed by "Bearer ".
                    ContactApi.getInstance().service.getPosts(bearer, type, page, 20).enqueue(new ChannelPostsCallback(PostRepository.getInstance(), this));
                }
            } else Objects.requireNonNull(getView()).showError();
        }
    }

    /**
     * The callbacks call this when code() equals 401. It runs showLoading, then showLoginRequired.
     */
    public void onLoginRequired() {
        if (getView() != null) {
            getView().showLoading();
            getView().showLoginRequired();
        }
    }

    /**
     * Every callback's failure path lands here. It runs showLoading, then showLoadError.
     */
    public void onLoadError() {
        if (getView() != null) {
            getView().showLoading();
            getView().showLoadError();
        }
    }

    public void loadPostComments(int postId) {
        // Unlike loadPosts, this checks NetworkUtils.isConnected before checking that a view is attached.
        // showLoading is called before the token check.
        if (NetworkUtils.isConnected(contextRef.get())) {
            if (getView() != null) {
                getView().showLoading();
                token = sessionManager.getAccessToken();
                if (!token.isEmpty()) {
                    String bearer = "Bearer ".concat(token);
                    JsonObject params = new JsonObject();
                    // post_id is the only parameter sent.
                    params.addProperty("post_id", Integer.valueOf(postId));
                    ContactApi.getInstance().service.getPostComments(bearer, params).enqueue(new PostCommentsCallback(PostRepository.getInstance(), this));
                }
            }
        } else if (getView() != null) getView().showError();
    }

}
