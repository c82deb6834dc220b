/*
 * Shows the paged home feed of posts in a RecyclerView, with an ad loader wrapping the feed
 * adapter, a shimmer placeholder while loading, and an empty state when the first page has no
 * posts. Pages are requested through the shared ChannelPresenter: onActivityCreated and
 * refreshPosts ask for page 1, the scroll listener asks for the next page, and showPostComments
 * appends each result and manages a loading footer row. Taps on a post arrive through the
 * adapter's listener callbacks, which either open screens through HomeActivity or call the
 * presenter, and the presenter answers through the TodayView methods. Event bus subscribers, live
 * between onStart and onStop, patch or remove rows when posts are liked, followed, blocked, hidden
 * or deleted elsewhere. posts and adapter.posts hold the same posts at the same positions, so most
 * handlers that drop a post remove the same index from both.
 */
package com.dralelix.wakanda.ui.home.today_post_updated;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.talvotra.utils.LogMessage;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.today_post.TodayFragment;
import com.dralelix.wakanda.ui.home.today_post_details.TodayPostDetailsFragment;
import com.dralelix.wakanda.ui.home.wallet.ContributeIntroFragment;
import com.dralelix.wakanda.ui.home.wallet.enter_money.EnterMoneyFragment;
import com.dralelix.wakanda.ui.home.search.HomeSearchFragment;
import com.dralelix.wakanda.ui.home.write_post.WritePostFragment;
import com.dralelix.wakanda.utils.ad_adapter.AdLinearLayoutManager;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.model.misc.CountHolder;
import app.model.misc.LabelPriorityHolder;
import app.model.misc.SizeHolder;
import app.model.misc.PostHolder;
import app.model.misc.ViewMarker;
import app.model.misc.NameHolder;
import app.model.misc.LabelRankHolder;
import app.post.model.PostResponse;
import app.post.model.PostsResponse;
import app.location.model.LocationSnapshot;
import app.feed.model.MyAllPost;
import app.feed.model.PostFields;
import app.feed.model.PostImage;
import app.feed.model.PostVideo;
import app.home.today.TodayView;
import app.home.today.ChannelPresenter;
import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.data.api.GenericResponse;
import app.post.model.BlockedResponse;
import app.post.model.SubscriptionResponse;
import app.post.model.PostIdResponse;
import app.post.model.LikeResponse;
import app.ui.chart.UserRepository;
import app.ads.AdLoader;
import app.util.NetworkUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the presenter's view and the adapter's action listener, so server results and user
 * taps land in one place and share the posts list and the paging fields.
 */
public class TodayFeedFragment extends MvpFragment implements
        TodayView, TodayFeedAdapter.OnFeedActionListener {

    /**
     * Built from TodayFragment's simple name, the same string onPostSelected passes to
     * requestLocationPermission.
     */
    public static final String TAG = TodayFragment.class.getSimpleName();

    @BindView(R.id.feed_shimmer_loading)
    public ShimmerFrameLayout shimmerFrameLayout;

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    @BindView(R.id.parent_swipe_container)
    public SwipeRefreshLayout parentSwipeLayout;

    @BindView(R.id.ll_no_postFeed)
    public RelativeLayout llNoPost;

    @BindView(R.id.no_post_imageFeed)
    public ImageView noPostImage;

    @BindView(R.id.no_post_nameFeed)
    public CustomFontTextView no_postName;

    @BindView(R.id.txt_find_people)
    public CustomFontTextView findPeople;

    /**
     * Post picked in onPostSelected while location permission is requested;
     * onLocationContributeEvent later passes it to the contribute screen. It stays null until a
     * post is picked.
     */
    public MyAllPost pendingPost;

    public Unbinder unbinder;

    public HomeActivity homeActivity;

    public View rootView;

    /**
     * Every post loaded since the last page-1 result, in adapter order; created in
     * onActivityCreated and replaced with a fresh list on each page-1 result.
     */
    public List<MyAllPost> posts;

    public TodayFeedAdapter adapter;

    /**
     * Post whose like or flag request was last sent; showPostNotice applies the server's like
     * state to it when the ids match.
     */
    public MyAllPost actionPost;

    /**
     * currentPage is the last page requested, isLoading blocks another request until
     * showPostComments runs, isLastPage stops scroll requests, and totalPages is overwritten by
     * each response's totalPage, so 10 is only a starting value.
     */
    public int currentPage = 1;
    public boolean isLastPage = false;
    public int totalPages = 10;
    public boolean isLoading = false;

    public AdLoader adLoader;
    public AdLinearLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate; every handler below reaches the host through this cast,
        // so the fragment must be hosted by HomeActivity or the cast throws.
        homeActivity = (HomeActivity) getActivity();
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tody_feed, container, false);
        // Binds the @BindView fields to this layout; the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        posts = new ArrayList<>();

        layoutManager = new AdLinearLayoutManager(rootView.getContext());

        //linear manager
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter starts with its own empty list, separate from posts; showPostComments keeps
        // the two in step.
        adapter = new TodayFeedAdapter(rootView.getContext(), new ArrayList<>(), this);

        // The feed adapter is handed to the ad loader, and the loader, not the feed adapter, is
        // what the RecyclerView displays, which is why refreshPosts notifies both.
        AdLoader.Builder adLoaderBuilder = AdLoader.Builder.with("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adapter,
                "medium");
        adLoaderBuilder.config.adInterval = 3;
        adLoader = adLoaderBuilder.build();

        mRecyclerView.setAdapter(adLoader);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Counts come from the layout manager, so they are rows of the adapter set on the
                // RecyclerView, the ad loader.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // Requests the next page once the last row is on screen. Example: 5 visible rows
                // starting at position 15 with 20 rows in total gives 5 + 15 >= 20, so page 2 is
                // requested. Fewer than 20 rows never triggers it, nor does a scroll while a
                // request is pending or after the last page.
                if (!isLoading && !isLastPage) {
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                            && firstVisibleItemPosition >= 0
                            && totalItemCount >= 20) {
                        // isLoading is set before the call so later scroll callbacks skip until
                        // showPostComments clears it.
                        isLoading = true;
                        currentPage++;
                        ((ChannelPresenter) presenter).loadPostPage(currentPage);
                    }
                }
            }
        });

        parentSwipeLayout.setOnRefreshListener(() -> refreshPosts(true));

        ((ChannelPresenter) presenter).loadPostPage(currentPage);

        // The shimmer covers the list until the first page arrives; hideShimmer in
        // showPostComments or in an error callback removes it.
        showShimmer();

    }

    /** "Find people" on the empty feed: opens the user search, as the home toolbar's search does. */
    public void setFindClick() {
        homeActivity.openFragment(new HomeSearchFragment());
    }

    /** "Create post" on the empty feed: opens the write-post screen with no post to edit. */
    public void setWritePostClick() {
        homeActivity.openFragment(new WritePostFragment());
    }

    @Override
    public void onRefresh() {
        refreshPosts(true);
    }

    /**
     * Resets paging to page 1 and empties both lists before reloading, so showPostComments treats
     * the next result as a fresh feed. The flag chooses between the placeholder and showing the
     * list straight away.
     */
    public final void refreshPosts(boolean showShimmer) {
        // Stops the swipe spinner at once; the shimmer, when requested, stands in for it.
        parentSwipeLayout.setRefreshing(false);
        if (showShimmer)
            showShimmer();
        else hideShimmer();

        currentPage = 1;
        isLastPage = false;
        if (posts != null && posts.size() > 0) {
            posts.clear();
        }

        adapter.showLoading = false;
        // The size is read before clearing so the removal notice covers every row that was shown,
        // footer included.
        int itemCount = adapter.posts.size();
        adapter.posts.clear();
        adapter.notifyItemRangeRemoved(0, itemCount);
        // The ad loader is the RecyclerView's adapter, so it must also be told that the data
        // changed.
        adLoader.notifyDataSetChanged();

        // Page 1 is requested one second later through a Handler on the calling thread;
        // currentPage is read when the delay ends.
        new Handler().postDelayed(() -> {
            homeActivity.dismissLoadingDialog();
            ((ChannelPresenter) presenter).loadPostPage(currentPage);
        }, 1000L);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart delivers any pending sticky events (location, follow, block,
        // refresh) right away; unregistering in onStop, which runs before onDestroyView, keeps
        // subscribers away from unbound views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reuses one static ChannelPresenter across fragment instances, created with the first
     * caller's context. It reads rootView, so it only works after onCreateView has run.
     */
    @Override
    public Presenter createPresenter() {
        Context context = rootView.getContext();
        if (ChannelPresenter.instance == null) {
            ChannelPresenter.instance = new ChannelPresenter(context);
        }
        return ChannelPresenter.instance;
    }

    /**
     * Only posts whose myPost is not 1 start the contribute flow: location permission is requested
     * and the post is kept in pendingPost for onLocationContributeEvent.
     */
    @Override
    public void onPostSelected(MyAllPost post) {

        if (!post.myPost.equals(1)) {
            homeActivity.requestLocationPermission(TodayFragment.class.getSimpleName());
            this.pendingPost = post;
        }
    }

    /**
     * Opens WritePostFragment with this post as a parcelable argument under the write_post key.
     */
    @Override
    public void onPostRemoved(MyAllPost post) {
        WritePostFragment writePostFragment = new WritePostFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.dralelix.wakanda.ui.home.write_post", post);
        homeActivity.openFragment(writePostFragment, args);
    }

    @Override
    public void onProfileClicked(MyAllPost post) {
        post.toString();
        // Acts only when myPost is 0. postType 2 sends the post to SettingsActivity under the
        // extra "channel", and every other type sends it under "post".
        if (post.myPost == 0) {
            if (post.postType == 2) {

                Intent intent = new Intent(homeActivity, SettingsActivity.class);
                intent.putExtra("channel", post);
                startActivity(intent);
            } else {
                Intent intent = new Intent(homeActivity, SettingsActivity.class);
                intent.putExtra("post", post);
                startActivity(intent);
            }
        }
    }


    /**
     * Sends the post id to the presenter's likePost and remembers the post so showPostNotice can
     * update it.
     */
    @Override
    public void onPostHidden(MyAllPost post) {
        ((ChannelPresenter) presenter).likePost(post.id.intValue());
        this.actionPost = post;
    }

    @Override
    public void onPostDeleted(MyAllPost post) {
        // The post is stored through NetworkUtils.setPost first; the details screen opens only
        // when the post has no fields or its fields have no color.
        NetworkUtils.setPost(post);
        if (post.fields == null
                || post.fields.color == null) {

            TodayPostDetailsFragment postDetailsFragment = new TodayPostDetailsFragment();
            Bundle args = new Bundle();
            args.putParcelable("com.dralelix.wakanda.post_details", post);
            homeActivity.openFragment(postDetailsFragment, args);
        }
    }

    /**
     * Asks the presenter to fetch the channel for the post's slug.
     */
    @Override
    public void onPostEdited(MyAllPost post) {
        ((ChannelPresenter) presenter).fetchChannel(post.slug);
    }

    /**
     * Calls the presenter's deletePost with the post id and remembers the post in actionPost.
     */
    @Override
    public void onPostReported(MyAllPost post) {

        ((ChannelPresenter) presenter).deletePost(post.id.intValue());
        actionPost = post;
    }

    @Override
    public void onPostShared(MyAllPost post, String channelSlug) {
        homeActivity.openChatWithPost(post, channelSlug);
    }

    @Override
    public void onPostImageShared(MyAllPost post, String channelSlug) {
        String phoneNumber = post.userMobile;

        PostFields fields = post.fields;
        // Posts without fields, or with neither images nor video, go to sharePostImage with the
        // channel slug; posts with media are sent to chat with their id, a media path, and the
        // author's mobile and name.
        if (fields != null) {

            if (fields.images == null && fields.video == null) {
                homeActivity.sharePostImage(rootView.getContext(), channelSlug, post);
            } else {
                String path;

                List<PostImage> images = fields.images;
                // Only the first image's medium file is shared. Without images (or with an empty
                // list), the video thumbnail is used; without either, the path is empty.
                if (images != null && !images.isEmpty()) {
                    path = "https://media.example/post_images/medium/".concat(images.get(0).fileName);
                } else {
                    PostVideo video = fields.video;
                    path = video != null ? "https://media.example/post_videos/thumbnail/".concat(video.thumbnail) : "";
                }

                homeActivity.sharePostToChat(String.valueOf(post.id), path, post.userMobile, post.userName);
            }
        } else {
            homeActivity.sharePostImage(rootView.getContext(), channelSlug, post);
        }
    }

    @Override
    public void showBlockedResult(BlockedResponse response) {
        homeActivity.showShortSuccessToast(response.responseMessage);
        // Drops every post whose trimmed slug equals the trimmed blockedId from both lists;
        // nothing is removed when blockedId is null.
        if (response.responseBody.blockedId != null) {

            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i).slug != null
                        &&
                        posts.get(i).slug.trim().equals(response.responseBody.blockedId.trim())) {

                    posts.remove(i);

                    adapter.posts.remove(i);
                    adapter.notifyItemRemoved(i);
                    adapter.notifyItemRangeChanged(i, posts.size());
                    i--; // the next post has moved into this row
                }
            }
        }
    }

    @Override
    public void showPostDetail(PostResponse response) {
        // Removes the post whose id equals postId from posts and adapter.posts at the same index,
        // then redraws the rows after it.
        if (response.responseBody.postId != null) {

            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i).id != null
                        &&
                        posts.get(i).id.equals(response.responseBody.postId)) {

                    posts.remove(i);
                    adapter.posts.remove(i);
                    adapter.notifyItemRemoved(i);
                    adapter.notifyItemRangeChanged(i, posts.size());
                }
            }
        }
    }

    @Override
    public void showPostUpdate(PostIdResponse response) {
        // Same removal as showPostDetail, driven by a PostIdResponse.
        if (response.responseBody.postId != null) {

            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i).id != null
                        &&
                        posts.get(i).id.equals(response.responseBody.postId)) {

                    posts.remove(i);
                    adapter.posts.remove(i);
                    adapter.notifyItemRemoved(i);
                    adapter.notifyItemRangeChanged(i, posts.size());
                }
            }
        }
    }

    /**
     * Sends the id and the new flag to updateLikeStatus and remembers the post for showPostNotice.
     */
    @Override
    public void onPostFlagChanged(MyAllPost post, boolean flag) {
        ((ChannelPresenter) presenter).updateLikeStatus(post.id.intValue(), flag);
        this.actionPost = post;
    }

    @Override
    public void onFollowStateChanged(MyAllPost post, int follow) {
        ((ChannelPresenter) presenter).setSubscription(String.valueOf(post.slug), follow);
    }

    @Override
    public void onSubscribeStateChanged(MyAllPost post, int state) {
        ((ChannelPresenter) presenter).subscribeChannel(post.channelSlug);
    }

    @Override
    public void onUnsubscribed(MyAllPost post, int state) {
        ((ChannelPresenter) presenter).unsubscribeChannel(post.channelSlug);
    }

    /**
     * Sends the post id and the categories string to the presenter's reportPost.
     */
    @Override
    public void onPostSavedTo(MyAllPost post, String categories) {
        ((ChannelPresenter) presenter).reportPost(post.id.intValue(), categories);
    }

    @Override
    public void showPostComments(PostsResponse postsResponse, boolean isRefreshEnabled) {

        List<MyAllPost> postsList = new ArrayList<>();
        // A page-1 result replaces posts with a fresh list; later pages append to it.
        if (currentPage == 1) {
            if (posts != null && posts.size() > 0) {
                posts.clear();
            }
            posts = new ArrayList<>();
        }

        // posts gathers every loaded page, at the same positions as adapter.posts (which also
        // holds the loading footer at its end), so the event handlers find the rows shown.
        postsList = postsResponse.responseBody.posts;
        posts.addAll(postsList);

        // Only page 1 chooses between the list and the empty state; the empty state greets the
        // stored user by first name when one is known.
        if (currentPage == 1) {
            if (posts.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                mRecyclerView.setBackgroundColor(rootView.getContext().getColor(R.color.white));
                llNoPost.setVisibility(View.VISIBLE);
                Glide.with(rootView.getContext())
                        .load(R.drawable.no_postt)
                        .into(noPostImage);

                UserRepository userRepository = new UserRepository(rootView.getContext());

                if (userRepository.getUser() != null) {
                    if (userRepository.getUser().firstName != null) {
                        no_postName.setText(userRepository.getUser().firstName.concat(" !!"));
                    }
                }

                homeActivity.dismissLoadingDialog();
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerView.setBackgroundColor(rootView.getContext().getColor(R.color.wak_underline_ash));
                llNoPost.setVisibility(View.GONE);
                homeActivity.dismissLoadingDialog();
            }
        }

        // The server's totalPage decides below whether another page follows.
        totalPages = postsResponse.responseBody.totalPage;

        if (currentPage != 1) {
            // drop the loading footer left from the previous page
            adapter.showLoading = false;
            // The last adapter row is the empty MyAllPost added as a footer by the previous page;
            // it is not null, so it is removed before the new page is appended.
            int lastPosition = adapter.posts.size() - 1;
            if (adapter.posts.get(lastPosition) != null) {
                adapter.posts.remove(lastPosition);
                adapter.notifyItemRemoved(lastPosition);
            }
        }

        adapter.posts.addAll(postsList);
        adapter.notifyDataSetChanged();

        // Example: with totalPage 3, pages 1 and 2 each end with a footer, and page 3 sets
        // isLastPage, which stops the scroll listener from requesting more.
        if (currentPage < totalPages) {
            // an empty post at the end shows the loading footer
            adapter.showLoading = true;
            adapter.posts.add(new MyAllPost());
            adapter.notifyItemInserted(adapter.posts.size() - 1);
        } else isLastPage = true;

        // Clearing isLoading lets the scroll listener request the next page.
        isLoading = false;

        hideShimmer();
    }


    @Override
    public void showPostNotice(LikeResponse response) {
        // Applies the returned like state and count to the remembered actionPost when its id
        // matches, then redraws all rows; actionPost must have been set by an earlier like or flag
        // call.
        if (actionPost.id.equals(response.responseBody.postId)) {
            this.actionPost.isLiked = response.responseBody.isLiked;
            this.actionPost.likesCount = response.responseBody.likesCount;
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showPosts(SubscriptionResponse response) {

        homeActivity.showShortSuccessToast(response.responseMessage);

        // Updates isFollowing on every post with the response's slug, so several posts under the
        // same slug all change.
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).slug.equals(response.responseBody.slug)) {
                posts.get(i).isFollowing = response.responseBody.value;
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void showUpdatedPost(SubscriptionResponse response) {

        homeActivity.showShortSuccessToast(response.responseMessage);

        // Same update as showPosts.
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).slug.equals(response.responseBody.slug)) {
                posts.get(i).isFollowing = response.responseBody.value;
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void showPostList(SubscriptionResponse response) {
        homeActivity.showShortSuccessToast(response.responseMessage);
    }

    public void showNoChatUser() {
        homeActivity.showShortErrorToast("No chat user found!");
    }

    /**
     * Closes the loading dialog, shows HomeActivity's error and removes the shimmer so the screen
     * is not left on the placeholder.
     */
    @Override
    public void showError() {
        homeActivity.dismissLoadingDialog();
        homeActivity.showError();
        hideShimmer();
    }

    @Override
    public void showToast(String message) {
        homeActivity.showShortErrorToast(message);
        hideShimmer();
    }

    @Override
    public void showSaveError(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void showFollowError(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void showChannelError(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void showPostError(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void showTodayError(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void showReplyError(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void showLikeError(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void showWarning(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void onPostSelected(GenericResponse response) {
        homeActivity.showShortSuccessToast(response.responseMessage);
    }

    /**
     * Closes HomeActivity's loading dialog; hideLoading below is the method that opens it.
     */
    @Override
    public void showLoading() {
        homeActivity.dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {
        HomeActivity baseActivity = homeActivity;
        baseActivity.showLoadingDialog(baseActivity);
    }

    /**
     * Hands an authorization failure to HomeActivity.handleAuthError.
     */
    @Override
    public void onUnauthorized() {
        HomeActivity baseActivity = homeActivity;
        baseActivity.handleAuthError(baseActivity);
    }

    @Override
    public void onRequestFailed() {
        homeActivity.showError();
        hideShimmer();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLocationContributeEvent(LocationSnapshot locationSnapshot) {
        // Reads the sticky LocationSnapshot from the bus and removes it at the end, so the
        // contribute screen opens once per posted snapshot instead of again on every onStart.
        LocationSnapshot snapshot = EventBus.getDefault().getStickyEvent(LocationSnapshot.class);
        if (snapshot != null) {

            Context context = rootView.getContext();
            SharedPreferences securePrefs = null;

            try {
                // Opens the app's preferences as EncryptedSharedPreferences under an AES256-GCM
                // master key; on failure the exception is logged and securePrefs stays null.
                MasterKey secureMasterKey = new MasterKey.Builder(context)
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .build();
                securePrefs = EncryptedSharedPreferences
                        .create(context, AppConstants.WAKANDA_PREFERENCE,
                                secureMasterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                securePrefs.edit().apply();
            } catch (GeneralSecurityException | IOException e) {
                LogMessage.e(e);
            }

            // The intro is shown until CONTRIBUTE_HELP_SHOWN is true; after that the amount screen
            // opens directly.
            boolean firstTime = securePrefs.getBoolean(AppConstants.CONTRIBUTE_HELP_SHOWN, false);

            Fragment contribute_fragment = null;

            if (!firstTime) {
                contribute_fragment = new ContributeIntroFragment();
            } else {
                contribute_fragment = new EnterMoneyFragment();
            }

            Bundle args = new Bundle();
            // pendingPost, set in onPostSelected, travels to the chosen screen under the
            // today_post key.
            args.putParcelable("com.dralelix.wakanda.ui.home.today_post", pendingPost);
            homeActivity.replaceFragment(contribute_fragment, args);

            EventBus.getDefault().removeStickyEvent(snapshot);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFollowUserEvent(LabelRankHolder userIdHolder) {
        // Sticky, so a follow change posted while this fragment was stopped is applied on the next
        // onStart; rank becomes isFollowing on every post with the matching slug, and the event is
        // then removed.
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).slug.equals(userIdHolder.label)) {
                posts.get(i).isFollowing = userIdHolder.rank;
                adapter.notifyItemChanged(i);
            }
        }
        EventBus.getDefault().removeStickyEvent(userIdHolder);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBlockEvent(NameHolder name) {
        // Shares the NameHolder type with onPostDeleteEvent and onPostBlockEvent, and EventBus
        // hands each posted NameHolder to all three; this one matches on the trimmed slug, the
        // other two on createdBy.
        if (name.name != null) {

            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i).slug != null
                        &&
                        posts.get(i).slug.trim().equals(name.name.trim())) {

                    posts.remove(i);

                    adapter.posts.remove(i);
                    adapter.notifyItemRemoved(i);
                    adapter.notifyItemRangeChanged(i, posts.size());
                    i--; // the next post has moved into this row
                }
            }
            EventBus.getDefault().removeStickyEvent(name);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPostRefreshEvent(ViewMarker marker) {
        // Any sticky ViewMarker triggers a full reload from page 1, and the marker is removed so
        // it is not replayed on the next onStart.
        ViewMarker profileMarker = EventBus.getDefault().getStickyEvent(ViewMarker.class);
        if (profileMarker != null) {

            refreshPosts(true);
        }

        if (profileMarker != null) {
            EventBus.getDefault().removeStickyEvent(profileMarker);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeletePostEvent(CountHolder countHolder) {
        // A count of 0 is ignored; otherwise every post whose id equals count is removed from both
        // lists.
        if (countHolder != null && countHolder.count != 0) {
            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i).id != null
                        &&
                        posts.get(i).id.equals(countHolder.count)) {

                    posts.remove(i);
                    adapter.posts.remove(i);
                    adapter.notifyItemRemoved(i);
                    adapter.notifyItemRangeChanged(i, posts.size());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostLikeEvent(PostHolder holder) {
        // Copies like state and count from the event's post onto the matching row, then redraws
        // from that row to the end of posts.
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).id.equals(holder.post.id)) {

                posts.get(i).isLiked = holder.post.isLiked;
                posts.get(i).likesCount = holder.post.likesCount;

                adapter.notifyItemRangeChanged(i, posts.size());
            }
        }

    }

    /**
     * Both LabelPriorityHolder subscribers receive every such event and make the same change:
     * priority becomes isFollowing on posts with the matching slug.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostFollowUserEvent(LabelPriorityHolder userIdHolder) {
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).slug.equals(userIdHolder.label)) {
                posts.get(i).isFollowing = userIdHolder.priority;
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostUnFollowUserEvent(LabelPriorityHolder userIdHolder) {
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).slug.equals(userIdHolder.label)) {
                posts.get(i).isFollowing = userIdHolder.priority;
                adapter.notifyItemChanged(i);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostHideEvent(SizeHolder postHolder) {
        // Removes every post whose id equals size from both lists. After a removal the index steps
        // back one, not below 0, so the post that moved into the freed row is still checked.
        // Example: ids [7, 7, 9] with size 7: pos 0 is removed, leaving [7, 9], pos stays 0 and is
        // removed again, leaving [9], then 9 is skipped.
        int pos = 0;

        while (pos < posts.size()) {
            if (posts.get(pos).id.equals(postHolder.size)) {
                posts.remove(pos);
                adapter.posts.remove(pos);
                adapter.notifyItemRemoved(pos);
                adapter.notifyItemRangeChanged(pos, posts.size());
                if (pos > 0) {
                    pos--;
                }
                continue;
            }
            pos++;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostDeleteEvent(NameHolder name) {
        // Same walk as onPostHideEvent, matching createdBy against the event's name.
        int pos = 0;

        while (pos < posts.size()) {
            if (posts.get(pos).createdBy.equals(name.name)) {
                posts.remove(pos);
                adapter.posts.remove(pos);
                adapter.notifyItemRemoved(pos);
                adapter.notifyItemRangeChanged(pos, posts.size());
                if (pos > 0) {
                    pos--;
                }
                continue;
            }
            pos++;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostBlockEvent(NameHolder name) {
        // Same walk on createdBy, skipped entirely when the event is null.
        int pos = 0;

        if (name != null) {
            while (pos < posts.size()) {
                if (posts.get(pos).createdBy.equals(name.name)) {
                    posts.remove(pos);
                    adapter.notifyItemRemoved(pos);
                    adapter.notifyItemRangeChanged(pos, posts.size());
                    if (pos > 0) {
                        pos--;
                    }
                    continue;
                }
                pos++;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Hides the empty state and the list while the placeholder animates; hideShimmer reverses this
     * and makes the list visible.
     */
    public final void showShimmer() {

        if (llNoPost.getVisibility() == View.VISIBLE) {
            llNoPost.setVisibility(View.GONE);
            no_postName.setVisibility(View.GONE);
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
}
