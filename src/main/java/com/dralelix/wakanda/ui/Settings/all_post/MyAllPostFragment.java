/*
 * Shows one user's posts in the settings screen as a paged list, and removes or updates rows after
 * post actions. onCreate takes the host activity and an optional "userSlug" argument, onCreateView
 * binds the views and creates the adapter, and onActivityCreated calls loadPosts, which builds a
 * PostListViewModel whose paged list is observed into the adapter. Post actions go to one shared
 * PostActionsController, whose callbacks either drop a post from the local list or reload the
 * paged source. showPostBody can instead supply a full list, which switches removals to the local
 * path.
 */
package com.dralelix.wakanda.ui.Settings.all_post;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.data.api.GenericResponse;
import app.feed.model.MyAllPost;
import app.feed.model.PostListBody;
import app.post.model.BlockedResponse;
import app.post.model.LikeResponse;
import app.post.model.PostIdResponse;
import app.post.model.PostResponse;
import app.settings.postactions.PostActionsController;
import app.settings.postactions.PostActionsView;
import app.settings.postactions.PostListViewModel;
import app.settings.postactions.PostPagingSourceFactory;
import app.settings.postactions.Refreshable;
import app.util.NetworkUtils;
import app.ui.chart.UserRepository;

import java.util.ArrayList;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DefaultItemAnimator;

public class MyAllPostFragment extends MvpFragment implements PostActionsView, MyAllPostAdapter.PostActionListener, Refreshable {


    /**
     * Comes from the "userSlug" argument when given; otherwise loadPosts fills it from
     * UserRepository, and later reloads keep that value.
     */
    public String userSlug = null;
    public Context context;
    public MyAllPostAdapter adapter;
    @BindView(R.id.ll_no_post)
    public CustomFontTextView llNoPost;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.parentSwipeLayout)
    public SwipeRefreshLayout parentSwipeLayout;
    public SettingsActivity settingsActivity;
    /**
     * Set only by showPostBody; while null, the rows come from the paged list, and removals reload
     * the paged source instead.
     */
    public ArrayList<MyAllPost> posts;
    public View rootView;

    /**
     * Starts true and is cleared by showPostBody's scroll listener once the last row is visible;
     * no code here sets it back to true.
     */
    public boolean canLoadMore = true;

    /**
     * The post whose like state showMedia updates in place; showMedia reads post.id, so it must be
     * non-null when a like response arrives.
     */
    public MyAllPost post;

    /**
     * The model of the last load, kept so that its list's observers can be removed when a new load
     * replaces it.
     */
    private PostListViewModel pagedModel;


    /**
     * Needs settingsActivity from onCreate and the views and adapter from onCreateView, because
     * setupPagedList uses recyclerView and adapter.
     */
    public void loadPosts() {

        settingsActivity.showLoadingDialog(settingsActivity);

        UserRepository userRepository = new UserRepository(settingsActivity);
        String accessToken = userRepository.getAccessToken();
        if (userSlug != null) {
            setupPagedList(accessToken, userSlug);
        } else {
            userSlug = userRepository.getSlug();
            setupPagedList(accessToken, userSlug);
        }
    }

    /**
     * The presenter is cast to PostActionsController, the type that createPresenter returns.
     */
    public void performPostAction(int action, String postId) {
        ((PostActionsController) this.presenter).reportPost(action, postId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views and the adapter already exist when the paged
        // list is set up.
        loadPosts();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; the cast throws ClassCastException if the host activity is
        // not a SettingsActivity.
        settingsActivity = (SettingsActivity) getActivity();
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            userSlug = getArguments().getString("userSlug");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_all_post, container, false);
        ButterKnife.bind(this, rootView);

        // Created once per view; both setupPagedList and showPostBody attach this same adapter
        // again.
        adapter = new MyAllPostAdapter(getContext(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        parentSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once, and loadPosts shows its own loading dialog
                // while a new paged list is built.
                parentSwipeLayout.setRefreshing(false);
                loadPosts();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Presenter createPresenter() {
        // One shared controller, created on first use
        Context context = getContext().getApplicationContext();
        // The controller lives in a static field and is shared by every caller. It is built with
        // the application context, so it outlives no activity.
        if (PostActionsController._helper == null) {
            PostActionsController._helper = new PostActionsController(context);
        }
        return PostActionsController._helper;
    }

    @Override
    public void showLoading() {
        settingsActivity.dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {
        settingsActivity.showLoadingDialog(settingsActivity);
    }

    @Override
    public void showEmptyState() {
        settingsActivity.showShortErrorToast(getString(R.string.server_error_msg));
    }

    @Override
    public void showError() {
        settingsActivity.showShortErrorToast(getString(R.string.connection_failure));
    }

    @Override
    public void showError(String error) {
        settingsActivity.showShortErrorToast(error);
    }

    @Override
    public void clearPosts() {
        settingsActivity.handleAuthError(settingsActivity);
    }

    @Override
    public void showInfo(String message) {
        settingsActivity.showShortErrorToast(message);
    }

    @Override
    public void showMessage(String message) {
        settingsActivity.showShortErrorToast(message);
    }

    @Override
    public void showSuccess(String message) {

    }

    @Override
    public void showFailure(String message) {

    }

    @Override
    public void showWarning(String message) {

    }

    @Override
    public void showProfile(PostIdResponse response) {
        // posts is only set by showPostBody; without it the rows are the paged list, which drops
        // no row itself, so its source is loaded again without the post. Posts with a null id are
        // skipped. With five posts and a match at index 2, the list drops to four and rows from
        // index 2 on are rebound.
        if (response.responseBody.postId != null) {
            if (posts == null) {
                adapter.getCurrentList().getDataSource().invalidate();
                return;
            }
            for (int i = 0; i < posts.size(); i++) {

                if (posts.get(i).id != null) {
                    if (posts.get(i).id.equals(response.responseBody.postId)) {
                        posts.remove(i);
                        adapter.setPost(posts);
                        adapter.notifyItemRemoved(i);
                        adapter.notifyItemRangeChanged(i, posts.size());
                    }
                }

            }
        }
    }

    @Override
    public void showLikes(PostResponse response) {
        // Same reload or removal and notify order as showProfile.
        if (response.responseBody.postId != null) {
            if (posts == null) {
                adapter.getCurrentList().getDataSource().invalidate();
                return;
            }
            for (int i = 0; i < posts.size(); i++) {

                if (posts.get(i).id != null) {
                    if (posts.get(i).id.equals(response.responseBody.postId)) {
                        posts.remove(i);
                        adapter.setPost(posts);
                        adapter.notifyItemRemoved(i);
                        adapter.notifyItemRangeChanged(i, posts.size());
                    }
                }

            }
        }
    }

    /**
     * Refreshable callback that closes the dialog and shows the no-post text in place of the list,
     * the same state showPostBody sets for an empty body.
     */
    @Override
    public void refresh() {
        settingsActivity.dismissLoadingDialog();
        llNoPost.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Each call builds a new model and assigns its source factory after construction. Observers of
     * the previous model's list are removed first, so only the newest list feeds the adapter.
     * Observing with the fragment as lifecycle owner ties the updates to this fragment's
     * lifecycle.
     */
    public final void setupPagedList(String accessToken, String userSlug) {
        PostListViewModel model = new PostListViewModel(accessToken, userSlug, this);
        model.sourceFactory = new PostPagingSourceFactory(userSlug, accessToken);

        recyclerView.setAdapter(adapter);
        if (pagedModel != null) {
            pagedModel.pagedList.removeObservers(this);
        }
        pagedModel = model;
        model.pagedList.observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                PagedList pagedList = (PagedList) value;
                NetworkUtils.debugLog(pagedList);
                // Each new PagedList replaces the adapter's rows; posts is not touched here.
                adapter.setPost(pagedList);
            }
        });
    }

    @Override
    public void showPostBody(PostListBody postBody, boolean isFollowersPosts) {
        // A null body or a body with zero posts shows the no-post text and hides the list.
        if (postBody == null || postBody.posts.size() == 0) {
            llNoPost.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            llNoPost.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // Empties the previous list object before the field is pointed at the new one.
            if (posts != null && posts.size() > 0)
                posts.clear();

            // The cast requires the body's posts to be an ArrayList at runtime.
            posts = (ArrayList<MyAllPost>) postBody.posts;
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // Removes earlier scroll listeners, so repeated calls do not stack them.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public int firstVisiblePosition, childCount, itemCount;
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls are checked.
                    if (dy > 0) {
                        childCount = layoutManager.getChildCount();
                        itemCount = layoutManager.getItemCount();
                        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                        // Stop loading more once the end of the list is visible
                        if (canLoadMore) {
                            // With 10 items, 4 child views and the first visible position at 6, 4
                            // + 6 = 10 >= 10, so canLoadMore turns false.
                            if (childCount + firstVisiblePosition >= itemCount) {
                                canLoadMore = false;
                            }

                        }
                    }
                }
            });

        }
    }

    @Override
    public void onSpamReported(GenericResponse response) {

    }

    @Override
    public void showMedia(LikeResponse response) {

        // Only the single held post is matched; if its id equals the response's, its like flag and
        // count are copied in. The whole list is then redrawn, because no row position is known.
        if (post.id.equals(response.responseBody.postId)) {

            post.isLiked = response.responseBody.isLiked;
            post.likesCount = response.responseBody.likesCount;

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showBlocked(BlockedResponse response) {

    }

}
