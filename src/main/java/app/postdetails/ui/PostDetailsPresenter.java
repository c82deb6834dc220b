/*
 * Presenter that receives PostApi and repository callbacks for the post details screen and
 * forwards each result to the attached PostDetailsView. Click listeners in this package read its
 * public fields directly: the weak context for network checks, the strong context for requests,
 * the token store, and token, which they assign before each request. Most callbacks with a view
 * first call showLoading and then one matching view method, and each one does nothing when getView
 * returns null. Several callbacks have empty bodies, so those results reach no view method.
 */
package app.postdetails.ui;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.home.today.TodayRepository;
import app.post.model.BlockedResponse;
import app.data.api.GenericResponse;
import app.post.model.LikeResponse;
import app.post.model.PostIdResponse;
import app.post.model.PostResponse;
import app.post.model.PostsResponse;
import app.post.model.SubscriptionResponse;
import app.ui.chart.UserRepository;

import java.lang.ref.WeakReference;

public class PostDetailsPresenter extends WeakViewPresenter<PostDetailsView> implements PostPresenterContract, TodayRepository.Callback {
    public static PostDetailsPresenter instance;
    public UserRepository tokenStore;
    /**
     * Weak reference used by the listeners for NetworkUtils checks.
     */
    public WeakReference<Context> contextRef;
    /**
     * Strong reference handed to PostApi calls as their context.
     */
    public Context context;
    /**
     * Null until a listener stores the access token here; it then holds the last token read.
     */
    public String token;


    /**
     * tokenStore is built from contextRef.get(), which at this point is the same context just
     * stored.
     */
    public PostDetailsPresenter(Context context) {
        this.context = context;
        contextRef = new WeakReference<>(context);
        tokenStore = new UserRepository(contextRef.get());
    }

    @Override
    public void onRequestFailed() {
        if (getView() != null) {
            getView().showLoading();
            getView().onRefresh();
        }
    }

    @Override
    public void showGenericError(String error) {
    }

    @Override
    public void showPosts(final SubscriptionResponse subscriptionResponse) {
        // As with most callbacks below, showLoading runs before the result is delivered.
        if (getView() != null) {
            getView().showLoading();
            getView().onLikeUpdated(subscriptionResponse);

        }
    }

    @Override
    public void showLikeError(String error) {
        // A like error is forwarded to onFollowUpdated, the view method this callback maps to.
        if(getView() != null) {
            getView().showLoading();
            getView().onFollowUpdated(error);
        }
    }

    @Override
    public void showUpdatedPost(SubscriptionResponse updatedPost) {
    }

    @Override
    public void showWarning(String Error) {
        // The following error callbacks each map to one view method: warning to report, save to
        // spam, channel to inappropriate, post to violation, follow to delete, post status to
        // hide.
        if(getView() != null) {
            getView().showLoading();
            getView().onReportUpdated(Error);
        }
    }

    @Override
    public void showSaveError(String Error) {
        if(getView() != null) {
            getView().showLoading();
            getView().onSpamUpdated(Error);
        }
    }

    @Override
    public void showChannelError(String Error) {
        if(getView() != null) {
            getView().showLoading();
            getView().onInappropriateUpdated(Error);
        }
    }

    @Override
    public void showPostError(String Error) {
        if(getView() != null) {
            getView().showLoading();
            getView().onViolationUpdated(Error);
        }
    }

    @Override
    public void showFollowError(String Error) {
        if(getView() != null) {
            getView().showLoading();
            getView().onDeleteUpdated(Error);
        }
    }

    @Override
    public void showPostStatusError(String Error) {
        if(getView() != null) {
            getView().showLoading();
            getView().onHideUpdated(Error);
        }
    }

    @Override
    public void showTodayError(String Error) {

    }

    @Override
    public void showPostNotice(LikeResponse likeResponse) {
        if (getView() != null) {
            getView().showLoading();
            getView().onPostDetailLoaded(likeResponse);
        }

    }

    @Override
    public void showPostDetail(PostResponse postResponse) {
        if (getView() != null) {
            getView().showLoading();
            getView().onPostLoaded(postResponse);
        }

    }

    @Override
    public void showPostComments(PostsResponse postsResponse) {

    }

    @Override
    public void showPostUpdate(PostIdResponse postIdResponse) {
        // A PostIdResponse is passed to onCommentsLoaded.
        if (getView() != null) {
            getView().showLoading();
            getView().onCommentsLoaded(postIdResponse);
        }

    }

    @Override
    public void showPostList(SubscriptionResponse subscriptionResponse) {
        // The subscription result goes to onUserLoaded, while showPosts sends the same type to
        // onLikeUpdated.
        if (getView() != null) {
            getView().showLoading();
            getView().onUserLoaded(subscriptionResponse);
        }

    }

    /**
     * showBlockedResult below passes its BlockedResponse to the matching onAuthorLoaded overload.
     */
    @Override
    public void showPostResult(GenericResponse postResult) {
        if (getView() != null) {
            getView().showLoading();
            getView().onAuthorLoaded(postResult);
        }

    }

    @Override
    public void showBlockedResult(BlockedResponse postResult) {
        if (getView() != null) {
            getView().showLoading();
            getView().onAuthorLoaded(postResult);
        }

    }

    @Override
    public void onUnauthorized() {
        // Unlike the other callbacks, no showLoading call is made before the view is told a load
        // started.
        if (getView() != null) {
            getView().onLoadStarted();
        }

    }
}
