/*
 * Shows a paged feed of posts in a RecyclerView, with pull-to-refresh and an empty-state label.
 * Row actions from the adapter become calls on a shared ChannelPresenter. setupPostList reads the
 * access token, builds a PagedPostViewModel and sends its paged list to the adapter. onResume
 * replaces that view model's data source and paged list with new ones built from the same token.
 * Presenter callbacks show toasts through the host HomeActivity or patch the posts list in place.
 * EventBus events, delivered while the fragment is registered between onStart and onStop, update
 * follow, like and removal state of matching rows, and a sticky LocationSnapshot opens the
 * contribute flow for the post stored by onPostSelected.
 */
package com.dralelix.wakanda.ui.home.today_post;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvotra.utils.LogMessage;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.today_post_details.TodayPostDetailsFragment;
import com.dralelix.wakanda.ui.home.wallet.ContributeIntroFragment;
import com.dralelix.wakanda.ui.home.wallet.enter_money.EnterMoneyFragment;
import com.dralelix.wakanda.ui.home.write_post.WritePostFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.data.api.GenericResponse;
import app.model.misc.LabelPriorityHolder;
import app.model.misc.NameHolder;
import app.model.misc.PostHolder;
import app.model.misc.SizeHolder;
import app.model.misc.ViewMarker;
import app.feed.model.MyAllPost;
import app.location.model.LocationSnapshot;
import app.post.model.BlockedResponse;
import app.post.model.LikeResponse;
import app.post.model.PostIdResponse;
import app.post.model.PostResponse;
import app.post.model.PostsResponse;
import app.post.model.SubscriptionResponse;
import app.home.today.ChannelPresenter;
import app.home.today.PagedCallback;
import app.home.today.PagedPostViewModel;
import app.home.today.Refreshable;
import app.home.today.TodayDataSourceFactory;
import app.home.today.TodayView;
import app.ui.chart.UserRepository;
import app.util.NetworkUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TodayFragment extends MvpFragment implements
        TodayView,
        TodayAdapter.PostActionListener,
        Refreshable {

    /**
     * Passed as the change payload in onPostLikeEvent, so the adapter's payload-aware bind
     * receives it in its payloads list instead of an empty one.
     */
    private static final int UPDATE_SINGLE = 0;
    public Context context;
    /**
     * Set by onPostSelected and read by onLocationContributeEvent; if no post was selected first,
     * a null is put into the contribute screen's arguments.
     */
    public MyAllPost pendingPost;
    /**
     * Set by the like, hide and edit actions; showPostNotice reads it without a null check, so one
     * of those actions must run before a like response arrives.
     */
    public MyAllPost selectedPost;
    /**
     * Stays null until showPostComments fills it; the event handlers and presenter callbacks index
     * into it, so they require it to be set, and they treat its indices as adapter positions.
     */
    public ArrayList<MyAllPost> posts;
    public HomeActivity homeActivity;
    public TodayAdapter adapter;
    public LinearLayoutManager layoutManager;
    public PagedPostViewModel viewModel;
    /**
     * Holds the value of UserRepository.getAccessToken(), set in setupPostList and reused by
     * onResume to build the data source factory.
     */
    public String userId;
    @BindView(R.id.ll_no_post)
    public CustomFontTextView llNoPost;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public View rootView;
    @BindView(R.id.parentSwipeLayout)
    public SwipeRefreshLayout parentSwipeLayout;

    public TodayFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views and the adapter already exist, and the view
        // lifecycle owner used by setupPostList is available.
        setupPostList();
    }

    @Override
    public void onBindFinished() {
        //dismiss first screen loading
        homeActivity.dismissLoadingDialog();
    }

    @Override
    public Presenter createPresenter() {
        // The presenter is a single static instance shared by every TodayFragment; it is built
        // once with the first caller's context, and later fragments reuse it with that context.
        if (ChannelPresenter.instance == null) {
            ChannelPresenter.instance = new ChannelPresenter(getContext());
        }
        return ChannelPresenter.instance;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate; the cast throws ClassCastException unless the host is a
        // HomeActivity, which every toast, dialog and navigation call below depends on.
        homeActivity = (HomeActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_demo, container, false);
        ButterKnife.bind(this, rootView);

        // A new adapter is made each time the view is created; setupPostList and showPostComments
        // attach this same instance.
        adapter = new TodayAdapter(getContext(), this);
        parentSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared at once because setupPostList shows its own loading
                // dialog; each refresh builds a new view model and adds a new observer.
                parentSwipeLayout.setRefreshing(false);
                setupPostList();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Open the contribute screen for the pending post
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLocationContributeEvent(LocationSnapshot event) {
        //check for sticky events
        final LocationSnapshot stickyEvent = EventBus.getDefault().getStickyEvent(LocationSnapshot.class);
        // The handler re-reads the sticky event from the bus instead of using the argument, and it
        // does nothing when no sticky LocationSnapshot is stored.
        if (stickyEvent != null) {
            SharedPreferences sharedPreferences = null;
            try {
                // Opens the encrypted preferences with an AES256-GCM master key; on a security or
                // IO failure the error is logged and sharedPreferences stays null.
                sharedPreferences = EncryptedSharedPreferences.create(context, AppConstants.WAKANDA_PREFERENCE,
                        new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                sharedPreferences.edit().apply();
            } catch (GeneralSecurityException | IOException e) {
                LogMessage.e(e);
            }
            // Example: if the flag was saved as true, EnterMoneyFragment opens; if it is false,
            // missing, or the preferences failed to open, ContributeIntroFragment opens instead.
            Fragment newFragment = sharedPreferences != null && sharedPreferences.getBoolean(AppConstants.CONTRIBUTE_HELP_SHOWN, false)
                    ? new EnterMoneyFragment()
                    : new ContributeIntroFragment();
            Bundle args = new Bundle();
            args.putParcelable("com.dralelix.wakanda.ui.home.today_post", pendingPost);
            homeActivity.replaceFragment(newFragment, args);
            // Removing the sticky event stops it from being delivered again, and so stops the
            // contribute screen from reopening the next time onStart registers this fragment.
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * rebuild the paged post list on fragment resume
         */
        viewModel.dataSource = new TodayDataSourceFactory(userId, viewModel.application);
        // Depends on viewModel and userId from setupPostList, which runs earlier from
        // onActivityCreated; PagedCallback gets both the view model and this fragment.
        viewModel.pagedList = new LivePagedListBuilder<>(
                viewModel.dataSource, viewModel.config)
                .setBoundaryCallback(new PagedCallback(viewModel, this))
                .build();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPostRefreshEvent(ViewMarker event) {
        //check for sticky events
        final ViewMarker stickyEvent = EventBus.getDefault().getStickyEvent(ViewMarker.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * Refresh Post object on user following/unFollowing
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostFollowUserEvent(LabelPriorityHolder event) {
        // Matches rows by slug, updates every match and not only the first, and copies
        // event.priority into isFollowing.
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).slug.equals(event.label)) {
                posts.get(i).isFollowing = event.priority;
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Refresh Post object on user following/unFollowing
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostUnFollowUserEvent(LabelPriorityHolder event) {
        // Takes the same event type as onPostFollowUserEvent, so EventBus calls both handlers for
        // each LabelPriorityHolder posted, and both apply the same update.
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).slug.equals(event.label)) {
                posts.get(i).isFollowing = event.priority;
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Remove the posts of the blocked creator
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostBlockEvent(NameHolder event) {
        // The index is not advanced after a removal, because the next item shifts into slot i.
        // Example: [A,B,A,C] with A: at i=0, A is removed and gives [B,A,C] with i still 0; B
        // moves i to 1; A is removed, giving [B,C], and i drops to 0; B is checked again, then C,
        // then the loop ends.
        int i = 0;
        while (i < posts.size()) {
            if (posts.get(i).createdBy.equals(event.name)) {
                posts.remove(i);
                adapter.notifyItemRemoved(i);
                // Rebinds the rows from i onward so that views which show their position are
                // refreshed after the shift.
                adapter.notifyItemRangeChanged(i, posts.size());
                if (i > 0) i--;
                continue;
            }
            i++;
        }
    }

    /**
     * Remove the posts of the given creator
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostDeleteEvent(NameHolder event) {
        // Takes NameHolder like onPostBlockEvent and onBlockUserEvent, so all three run for each
        // event; whichever removal handler runs second finds no rows left for that creator.
        int i = 0;
        while (i < posts.size()) {
            if (posts.get(i).createdBy.equals(event.name)) {
                posts.remove(i);
                adapter.notifyItemRemoved(i);
                adapter.notifyItemRangeChanged(i, posts.size());
                if (i > 0) i--;
                continue;
            }
            i++;
        }
    }

    /**
     * Remove the hidden post
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostHideEvent(SizeHolder event) {
        int i = 0;
        while (i < posts.size()) {
            // Matches the post id against the event's size value and removes each match with the
            // same index handling as the block loop.
            if (posts.get(i).id.equals(event.size)) {
                posts.remove(i);
                adapter.notifyItemRemoved(i);
                adapter.notifyItemRangeChanged(i, posts.size());
                if (i > 0) i--;
                continue;
            }
            i++;
        }
    }

    /**
     * Refresh the like state of the post
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostLikeEvent(PostHolder event) {
        // Copies only the like flag and count, and uses the payload form of notifyItemChanged for
        // each matching row.
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).id.equals(event.post.id)) {
                posts.get(i).isLiked = event.post.isLiked;
                posts.get(i).likesCount = event.post.likesCount;
                adapter.notifyItemChanged(i, UPDATE_SINGLE);
            }
        }
    }


    @Override
    public void showTodayError(String message) {
        // This and the other message callbacks down to showWarning show a short error toast on the
        // host; showError and onRequestFailed use string resources in place of a server message.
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
    public void showLikeError(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void showFollowError(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void showReplyError(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void showSaveError(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void showError() {
        homeActivity.showShortErrorToast(getString(R.string.server_error_msg));
    }

    @Override
    public void onRequestFailed() {
        homeActivity.showShortErrorToast(getString(R.string.connection_failure));
    }

    @Override
    public void showWarning(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void onUnauthorized() {
        // Hands the auth failure to the host activity, passing the activity itself as the context.
        homeActivity.handleAuthError(homeActivity);
    }

    /**
     * Show the loaded posts, or the empty state when there are none
     */
    @Override
    public void showPostComments(PostsResponse response, boolean isRefresh) {
        // Requires response.responseBody to be non-null; a null or empty posts list shows the
        // empty label and hides the list.
        List<MyAllPost> postList = response.responseBody.posts;
        if (postList != null && postList.size() != 0) {
            llNoPost.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (posts != null && posts.size() > 0) {
                // Clearing first also empties the old list object for anything still holding it;
                // the field then points to a new copy of the response posts.
                posts.clear();
            }
            posts = new ArrayList<>();
            posts.addAll(postList);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Replaces the layout manager from setupPostList and reattaches the same adapter;
            // posts is not handed to the adapter, which keeps the list it got from submitList.
            layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            llNoPost.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * iterate through posts
     */
    @Override
    public void showPosts(SubscriptionResponse response) {
        homeActivity.showShortSuccessToast(response.responseMessage);
        // Marks each row whose createdBy equals the response slug with the returned following
        // value, after showing the server message.
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).createdBy.equals(response.responseBody.slug)) {
                posts.get(i).isFollowing = response.responseBody.value;
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void showPostList(SubscriptionResponse response) {
        homeActivity.showShortSuccessToast(response.responseMessage);
    }

    @Override
    public void showPostDetail(PostResponse response) {
        AsyncTask.execute(() -> {
        });
        if (viewModel != null) {
            Observer<PagedList<MyAllPost>> observer = pagedList -> adapter.submitList(pagedList);
            throw null;
        }
        throw null;
    }

    @Override
    public void showUpdatedPost(SubscriptionResponse response) {
        homeActivity.showShortSuccessToast(response.responseMessage);
    }

    /**
     * show the empty state
     */
    @Override
    public void refresh() {
        // Shows the empty state and closes the loading dialog, so a dialog opened by setupPostList
        // does not stay up when there is nothing to load.
        recyclerView.setVisibility(View.GONE);
        llNoPost.setVisibility(View.VISIBLE);
        homeActivity.dismissLoadingDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register call in onStart; EventBus throws if a subscriber registers
        // twice, so every onStart must be matched by this unregister.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Show generic messages
     */
    @Override
    public void onPostSelected(GenericResponse response) {
        homeActivity.showShortSuccessToast(response.responseMessage);
    }

    @Override
    public void showToast(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void showPostUpdate(PostIdResponse response) {
        AsyncTask.execute(() -> {
        });
        if (viewModel != null) {
            Observer<PagedList<MyAllPost>> observer = pagedList -> adapter.submitList(pagedList);
            throw null;
        }
        throw null;
    }

    /**
     * Upon Post likes
     */
    @Override
    public void showPostNotice(LikeResponse response) {
        // Only the last post the user acted on is updated, and only if the response is for that
        // post; notifyDataSetChanged then rebinds every row.
        if (selectedPost.id.equals(response.responseBody.postId)) {
            selectedPost.isLiked = response.responseBody.isLiked;
            selectedPost.likesCount = response.responseBody.likesCount;
            adapter.notifyDataSetChanged();
        }
        homeActivity.showShortSuccessToast(response.responseMessage);
    }

    @Override
    public void showBlockedResult(BlockedResponse response) {
        homeActivity.showShortSuccessToast(response.responseMessage);
        int i = 0;
        while (i < posts.size()) {
            // Removes rows whose slug equals the blocked id, using the same remove-and-step-back
            // loop as onPostBlockEvent.
            if (posts.get(i).slug.equals(response.responseBody.blockedId)) {
                posts.remove(i);
                adapter.notifyItemRemoved(i);
                adapter.notifyItemRangeChanged(i, posts.size());
                if (i > 0) i--;
                continue;
            }
            i++;
        }
    }

    /**
     * set up the list of Feed posts
     */
    public void setupPostList() {

        // Uses the views bound in onCreateView, so it must not run before the view exists; the
        // swipe listener calls it again on each refresh.
        layoutManager = new LinearLayoutManager(homeActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Closed again by onBindFinished or refresh.
        homeActivity.showLoadingDialog(homeActivity);
        UserRepository userRepository = new UserRepository(homeActivity);
        userId = userRepository.getAccessToken();

        // A new view model is built on every call; its paged list is observed with the view's
        // lifecycle owner, so observation ends when the view is destroyed.
        viewModel = new PagedPostViewModel(homeActivity.getApplication(), userId);
        viewModel.pagedList.observe(getViewLifecycleOwner(), pagedList -> adapter.submitList(pagedList));
    }

    @Override
    public void onPostSelected(MyAllPost post) {
        /**
         * request location permission if the post is not from the user.
         * The user will not contribute to his own post.
         */
        if (!post.myPost.equals(1)) {
            // The simple class name is passed as the tag for the permission request; the post is
            // kept for the LocationSnapshot handler that opens the contribute screen.
            homeActivity.requestLocationPermission(TodayFragment.class.getSimpleName());
            pendingPost = post;
        }
    }

    @Override
    public void onShare(String shareId) {
        ((ChannelPresenter)presenter).fetchChannel(shareId);
    }
    @Override
    public void onFollowChanged(String subId, int position) {
        ((ChannelPresenter)presenter).setSubscription(subId, position);
    }

    @Override
    public void onReportPost(MyAllPost post) {
        // Both this and onContribute open the post details screen with the post under the same
        // argument key.
        TodayPostDetailsFragment fragment = new TodayPostDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.dralelix.wakanda.post_details", post);
        homeActivity.openFragment(fragment, args);
    }

    @Override
    public void onContribute(MyAllPost post) {
        TodayPostDetailsFragment fragment = new TodayPostDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.dralelix.wakanda.post_details", post);
        homeActivity.openFragment(fragment, args);
    }

    @Override
    public void onProfileClicked(MyAllPost post) {
        NetworkUtils.debugLog(post);
        // The post is attached as a Parcelable extra under the key "post" for the started
        // activity.
        Intent intent = new Intent(homeActivity, SettingsActivity.class).putExtra("post", post);
        startActivity(intent);
    }

    @Override
    public void onStatusChanged(int postId, String reason) {
        ((ChannelPresenter)presenter).reportPost(postId, "spam");
    }

    @Override
    public void onUnsubscribe(String subId, int position) {
        ((ChannelPresenter)presenter).subscribeChannel(subId);
    }

    @Override
    public void onSubscribe(String subId, int position) {
        ((ChannelPresenter)presenter).unsubscribeChannel(subId);
    }

    @Override
    public void onPostLiked(MyAllPost post, boolean like) {
        ((ChannelPresenter)presenter).updateLikeStatus(post.id, like);
        // Remembered so that showPostNotice can patch this post's like fields when the response
        // arrives.
        selectedPost = post;
    }

    @Override
    public void onHidePost(MyAllPost post) {
        ((ChannelPresenter)presenter).likePost(post.id);
        selectedPost = post;
    }

    @Override
    public void onEditPost(MyAllPost post) {
        ((ChannelPresenter)presenter).deletePost(post.id);
        selectedPost = post;
    }

    @Override
    public void onDeletePost(MyAllPost post) {
        // Opens the write-post screen with the post under the write_post argument key.
        WritePostFragment fragment = new WritePostFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.dralelix.wakanda.ui.home.write_post", post);
        homeActivity.openFragment(fragment, args);
    }

    /**
     * Also receives every NameHolder event alongside the block and delete handlers, and on
     * registration gets any stored sticky NameHolder, but takes no action.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBlockUserEvent(NameHolder event) {
    }

}
