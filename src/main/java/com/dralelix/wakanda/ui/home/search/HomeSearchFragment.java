/*
 * Runs a user search screen whose results arrive through a shared SearchPresenter and are shown in
 * a RecyclerView. Typing or pressing the search key sends a search request once the field holds at
 * least three characters, and the callback reports back through showUsers, which copies rows into
 * the users list that the adapter also holds. Follow and unfollow taps post the tapped user's
 * slug, and showFollowed or showUnfollowed flip the flag on matching rows. When a flag in
 * encrypted preferences is unset, it checks contacts permission; syncContacts uploads normalized
 * phone numbers, and showContacts stores the returned contacts, lists matched users and sets that
 * flag. EventBus is registered from onStart to onStop.
 */
package com.dralelix.wakanda.ui.home.search;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.contact.api.ContactApiResponse;
import app.model.misc.StateMarker;
import app.model.misc.ViewMarker;
import app.network.api2.ChannelApi;
import app.network.api2.ReactionApi;
import app.post.model.SubscriptionResponse;
import app.search.ContactsCallback;
import app.search.ContactsPermissionListener;
import app.search.FollowCallback;
import app.search.RequestManager;
import app.search.SearchPresenter;
import app.search.SearchUserAdapter;
import app.search.HomeSearchView;
import app.search.UnfollowCallback;
import app.search.UsersCallback;
import app.ui.chart.UserRepository;
import app.ui.chart.model.SyncedContact;
import app.user.model.UserListResponse;
import app.user.model.UserProfile;
import app.util.NetworkUtils;

import com.talvotra.utils.LogMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.karumi.dexter.Dexter;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Search screen: it reacts to presenter results through HomeSearchView and to row taps through the
 * adapter listener. On first visit it can also offer to match phone contacts.
 */
public class HomeSearchFragment extends MvpFragment implements HomeSearchView, SearchUserAdapter.UserActionListener {

    public static String logTag = HomeSearchFragment.class.getSimpleName();
    public HomeActivity activity;
    public LinearLayoutManager layoutManager;
    public SearchUserAdapter userAdapter;
    /**
     * Current rows. displayUsers replaces this with a new list and gives that same list to the
     * adapter, so index i here is adapter position i, which the follow updates rely on.
     */
    public List<UserProfile> users;
    /**
     * followChanged is set by every follow or unfollow tap and read once in onDestroy.
     * showResultCount is set only by the keyboard search action, so only that search shows a count
     * toast, and it is cleared after the first non-empty result.
     */
    public boolean followChanged = false, showResultCount = false;
    public View rootView;
    public Unbinder unbinder;
    @BindView(R.id.txt_no_contacts)
    public CustomFontTextView textNoResults;
    @BindView(R.id.txt_search)
    public CustomFontEditText edtSearch;
    @BindView(R.id.user_recycler)
    public RecyclerView userRecyclerView;
    @BindView(R.id.toolbarHome)
    public Toolbar toolbar;
    @BindView(R.id.text_toolbar)
    public CustomFontTextView toolbarText;
    @BindView(R.id.title_friends)
    public CustomFontTextView textFriends;
    @BindView(R.id.btn_clear)
    public Button btClear;

    /**
     * The presenter is a static singleton built from the first fragment's context and reused by
     * later fragments. rootView must already be inflated when this runs, or getContext() throws.
     */
    @Override
    public Presenter createPresenter() {
        if (SearchPresenter.instance == null) {
            SearchPresenter.instance = new SearchPresenter(rootView.getContext());
        }
        return SearchPresenter.instance;
    }

    @Override
    public void hideLoading() {
        activity.showLoadingDialog(activity);
    }

    @Override
    public void showLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void showLoginScreen() {
        activity.handleAuthError(activity);
    }

    @Override
    public void showError() {

        activity.showError();
    }

    @Override
    public void showContactsError(String error) {
        activity.showShortErrorToast(error);
    }

    @Override
    public void showUsersError(String error) {
        activity.showShortErrorToast(error);
    }

    @Override
    public void showFollowError(String error) {
        activity.showShortErrorToast(error);
    }

    @Override
    public void showUnfollowError(String error) {
        activity.showShortErrorToast(error);
    }

    /**
     * Matches by slug across the whole list, so every row with that slug is marked as followed and
     * redrawn on its own, not the whole list.
     */
    @Override
    public void showFollowed(SubscriptionResponse response) {
        for (int i = 0; i < users.size(); i++) {
            if (response.responseBody.slug.equals(users.get(i).slug)) {
                users.get(i).isFollowing = 1;
                userAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Same slug match as showFollowed, setting the flag back to 0 on every matching row.
     */
    @Override
    public void showUnfollowed(SubscriptionResponse response) {
        for (int i = 0; i < users.size(); i++) {
            if (response.responseBody.slug.equals(users.get(i).slug)) {
                users.get(i).isFollowing = 0;
                userAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void showFollowFailure() {
        activity.showError();
    }

    @Override
    public void showUnfollowFailure() {
        activity.showError();
    }

    @Override
    public void showUsersFailure() {
        activity.showError();
    }

    @Override
    public void showContactsPermissionPrompt() {
        activity.showError();
    }

    @Override
    public void showContacts(List<SyncedContact> list) {
        // Case-insensitive sort by first name, so "anna" comes before "Bob". The stored contacts
        // and the rows added below follow this order.
        Collections.sort(list, (item, t1) -> item.firstName.compareToIgnoreCase(t1.firstName));
        // The local store is replaced wholesale: old rows are deleted, then each contact in the
        // new list is inserted.
        UserRepository userRepository = new UserRepository(rootView.getContext());
        if (userRepository.getContacts().size() != 0) {
            userRepository.deleteContacts();
        }
        for (int i = 0; i < list.size(); i++) {
            userRepository.insertContact(list.get(i));
        }
        textFriends.setVisibility(View.VISIBLE);
        // Matched contacts are appended after any rows already present, not put in their place.
        if (users == null)
            users = new ArrayList<>();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Only contacts whose wakandaUser flag is true become rows, with nickname set to
                // an empty string.
                if (list.get(i).wakandaUser) {
                    UserProfile userProfile = new UserProfile();
                    userProfile.firstName = list.get(i).firstName;
                    userProfile.lastName = list.get(i).lastName;
                    userProfile.slug = list.get(i).userSlug;
                    userProfile.profileImage = list.get(i).profileImage;
                    userProfile.isFollowing = list.get(i).isFollowing;
                    userProfile.nickName = "";
                    users.add(userProfile);
                }
            }

            if (users.size() != 0) {
            }
            displayUsers(users);
            // Opens the encrypted preferences with an AES256-GCM master key. If that throws, the
            // editor stays null and the flag is not saved, so the contacts prompt comes back next
            // time. The flag is also left unset when the contact list is empty.
            SharedPreferences.Editor preferenceEditor = null;
            Context context = rootView.getContext();
            try {
                MasterKey.Builder builder = new MasterKey.Builder(context);
                builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                MasterKey key = builder.build();
                SharedPreferences preferences = EncryptedSharedPreferences.create(context, AppConstants.WAKANDA_PREFERENCE,
                        key, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                preferenceEditor = preferences.edit();
                preferenceEditor.apply();
            } catch (GeneralSecurityException | IOException e) {
                LogMessage.e(e);
            }
            if (preferenceEditor != null) {
                preferenceEditor.putBoolean("shown_contact_suggest", true);
                preferenceEditor.commit();
            }
        }
    }

    @Override
    public void showUsers(List<UserProfile> list) {
        // A null or empty list shows the no-results text and hides the list. One result uses the
        // singular string and five use the plural, e.g. "5 " followed by results_found.
        if (list != null && list.size() != 0) {
            textNoResults.setVisibility(View.GONE);
            userRecyclerView.setVisibility(View.VISIBLE);
            if (showResultCount) {
                if (list.size() == 1) {
                    activity.showShortSuccessToast(list.size() + " " + getString(R.string.result_found));
                } else {
                    activity.showShortSuccessToast(list.size() + " " + getString(R.string.results_found));
                }
                showResultCount = false;
            }
            displayUsers(list);
        } else {
            textNoResults.setVisibility(View.VISIBLE);
            userRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The caller's list is copied, so later changes to it do not reach the adapter, while changes
     * made through users do.
     */
    public final void displayUsers(List<UserProfile> list) {
        textNoResults.setVisibility(View.GONE);
        userRecyclerView.setVisibility(View.VISIBLE);
        users = new ArrayList<>();
        users.addAll(list);
        userAdapter.users = users;
        userAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a HomeActivity, or this cast throws.
        activity = (HomeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_search, container, false);
        // The bound views stay valid only until onDestroyView calls unbind, which sets them to
        // null.
        unbinder = ButterKnife.bind(this, rootView);
        toolbar.setNavigationOnClickListener(v -> {
            NetworkUtils.hideKeyboard(Objects.requireNonNull(getActivity()));
            Objects.requireNonNull(getActivity()).onBackPressed();
        });
        layoutManager = new LinearLayoutManager(rootView.getContext());
        userRecyclerView.setLayoutManager(layoutManager);
        userAdapter = new SearchUserAdapter(rootView.getContext(), this);
        userRecyclerView.setAdapter(userAdapter);
        // The clear button starts hidden, and the text watcher shows it once the field has text.
        btClear.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts a single ViewMarker only when at least one follow or unfollow was tapped, then
        // resets the flag.
        if (followChanged) {
            ViewMarker marker = new ViewMarker();
            EventBus.getDefault().post(marker);
            followChanged = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The search key turns on the count toast before searching. Returning false leaves the
        // rest of the key's handling to the field.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                showResultCount = true;
                searchUsers();
                NetworkUtils.hideKeyboard(activity);
            }
            return false;
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every non-empty edit calls searchUsers, which ignores text shorter than three
                // characters. Typing "abcd" therefore sends two requests, at "abc" and at "abcd".
                // Emptying the field hides the button but keeps the current rows.
                if (editable.length() != 0) {
                    btClear.setVisibility(View.VISIBLE);
                    searchUsers();
                } else {
                    btClear.setVisibility(View.GONE);
                }
            }
        });
        SharedPreferences preferences = null;
        Context context = rootView.getContext();
        try {
            MasterKey.Builder builder = new MasterKey.Builder(context);
            builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            MasterKey key = builder.build();
            preferences = EncryptedSharedPreferences.create(context, AppConstants.WAKANDA_PREFERENCE,
                    key, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            preferences.edit().apply();
        } catch (GeneralSecurityException | IOException e) {
            LogMessage.e(e);
        }

        // If the encrypted preferences could not be opened, the flag counts as false and the
        // permission check runs again.
        boolean showContactsMessage = preferences != null && preferences.getBoolean("shown_contact_suggest", false);
        if (!showContactsMessage) {
            // Dexter checks READ_CONTACTS and passes the result to a listener that holds this
            // fragment. The toolbar title changes to the follow text only on this path.
            Dexter.withActivity(getActivity()).withPermission(Manifest.permission.READ_CONTACTS)
                    .withListener(new ContactsPermissionListener(this)).check();
            toolbarText.setText(getString(R.string.follow));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits events to the visible period. Sticky
        // events posted while stopped are delivered when the fragment registers again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A sticky StateMarker reruns the current search once, and removing it stops it from being
     * delivered again on the next register.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRefreshUsersEvent(StateMarker marker) {
        if (marker != null) {
            searchUsers();
            EventBus.getDefault().removeStickyEvent(marker);
        }
    }

    @Override
    public void onUserClick(UserProfile userProfile) {
        startActivity(new Intent(activity, SettingsActivity.class).putExtra("user_object", userProfile));
    }

    @Override
    public void onFollowClick(UserProfile userProfile) {
        // Set before any request is sent, so onDestroy posts its marker even if the request fails.
        followChanged = true;
        JsonObject object = new JsonObject();
        object.addProperty("slug", userProfile.slug);
        // A flag of 0 sends a follow and any other value sends an unfollow. Both send the body
        // {"slug": ...} with a Bearer token.
        if (userProfile.isFollowing == 0) {
            SearchPresenter presenter = (SearchPresenter) HomeSearchFragment.this.presenter;
            if (presenter.isViewAttached()) {
                if (NetworkUtils.isNetworkAvailable(presenter.context)) {
                    presenter.token = presenter.client.getAccessToken();
                    Objects.requireNonNull(presenter.getView()).hideLoading();
                    // With an empty token no request is sent and the follow failure is shown.
                    if (!presenter.token.isEmpty()) {
                        Call<SubscriptionResponse> call = ReactionApi.getInstance().service.follow("Bearer ".concat(presenter.token),
                                object);
                        RequestManager manager = RequestManager.getInstance();
                        call.enqueue(new FollowCallback(manager, presenter));
                    } else {
                        Objects.requireNonNull(presenter.getView()).showLoading();
                        Objects.requireNonNull(presenter.getView()).showFollowFailure();
                    }
                } else {
                    Objects.requireNonNull(presenter.getView()).showFollowFailure();
                }
            }
        } else {
            SearchPresenter presenter = (SearchPresenter) HomeSearchFragment.this.presenter;
            if (presenter.isViewAttached()) {
                if (NetworkUtils.isNetworkAvailable(presenter.context)) {
                    presenter.token = presenter.client.getAccessToken();
                    Objects.requireNonNull(presenter.getView()).hideLoading();
                    if (!presenter.token.isEmpty()) {
                        Call<SubscriptionResponse> call = ReactionApi.getInstance().service.unfollow("Bearer ".concat(presenter.token),
                                object);
                        RequestManager manager = RequestManager.getInstance();
                        call.enqueue(new UnfollowCallback(manager, presenter));
                    } else {
                        Objects.requireNonNull(presenter.getView()).showLoading();
                        Objects.requireNonNull(presenter.getView()).showUnfollowFailure();
                    }
                } else {
                    Objects.requireNonNull(presenter.getView()).showUnfollowFailure();
                }
            }
        }
    }

    /**
     * Static and given the fragment, whose rootView must be inflated because the content resolver
     * comes from it. It reads every phone row from the contacts provider.
     */
    public static void syncContacts(HomeSearchFragment fragment) {
        JsonArray contactsArray = new JsonArray();
        HashMap<String, String> contactsMap = new HashMap<>();
        ContentResolver cr = fragment.rootView.getContext().getContentResolver();
        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                null, null, null);
        try {
            while (phones != null && phones.moveToNext()) {
                String name = phones.getString(phones.getColumnIndex("display_name"));
                String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Numbers that start with "*" are skipped entirely.
                if (phoneNumber.startsWith("*")) {
                    continue;
                }
                // Keep digits only and drop a leading "00" and then a leading "0"
                phoneNumber = phoneNumber.replaceAll("[\\D]", "");
                // Example: "0049 171 5550" becomes "00491715550" and then "491715550". "0171 555"
                // skips the "00" step and becomes "171555".
                if (phoneNumber.startsWith("00")) {
                    phoneNumber = phoneNumber.replaceFirst("00", "");
                }
                if (phoneNumber.startsWith("0")) {
                    phoneNumber = phoneNumber.replaceFirst("0", "");
                }
                // Keyed by the normalized number, so duplicates collapse and the last name read
                // wins. The upload order follows HashMap iteration, not contact order.
                contactsMap.put(phoneNumber, name);
            }
            for (Map.Entry entry:
                    contactsMap.entrySet()) {
                String phoneNumber = (String) entry.getKey();
                String name = (String) entry.getValue();
                JsonObject object = new JsonObject();
                // The whole display name goes in first_name and last_name is always empty.
                object.addProperty("first_name", name);
                object.addProperty("last_name", "");
                object.addProperty("mobile", phoneNumber);
                contactsArray.add(object);
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            if (phones != null) {
                phones.close();
            }
        }
        JsonObject object = new JsonObject();
        object.add("contacts", contactsArray);
        object.toString();
        // Uploads only when at least one number was collected. An empty token calls
        // onContactsSessionExpired, no network calls showContactsPermissionPrompt, and a detached
        // view does nothing.
        if (!contactsArray.isJsonNull() && contactsArray.size() != 0) {
            SearchPresenter presenter = (SearchPresenter) fragment.presenter;
            if (presenter.isViewAttached()) {
                if (NetworkUtils.isNetworkAvailable(presenter.context)) {
                    presenter.token = presenter.client.getAccessToken();
                    Objects.requireNonNull(presenter.getView()).hideLoading();
                    if (!presenter.token.isEmpty()) {
                        Call<ContactApiResponse> call = ChannelApi.getInstance().service.uploadContacts("Bearer ".concat(presenter.token),
                                object);
                        RequestManager manager = RequestManager.getInstance();
                        call.enqueue(new ContactsCallback(manager, presenter));
                    } else {
                        presenter.onContactsSessionExpired();
                    }
                } else {
                    Objects.requireNonNull(presenter.getView()).showContactsPermissionPrompt();
                }
            }
        }
    }

    /**
     * Length is checked before trimming, so "  a " passes the three-character minimum but sends
     * "a". With an empty token nothing is sent and no error is shown; with no network the view
     * gets showUsersFailure.
     */
    public final void searchUsers() {
        if (edtSearch.length() != 0) {
            if (edtSearch.length() > 2) {
                SearchPresenter presenter = (SearchPresenter) HomeSearchFragment.this.presenter;
                String query = Objects.requireNonNull(edtSearch.getText()).toString().trim();
                if (presenter.isViewAttached()) {
                    if (NetworkUtils.isNetworkAvailable(presenter.context)) {
                        presenter.token = presenter.client.getAccessToken();
                        if (!presenter.token.isEmpty()) {
                            Call<UserListResponse> call = ReactionApi.getInstance().service.searchUsers("Bearer ".concat(presenter.token), query);
                            RequestManager manager = RequestManager.getInstance();
                            call.enqueue(new UsersCallback(manager, presenter));
                        }
                    } else {
                        Objects.requireNonNull(presenter.getView()).showUsersFailure();
                    }
                }
            }
        }
    }
}
