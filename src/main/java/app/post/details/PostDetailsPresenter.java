/*
 * Presenter for the post details screen, shared by the click listeners and reply callbacks in this
 * package. It holds a weak context for connectivity checks, a UserRepository for the access token,
 * and the last token read. Its two helpers hide loading before showing the login or load error,
 * and they do nothing when no view is attached.
 */
package app.post.details;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

import java.lang.ref.WeakReference;

public class PostDetailsPresenter extends WeakViewPresenter<PostDetailsView> implements PostDetailsContract, PostDetailsApi.PostDetailsApiListener {
    public static PostDetailsPresenter instance;
    public WeakReference<Context> contextRef;
    public UserRepository preferences;
    public String token;

    public PostDetailsPresenter(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.preferences = new UserRepository(this.contextRef.get());
    }

    public void showLoginRequired() {
        if (getView() != null) {
            getView().hideLoading();
            getView().showLoginRequired();
        }
    }

    public void showLoadError() {
        if (getView() != null) {
            getView().hideLoading();
            getView().showLoadError();
        }
    }
}
