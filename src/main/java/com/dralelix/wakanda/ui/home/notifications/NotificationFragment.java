/*
 * Shows the user's notifications, lets the user pull to reload them, and sends a request to clear
 * them all. It acts as the view of a shared NotificationsPresenter. onCreate stores the host
 * activity, and onCreateView binds the views and wires the clear button. onActivityCreated then
 * starts the first load and sets the refresh listener. A non-empty list, or a successful clear,
 * resets the unread flag of the user held in UserRepository. Each onDestroy posts a ThreadMarker
 * on the default EventBus.
 */
package com.dralelix.wakanda.ui.home.notifications;

import retrofit2.Call;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.core.main.network.client.ApiClient;
import app.data.api.GenericResponse;
import app.model.misc.ThreadMarker;
import app.notification.model.NotificationItem;
import app.notifications.NotificationDetailCallback;
import app.notifications.NotificationsAdapter;
import app.notifications.NotificationsPresenter;
import app.notifications.NotificationsPresenterHolder;
import app.notifications.NotificationsView;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NotificationFragment extends MvpFragment implements NotificationsView, NotificationsAdapter.NotificationItemListener {

    /**
     * Starts empty and is replaced by the presenter's list in showNotifications; the adapter
     * shares this same list object.
     */
    public List<NotificationItem> notifications = new ArrayList<>();
    @BindView(R.id.notifications_recycler) public RecyclerView recyclerView;
    @BindView(R.id.ll_no_post)   public CustomFontTextView no_post;
    @BindView(R.id.swipe_refresh_layout) public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_clear) public CustomFontTextView clearBtn;
    public HomeActivity activity;
    public NotificationsAdapter adapter;
    public View rootView;
    public Unbinder unbinder;


    @Override
    public Presenter createPresenter() {
        // Depends on onCreateView having set rootView; the first fragment's context stays with the
        // shared presenter.
        Context context = rootView.getContext();
        // Presenter is shared as a lazily created singleton
        if (NotificationsPresenter.instance == null) {
            NotificationsPresenter.instance = new NotificationsPresenter(context);
        }
        return NotificationsPresenter.instance;
    }

    @Override
    public void onUnauthorized() {
        activity.handleAuthError(activity);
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
    public void showErrorMessage(final String message) {
        activity.showShortErrorToast(message);
    }

    @Override
    public void showError() {
        // Unlike showNoInternet, a general error also closes the screen after showing the error.
        activity.showError();
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

    @Override
    public void showNoInternet() {
        activity.showError();
    }

    @Override
    public void showNotifications(final List<NotificationItem> _notifications) {
        // The incoming list is stored by reference and passed to the adapter, so clearing it later
        // also empties the adapter's data.
        this.notifications = _notifications;
        if(this.notifications.size() > 0) {
            // Each call builds a new layout manager and adapter, so every reload replaces the list
            // view's contents as a whole.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new NotificationsAdapter(getActivity(), notifications, this);
            recyclerView.setAdapter(adapter);
            no_post.setVisibility(View.GONE);
            clearBtn.setVisibility(View.VISIBLE);
            // Showing at least one notification counts as reading them; for example, three items
            // arriving makes the stored unreadNotifications flag false.
            clearUnreadFlag();
        }else {
            // An empty result shows the empty-state text and hides the clear button, because there
            // is nothing to clear.
            no_post.setVisibility(View.VISIBLE);
            clearBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((NotificationsPresenter) presenter).loadNotifications();
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The pull spinner is stopped at once, so the reload gives no progress from the
            // spinner itself.
            swipeRefreshLayout.setRefreshing(false);
            ((NotificationsPresenter) presenter).loadNotifications();
        });
    }

    /**
     * Changes only a stored user whose unread flag is set. A null user leaves nothing to change.
     */
    public final void clearUnreadFlag() {
        // A new repository is built on each call, using rootView's context, so rootView must
        // already be set.
        UserRepository userRepository = new UserRepository(rootView.getContext());
        LocationInfo currentUser = userRepository.getUser();
        if(currentUser != null && currentUser.unreadNotifications){
            currentUser.unreadNotifications = false;
            userRepository.updateUser(currentUser);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.notification_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotificationsPresenter notificationsPresenter = (NotificationsPresenter) presenter;
                if (notificationsPresenter.isViewAttached()) {
                    if (NetworkUtils.isNetworkAvailable(notificationsPresenter.context)) {
                        // The assignment stores the fresh token on the presenter and tests it in
                        // one step; an empty token makes the click do nothing, with no message.
                        if (!(notificationsPresenter.accessToken = notificationsPresenter.sessionManager.getAccessToken()).isEmpty()) {
                            String authorization = "Bearer ".concat(notificationsPresenter.accessToken);
                            // No loading dialog is shown for this request, unlike the help
                            // request.
                            Call<GenericResponse> call = ApiClient.getInstance().apiService.clearNotifications(authorization);
                            if (NotificationsPresenterHolder.instance == null) {
                                // The holder is created on first use and is then shared by every
                                // later clear request.
                                NotificationsPresenterHolder.instance = new NotificationsPresenterHolder();
                            }
                            NotificationsPresenterHolder holder = NotificationsPresenterHolder.instance;
                            // The request runs asynchronously, and NotificationDetailCallback gets
                            // both the holder and this presenter.
                            call.enqueue(new NotificationDetailCallback(holder, notificationsPresenter));
                        }
                    } else {
                        Objects.requireNonNull(notificationsPresenter.getView()).showNoInternet();
                    }
                }
            }
        });

        return rootView;
    }


    @Override
    public void onNotificationsCleared(GenericResponse response) {
        activity.showShortSuccessToast(response.responseMessage);
        // Emptying the shared list and pointing the adapter at it before notifying makes the list
        // view redraw with zero rows.
        notifications.clear();
        adapter.notifications = notifications;
        adapter.notifyDataSetChanged();
        no_post.setVisibility(View.VISIBLE);
        // Clearing also resets the stored unread flag, in case it was set again after the list was
        // shown.
        clearUnreadFlag();
    }

    @Override
    public void onClearError(String error) {
        activity.showShortErrorToast(error);
        // A failed clear shows the error and closes the screen.
        Objects.requireNonNull(getActivity()).onBackPressed();
    }


    @Override
    public void onDestroy() {
        ThreadMarker threadMarker = new ThreadMarker();
        // The marker is posted before super.onDestroy, on every destroy, including when the
        // fragment is only recreated.
        EventBus.getDefault().post(threadMarker);

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Despite the variable name, this is the close image, and tapping it triggers the
        // activity's back action.
        ImageView toolbar= view.findViewById(R.id.img_close);
        toolbar.setOnClickListener(view1 -> {
            Objects.requireNonNull(getActivity()).onBackPressed();
        });
    }

}
