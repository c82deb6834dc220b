/*
 * Shows a paged feed of posts with a row of category chips and sends the user's actions on each
 * post to the server. Loads start from onResume, refreshFeed or the scroll listener, and each one
 * calls the shared presenter's loadPlaces with the filter ids and page. showPlaces then appends
 * the returned rows to feedAdapter.posts and adds a placeholder loader row while more pages
 * remain. Post actions build a JSON body with a bearer token from the presenter's session store
 * and queue a Retrofit call with a callback that holds the presenter. The other result methods and
 * EventBus handlers update or remove matching rows; the handlers are registered only between
 * onStart and onStop, and sticky events are removed once handled.
 */
package com.dralelix.wakanda.ui.home.discover_feed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.ui.chart.UserRepository;
import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.core.main.network.client.ApiClient;
import app.data.api.GenericResponse;
import app.data.api.category.CategorySelection;
import app.model.misc.LabelPriorityHolder;
import app.model.misc.NameHolder;
import app.model.misc.PostHolder;
import app.model.misc.PostRefHolder;
import app.model.misc.ReadFlagMarker;
import app.model.misc.SizeHolder;
import app.model.misc.TagList;
import app.feed.model.MyAllPost;
import app.favourite.FavouriteResponse;
import app.post.model.BlockedResponse;
import app.post.model.LikeResponse;
import app.post.model.PostIdResponse;
import app.post.model.PostResponse;
import app.post.model.SubscriptionResponse;
import app.location.model.LocationUpdate;
import discover.feed.FilterAdapter;
import app.places.presenter.PhotoCallback;
import app.places.presenter.ProfileCallback;
import app.places.presenter.FavoriteCallback;
import app.places.presenter.ShareCallback;
import app.places.presenter.BookmarkCallback;
import app.places.presenter.PlacesLoader;
import app.places.presenter.PlacesPresenterImpl;
import app.places.presenter.PlacesView;
import app.places.presenter.DetailCallback;
import app.places.presenter.ReviewCallback;
import app.places.presenter.RatingCallback;
import app.ads.AdLoader;
import app.util.NetworkUtils;
import com.talvotra.utils.LogMessage;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.discover_detailed_fragment.DiscoverViewPostFragment;
import com.dralelix.wakanda.ui.home.post_filter.FilterFragment;
import com.dralelix.wakanda.ui.home.subscribe_pay_channel.SubscribeChannelFragment;
import com.dralelix.wakanda.ui.home.wallet.ContributeIntroFragment;
import com.dralelix.wakanda.ui.home.wallet.enter_money.EnterMoneyFragment;
import com.dralelix.wakanda.ui.home.write_post.WritePostFragment;
import com.dralelix.wakanda.utils.ad_adapter.AdLinearLayoutManager;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;

/**
 * Serves as the presenter's view, the feed adapter's action listener and the chip listener, so one
 * instance both starts requests and receives their results.
 */
public class DiscoverFeedFragment
        extends MvpFragment
        implements PlacesView, DiscoverFeedAdapter.PostActionListener, FilterAdapter.FilterListener {

    public static final String TAG = DiscoverFeedFragment.class.getSimpleName();
    /**
     * Holds only the page from the latest response once showPlaces has run; the rows built up
     * across pages are kept in feedAdapter.posts instead.
     */
    public ArrayList<MyAllPost> posts = new ArrayList<>();
    /**
     * Kept as a field across view recreation, so onCreateView can copy its rows and loader flag
     * into the new adapter.
     */
    public DiscoverFeedAdapter feedAdapter;
    /**
     * Wraps feedAdapter and is the adapter actually set on mRecyclerView.
     */
    public AdLoader adLoader;
    @BindView(R.id.listRecyclerView)
    public RecyclerView mRecyclerView;

    /**
     * Set on the first onResume. Because it outlives the view, returning to this fragment does not
     * reload page 1.
     */
    public boolean initialLoadDone = false;
    public Unbinder unbinder;
    public HomeActivity homeActivity;
    @BindView(R.id.parent_swipe_layout)
    public SwipeRefreshLayout parentSwipeLayout;
    @BindView(R.id.shimmer_view_container)
    public ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.ll_no_post)
    public CustomFontTextView llNoPost;
    @BindView(R.id.favourite_recycler)
    public RecyclerView favouriteRecycler;


    public UserRepository walletManager;

    /**
     * Account number read from UserRepository; openPostDetail refuses to continue while it is
     * null.
     */
    public String walletId;
    @BindView(R.id.img_filter_sports)
    public CustomFontTextView imgSportsFilter;
    @BindView(R.id.img_filter_music)
    public CustomFontTextView imgMusicFilter;
    @BindView(R.id.img_filter_news)
    public CustomFontTextView imgFilterNews;
    @BindView(R.id.img_filter_views)
    public CustomFontTextView imgFilterAnimal;
    @BindView(R.id.img_filter_more)
    public LinearLayout imgFilterMore;

    /**
     * One-based page number of the last requested page. The scroll listener increments it before
     * requesting, and resetPageLoad decrements it when that request fails.
     */
    public int page = 1;
    /**
     * Set by showPlaces once the loaded page reaches totalPages; while true the scroll listener
     * stops requesting pages.
     */
    public boolean isLastPage = false;
    /**
     * Page count reported by the server, copied from each response in showPlaces.
     */
    public int totalPages = 1;
    /**
     * True from the moment a next-page request is sent until showPlaces or resetPageLoad runs, so
     * fast scrolling cannot queue the same page twice.
     */
    public boolean isLoading = false;
    public String filterQuery, sortBy;
    /**
     * The post of the last like, hide or delete action; showPhoto uses it to match the like
     * response.
     */
    public MyAllPost selectedPost;
    public View rootView;

    /**
     * Category ids sent with every load, such as ["all"] or one chip's id; rebuilt by
     * onFilterSelected and getFilters.
     */
    public ArrayList<String> selectedFilterIds;
    public AdLinearLayoutManager layoutManager;
    //filters
    public List<CategorySelection> favouriteCategories;
    /**
     * The chip adapter and its list (favouriteCategories, declared above) are built once from the
     * first response that carries favourites, with an "all" entry at the front and a "more" entry
     * at the end.
     */
    public FilterAdapter favouriteAdapter;
    /**
     * Post kept by openPost; onDiscoverContributeEvent later puts it in the bundle for the
     * contribute screen.
     */
    public MyAllPost todayPost;
    /**
     * Created lazily and reused so refreshFeed can cancel a refresh load that has not run yet.
     */
    private Handler refreshHandler;


    public DiscoverFeedFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the presenter from rootView's context, so the view must already be inflated. The
     * instance is static: the first fragment creates it and later fragments reuse it.
     */
    @Override
    public Presenter createPresenter() {
        Context context = rootView.getContext();
        if (PlacesPresenterImpl.instance == null) {
            PlacesPresenterImpl.instance = new PlacesPresenterImpl(context);
        }
        return PlacesPresenterImpl.instance;
    }

    @Override
    public void showLoading() {
        homeActivity.dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {

    }

    /**
     * reset filter backgrounds
     */
    public final void resetFilterBackgrounds() {
        // Gives the four fixed filter labels the same plain border drawable; the swipe-refresh
        // listener calls this before refreshFeed.
        imgSportsFilter.setBackground(getResources().getDrawable(R.drawable.curved_border_bg_discover));
        imgMusicFilter.setBackground(getResources().getDrawable(R.drawable.curved_border_bg_discover));
        imgFilterAnimal.setBackground(getResources().getDrawable(R.drawable.curved_border_bg_discover));
        imgFilterNews.setBackground(getResources().getDrawable(R.drawable.curved_border_bg_discover));
    }

    /**
     * refresh feed
     */
    public final void refreshFeed() {
        // Resets the paging state and empties both row lists so the next response is treated as
        // page 1 and is not added after the old rows.
        showShimmer();
        page = 1;
        isLastPage = false;
        // Placeholder value; the load scheduled below replaces it with the server's count in
        // showPlaces.
        totalPages = 10;
        isLoading = false;
        if (posts != null && posts.size() > 0) {
            posts.clear();
        }

        // Clears the loader flag so no placeholder row is expected while the list is empty.
        feedAdapter.showLoader = false;
        int size = feedAdapter.posts.size();
        feedAdapter.posts.clear();
        // The size is read before the clear so the removal range covers every old row, e.g. 21
        // rows give a range of (0, 21).
        feedAdapter.notifyItemRangeRemoved(0, size);
        // The RecyclerView observes adLoader rather than feedAdapter, so adLoader is told to
        // rebind as well.
        adLoader.notifyDataSetChanged();
        if (refreshHandler == null) {
            refreshHandler = new Handler();
        }
        // Cancels a pending refresh load. Two refreshes 300 ms apart therefore send a single
        // request, one second after the second refresh.
        refreshHandler.removeCallbacksAndMessages(null);
        Handler handler = refreshHandler;
        // The request goes out after one second while the shimmer shows. page is read when the
        // runnable runs, so it is still 1 unless a scroll changed it in the meantime.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                homeActivity.dismissLoadingDialog();
                ((PlacesPresenterImpl) presenter).loadPlaces(selectedFilterIds, filterQuery, sortBy, page);

            }
        }, 1000);

    }

    @Override
    public void showError() {
        // Rolls back a failed next-page request so it can be tried again, then shows the
        // connection message.
        resetPageLoad();
        homeActivity.showShortErrorToast(getString(R.string.check_internet));
    }

    /**
     * Lets a next-page request that did not succeed be asked for again on the next scroll.
     */
    private void resetPageLoad() {
        // Only a request sent by the scroll listener has isLoading set. For example, page 3 with
        // isLoading true becomes page 2, so the next scroll asks for page 3 again. A failed first
        // load leaves page at 1.
        if (isLoading) {
            isLoading = false;
            page--;
        }
    }

    @Override
    public void showServerError(String message) {
        resetPageLoad();
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void showRetryError(String message) {
        // Unlike showServerError, this leaves the paging counters unchanged.
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void showEmptyState() {
        // An empty response for a scroll-triggered page rolls the page counter back, the same as
        // an error does.
        resetPageLoad();
        homeActivity.dismissLoadingDialog();
    }

    @Override
    public void showNoResults(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void showReviewError(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void showNotice(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void showDenied(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void showLoadError(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void showFailure(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void showWarning(String message) {
        homeActivity.showShortErrorToast(message);
    }

    /**
     * hides the lists and starts the loading placeholder
     */
    public final void showShimmer() {
        // Hides the empty-state text and both lists and shows the shimmer until showPlaces hides
        // it again.
        if (llNoPost.getVisibility() == View.VISIBLE) {
            llNoPost.setVisibility(View.GONE);
        }
        favouriteRecycler.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
    }

    @Override
    public void onFilterSelected(List<CategorySelection> favouriteCategories, CategorySelection category) {
        // 999 is the "more" entry, 998 the "all categories" entry
        if (category.id == 999) {
            homeActivity.replaceFragment(new FilterFragment());

        } else {
            // Marks only the chip whose id matches the tapped one as selected and unselects all
            // the others.
            for (int i = 0; i < favouriteCategories.size(); i++) {
                if (favouriteCategories.get(i).id == category.id) {
                    favouriteCategories.get(i).selected = true;
                } else {
                    favouriteCategories.get(i).selected = false;
                }
            }

            favouriteAdapter.notifyDataSetChanged();
            // A new single-entry list replaces the old one, so a chip tap discards any multi-tag
            // filter set by getFilters.
            selectedFilterIds = new ArrayList<>();
            if (category.id == 998) {
                selectedFilterIds.add("all");
            } else {
                selectedFilterIds.add(String.valueOf(category.id));
            }
            refreshFeed();
        }

    }

    @Override
    public void sendToChat(MyAllPost item, String category) {
        homeActivity.openChatWithPost(item, category);
    }

    @Override
    public void shareToApps(MyAllPost item, String category) {
        String userMobile = item.userMobile;
        // A paid post the user has not subscribed to is never shared. It opens the subscribe
        // screen, and only when the post has a channel symbol; otherwise nothing happens.
        if (item.isPaid && item.isSubscribed == 0) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("discover_post", item);
            if (item.channelSymbol != null) {
                homeActivity.replaceFragmentWithArgs(new SubscribeChannelFragment(), bundle);

            }

        } else {
            if (item.fields != null) {
                // A post with no fields, or with neither images nor a video, is shared as an image
                // built from the post itself.
                if (item.fields.images == null && item.fields.video == null) {
                    homeActivity.sharePostImage(rootView.getContext(), category, item);
                } else {
                    String sendUrl = "";
                    // An image wins over a video. The first image's name is appended to the
                    // medium-size path; an empty image list counts as no image.
                    if (item.fields.images != null && !item.fields.images.isEmpty()) {
                        sendUrl = "https://media.example/post_images/medium/".concat(item.fields.images.get(0).fileName);
                    } else if (item.fields.video != null) {
                        sendUrl = "https://media.example/post_videos/thumbnail/".concat(item.fields.video.thumbnail);
                    }
                    // sendUrl stays empty when the image list is empty and there is no video, and
                    // the post is still shared to chat with that empty URL.
                    homeActivity.sharePostToChat(String.valueOf(item.id), sendUrl, item.userMobile, item.userName);
                }
            } else {
                homeActivity.sharePostImage(rootView.getContext(), category, item);
            }

        }
    }

    @Override
    public void follow(MyAllPost v, int position) {
        PlacesPresenterImpl placesPresenter = (PlacesPresenterImpl) presenter;
        int userId = v.userId;
        // Offline, the view's showError runs. With an empty stored token, no request is sent and
        // nothing is shown.
        if (NetworkUtils.isNetworkAvailable(placesPresenter.contextRef.get())) {
            placesPresenter.getView().hideLoading();
            placesPresenter.accessToken = placesPresenter.sessionStore.getAccessToken();
            // Both branches send the same following_id body to different endpoints and queue
            // different callbacks.
            if (!placesPresenter.accessToken.isEmpty()) {
                // 1 follows the user, anything else unfollows
                if (position == 1) {
                    String authorization = "Bearer ".concat(placesPresenter.accessToken);
                    ApiClient apiClient = ApiClient.getInstance();
                    JsonObject body = new JsonObject();
                    body.addProperty("following_id", userId);
                    Call<SubscriptionResponse> call = apiClient.apiService.followUser(authorization, body);
                    PlacesLoader interactor = PlacesLoader.getInstance();
                    call.enqueue(new FavoriteCallback(interactor, placesPresenter));
                } else {
                    String authorization = "Bearer ".concat(placesPresenter.accessToken);
                    ApiClient apiClient = ApiClient.getInstance();
                    JsonObject body = new JsonObject();
                    body.addProperty("following_id", userId);
                    Call<SubscriptionResponse> call = apiClient.apiService.unfollowUser(authorization, body);
                    PlacesLoader interactor = PlacesLoader.getInstance();
                    call.enqueue(new RatingCallback(interactor, placesPresenter));
                }
            }
        } else {
            Objects.requireNonNull(placesPresenter.getView()).showError();
        }
    }

    @Override
    public void openProfile(MyAllPost item) {
        item.toString();
        // Only acts on other users' posts (myPost == 0). Free posts, and paid posts the user
        // already subscribes to, open SettingsActivity with the post as the "channel" extra.
        if (item.myPost == 0) {
            if (!item.isPaid || item.isSubscribed != 0) {
                startActivity(new Intent(homeActivity, SettingsActivity.class).putExtra("channel", item));
            } else if (item.channelSymbol != null) {
                // Reloads the account number before opening the subscribe screen, which keeps
                // walletId current for openPostDetail.
                walletManager = new UserRepository(rootView.getContext());
                walletId = walletManager.getUser().accountNumber;
                Bundle bundle = new Bundle();
                bundle.putParcelable("discover_post", item);
                homeActivity.replaceFragmentWithArgs(new SubscribeChannelFragment(), bundle);

            }

        }
    }

    @Override
    public void openPostDetail(MyAllPost item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("discover_post", item);
        // With no account number loaded, the user is asked to refresh the wallet and nothing
        // opens.
        if (walletId == null) {
            homeActivity.showShortErrorToast(getString(R.string.please_refresh_wallet));
            return;

        }
        // Opens the subscribe screen only when the post belongs to a channel with a symbol.
        if (item.channelSymbol != null) {
            homeActivity.replaceFragmentWithArgs(new SubscribeChannelFragment(), bundle);
        }

    }

    @Override
    public void deletePost(MyAllPost item) {
        // Sends the post id to the delete endpoint with the bearer token. selectedPost is recorded
        // even when offline or when no token is stored.
        PlacesPresenterImpl placesPresenter = (PlacesPresenterImpl) presenter;
        int postId = item.id;
        if (NetworkUtils.isNetworkAvailable(placesPresenter.contextRef.get())) {
            placesPresenter.getView().hideLoading();
            placesPresenter.accessToken = placesPresenter.sessionStore.getAccessToken();
            if (!placesPresenter.accessToken.isEmpty()) {
                String authorization = "Bearer ".concat(placesPresenter.accessToken);
                Call<PostResponse> call = ApiClient.getInstance().apiService.deletePost(authorization, postId);
                PlacesLoader interactor = PlacesLoader.getInstance();
                call.enqueue(new ShareCallback(interactor, placesPresenter));
            }
        } else {
            Objects.requireNonNull(placesPresenter.getView()).showError();
        }
        this.selectedPost = item;
    }

    @Override
    public void openComments(MyAllPost item) {
        PlacesPresenterImpl placesPresenter = (PlacesPresenterImpl) presenter;
        String slug = item.slug;
        if (NetworkUtils.isNetworkAvailable(placesPresenter.contextRef.get())) {
            placesPresenter.getView().hideLoading();
            placesPresenter.accessToken = placesPresenter.sessionStore.getAccessToken();
            if (!placesPresenter.accessToken.isEmpty()) {
                String authorization = "Bearer ".concat(placesPresenter.accessToken);
                ApiClient apiClient = ApiClient.getInstance();
                JsonObject body = new JsonObject();
                body.addProperty("slug", slug);
                Call<BlockedResponse> call = apiClient.apiService.blockUser(authorization, body);
                PlacesLoader interactor = PlacesLoader.getInstance();
                call.enqueue(new PhotoCallback(interactor, placesPresenter));
            }
        } else {
            Objects.requireNonNull(placesPresenter.getView()).showError();
        }

    }

    @Override
    public void editPost(MyAllPost item) {
        // Opens the editor with the post under the write_post key so the editor can fill its
        // fields from it.
        WritePostFragment writePostFragment = new WritePostFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.dralelix.wakanda.ui.home.write_post", item);
        homeActivity.replaceFragmentWithArgs(writePostFragment, bundle);
    }

    @Override
    public void hidePost(MyAllPost item) {
        // Asks the server to hide this post. Removing the row happens separately, in a result
        // method or event handler that matches by post id.
        PlacesPresenterImpl placesPresenter = (PlacesPresenterImpl) presenter;
        int postId = item.id;
        if (NetworkUtils.isNetworkAvailable(placesPresenter.contextRef.get())) {
            placesPresenter.getView().hideLoading();
            placesPresenter.accessToken = placesPresenter.sessionStore.getAccessToken();
            if (!placesPresenter.accessToken.isEmpty()) {
                String authorization = "Bearer ".concat(placesPresenter.accessToken);
                ApiClient apiClient = ApiClient.getInstance();
                JsonObject body = new JsonObject();
                body.addProperty("post_id", postId);
                Call<PostIdResponse> call = apiClient.apiService.hidePost(authorization, body);
                PlacesLoader interactor = PlacesLoader.getInstance();
                call.enqueue(new ProfileCallback(interactor, placesPresenter));
            }
        } else {
            Objects.requireNonNull(placesPresenter.getView()).showError();
        }
        this.selectedPost = item;
    }

    @Override
    public void exportPost(MyAllPost item, String reason) {
        // Sends the post id and the given reason to the report endpoint; the success message
        // reaches the user through openPost(GenericResponse).
        PlacesPresenterImpl placesPresenter = (PlacesPresenterImpl) presenter;
        int postId = item.id;
        if (NetworkUtils.isNetworkAvailable(placesPresenter.contextRef.get())) {
            placesPresenter.getView().hideLoading();
            placesPresenter.accessToken = placesPresenter.sessionStore.getAccessToken();
            if (!placesPresenter.accessToken.isEmpty()) {
                String authorization = "Bearer ".concat(placesPresenter.accessToken);
                ApiClient apiClient = ApiClient.getInstance();
                JsonObject body = new JsonObject();
                body.addProperty("post_id", postId);
                body.addProperty("reason", reason);
                Call<GenericResponse> call = apiClient.apiService.reportPost(authorization, body);
                PlacesLoader interactor = PlacesLoader.getInstance();
                call.enqueue(new DetailCallback(interactor, placesPresenter));
            }
        } else {
            Objects.requireNonNull(placesPresenter.getView()).showError();
        }
    }

    @Override
    public void changeVisibility(MyAllPost item, int action) {
        PlacesPresenterImpl placesPresenter = (PlacesPresenterImpl) presenter;
        String channelSlug = item.channelSlug;
        // Does nothing when the presenter has no attached view. The action sent is always
        // "unsubscribe", whatever value is passed in.
        if (placesPresenter.getView() != null) {
            if (NetworkUtils.isNetworkAvailable(placesPresenter.contextRef.get())) {
                placesPresenter.getView().hideLoading();
                placesPresenter.accessToken = placesPresenter.sessionStore.getAccessToken();
                if (!placesPresenter.accessToken.isEmpty()) {
                    String authorization = "Bearer ".concat(placesPresenter.accessToken);
                    ApiClient apiClient = ApiClient.getInstance();
                    JsonObject body = new JsonObject();
                    body.addProperty("channel_slug", channelSlug);
                    body.addProperty("action", "unsubscribe");
                    Call<SubscriptionResponse> call = apiClient.apiService.updateChannelSubscription(authorization, body);
                    PlacesLoader interactor = PlacesLoader.getInstance();
                    call.enqueue(new ReviewCallback(interactor, placesPresenter));
                }
            } else {
                Objects.requireNonNull(placesPresenter.getView()).showError();
            }
        }
    }

    @Override
    public void updateStatus(MyAllPost item, int action) {
        PlacesPresenterImpl placesPresenter = (PlacesPresenterImpl) presenter;
        String channelSlug = item.channelSlug;
        // Mirrors changeVisibility but always sends "subscribe" for the post's channel slug.
        if (placesPresenter.getView() != null) {
            if (NetworkUtils.isNetworkAvailable(placesPresenter.contextRef.get())) {
                placesPresenter.getView().hideLoading();
                placesPresenter.accessToken = placesPresenter.sessionStore.getAccessToken();
                if (!placesPresenter.accessToken.isEmpty()) {
                    String authorization = "Bearer ".concat(placesPresenter.accessToken);
                    ApiClient apiClient = ApiClient.getInstance();
                    JsonObject body = new JsonObject();
                    body.addProperty("channel_slug", channelSlug);
                    body.addProperty("action", "subscribe");
                    Call<SubscriptionResponse> call = apiClient.apiService.updateChannelSubscription(authorization, body);
                    PlacesLoader interactor = PlacesLoader.getInstance();
                    call.enqueue(new ReviewCallback(interactor, placesPresenter));
                }
            } else {
                Objects.requireNonNull(placesPresenter.getView()).showError();
            }
        }
    }

    @Override
    public void showShareFallback() {
        // Shown when sharing finds no chat contact to send to.
        homeActivity.showShortErrorToast("No chat user found!");
    }

    @Override
    public void reportPost(MyAllPost item) {
        NetworkUtils.debugLog(item);
        // Own posts and posts the user may view go to the detail screen. Paid posts from others
        // the user has not subscribed to go to the subscribe screen, and only when they have a
        // channel symbol.
        if (item.myPost == 0) {
            if (!item.isPaid || item.isSubscribed != 0) {
                openPostDetails(item);

            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelable("discover_post", item);
                if (item.channelSymbol != null) {
                    homeActivity.replaceFragmentWithArgs(new SubscribeChannelFragment(), bundle);

                }
            }
        } else {
            openPostDetails(item);

        }
    }

    public final void openPostDetails(MyAllPost item) {
        // The detail screen opens only when the post has no fields or its fields have no color
        // set.
        if (item.fields != null && item.fields.color != null) {
        } else {
            DiscoverViewPostFragment discoverViewPostFragment = new DiscoverViewPostFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.dralelix.wakanda.post_details", item);
            homeActivity.replaceFragmentWithArgs(discoverViewPostFragment, bundle);
        }
    }

    @Override
    public void setLiked(MyAllPost item, boolean liked) {
        // Sends post_id, key "is_liked" and the new value. selectedPost is set so showPhoto can
        // match the server's reply to this post.
        PlacesPresenterImpl placesPresenter = (PlacesPresenterImpl) presenter;
        int postId = item.id;
        if (NetworkUtils.isNetworkAvailable(placesPresenter.contextRef.get())) {
            placesPresenter.accessToken = placesPresenter.sessionStore.getAccessToken();
            if (!placesPresenter.accessToken.isEmpty()) {
                String authorization = "Bearer ".concat(placesPresenter.accessToken);
                ApiClient apiClient = ApiClient.getInstance();
                JsonObject body = new JsonObject();
                body.addProperty("post_id", postId);
                body.addProperty("key", "is_liked");
                body.addProperty("value", liked);
                new Gson().toJson(body);
                Call<LikeResponse> call = apiClient.apiService.updatePostLike(authorization, body);
                PlacesLoader interactor = PlacesLoader.getInstance();
                call.enqueue(new BookmarkCallback(interactor, placesPresenter));
            }
        } else {
            Objects.requireNonNull(placesPresenter.getView()).showError();
        }
        this.selectedPost = item;
    }

    @Override
    public void openPost(MyAllPost item) {
        // myPost is compared as an object here. Only other users' posts ask for location
        // permission under this fragment's tag and are kept as todayPost.
        if (!item.myPost.equals(1)) {
            homeActivity.requestLocationPermission(DiscoverFeedFragment.class.getSimpleName());
            this.todayPost = item;
        }

    }

    @Override
    public void showPlaces(FavouriteResponse response) {
        new StringBuilder("onDiscoverPostApiSuccess: totalPage ").append(totalPages).append(" isLoading ").append(isLoading).append(" isLastPage").append(isLastPage).append(" totalPageCount").append(response.responseBody.totalPages).toString();
        //read over the favourites here and check select condition
        ArrayList<CategorySelection> responseFav = response.responseBody.favouriteCategories;
        // Chips are built only from a response that carries a non-empty favourites list.
        if (responseFav != null && responseFav.size() != 0) {
            // The first time, the server list gets an "all" chip at index 0 (selected) and a
            // "more" chip at the end, and a horizontal chip adapter is created on that list.
            if (favouriteCategories == null || favouriteCategories.size() == 0) {
                new StringBuilder("onDiscoverPostApiSuccess: ").append(response.responseBody.favouriteCategories).toString();

                favouriteCategories = response.responseBody.favouriteCategories;
                this.favouriteCategories.add(0, (new CategorySelection(998, getString(R.string.all_categories),Boolean.valueOf(true))));
                this.favouriteCategories.add((new CategorySelection(999, getString(R.string.more2), Boolean.valueOf(false))));
                favouriteAdapter = new FilterAdapter(response.responseBody.favouriteCategories, rootView.getContext(), this);
                LinearLayoutManager layoutManager
                        = new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false);
                favouriteRecycler.setLayoutManager(layoutManager);
                favouriteRecycler.setAdapter(favouriteAdapter);
            } else if (favouriteRecycler.getAdapter() == null) {
                favouriteRecycler.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                favouriteRecycler.setAdapter(favouriteAdapter);
            }

        }

        if (page == 1) {
            if (posts != null && posts.size() > 0) {
                posts.clear();
            }
            posts = new ArrayList<>();
        }

        // posts is replaced by this response's rows, whatever page it is; the rows from all pages
        // are kept in feedAdapter.posts.
        posts = response.responseBody.posts;
        ArrayList<MyAllPost> allPostProfiles = new ArrayList<>();

        totalPages = response.responseBody.totalPages;
        // For pages after the first, the last adapter row is the empty placeholder added when the
        // previous page arrived; it is removed before the new rows are appended.
        if (page != 1) {
            // drop the loader row added for the previous page
            feedAdapter.showLoader = false;
            int pos = feedAdapter.posts.size() - 1;
            MyAllPost item = feedAdapter.posts.get(pos);
            if (item != null) {
                feedAdapter.posts.remove(pos);
                feedAdapter.notifyItemRemoved(pos);

            }

        }

        NetworkUtils.debugLog(posts);
        feedAdapter.posts.addAll(posts);
        feedAdapter.notifyDataSetChanged();
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        favouriteRecycler.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // With totalPages 3, pages 1 and 2 each add a placeholder row and keep paging open, and
        // page 3 sets isLastPage. Other lists hold no placeholder because only feedAdapter.posts
        // gets one.
        if (page < totalPages) {

            feedAdapter.showLoader = true;
            feedAdapter.posts.add(new MyAllPost());
            feedAdapter.notifyItemInserted(feedAdapter.posts.size() - 1);
            isLastPage = false;

        } else {
            isLastPage = true;
        }
        // Cleared only after the loader row is in place, so the scroll listener cannot start the
        // next page early.
        isLoading = false;
        // The empty-state text appears only when the first page comes back empty; an empty later
        // page leaves the rows already shown.
        if (posts.size() == 0 && page == 1) {
            llNoPost.setVisibility(View.VISIBLE);
        } else {
            llNoPost.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRating(PostIdResponse response) {
        // A response with no post id changes nothing. Matching uses the adapter's rows, and the
        // same object is then removed from posts if it is in that list.
        if (response.responseBody.postId != null) {
            // Removes the post whose id the server returned from the adapter's list and the page
            // list, so the rows after it shift up by one.
            for (int i = 0; i < feedAdapter.posts.size(); i++) {
                if (feedAdapter.posts.get(i).id != null) {
                    if (feedAdapter.posts.get(i).id.equals(response.responseBody.postId)) {
                        posts.remove(feedAdapter.posts.remove(i));
                        feedAdapter.notifyItemRemoved(i);
                        feedAdapter.notifyItemRangeChanged(i, feedAdapter.posts.size());
                    }
                }

            }
        }

    }

    @Override
    public void showProfile(PostResponse response) {
        // Same removal as showRating, keyed on the post id returned by the delete response.
        if (response.responseBody.postId != null) {
            for (int i = 0; i < feedAdapter.posts.size(); i++) {
                if (feedAdapter.posts.get(i).id != null) {
                    if (feedAdapter.posts.get(i).id.equals(response.responseBody.postId)) {
                        posts.remove(feedAdapter.posts.remove(i));
                        feedAdapter.notifyItemRemoved(i);
                        feedAdapter.notifyItemRangeChanged(i, feedAdapter.posts.size());
                    }
                }

            }
        }

    }

    @Override
    public void showPhoto(LikeResponse response) {
        // Applies the like state only if the reply is for the post most recently liked. When
        // another like was sent in between, a reply for the older post is not applied.
        if (selectedPost.id.equals(response.responseBody.postId)) {
            selectedPost.isLiked = response.responseBody.isLiked;
            selectedPost.likesCount = response.responseBody.likesCount;
            feedAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void openPost(GenericResponse response) {
        homeActivity.showShortSuccessToast(response.responseMessage);
    }

    @Override
    public void showReviews(SubscriptionResponse response) {
        homeActivity.showShortSuccessToast(response.responseMessage);
        // Updates the follow state on every row of the latest page whose creator matches the
        // returned slug, then rebinds that position.
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).createdBy.equals(response.responseBody.slug)) {
                posts.get(i).isFollowing = response.responseBody.value;
                feedAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void showSummary(SubscriptionResponse response) {
        homeActivity.showShortSuccessToast(response.responseMessage);
        // Same update as showReviews, for the other subscription result.
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).createdBy.equals(response.responseBody.slug)) {
                posts.get(i).isFollowing = response.responseBody.value;
                feedAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void showRecord(SubscriptionResponse response) {
        homeActivity.showShortSuccessToast(response.responseMessage);
        for (int i = 0; i < posts.size(); i++) {
            // Copies the subscribed flag to every latest-page row from the returned channel.
            if (posts.get(i).channelSlug.equals(response.responseBody.channel_slug)) {
                posts.get(i).isSubscribed = response.responseBody.subscribed;
                feedAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void showBlocked(BlockedResponse response) {
        homeActivity.showShortSuccessToast(response.responseMessage);

        // After a removal the index does not move forward, so the row that shifts into place is
        // checked too. For rows A,B,B,C with B blocked, both B rows are removed and A,C remain.
        int i = 0;
        while (i < feedAdapter.posts.size()) {
            if (feedAdapter.posts.get(i).slug != null && feedAdapter.posts.get(i).slug.equals(response.responseBody.blockedId)) {
                posts.remove(feedAdapter.posts.remove(i));
                feedAdapter.notifyItemRemoved(i);
                feedAdapter.notifyItemRangeChanged(i, feedAdapter.posts.size());
                if (i > 0) {
                    i--;
                }
                continue;
            }
            i++;
        }
    }

    @Override
    public void showLogin() {
        homeActivity.handleAuthError(homeActivity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stores the host before super.onCreate. The host must be a HomeActivity or this cast
        // fails.
        homeActivity = ((HomeActivity) getActivity());

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_discover, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Each new view starts with the "all" filter, even when rows from an earlier view are
        // kept.
        selectedFilterIds = new ArrayList<>();
        selectedFilterIds.add("all");
        layoutManager = new AdLinearLayoutManager(rootView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // When the fragment's view is recreated, the old adapter's rows and loader flag move to
        // the new adapter, so the list comes back without a reload.
        DiscoverFeedAdapter previousAdapter = feedAdapter;
        feedAdapter = new DiscoverFeedAdapter(rootView.getContext(), posts, this);
        if (previousAdapter != null) {
            feedAdapter.posts = previousAdapter.posts;
            feedAdapter.showLoader = previousAdapter.showLoader;
        }

        AdLoader.Builder builder = AdLoader.Builder.with("YOUR_AD_UNIT_ID", feedAdapter, "medium");
        builder.config.adInterval = 3;
        adLoader = builder.build();
        // The RecyclerView is given the ad wrapper built around feedAdapter, not feedAdapter
        // itself.
        mRecyclerView.setAdapter(adLoader);
        walletManager = new UserRepository(rootView.getContext());
        // walletId can stay null when the stored user has no account number, which blocks
        // openPostDetail.
        walletId = walletManager.getUser().accountNumber;

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // Requests the next page once the last row is visible. For example, 4 visible rows
                // from position 16 out of 20 give 4+16 >= 20, so page 2 is loaded. A list of fewer
                // than 20 rows never pages.
                if (!isLoading && !isLastPage) {
                    if ((visibleItemCount + firstVisibleItemPosition)
                            >= totalItemCount && firstVisibleItemPosition >= 0
                            && totalItemCount >= 20) {
                        isLoading = true;
                        page++;
                        ((PlacesPresenterImpl) presenter).loadPlaces(selectedFilterIds, filterQuery, sortBy, page);

                    }
                }


            }
        });
        parentSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the swipe spinner at once because the shimmer shows progress during the
                // refresh.
                parentSwipeLayout.setRefreshing(false);
                resetFilterBackgrounds();
                refreshFeed();


            }
        });
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the bound views must not be used until onCreateView
        // binds them again.
        unbinder.unbind();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDiscoverContributeEvent(LocationUpdate locationUpdate) {
        // Acts only on a sticky LocationUpdate that is still stored, so an event that was already
        // handled and removed does nothing.
        LocationUpdate stickyLocation = EventBus.getDefault().getStickyEvent(LocationUpdate.class);
        if (stickyLocation != null) {
            //open contribute
            SharedPreferences sharedPreferences = null;
            Context context = rootView.getContext();
            // Opening the encrypted preferences can fail. prefs then stays null and the intro
            // screen is chosen below.
            try {
                MasterKey masterKey = new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
                sharedPreferences = EncryptedSharedPreferences.create(context,
                        AppConstants.SECURE_PREFERENCE, masterKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);

                sharedPreferences.edit().apply();
            } catch (GeneralSecurityException | IOException e) {
                LogMessage.e(e);
            }

            // Shows the intro until the CONTRIBUTE_HELP_SHOWN flag is true, and the amount screen
            // from then on.
            Fragment fragment = sharedPreferences == null || !sharedPreferences.getBoolean(AppConstants.CONTRIBUTE_HELP_SHOWN,false) ? new ContributeIntroFragment() : new EnterMoneyFragment();

            Bundle bundle = new Bundle();
            bundle.putParcelable("com.dralelix.wakanda.ui.home.today_post", todayPost);

            homeActivity.openFragment(fragment, bundle);
            // Removing the sticky event stops the contribute screen from opening again on the next
            // onStart.
            EventBus.getDefault().removeStickyEvent(stickyLocation);
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDiscoverRefreshEvent(ReadFlagMarker readFlagMarker) {

        // Refreshes only for a stored sticky marker, then removes it so later registrations do not
        // refresh again.
        ReadFlagMarker stickyLocation = EventBus.getDefault().getStickyEvent(ReadFlagMarker.class);
        if (stickyLocation != null) {
            refreshFeed();
        }

        if (stickyLocation != null) {
            EventBus.getDefault().removeStickyEvent(stickyLocation);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostBlockEvent(NameHolder nameHolder) {
        //refresh
        int i = 0;
        // Removes every row created by the named user, with the same index handling as
        // showBlocked.
        while (i < feedAdapter.posts.size()) {
            if (feedAdapter.posts.get(i).createdBy != null && feedAdapter.posts.get(i).createdBy.equals(nameHolder.name)) {

                posts.remove(feedAdapter.posts.remove(i));
                feedAdapter.notifyItemRemoved(i);
                feedAdapter.notifyItemRangeChanged(i, feedAdapter.posts.size());
                if (i > 0) {
                    i--;
                }
                continue;
            }
            i++;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostDeleteEvent(NameHolder nameHolder) {
        // Also receives every NameHolder event, so whichever of the two handlers runs second finds
        // no matching rows left.
        int i = 0;
        while (i < feedAdapter.posts.size()) {
            if (feedAdapter.posts.get(i).createdBy != null && feedAdapter.posts.get(i).createdBy.equals(nameHolder.name)) {

                posts.remove(feedAdapter.posts.remove(i));
                feedAdapter.notifyItemRemoved(i);
                feedAdapter.notifyItemRangeChanged(i, feedAdapter.posts.size());
                if (i > 0) {
                    i--;
                }
                continue;
            }
            i++;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPostFollowUserEvent(PostRefHolder postRefHolder) {

        //refresh
        for (int i = 0; i < posts.size(); i++) {
            // Matches rows on the latest page by slug and copies the event post's isLiked into
            // isFollowing.
            if (posts.get(i).slug.equals(postRefHolder.post.slug)) {
                posts.get(i).isFollowing = postRefHolder.post.isLiked;
                feedAdapter.notifyItemChanged(i);
            }

        }
        // Removes the sticky event so it is not applied again when the fragment next registers.
        EventBus.getDefault().removeStickyEvent(postRefHolder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostHideEvent(SizeHolder sizeHolder) {
        int i = 0;
        while (i < feedAdapter.posts.size()) {
            // Removes every row whose id equals the event's size value, with the same index
            // handling as showBlocked.
            if (feedAdapter.posts.get(i).id != null && feedAdapter.posts.get(i).id.equals(sizeHolder.size)) {

                posts.remove(feedAdapter.posts.remove(i));
                feedAdapter.notifyItemRemoved(i);
                feedAdapter.notifyItemRangeChanged(i, feedAdapter.posts.size());
                if (i > 0) {
                    i--;
                }
                continue;
            }
            i++;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostLikeEvent(PostHolder postHolder) {

        for (int i = 0; i < posts.size(); i++) {
            // Copies the like state and count onto matching rows of the latest page.
            if (posts.get(i).id.equals(postHolder.post.id)) {
                posts.get(i).isLiked = postHolder.post.isLiked;
                posts.get(i).likesCount = postHolder.post.likesCount;
                // Passes 0 as a payload, so the adapter's bind receives it in its payload list for
                // that row.
                feedAdapter.notifyItemChanged(i, 0);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostUnFollowUserEvent(LabelPriorityHolder labelPriorityHolder) {

        //refresh
        for (int i = 0; i < posts.size(); i++) {
            // Receives every LabelPriorityHolder event, the same as onSubscriberUpdateEvent. Here
            // the label is matched against post slugs and the priority is stored as the follow
            // state.
            if (posts.get(i).slug.equals(labelPriorityHolder.label)) {
                posts.get(i).isFollowing = labelPriorityHolder.priority;
                feedAdapter.notifyItemChanged(i);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        homeActivity.dismissLoadingDialog();
        // Runs only on the first resume: shows the shimmer and loads the current page with null
        // query and sort.
        if (!initialLoadDone) {
            showShimmer();

            ((PlacesPresenterImpl) presenter).loadPlaces(selectedFilterIds, null, null, page);
            initialLoadDone = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration delivers any stored sticky events right away, so filters, refreshes and
        // subscription changes from other screens apply when this fragment returns.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here on, events are missed unless they are sticky, and sticky ones arrive at the
        // next onStart.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSubscriberUpdateEvent(LabelPriorityHolder olderHighlightHolder) {
        //refresh views now
        for (int i = 0; i < posts.size(); i++) {
            // Matches rows on the latest page by channel slug and stores the priority as the
            // subscribed state.
            if (posts.get(i).channelSlug.equals(olderHighlightHolder.label)) {
                posts.get(i).isSubscribed = olderHighlightHolder.priority;
                feedAdapter.notifyItemChanged(i);

            }
        }
        EventBus.getDefault().removeStickyEvent(olderHighlightHolder);


    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getFilters(TagList tagList) {
        // The selected ids are read from the stored sticky event, and that event is removed after
        // use.
        TagList stickyFilterTags = EventBus.getDefault().getStickyEvent(TagList.class);

        if (stickyFilterTags != null) {
            // Replaces the selected ids with the tags chosen on the filter screen, while keeping
            // the same list object.
            selectedFilterIds.clear();
            selectedFilterIds.addAll(stickyFilterTags.tags);
            //reset highlights
            NetworkUtils.debugLog(this.selectedFilterIds);
            // An empty tag list (the filter's Reset) asks for every category, as the "all" id.
            if (selectedFilterIds.isEmpty()) {
                selectedFilterIds.add("all");
                refreshFeed();
            } else {
                // With specific tags applied, every chip, the "all" entry included, is shown
                // unselected.
                if (favouriteCategories != null && favouriteCategories.size() != 0) {
                    for (int i = 0; i < (this.favouriteCategories).size(); i++) {
                        (this.favouriteCategories.get(i)).selected = false;
                    }

                    if (favouriteAdapter != null) {
                        favouriteAdapter.notifyDataSetChanged();
                    }
                }
                refreshFeed();
            }

            EventBus.getDefault().removeStickyEvent(stickyFilterTags);
        }
    }


}
