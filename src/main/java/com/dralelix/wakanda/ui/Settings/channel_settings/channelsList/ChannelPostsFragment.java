/*
 * Loads one channel's posts a page at a time through the presenter and shows them in a
 * RecyclerView whose adapter is AdLoader wrapping ChannelPostsAdapter. onActivityCreated asks for
 * page 1, the endless scroll listener asks for later pages, and showPosts or showPostsError close
 * each request by updating page, isLoading, isLastPage and totalPages. EventBus events received
 * between onStart and onStop patch or remove rows in place. Row actions from the adapter either go
 * to presenter methods or send Retrofit calls whose callbacks are built around the presenter.
 */
package com.dralelix.wakanda.ui.Settings.channel_settings.channelsList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonObject;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.Settings.post_details.PostDetailsFragment;
import com.dralelix.wakanda.ui.Settings.upgrade.upgrade_pay_wallet.WalletPayFragment;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.write_post.WritePostFragment;
import com.dralelix.wakanda.utils.ad_adapter.AdLinearLayoutManager;

import app.util.NetworkUtils;
import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.data.api.GenericResponse;
import app.data.api.channel.ChannelResponse;
import app.model.misc.LabelPriorityHolder;
import app.model.misc.NameHolder;
import app.model.misc.PostHolder;
import app.model.misc.SizeHolder;
import app.model.misc.ViewMarker;
import app.location.model.LocationRequest2;
import app.location.model.LocationSnapshot;
import app.post.model.LikeBody;
import app.post.model.LikeResponse;
import app.post.model.PostIdResponse;
import app.post.model.SubscriptionResponse;
import app.feed.model.MyAllPost;
import app.core.main.network.client.ApiClient;
import app.channel.post.actions.PostDetailsCallback;
import app.channel.post.actions.PostRepository;
import app.channel.post.actions.PostsPresenter;
import app.channel.post.actions.PostsView;
import app.channel.post.actions.LikeCallback;
import app.channel.post.actions.PostEditCallback;
import app.channel.post.actions.PostDeleteCallback;
import app.settings.postactions.Refreshable;
import app.contacts.sync.EndlessScrollListener;
import app.ads.AdLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Shows one channel's posts, chosen by the "channelSlug" argument, loaded page by page through
 * PostsPresenter and shown through AdLoader, which wraps ChannelPostsAdapter. Must be
 * hosted by SettingsActivity.
 */
public class ChannelPostsFragment
    extends MvpFragment
    implements PostsView, ChannelPostsAdapter.PostActionListener, Refreshable {
  public static final String TAG = ChannelPostsFragment.class.getSimpleName();
  @BindView(R.id.ll_no_post) public RelativeLayout llNoPost;
  public Unbinder unbinder;
  public View rootView;
  @BindView(R.id.recyclerView) public RecyclerView mRecyclerView;
  public AdLinearLayoutManager layoutManager;
  /**
   * Rows received so far for this channel. showPosts assigns a new list object to it on page 1,
   * and every handler that removes rows removes the same index from adapter.posts as well.
   */
  public List<MyAllPost> posts;
  /**
   * Its posts list can hold one extra empty MyAllPost at the end, the loading footer that
   * showPosts adds and removes; posts never holds that footer.
   */
  public ChannelPostsAdapter adapter;
  public SettingsActivity activity;
  /**
   * The adapter the RecyclerView is given. refreshPosts notifies it as a whole after clearing,
   * while single-row changes are reported through adapter.
   */
  public AdLoader adManager;
  /**
   * selectedPost is the row last acted on and is read by showPostDetails to apply a like result.
   * pendingPost is the row chosen in onPostSelected and is handed to WalletPayFragment when a
   * LocationRequest2 event arrives.
   */
  public MyAllPost selectedPost, pendingPost;
  public String channelSlug;

  @BindView(R.id.parentSwipeLayout) public SwipeRefreshLayout parentSwipeLayout;
  @BindView(R.id.shimmer_layout) public ShimmerFrameLayout shimmerFrameLayout;
  /**
   * Last page requested, starting at 1. loadMoreItems raises it before the request, and
   * showPostsError lowers it again on failure but never below 1.
   */
  public int page = 1;
  /**
   * Set by showPosts once page is no longer below totalPages and cleared by refreshPosts; the
   * scroll listener reads it through isLastPage().
   */
  public boolean isLastPage = false;
  /**
   * Starts at 10 and is overwritten by totalPages from every response, so it only matters before
   * the first reply.
   */
  public int totalPages = 10;
  /**
   * True from loadMoreItems until showPosts or showPostsError finishes; the scroll listener reads
   * it through isLoading().
   */
  public boolean isLoading = false;
  /**
   * Built with no looper argument, so it posts to the looper of the thread that creates the
   * fragment. onDestroyView drops any reload still queued on it.
   */
  private final Handler refreshHandler = new Handler();

  @Override
  public Presenter createPresenter() {
    Context context = getContext().getApplicationContext();
    // The presenter is one static instance shared by every fragment. It keeps the application
    // context.
    if (PostsPresenter.instance == null) {
      PostsPresenter.instance = new PostsPresenter(context);
    }
    return PostsPresenter.instance;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate; a host activity other than SettingsActivity makes this cast
    // throw ClassCastException.
    activity = (SettingsActivity) getActivity();
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // Without arguments channelSlug stays null and is passed as null to every loadPosts call.
      channelSlug = getArguments().getString("channelSlug");
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The shimmer stays on until showPosts or showPostsError hides it.
    showShimmer();

    ((PostsPresenter) presenter).loadPosts(channelSlug, page);
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onLocationContributeEvent(LocationSnapshot s) {
    // Handle the Sticky Event
    LocationSnapshot stickyEvent = EventBus.getDefault().getStickyEvent(LocationSnapshot.class);
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onAllPostContributeEvent(LocationRequest2 s) {
    // Handle the Sticky Event
    LocationRequest2 stickyEvent = EventBus.getDefault().getStickyEvent(LocationRequest2.class);
    // As a sticky subscriber this also fires right after register if such an event is still held.
    // Removing it after use keeps a later onStart from opening the wallet screen again.
    if (stickyEvent != null) {
      String amount = stickyEvent.location.latitude;
      Bundle args = new Bundle();
      args.putParcelable("contribute_post", pendingPost);
      // pendingPost is whatever onPostSelected stored last; if nothing was selected, null is put
      // into the Bundle.
      activity.addFragment(new WalletPayFragment(), true, args);
      EventBus.getDefault().removeStickyEvent(stickyEvent);
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onPostRefreshEvent(ViewMarker s) {
    // Handle the Sticky Event
    ViewMarker stickyEvent = EventBus.getDefault().getStickyEvent(ViewMarker.class);
    if (stickyEvent != null) {
      refreshPosts();
    }

    // Removing the sticky event stops the next register in onStart from triggering a second
    // refresh.
    if (stickyEvent != null) EventBus.getDefault().removeStickyEvent(stickyEvent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPostLikeEvent(PostHolder s) {
    // Every row with the matching id takes the new like state. The 0 passed to notifyItemChanged
    // is a payload, which RecyclerView hands to onBindViewHolder's payload list.
    for (int i = 0; i < posts.size(); i++) {
      Integer postId = posts.get(i).id;
      if (postId.equals(s.post.id)) {
        posts.get(i).isLiked = s.post.isLiked;
        posts.get(i).likesCount = s.post.likesCount;
        adapter.notifyItemChanged(i, 0);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPostFollowUserEvent(LabelPriorityHolder s) {
    // This and onPostUnFollowUserEvent both take LabelPriorityHolder, so EventBus calls both for
    // each such post, and each sets isFollowing to s.priority. A row with a null slug throws
    // NullPointerException.
    for (int i = 0; i < posts.size(); i++) {
      String postId = posts.get(i).slug;
      if (postId.equals(s.label)) {
        posts.get(i).isFollowing = s.priority;
        adapter.notifyItemChanged(i);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPostUnFollowUserEvent(LabelPriorityHolder s) {
    for (int i = 0; i < posts.size(); i++) {
      String postId = posts.get(i).slug;
      if (postId.equals(s.label)) {
        posts.get(i).isFollowing = s.priority;
        adapter.notifyItemChanged(i);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPostDeleteEvent(NameHolder s) {
    // Removes every row whose author equals s.name. i-- after each removal makes the loop check
    // the row that slid into position i. onPostBlockEvent takes the same event type, so it runs
    // too and finds nothing left to remove.
    for (int i = 0; i < posts.size(); i++) {
      if (posts.get(i).createdBy.equals(s.name)) {
        posts.remove(i);
        // Uses the same index in adapter.posts, so both lists must hold the same rows in the same
        // order at that point.
        adapter.posts.remove(i);
        adapter.notifyItemRemoved(i);
        adapter.notifyItemRangeChanged(i, posts.size());
        i--;
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPostBlockEvent(NameHolder s) {
    for (int i = 0; i < posts.size(); i++) {
      if (posts.get(i).createdBy.equals(s.name)) {
        posts.remove(i);
        adapter.posts.remove(i);
        adapter.notifyItemRemoved(i);
        adapter.notifyItemRangeChanged(i, posts.size());
        i--;
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPostHideEvent(SizeHolder s) {
    // Removes each row whose id equals s.size, stepping i back after every removal in the same
    // way.
    for (int i = 0; i < posts.size(); i++) {
      Integer postId = posts.get(i).id;
      if (postId.equals(s.size)) {
        posts.remove(i);
        adapter.posts.remove(i);
        adapter.notifyItemRemoved(i);
        adapter.notifyItemRangeChanged(i, posts.size());
        i--;
      }
    }
  }

  public final void showShimmer() {

    // Hides the empty-state view and the list so that only the shimmer shows until data or an
    // error arrives.
    if (llNoPost.getVisibility() == View.VISIBLE) {
      llNoPost.setVisibility(View.GONE);
    }
    shimmerFrameLayout.setVisibility(View.VISIBLE);
    shimmerFrameLayout.startShimmer();
    mRecyclerView.setVisibility(View.GONE);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_tody_feed, container, false);
    rootView = view;
    unbinder = ButterKnife.bind(this, view);
    posts = new ArrayList<>();
    layoutManager = new AdLinearLayoutManager(view.getContext());

    mRecyclerView.setLayoutManager(layoutManager);
    // Pass context and data to the custom adapter
    adapter = new ChannelPostsAdapter(view.getContext(), posts, this);
    // The RecyclerView is given this AdLoader rather than adapter, and AdLoader mixes ad rows in
    // with the posts.
    AdLoader.Builder builder =
        AdLoader.Builder.with("ca-app-pub-0000000000000000/0000000000", adapter, "medium");
    // show an ad after every third item
    builder.config.adInterval = 3;
    adManager = builder.build();
    mRecyclerView.setAdapter(adManager);

    mRecyclerView.addOnScrollListener(
        new EndlessScrollListener(layoutManager) {
          @Override
          public int getTotalPageCount() {
            return ChannelPostsFragment.this.totalPages;
          }

          @Override
          public boolean isLastPage() {
            return ChannelPostsFragment.this.isLastPage;
          }

          @Override
          public boolean isLoading() {
            return ChannelPostsFragment.this.isLoading;
          }

          @Override
          public void loadMoreItems() {
            // isLoading is set and page raised before the request. Example: after page 2 has
            // loaded, this asks for page 3.
            ChannelPostsFragment.this.isLoading = true;
            ChannelPostsFragment.this.page++;
            ((PostsPresenter) ChannelPostsFragment.this.presenter)
                .loadPosts(channelSlug, ChannelPostsFragment.this.page);
          }
        });

    parentSwipeLayout.setOnRefreshListener(
        new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public void onRefresh() {
            // The pull indicator is hidden at once, and refreshPosts shows the shimmer in its
            // place.
            parentSwipeLayout.setRefreshing(false);
            refreshPosts();
          }
        });

    return view;
  }

  /**
   * Resets paging to page 1 and empties both posts and adapter.posts, which can be separate lists
   * after onPostsLoaded. The size is read before clearing so the removal range is correct. Page 1
   * is requested about 1000 ms later on the thread that created this fragment, unless the view is
   * destroyed first.
   */
  public final void refreshPosts() {

    showShimmer();
    page = 1;
    isLastPage = false;
    if (posts != null && posts.size() > 0) {
      posts.clear();
    }
    int size = this.adapter.posts.size();
    adapter.posts.clear();
    adapter.notifyItemRangeRemoved(0, size);
    adManager.notifyDataSetChanged();

    // reload the first page after a short delay
    refreshHandler.postDelayed(() -> {

      // Runs about 1000 ms later. page was already set to 1, so showPosts treats the reply as a
      // fresh first page.
      parentSwipeLayout.setRefreshing(false);
      ((PostsPresenter) presenter).loadPosts(channelSlug, 1);
    }, 1000);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the queued reload keeps it from touching parentSwipeLayout after unbind has set
    // that field to null.
    refreshHandler.removeCallbacksAndMessages(null);
    unbinder.unbind();
  }

  @Override
  public void showPostEdited(SubscriptionResponse s) {
    // A row matches when its createdBy, turned into a string, equals the returned slug. Every
    // match takes isFollowing from the response value, and showPostDeleted applies the same rule.
    this.activity.showShortSuccessToast(s.responseMessage);
    for (int i = 0; i < posts.size(); i++) {
      String postSlug = String.valueOf(posts.get(i).createdBy);
      if (postSlug.equals(s.responseBody.slug)) {
        posts.get(i).isFollowing = s.responseBody.value;
        adapter.notifyItemChanged(i);
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registered only while started. Plain events posted while stopped are missed, while sticky
    // ones are delivered on the next register.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {

    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void showPostDeleted(SubscriptionResponse s) {
    this.activity.showShortSuccessToast(s.responseMessage);
    for (int i = 0; i < posts.size(); i++) {
      String postSlug = String.valueOf(posts.get(i).createdBy);
      if (postSlug.equals(s.responseBody.slug)) {
        posts.get(i).isFollowing = s.responseBody.value;
        adapter.notifyItemChanged(i);
      }
    }
  }

  @Override
  public void showPostComments(PostIdResponse response) {
    // Removes the row whose id equals the returned postId; rows with a null id are skipped.
    // onHidePost and unsubscribeChannel both lead to this call through loadPostComments.
    if (response.responseBody.postId != null) {
      for (int i = 0; i < posts.size(); i++) {
        if (posts.get(i).id != null && posts.get(i).id.equals(response.responseBody.postId)) {
          posts.remove(i);
          // Removes the same row from the adapter's list so that the notify positions match it.
          adapter.posts.remove(i);
          adapter.notifyItemRemoved(i);
          adapter.notifyItemRangeChanged(i, posts.size());
        }
      }
    }
  }

  @Override
  public void showPostDetails(LikeResponse response) {
    // Applies only when the reply is for selectedPost, which must already be set, as onLikeChanged
    // does, or this throws NullPointerException. The row's position is not looked up, so every row
    // is redrawn.
    if (this.selectedPost.id.equals(response.responseBody.postId)) {
      LikeBody responseBody = response.responseBody;
      selectedPost.isLiked = responseBody.isLiked;
      selectedPost.likesCount = responseBody.likesCount;
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void showPosts(ChannelResponse recentResponse) {
    // The shimmer is hidden first, so first and later pages both end with the list visible.
    shimmerFrameLayout.stopShimmer();
    shimmerFrameLayout.setVisibility(View.GONE);
    mRecyclerView.setVisibility(View.VISIBLE);
    // On page 1 the old rows are dropped and posts becomes a new list object, so any earlier rows
    // cannot carry over into a fresh load.
    if (this.page == 1) {
      if (this.posts != null && this.posts.size() > 0) {
        this.posts.clear();
      }
      this.posts = new ArrayList<>();
    }
    this.posts.addAll(recentResponse.responseBody.posts);

    // An empty first page shows llNoPost instead of the list. Either way the activity's loading
    // dialog is dismissed.
    if (this.page == 1) {
      if (this.posts.size() == 0) {
        mRecyclerView.setVisibility(View.GONE);
        llNoPost.setVisibility(View.VISIBLE);
        activity.dismissLoadingDialog();
      } else {
        mRecyclerView.setVisibility(View.VISIBLE);
        llNoPost.setVisibility(View.GONE);
        activity.dismissLoadingDialog();
      }
    }

    totalPages = recentResponse.responseBody.totalPages;

    // drop the loading footer of the previous page
    if (this.page != 1) {
      this.adapter.showLoading = false;
      // On later pages the last adapter row is the empty footer added by the previous call, and it
      // is removed before the new rows are appended. Example: 10 posts plus the footer make 11
      // rows, so index 10 is dropped.
      int adapterPosition = this.adapter.posts.size() - 1;
      MyAllPost postsResponseBody = this.adapter.posts.get(adapterPosition);
      if (postsResponseBody != null) {
        adapter.posts.remove(adapterPosition);
        adapter.notifyItemRemoved(adapterPosition);
      }
    }
    // posts got these rows above, so both lists grow by the same amount.
    this.adapter.posts.addAll(recentResponse.responseBody.posts);
    this.adapter.notifyDataSetChanged();
    parentSwipeLayout.setRefreshing(false);
    // Example: with totalPages 3, page 2 gets a footer row and page 3 sets isLastPage instead.
    if (this.page < this.totalPages) {
      // empty item used as the loading footer
      this.adapter.showLoading = true;
      adapter.posts.add(new MyAllPost());
      adapter.notifyItemInserted(adapter.posts.size() - 1);
    } else {
      isLastPage = true;
    }
    // Cleared last, so no new page is asked for until the rows above are in place.
    isLoading = false;
  }

  @Override
  public void hideLoading() {
    activity.dismissLoadingDialog();
  }

  @Override
  public void showLoading() {
    activity.showLoadingDialog(activity);
  }

  @Override
  public void showLoginRequired() {
    this.activity.handleAuthError(this.activity);
  }

  @Override
  public void showLoadError() {
    activity.showError();
  }

  @Override
  public void showError() {
    this.activity.showShortErrorToast(getString(R.string.server_error_msg));
  }

  @Override
  public void onRefresh() {
    activity.showShortErrorToast("No chat user found!");
  }

  @Override
  public void showLikeError(String s) {
    this.activity.showShortErrorToast(s);
  }

  @Override
  public void showPostCommentsError(String s) {
    this.activity.showShortErrorToast(s);
  }

  @Override
  public void showPostsError(String s) {
    // Undoes the page++ from loadMoreItems so that the same page is asked for next time. The
    // empty-state view is left as it was.
    shimmerFrameLayout.stopShimmer();
    shimmerFrameLayout.setVisibility(View.GONE);
    mRecyclerView.setVisibility(View.VISIBLE);
    if (page > 1) {
      page--;
    }
    isLoading = false;
    this.activity.showShortErrorToast(s);
  }

  @Override
  public void showPostEditError(String s) {
    this.activity.showShortErrorToast(s);
  }

  @Override
  public void showPostDeleteError(String s) {
    this.activity.showShortErrorToast(s);
  }

  @Override
  public void showPostDetailsError(String s) {
    this.activity.showShortErrorToast(s);
  }

  @Override
  public void showLikeResult(GenericResponse response) {
    activity.showShortSuccessToast(response.responseMessage);
  }

  @Override
  public void onLikeChanged(MyAllPost post, boolean likeState) {
    // selectedPost is stored first so that showPostDetails can match the reply. Offline nothing
    // happens, and with an empty token no request is sent and nothing is shown. A post with a null
    // id throws while unboxing.
    selectedPost = post;
    PostsPresenter postsPresenter = (PostsPresenter) presenter;
    int postId = post.id;
    if (NetworkUtils.isConnected(postsPresenter.contextRef.get())) {
      if (postsPresenter.getView() != null) {
        postsPresenter.token = postsPresenter.sessionManager.getAccessToken();
        if (!postsPresenter.token.isEmpty()) {
          // The stored access token goes in the Authorization header as a bearer token. The JSON
          // body names the post and sets its is_liked key to likeState.
          String authorization = "Bearer ".concat(postsPresenter.token);
          ApiClient apiClient = ApiClient.getInstance();
          JsonObject body = new JsonObject();
          body.addProperty("post_id", postId);
          body.addProperty("key", "is_liked");
          body.addProperty("value", likeState);
          Call<LikeResponse> call = apiClient.api.updatePostLike(authorization, body);
          PostRepository repository = PostRepository.getInstance();
          call.enqueue(new PostDetailsCallback(repository, postsPresenter));
        }
      } else {
        showError();
      }
    }
  }

  @Override
  public void onHidePost(MyAllPost post) {
    // loadPostComments gets the post id; a null id throws NullPointerException. unsubscribeChannel
    // makes the same call.
    selectedPost = post;
    ((PostsPresenter) presenter).loadPostComments(post.id.intValue());
  }

  @Override
  public void unsubscribeChannel(MyAllPost post, int position) {
    selectedPost = post;
    ((PostsPresenter) presenter).loadPostComments(post.id.intValue());
  }

  @Override
  public void unfollowChannel(MyAllPost post, int position) {
    // Sends the same request as subscribeChannel but with action "unsubscribe", and the reply goes
    // to PostDeleteCallback. showLoading is called before the token check, so an empty token hides
    // it again and shows the server error toast.
    PostsPresenter postsPresenter = (PostsPresenter) presenter;
    String channelSlug = post.channelSlug;
    if (NetworkUtils.isConnected(postsPresenter.contextRef.get())) {
      if (postsPresenter.getView() != null) {
        postsPresenter.getView().showLoading();
        postsPresenter.token = postsPresenter.sessionManager.getAccessToken();
        if (!postsPresenter.token.isEmpty()) {
          String authorization = "Bearer ".concat(postsPresenter.token);
          ApiClient apiClient = ApiClient.getInstance();
          JsonObject body = new JsonObject();
          body.addProperty("channel_slug", channelSlug);
          body.addProperty("action", "unsubscribe");
          Call<SubscriptionResponse> call =
              apiClient.api.updateChannelSubscription(authorization, body);
          PostRepository repository = PostRepository.getInstance();
          call.enqueue(new PostDeleteCallback(repository, postsPresenter));
        } else {
          postsPresenter.getView().hideLoading();
          postsPresenter.getView().showError();
        }
      } else {
        showError();
      }
    }
  }

  @Override
  public void editPost(MyAllPost post) {
    new WritePostFragment();
    Bundle args = new Bundle();
    // The post is wrapped in a Bundle under the all_post key, and that Bundle is sent as the
    // Intent extra. The receiver has to read a Bundle first and then the parcelable inside it.
    args.putParcelable("com.dralelix.wakanda.ui.Settings.all_post", post);
    startActivity(
        new Intent(activity, HomeActivity.class)
            .putExtra("com.dralelix.wakanda.ui.Settings.all_post", args));
  }

  @Override
  public void deletePost(MyAllPost post) {
  }

  @Override
  public void openProfile(MyAllPost post) {
  }

  @Override
  public void shareImageToApp(MyAllPost post, String messageBody) {
    // Posts with media are shared by a link to the first image or, failing that, to the video
    // thumbnail. Posts without media (an empty images list counts as none) go to
    // uploadPostImage.
    if (post.fields != null) {
      if ((post.fields.images != null && !post.fields.images.isEmpty()) || post.fields.video != null) {
        String postImg;
        if (post.fields.images != null && !post.fields.images.isEmpty()) {
          postImg = "https://media.example/post_images/medium/".concat(post.fields.images.get(0).fileName);
        } else if (post.fields.video != null) {
          postImg = "https://media.example/post_videos/thumbnail/".concat(post.fields.video.thumbnail);
        } else {
          postImg = "";
        }
        // Shares the post id as a string together with the media URL and the author's mobile
        // number and name.
        activity.sharePostToContact(String.valueOf(post.id), postImg, post.userMobile, post.userName);
      } else {
        activity.uploadPostImage(
            rootView.getContext(), messageBody, post);
      }
    } else {
      activity.uploadPostImage(
          rootView.getContext(), messageBody, post);
    }
  }

  @Override
  public void sharePostImage(MyAllPost post, String messageBody) {
    activity.sharePostToChat(post, messageBody);
  }

  @Override
  public void onReportPost(MyAllPost post) {
    // posts with a background color are not opened in details
    if (post.fields == null || post.fields.color == null) {
      PostDetailsFragment fragment = new PostDetailsFragment();
      Bundle args = new Bundle();
      // Passes the post as a parcelable under the post_details key, which PostDetailsFragment
      // receives as its arguments.
      args.putParcelable("com.dralelix.wakanda.post_details", post);
      activity.addFragment(fragment, true, args);
    }
  }

  @Override
  public void subscribeChannel(MyAllPost post, int position) {
    PostsPresenter postsPresenter = (PostsPresenter) presenter;
    // The post's own channel slug is used here; this local shadows the fragment's channelSlug
    // field, which may name a different channel.
    String channelSlug = post.channelSlug;
    if (NetworkUtils.isConnected(postsPresenter.contextRef.get())) {
      if (postsPresenter.getView() != null) {
        postsPresenter.getView().showLoading();
        postsPresenter.token = postsPresenter.sessionManager.getAccessToken();
        if (!postsPresenter.token.isEmpty()) {
          String authorization = "Bearer ".concat(postsPresenter.token);
          ApiClient apiClient = ApiClient.getInstance();
          JsonObject body = new JsonObject();
          body.addProperty("channel_slug", channelSlug);
          body.addProperty("action", "subscribe");
          Call<SubscriptionResponse> call =
              apiClient.api.updateChannelSubscription(authorization, body);
          PostRepository repository = PostRepository.getInstance();
          // The reply is handled by PostEditCallback, and an empty token undoes the loading dialog
          // as in unfollowChannel.
          call.enqueue(new PostEditCallback(repository, postsPresenter));
        } else {
          postsPresenter.getView().hideLoading();
          postsPresenter.getView().showError();
        }
      } else {
        showError();
      }
    }
  }

  @Override
  public void onPostSelected(MyAllPost myPostsResponseModel) {
    // myPost is compared with the Integer 1. Any other value starts the location permission check
    // and keeps the post for the LocationRequest2 handler. A null myPost throws
    // NullPointerException.
    if (!myPostsResponseModel.myPost.equals(1)) {
      activity.checkLocationPermissions(ChannelPostsFragment.class.getSimpleName());
      pendingPost = myPostsResponseModel;
    }
  }

  @Override
  public void onContribute(MyAllPost post) {
  }

  @Override
  public void refresh() {
  }

  @Override
  public void saveSharedImage(MyAllPost post, String reason) {
    // Sends post_id and reason to reportPost, and the reply is handled by LikeCallback. The
    // loading dialog is shown before the token check and is hidden again when the token is empty.
    selectedPost = post;
    PostsPresenter postsPresenter = (PostsPresenter) presenter;
    int postId = post.id;
    if (NetworkUtils.isConnected(postsPresenter.contextRef.get())) {
      if (postsPresenter.getView() != null) {
        postsPresenter.getView().showLoading();
        postsPresenter.token = postsPresenter.sessionManager.getAccessToken();
        if (!postsPresenter.token.isEmpty()) {
          String authorization = "Bearer ".concat(postsPresenter.token);
          ApiClient apiClient = ApiClient.getInstance();
          JsonObject body = new JsonObject();
          body.addProperty("post_id", postId);
          body.addProperty("reason", reason);
          Call<GenericResponse> call = apiClient.api.reportPost(authorization, body);
          PostRepository repository = PostRepository.getInstance();
          call.enqueue(new LikeCallback(repository, postsPresenter));
        } else {
          postsPresenter.getView().hideLoading();
          postsPresenter.getView().showError();
        }
      } else {
        showError();
      }
    }
  }
}
