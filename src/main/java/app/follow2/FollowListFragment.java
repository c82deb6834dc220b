package app.follow2;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.follow.FollowDataItem;
import app.follow.FollowListResponse;
import app.util.NetworkUtils;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class FollowListFragment extends MvpFragment
        implements FollowListView {

    public String tag = FollowListFragment.class.getSimpleName();
    public SettingsActivity activity;
    public FollowListAdapter adapter;
    public Button clearButton;
    public Toolbar toolbar;
    public CustomFontEditText searchField;
    public View rootView;
    public RecyclerView recyclerView;

    /**
     * Stays empty only when there are no arguments at all; getString yields null if the bundle
     * lacks user_slug.
     */
    public String userSlug = "";

    /**
     * true lists followers, false the followed users; read from get_followers, default false.
     */
    public boolean fetchFollowers = false;


    /**
     * Keeps a reference to the hosting SettingsActivity and reads the user slug and
     * whether followers or followed users are listed from the arguments.
     *
     * @param savedInstanceState the data most recently supplied in {@link #onSaveInstanceState(Bundle)}.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires SettingsActivity as the host.
        activity = (SettingsActivity) getActivity();

        if (getArguments() != null) {

            userSlug = getArguments().getString("user_slug");
            fetchFollowers = getArguments().getBoolean("get_followers");
        }

    }


    /**
     * Inflates the fragment layout and sets up the search field and the toolbar.
     *
     * @return a View returned by the LayoutInflater, created from your fragment layout file
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initialize views
        rootView = inflater.inflate(R.layout.fragment_follow_list, container, false);

        recyclerView = (rootView.findViewById(R.id.user_recycler));
        searchField= rootView.findViewById(R.id.txt_search);

        toolbar = rootView.findViewById(R.id.toolbarHome);

        //clear search field by clicking delete icon

        clearButton = rootView.findViewById(R.id.btn_clear);
        // Hidden until the search field has text.
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text hides this button and restores the full list through the
                // watcher; the filter call below restores it as well.
                searchField.setText("");
                if (adapter != null) {
                    adapter.getFilter().filter("");
                }
            }
        });

        // react on changing text within search field
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Empty text refilters with an empty query, which restores the full list.
                if (editable.length() != 0) {
                    // Needs adapter, which only exists after showFollowers has run.
                    if (adapter != null) {
                        adapter.getFilter().filter(editable);
                    }
                    clearButton.setVisibility(View.VISIBLE);
                } else { // if search field is empty, hide the clear button
                    if (adapter != null) {
                        adapter.getFilter().filter("");
                    }
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        //Go back by clicking the toolbar's arrow icon, hiding the keyboard first
        toolbar.setNavigationOnClickListener(view1 -> {
            // The keyboard is hidden before going back; requireNonNull throws if the fragment is
            // detached.
            NetworkUtils.hideKeyboard(Objects.requireNonNull(getActivity()));
            Objects.requireNonNull(getActivity()).onBackPressed();
        });

        return rootView;
    }



    /**
     * Requests either the followers or the followed users of the given user.
     * @param savedInstanceState the data most recently supplied in {@link #onSaveInstanceState(Bundle)}.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The flag picks the endpoint; both paths report back through the same view methods.
        if (fetchFollowers) {
            ((FollowListPresenterImpl) presenter).getFollowers(this.userSlug);
        }

        else {
            ((FollowListPresenterImpl) presenter).getFollowing(this.userSlug);
        }
    }


    /**
     * Returns the shared presenter, creating it on first use.
     *
     * @return the new / existing presenter
     */
    @Override
    public Presenter createPresenter() {
        // rootView must already be inflated, so this has to be called after onCreateView. Because
        // the presenter is static, it keeps the application context rather than an activity's.
        Context context = rootView.getContext().getApplicationContext();
        if (FollowListPresenterImpl.instance == null) {
            FollowListPresenterImpl.instance = new FollowListPresenterImpl(context);
        }
        return FollowListPresenterImpl.instance;
    }

    /**
     * Dismisses the activity's loading dialog.
     */
    @Override
    public void showLoading() {

        // Called by the presenter whenever a request ends, before the result is shown.
        activity.dismissLoadingDialog();

    }

    /**
     * Shows the activity's loading dialog.
     */
    @Override
    public void hideLoading() {

        // Called by the presenter just before a request is sent.
        activity.showLoadingDialog(activity);
    }

    /**
     * Lets the activity show its error view.
     */
    @Override
    public void showError() {

        activity.showError();
    }

    /**
     * Shows the given error message as a short toast
     * @param errorMessage error message to show
     */
    @Override
    public void showError(String errorMessage) {

        activity.showShortErrorToast(errorMessage);
    }


    /**
     * Lets the activity handle an authorization error
     */
    @Override
    public void navigateHome() {

        // Reached on an HTTP 401 from either list request.
        activity.handleAuthError(activity);
    }

    /**
     * Shows the received user list sorted by first name
     */
    @Override
    public void showFollowers(FollowListResponse responseBody) {

        // A null response leaves the current list and adapter unchanged.
        if (responseBody != null) {

            responseBody.responseBody.data.size();

            //sort list by first name
            List<FollowDataItem> users = responseBody.responseBody.data;
            // Sorts the response list in place; the adapter then shows this same list object.
            Collections.sort(users, new NameComparator(this));

            //set layout manager & populate list
            recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
            // specify an adapter
            adapter = new FollowListAdapter(rootView.getContext(), users);
            // A new adapter each time, so filtering restarts from the new list.
            recyclerView.setAdapter(adapter);
       }
    }

    @Override
    public void showEmptyState() {

        // The empty state is shown with the activity's generic error view.
        activity.showError();
    }

}
