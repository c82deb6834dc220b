/*
 * Requests a user's followers or followed users over the network and forwards each outcome to the
 * attached FollowListView. getFollowers and getFollowing check for an attached view, connectivity
 * and a stored access token. They then enqueue a Retrofit call whose callback calls back into
 * onFollowersLoaded, onLoadFailed, onError or onUnauthorized. Those handlers reach the view only
 * if it is still attached, so a result that arrives after the view has gone is dropped. The static
 * instance lets FollowListFragment reuse one presenter across fragments.
 */
package app.follow2;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.follow.FollowListResponse;
import app.network.api2.StoryApi;
import app.util.NetworkUtils;
import app.ui.chart.UserRepository;

import java.util.Objects;

import retrofit2.Call;

/**
 Handles follow list requests
 */
public class FollowListPresenterImpl extends WeakViewPresenter<FollowListView>
        implements FollowPresenterRegistry.FollowPresenterHandle, FollowListPresenter{

    /**
     * Shared presenter, created lazily by FollowListFragment.createPresenter with the application
     * context.
     */
    public static FollowListPresenterImpl instance;

    public Context context;
    public String token;
    public UserRepository session;



    public FollowListPresenterImpl(Context context) {

        this.context = context;
        session = new UserRepository(context);
    }


    void getFollowers(String slug) {

        Call<FollowListResponse> followCall;
        // Without an attached view nothing is requested.
        if (isViewAttached()) {

            // When offline, the empty state is shown and no call is made.
            if (!NetworkUtils.isNetworkAvailable(context)) {

                Objects.requireNonNull(getView()).showEmptyState();
            }

            else {

                token = session.getAccessToken();
                // In FollowListFragment, hideLoading shows the loading dialog. Every result
                // handler below, and the empty-token branch, call showLoading, which dismisses it.
                Objects.requireNonNull(getView()).hideLoading();

                if (!token.isEmpty()) {

                    //make the request along with the token

                    followCall = StoryApi.getInstance().service.getFollowers("Bearer " + this.token, slug);

                    // The registry singleton is created on first use and passed to the callback.
                    if (FollowPresenterRegistry.instance == null) {

                        FollowPresenterRegistry.instance = new FollowPresenterRegistry();
                    }

                    followCall.enqueue(new FollowersCallback(FollowPresenterRegistry.instance, this));
                } else {

                    Objects.requireNonNull(getView()).showLoading();
                }
            }
        }

    }

    /**
     * Same flow as getFollowers, against the following endpoint with a FollowingCallback.
     */
    void getFollowing(String slug) {

        Call<FollowListResponse> followCall;
        if (isViewAttached()) {

            if (!NetworkUtils.isNetworkAvailable(context)) {

                Objects.requireNonNull(getView()).showEmptyState();
            }

            else {

                token = session.getAccessToken();
                Objects.requireNonNull(getView()).hideLoading();

                if (!token.isEmpty()) {

                    //make the request along with the token

                    followCall = StoryApi.getInstance().service.getFollowing("Bearer " + this.token, slug);

                    if (FollowPresenterRegistry.instance == null) {

                        FollowPresenterRegistry.instance = new FollowPresenterRegistry();
                    }

                    followCall.enqueue(new FollowingCallback(FollowPresenterRegistry.instance, this));
                } else {

                    Objects.requireNonNull(getView()).showLoading();
                }
            }
        }

    }


    /**
     * Fired when we successfully get the list from the server.
     * Propagate further to the view, if one is available.
     */
    public void onFollowersLoaded(FollowListResponse result) {
        // Each handler runs showLoading before delivering its result, so the dialog closes
        // whichever outcome arrives.
        if(isViewAttached()){
            getView().showLoading();
            getView().showFollowers(result);
        }
    }


    /**
     * Fired when loading has failed. Propagate further to the view, if one is available.
     */
    public void onLoadFailed() {
        if(isViewAttached()){

            getView().showLoading();
            getView().showEmptyState();
        }
    }



    public void onError(String errorMessage) {
        if(isViewAttached()){

            getView().showLoading();
            getView().showError(errorMessage);
        }
    }

    public void onUnauthorized() {
        if(isViewAttached()){

            getView().showLoading();
            getView().navigateHome();
        }
    }


}
