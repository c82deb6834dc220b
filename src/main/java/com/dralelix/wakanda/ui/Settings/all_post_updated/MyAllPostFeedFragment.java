/*
 * Shows a paged feed of one user's posts inside SettingsActivity. onCreate picks the user slug,
 * onActivityCreated asks the shared PostActionsController for page 1, and results come back
 * through the PostActionsView callbacks, mainly showPostBody, which fills both the local posts
 * list and the adapter's own list. Scrolling near the end bumps page and requests the next one,
 * while swipe-to-refresh or a ViewMarker event resets to page 1 through refreshFeed. Row actions
 * from AllPostFeedAdapter either call the controller or hand off to the activity. EventBus events
 * from other screens patch or remove rows, and they only arrive between onStart and onStop.
 */
package com.dralelix.wakanda.ui.Settings.all_post_updated;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.Settings.post_details.PostDetailsFragment;
import com.dralelix.wakanda.ui.Settings.upgrade.upgrade_pay_wallet.WalletPayFragment;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.today_post.TodayFragment;
import com.dralelix.wakanda.ui.home.write_post.WritePostFragment;
import com.dralelix.wakanda.utils.ad_adapter.AdLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ads.AdLoader;
import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.contacts.sync.EndlessScrollListener;
import app.data.api.GenericResponse;
import app.feed.model.MyAllPost;
import app.feed.model.PostListBody;
import app.location.model.LocationRequest2;
import app.model.misc.LabelPriorityHolder;
import app.model.misc.NameHolder;
import app.model.misc.PostHolder;
import app.model.misc.SizeHolder;
import app.model.misc.ViewMarker;
import app.post.model.BlockedResponse;
import app.post.model.LikeResponse;
import app.post.model.PostIdResponse;
import app.post.model.PostResponse;
import app.settings.postactions.PostActionsView;
import app.settings.postactions.PostActionsController;
import app.settings.postactions.Refreshable;
import app.settings.postfeed.MyPostFeedRefreshTask;
import app.ui.chart.UserRepository;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class MyAllPostFeedFragment extends MvpFragment implements PostActionsView, AllPostFeedAdapter.PostActionListener, Refreshable {

    public static final String TAG = TodayFragment.class.getSimpleName();
    @BindView(R.id.ll_no_post)
    public RelativeLayout llNoPost;
    @BindView(R.id.no_postImage)
    public ImageView noPostImage;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.parentSwipeLayout)
    public SwipeRefreshLayout parentSwipeLayout;
    public AllPostFeedAdapter adapter;
    /**
     * Every post loaded so far, kept index-aligned with adapter.posts so that the removal handlers
     * can use one index for both lists.
     */
    public List<MyAllPost> posts;
    public Unbinder unbinder;
    public SettingsActivity activity;
    public MyAllPost selectedPost;
    /**
     * Post waiting for the location check started in onSpamReported; onAllPostContributeEvent
     * later passes it on to WalletPayFragment.
     */
    public MyAllPost contributePost;
    public String userSlug;
    public AdLinearLayoutManager layoutManager;
    public View rootView;
    /**
     * Page last requested, starting at 1; loadMoreItems raises it before each request, and
     * refreshFeed sets it back to 1.
     */
    public int page = 1;
    public boolean isLastPage = false;
    /**
     * Replaced by body.count on every showPostBody and compared with page to decide whether a
     * loading footer is added.
     */
    public int totalPages = 10;
    /**
     * Set true by loadMoreItems and cleared only at the end of showPostBody, so the scroll
     * listener asks for no further page until a response is shown.
     */
    public boolean isLoading = false;
    public AdLoader adAdapter;
    @BindView(R.id.shimmer_layout)
    public ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Read from the "is_following" argument; Bundle.getInt gives 0 when the key is absent. It is
     * copied onto a post before opening its details.
     */
    public int followingState = 0;


    public MyAllPostFeedFragment() {
    }

    // Exposes the fragment's presenter to helper classes
    public static Presenter getPresenter(MyAllPostFeedFragment fragment) {
        return (Presenter) fragment.presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getActivity is already attached in onCreate, so the cast can happen before super; any
        // host that is not a SettingsActivity throws ClassCastException here.
        activity = (SettingsActivity) getActivity();
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userSlug = getArguments().getString("userSlug");
            followingState = getArguments().getInt("is_following");
        }
        // Without a "userSlug" argument the feed shows the signed-in user's posts, using the slug
        // stored by UserRepository.
        if (userSlug == null) {
            UserRepository userRepository = new UserRepository(activity);
            userSlug = userRepository.getSlug();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // showShimmer touches bound views, so the first load has to wait until onCreateView has
        // bound them.
        showShimmer();
        ((PostActionsController) presenter).addReply(userSlug, page);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_all_post_feed, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The adapter is given its own new list, separate from posts; both lists are filled in
        // parallel in showPostBody.
        posts = new ArrayList<MyAllPost>();
        layoutManager = new AdLinearLayoutManager(rootView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new AllPostFeedAdapter(rootView.getContext(), new ArrayList<MyAllPost>(), MyAllPostFeedFragment.this);
        // The ad wrapper, not the adapter itself, is set on the RecyclerView; adInterval 3 sets
        // how often ad slots are mixed in among the posts.
        AdLoader.Builder builder = AdLoader.Builder.with("ca-app-pub-0000000000000000/0000000000", adapter, "medium");
        builder.config.adInterval = 3;
        adAdapter = builder.build();
        mRecyclerView.setAdapter(adAdapter);
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public int getTotalPageCount() {
                return MyAllPostFeedFragment.this.totalPages;
            }

            @Override
            public boolean isLastPage() {
                return MyAllPostFeedFragment.this.isLastPage;
            }

            @Override
            public boolean isLoading() {
                return MyAllPostFeedFragment.this.isLoading;
            }

            @Override
            public void loadMoreItems() {
                // The flag and the page number change before the request is sent, so a second
                // scroll callback during the request sees isLoading and does nothing.
                MyAllPostFeedFragment.this.isLoading = true;
                page++;
                ((PostActionsController) presenter).addReply(userSlug, page);
            }
        });
        parentSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once because refreshFeed shows the shimmer as
                // the loading indicator instead.
                parentSwipeLayout.setRefreshing(false);
                refreshFeed();
            }
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart also delivers any pending sticky LocationRequest2 or ViewMarker,
        // so each sticky handler removes its event to keep it from firing again on the next start.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; calling unbind a second time throws IllegalStateException.
        unbinder.unbind();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAllPostContributeEvent(LocationRequest2 event) {
        // Only acts when a sticky LocationRequest2 is still stored; once handled it is removed, so
        // the wallet screen opens at most once for each posted event.
        LocationRequest2 stickyEvent = EventBus.getDefault().getStickyEvent(LocationRequest2.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            String cityId = stickyEvent.location.latitude;
            Bundle bundle = new Bundle();
            // contributePost is the post chosen in onSpamReported; it stays null if that path was
            // not taken first.
            bundle.putParcelable("contribute_post", contributePost);
            WalletPayFragment walletPayFragment = new WalletPayFragment();
            activity.addFragment(walletPayFragment, true, bundle);
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Override
    public void clearPosts() {
        hideShimmer();
        activity.handleAuthError(activity);
    }

    @Override
    public void showError(String message) {
        parentSwipeLayout.setRefreshing(false);
        activity.showShortErrorToast(message);
        hideShimmer();
    }

    @Override
    public void showError() {
        parentSwipeLayout.setRefreshing(false);
        activity.showShortErrorToast("Network message");
        hideShimmer();
    }

    @Override
    public void showLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void showWarning(String message) {
        activity.showShortErrorToast(message);
    }

    @Override
    public void showInfo(String message) {
        activity.showShortErrorToast(message);
    }

    public final void showShimmer() {
        // Hides the empty-state panel so it cannot show under the shimmer after a previously empty
        // result.
        if (llNoPost.getVisibility() == View.VISIBLE) {
            llNoPost.setVisibility(View.GONE);
        }
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        mRecyclerView.setVisibility(View.GONE);
    }

    public final void hideShimmer() {
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyState() {
        hideShimmer();
        activity.showError();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostLikeEvent(PostHolder event) {
        // Every row with the liked post's id is updated; payload 0 lets the adapter rebind just
        // part of the row.
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).id.equals(event.post.id)) {
                posts.get(i).isLiked = event.post.isLiked;
                posts.get(i).likesCount = event.post.likesCount;
                adapter.notifyItemChanged(i, 0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostFollowUserEvent(LabelPriorityHolder event) {
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).slug.equals(event.label)) {
                posts.get(i).isFollowing = event.priority;
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostUnFollowUserEvent(LabelPriorityHolder event) {
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).slug.equals(event.label)) {
                posts.get(i).isFollowing = event.priority;
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostDeleteEvent(NameHolder event) {
        // Removes every post whose createdBy matches event.name. After a removal the index steps
        // back one (never below 0) and the loop re-checks. Example: [A, A, B] with name A removes
        // index 0, stays at 0, removes again, then keeps B.
        int i = 0;
        while (i < posts.size()) {
            if (posts.get(i).createdBy.equals(event.name)) {
                posts.remove(i);
                adapter.posts.remove(i);
                adapter.notifyItemRemoved(i);
                adapter.notifyItemRangeChanged(i, posts.size());
                if (i > 0) {
                    i--;
                }
                continue;
            }
            i++;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostHideEvent(SizeHolder event) {
        int i = 0;
        while (i < posts.size()) {
            // Same removal loop as onPostDeleteEvent, keyed on the post id carried in event.size.
            if (posts.get(i).id.equals(event.size)) {
                posts.remove(i);
                adapter.posts.remove(i);
                adapter.notifyItemRemoved(i);
                adapter.notifyItemRangeChanged(i, posts.size());
                if (i > 0) {
                    i--;
                }
                continue;
            }
            i++;
        }
    }


    @Override
    public Presenter createPresenter() {
        Context context = rootView.getContext().getApplicationContext();
        // One presenter is shared by every instance of this fragment. It keeps the application
        // context.
        if (PostActionsController._helper == null) {
            PostActionsController._helper = new PostActionsController(context);
        }
        return PostActionsController._helper;
    }

    @Override
    public void showPostBody(PostListBody body, boolean isBlocked) {
        hideShimmer();

        // Page 1 starts a fresh list, so results from a refresh replace earlier pages instead of
        // adding to them.
        if (this.page == 1) {
            if (posts != null && posts.size() > 0) {
                posts.clear();
            }
            posts = new ArrayList<MyAllPost>();
        }
        // posts gathers every loaded page, at the same positions as adapter.posts, which also
        // holds the loading footer at its end.
        this.posts.addAll(body.posts);
        if (this.page == 1) {
            // An empty first page swaps the list for the no-post panel and loads its image with
            // Glide.
            if (posts.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                llNoPost.setVisibility(View.VISIBLE);
                Glide.with(rootView.getContext()).load(R.drawable.no_postt).into(noPostImage);
                activity.dismissLoadingDialog();
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                llNoPost.setVisibility(View.GONE);
                activity.dismissLoadingDialog();
            }
        }
        this.totalPages = body.count;
        // On later pages the placeholder footer added by the previous response is still the last
        // adapter item; it is removed before the new posts are appended after it.
        if (page != 1) {
            // Remove loading item
            adapter.showLoadingFooter = false;
            if (adapter.posts.size() != 0) {
                int lastIndex = adapter.posts.size() - 1;
                if (adapter.posts.get(lastIndex) != null) {
                    adapter.posts.remove(lastIndex);
                    adapter.notifyItemRemoved(lastIndex);
                }
            }
        }
        adapter.posts.addAll(body.posts);
        adapter.notifyDataSetChanged();
        parentSwipeLayout.setRefreshing(false);
        // check whether this is the last page or not
        if (page < totalPages) {
            adapter.showLoadingFooter = true;
            adapter.posts.add(new MyAllPost());
            adapter.notifyItemInserted(adapter.posts.size() - 1);
        } else {
            isLastPage = true;
        }
        this.isLoading = false;
        parentSwipeLayout.setRefreshing(false);
    }

    @Override
    public void showMedia(LikeResponse body) {
        // selectedPost is set by onHidePost, onDislikeToggled and onPostClicked; the response only
        // changes it when its postId matches that post.
        if (selectedPost.id.equals(body.responseBody.postId)) {
            selectedPost.isLiked = body.responseBody.isLiked;
            selectedPost.likesCount = body.responseBody.likesCount;
            adapter.notifyDataSetChanged();
        }
    }

    public final void refreshFeed() {
        showShimmer();
        this.page = 1;
        this.isLastPage = false;
        // Both lists are emptied, and the adapter is told the exact range removed, before the ad
        // wrapper is told its data changed.
        if (posts != null && posts.size() > 0) {
            posts.clear();
        }
        int size = adapter.posts.size();
        adapter.posts.clear();
        adapter.notifyItemRangeRemoved(0, size);
        adAdapter.notifyDataSetChanged();
        // Reload the first page after a short delay
        new Handler().postDelayed(new MyPostFeedRefreshTask(this), 2000);
    }

    @Override
    public void onSpamReported(MyAllPost post) {
        {
            // Only posts whose myPost is not 1 start the location-permission check; the post is
            // remembered for onAllPostContributeEvent.
            if (!post.myPost.equals(1)) {
                activity.checkLocationPermissions(MyAllPostFeedFragment.class.getSimpleName());
                contributePost = post;
            }
        }
    }

    @Override
    public void onImageShared(MyAllPost post, String shareType) {
        activity.sharePostToChat(post, shareType);
    }

    @Override
    public void onSpamReported(GenericResponse body) {
        activity.showShortSuccessToast(body.responseMessage);
    }

    @Override
    public void onHidePost(MyAllPost post) {
        ((PostActionsController) presenter).blockPost(post.id);
        selectedPost = post;
    }

    @Override
    public void onDislikeToggled(MyAllPost post, boolean isLiked) {
        ((PostActionsController) presenter).setLiked(post.id, isLiked);
        selectedPost = post;
    }

    @Override
    public void showLikes(PostResponse body) {
        // Removes the post whose id matches the response's postId from both lists at the same
        // index; posts with a null id are skipped.
        if (body.responseBody.postId != null) {
            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i).id != null && posts.get(i).id.equals(body.responseBody.postId)) {
                    posts.remove(i);
                    adapter.posts.remove(i);
                    adapter.notifyItemRemoved(i);
                    adapter.notifyItemRangeChanged(i, posts.size());
                }
            }
        }
    }

    @Override
    public void showBlocked(BlockedResponse body) {
        activity.showShortSuccessToast(body.responseMessage);
        // The ViewMarker is posted sticky so it is still stored after onBackPressed, and the first
        // ViewMarker subscriber that handles it refreshes its feed.
        ViewMarker mark = new ViewMarker();
        EventBus.getDefault().postSticky(mark);
        activity.onBackPressed();
    }

    @Override
    public void showProfile(PostIdResponse body) {
        if (body.responseBody.postId != null) {
            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i).id != null && posts.get(i).id.equals(body.responseBody.postId)) {
                    posts.remove(i);
                    adapter.posts.remove(i);
                    adapter.notifyItemRemoved(i);
                    adapter.notifyItemRangeChanged(i, posts.size());
                }
            }
        }
    }

    @Override
    public void showFailure(String message) {
        activity.showShortErrorToast(message);
    }

    @Override
    public void onSubscriptionChanged(MyAllPost post, int linkQuantity) {

    }

    @Override
    public void onPostShared(MyAllPost post, String shareType) {
        if (post.fields != null) {
            // A post with no image and no video goes through uploadPostImage; otherwise the share
            // uses the first image under the medium image path, or else the video thumbnail path,
            // as the preview URL.
            if ((post.fields.images == null || post.fields.images.isEmpty()) && post.fields.video == null) {
                activity.uploadPostImage(rootView.getContext(), shareType, post);
            } else {
                String imageUrl = "";
                if (post.fields.images != null && !post.fields.images.isEmpty()) {
                    imageUrl = "https://cdn.example/post_images/medium/".concat(post.fields.images.get(0).fileName);
                } else if (post.fields.video != null) {
                    imageUrl = "https://cdn.example/post_videos/thumbnail/".concat(post.fields.video.thumbnail);
                }
                activity.sharePostToContact(String.valueOf(post.id), imageUrl, post.userMobile, post.userName);
            }
        } else {
            activity.uploadPostImage(rootView.getContext(), shareType, post);
        }

    }

    @Override
    public void onDeletePost(MyAllPost post) { // show PostDetail
        // Details open only for posts with no fields or no color; other posts ignore the call.
        if (post.fields == null || post.fields.color == null) {
            PostDetailsFragment postDetailsFragment = new PostDetailsFragment();
            // followingState is written onto the shared post object itself before it is put in the
            // bundle.
            post.isFollowing = followingState;
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.dralelix.wakanda.post_details", post);
            activity.addFragment(postDetailsFragment, true, bundle);
        }
    }

    @Override
    public void onEditPost(MyAllPost post) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.dralelix.wakanda.ui.Settings.all_post", post);
        WritePostFragment writePostFragment = new WritePostFragment();
        // The post is handed over twice: stored through NetworkUtils.setPost and sent in a bundle
        // extra to HomeActivity.
        NetworkUtils.setPost(post);
        startActivity(new Intent(activity, HomeActivity.class).putExtra("com.dralelix.wakanda.ui.Settings.all_post", bundle));
    }

    @Override
    public void onPostClicked(MyAllPost post) {
        ((PostActionsController) presenter).loadComments(post.id);
        selectedPost = post;
    }

    @Override
    public void hideLoading() {
        activity.showLoadingDialog(activity);
    }

    @Override
    public void onImageUploaded(MyAllPost post, String reason) {
        ((PostActionsController) presenter).reportPost(post.id, "spam");
    }

    @Override
    public void onProfileClicked(MyAllPost post) {

    }

    @Override
    public void onMoreOptionsClicked(MyAllPost post) {
        ((PostActionsController) presenter).loadPostBySlug(userSlug);
    }

    @Override
    public void onRefresh() {
        activity.showShortErrorToast("No chat user found!");
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPostRefreshEvent(ViewMarker marker) {
        // Acts only while a sticky ViewMarker, such as the one from showBlocked, is stored; it
        // refreshes once and then removes it so the next onStart does not refresh again.
        ViewMarker stickyEvent = EventBus.getDefault().getStickyEvent(ViewMarker.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            refreshFeed();
        }
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Override
    public void showMessage(String message) {
        activity.showShortErrorToast(message);
    }

    @Override
    public void showSuccess(String message) {
        activity.showShortErrorToast(message);

    }

    @Override
    public void onSubscribeStateChanged(MyAllPost post, int linkQuantity) {

    }

    @Override
    public void refresh() {

    }
}
