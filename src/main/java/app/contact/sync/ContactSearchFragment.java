/*
 * Shows a searchable list of the user's phone contacts that the server matched, with follow and
 * invite actions per row. After READ_CONTACTS is granted, coroutines read the device's phone
 * numbers, normalize them to country-code form and pass them to the presenter. The presenter
 * answers through callbacks such as showContacts, which caches the list in UserRepository and
 * builds the adapter, and showFollowed or showInvited, which update single rows. The order is
 * fixed: onCreate takes HomeActivity, onCreateView builds the views and sync dialog, and
 * onActivityCreated shows a dialog and starts the permission check. The first-login preference
 * picks the full-screen sync dialog and an extra chat-server sync. Every coroutine shares one job
 * that onDestroy cancels.
 */
package app.contact.sync;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.talvotra.service.ChatService;
import com.talvotra.utils.ChatOperationRequestHandler;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import org.greenrobot.eventbus.EventBus;

import app.base.MediaMessageHelper;
import app.base.MisaRelApplication;
import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.contacts.sync.CardHighlighter;
import app.model.misc.ViewMarker;
import app.post.model.SubscriptionResponse;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import app.ui.chart.model.SyncedContact;
import app.util.NetworkUtils;
import app.util2.AppUtilsKt;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;

public final class ContactSearchFragment extends MvpFragment implements ContactSearchView, ContactAdapter.ContactActionListener, Toolbar.OnMenuItemClickListener, CoroutineScope {
    /**
     * Starts true and is set again by each follow or invite tap; onDestroy posts a ViewMarker on
     * the EventBus only while it is true, then clears it.
     */
    public boolean toBeRefreshed = true;

    /**
     * Parent job of every coroutine launched from this scope, so cancelling it in onDestroy stops
     * sync work that is still running.
     */
    private final Job job = JobKt.Job(null);

    @Override
    public CoroutineContext getCoroutineContext() {
        // Every launch from this scope shares one parent job, cancelled in onDestroy, and runs on
        // the background default dispatcher.
        return Dispatchers.getDefault().plus(job);
    }

    public Toolbar toolbar;
    public RecyclerView contactRecyclerView;
    public HomeActivity homeActivity;
    public CustomFontTextView textNoContacts;
    public ContactAdapter contactSearchAdapter;
    /**
     * Sorted matched contacts from the last non-empty showContacts call; null until then, yet
     * showFollowed and showInvited index into it.
     */
    public List<SyncedContact> wakandaContactList;
    public CustomFontEditText etSearch;
    public String TAG = ContactSearchFragment.class.getSimpleName();
    /**
     * Passed to each launch, so a failing sync coroutine closes contactSyncDialog instead of
     * leaving it on screen.
     */
    public final CoroutineExceptionHandler exceptionHandler = new ContactSearchExceptionHandler(CoroutineExceptionHandler.Key, this);

    /**
     * Full-screen, non-cancelable progress dialog shown on first login; the error callbacks and
     * the exception handler dismiss it.
     */
    public Dialog contactSyncDialog;

    /**
     * Set when the screen opens after the first login; showContacts then waits two seconds before
     * dismissing the loading dialog.
     */
    public boolean isRosterRequested;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast: the fragment must be hosted by HomeActivity, and the many homeActivity
        // calls below depend on it.
        homeActivity = (HomeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_contact_search, container, false);
        contactRecyclerView = mRootView.findViewById(R.id.user_recycler);
        etSearch = mRootView.findViewById(R.id.et_search);
        textNoContacts = mRootView.findViewById(R.id.text_no_contacts);
        toolbar = mRootView.findViewById(R.id.toolbarHome);
        toolbar.setNavigationOnClickListener(view -> {
            NetworkUtils.hideKeyboard(ContactSearchFragment.this.requireActivity());
            ContactSearchFragment.this.requireActivity().onBackPressed();
        });
        toolbar.setOnMenuItemClickListener(this);
        Context context = getContext();
        // requireNonNull makes a missing context fail here rather than inside the Dialog
        // constructor.
        contactSyncDialog = new Dialog(Objects.requireNonNull(context), android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        contactSyncDialog.setContentView(R.layout.contact_sync_dialog);
        // Back presses cannot close it, so it stays up until an error path or the exception
        // handler dismisses it.
        contactSyncDialog.setCancelable(false);
        return mRootView;
    }

    /**
     * Runs on every open and on each refresh tap, and every grant launches a fresh sync coroutine
     * in this scope.
     */
    public final void checkContactsPermission() {
        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.READ_CONTACTS)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        ContactSearchFragment fragment = ContactSearchFragment.this;
                        // launch returns at once, so the first-login check below runs without
                        // waiting for this coroutine.
                        BuildersKt.launch(fragment, fragment.exceptionHandler, CoroutineStart.DEFAULT,
                                new ContactSyncCoroutine(fragment, null));

                        // startWakandaSync clears this flag, so once that method has run, later
                        // grants skip this second launch.
                        if (SharedPreferenceManager.instance.getBooleanFromPreference("is_first_login")) {
                            // ContactSyncTask syncs the phone contacts with the chat server, then
                            // startWakandaSync requests the roster.
                            BuildersKt.launch(fragment, fragment.exceptionHandler, CoroutineStart.DEFAULT,
                                    (scope, continuation) -> new ContactSyncTask(fragment,
                                            MisaRelApplication.Companion.getSdkComponent().provideApiCalls()).run(continuation));
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // Only a toast: the sync or loading dialog shown in onActivityCreated
                        // stays open on this path.
                        homeActivity.showShortErrorToast(getString(R.string.contact_permissions_needed));
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Goes straight on to the system prompt without showing an explanation
                        // first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null cause gives a plain cancellation of all child coroutines launched through
        // getCoroutineContext.
        job.cancel((CancellationException) null);
        if (toBeRefreshed) {
            EventBus.getDefault().post(new ViewMarker());
            toBeRefreshed = false;
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        homeActivity.dismissLoadingDialog();
    }

    @Override
    public void showUnauthorized() {
        homeActivity.showError();
        if (contactSyncDialog.isShowing())
            contactSyncDialog.dismiss();
    }

    @Override
    public void showInviteFailed() {
        homeActivity.showError();
    }

    @Override
    public void showLoginRequired() {
        homeActivity.handleAuthError(homeActivity);
    }

    @Override
    public void showError() {
        homeActivity.showError();
    }

    @Override
    public void showErrorMessage(String message) {
        // message must be non-null; an empty string falls back to the generic something-went-wrong
        // text.
        if (message.length() == 0)
            homeActivity.showShortErrorToast(getString(R.string.something_went_wrong));
        else
            homeActivity.showShortErrorToast(message);
        if (contactSyncDialog.isShowing())
            contactSyncDialog.dismiss();
    }

    @Override
    public void showContacts(List<SyncedContact> wakandaContacts) {
        // An empty list skips the cache and list setup, but the preference flag and loading
        // dismissal below still run.
        if (!wakandaContacts.isEmpty()) {
            // Sorts in place, so the caller's list is reordered, and the adapter receives this
            // same list object.
            Collections.sort(wakandaContacts, FirstNameComparator.NAME_COMPARATOR);
            UserRepository contactRoomRepository = new UserRepository(getContext());
            // Replaces the cached contacts wholesale: old rows are deleted before the new ones are
            // inserted one at a time.
            if (contactRoomRepository.getContacts().size() != 0)
                contactRoomRepository.deleteContacts();
            int size = wakandaContacts.size();
            for (int i = 0; i < size; i++)
                contactRoomRepository.insertContact(wakandaContacts.get(i));
            // The adapter shares this list, so the isFollowing changes made in showFollowed and
            // showInvited appear through notifyItemChanged.
            wakandaContactList = wakandaContacts;
            contactSearchAdapter = new ContactAdapter(getContext(), wakandaContactList, this);

            contactRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            contactRecyclerView.setAdapter(contactSearchAdapter);
            // new Handler() binds to the calling thread's looper, so this method must run on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new ContactSearchRunnable(this), 3000L);
            etSearch.addTextChangedListener(new ContactSearchTextWatcher(this));
            contactSearchAdapter.registerAdapterDataObserver(new ContactAdapterObserver(this));
        }

        /**
         * Store shown contact suggest in shared preference.
         */
        Context context = getContext();
        SharedPreferences.Editor editor = null;
        try {
            // Builds or loads an AES-256-GCM master key in the Android keystore, then opens the
            // encrypted preference file with it.
            MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(context);
            masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            MasterKey masterKey = masterKeyBuilder.build();
            editor = EncryptedSharedPreferences.create(context, AppConstants.WAKANDA_PREFERENCE, masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM).edit();
            editor.apply();
        } catch (GeneralSecurityException | IOException e) {
            LogMessage.e(e);
        }
        if (editor != null) {
            editor.putBoolean("shown_contact_suggest", true);
            // commit writes synchronously on the calling thread, whereas apply writes in the
            // background.
            editor.commit();
        }

        // On the later-login path the loading dialog stays two more seconds; otherwise it closes
        // now. Both paths null-check homeActivity.
        if (isRosterRequested) {
            new Handler().postDelayed(() -> {
                if (homeActivity != null)
                    homeActivity.dismissLoadingDialog();
            }, 2000L);
        } else {
            if (homeActivity != null)
                homeActivity.dismissLoadingDialog();
        }
    }

    /**
     * The follow button of a row: onInviteClicked follows or invites by the contact's state.
     */
    @Override
    public void onFollowClicked(SyncedContact contact) {
        onInviteClicked(contact);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (SharedPreferenceManager.instance.getBooleanFromPreference("is_first_login"))
            contactSyncDialog.show();
        else {
            isRosterRequested = true;
            if (homeActivity != null)
                homeActivity.showLoadingDialog(homeActivity);
        }

        checkContactsPermission();
    }

    /**
     * Reads every phone-number row, normalizes each number, and sends the set to the presenter's
     * fetchContacts. It returns Unit early when there is no context, resolver or cursor, and
     * otherwise after the request.
     */
    public static final Unit getContactsIntoArrayList(ContactSearchFragment fragment) {
        JsonArray contacts = new JsonArray();
        HashMap<String, String> contactList = new HashMap<>();
        Context context = fragment.getContext();
        ContentResolver cr = context != null ? context.getContentResolver() : null;
        // A null projection, selection and sort order return all columns of every phone row in the
        // provider's default order.
        Cursor cur = cr != null ? cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null) : null;
        if (cur == null) return Unit.INSTANCE;
        // A number written the local way takes the country calling code of the user's own number
        // in place of its trunk "0", so it reads as the server stores numbers (code and number).
        String countryCode = "";
        // With no stored user or number, or when parsing fails, countryCode stays empty, so local
        // numbers only lose their leading zero.
        LocationInfo user = context != null ? new UserRepository(context).getUser() : null;
        if (user != null && user.mobileNumber != null) {
            try {
                // Example: a stored "254 711 000 404" becomes "+254711000404", which parses to
                // country code 254.
                countryCode = String.valueOf(PhoneNumberUtil.createInstance(context)
                        .parse("+" + user.mobileNumber.replaceAll("[\\D]", ""), null).getCountryCode());
            } catch (NumberParseException e) {
                LogMessage.e(fragment.TAG, e);
            }
        }
        while (cur.moveToNext()) {
            String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String phoneNumber = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            if (phoneNumber != null) {
                // Numbers containing "*" are logged and skipped, so they never reach the request.
                if (phoneNumber.contains("*")) {
                    LogMessage.d("contactsIntoArrayList", "Invalid PhoneNumber: " + phoneNumber);
                } else {
                    // Keep digits only, then drop a leading "00" and a leading "0".
                    String pn = phoneNumber.replaceAll("[\\D]", "");
                    // Example: "0044 20 7946 0000" becomes "00442079460000" and then
                    // "442079460000"; startsWith ensures replaceFirst removes the leading pair.
                    if (pn.startsWith("00")) pn = pn.replaceFirst("00", "");
                    // Example: "0711 000 404" gives "0711000404", then "254711000404" for a
                    // user whose country code is 254.
                    if (pn.startsWith("0")) pn = countryCode + pn.substring(1);
                    // Keyed by normalized number, so numbers that normalize alike collapse into
                    // one entry and keep the name read last.
                    contactList.put(pn, name);
                }
            }
        }
        // HashMap iteration order is unspecified, so the JSON array does not follow the cursor
        // order.
        for (Map.Entry<String, String> entry : contactList.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            JsonObject contact = new JsonObject();
            contact.addProperty("first_name", value);
            // last_name is always empty; the full display name goes into first_name.
            contact.addProperty("last_name", "");
            contact.addProperty("mobile", key);
            contacts.add(contact);
        }
        cur.close();

        JsonObject params = new JsonObject();
        params.add("contacts", contacts);
        // Nothing is sent when no row gave a usable number; presenter must be the
        // ContactSearchPresenter that createPresenter returns.
        if (!contacts.isJsonNull() && contacts.size() != 0) {
            ((ContactSearchPresenter) fragment.presenter).fetchContacts(params);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onInviteClicked(SyncedContact wakandaContact) {
        // Wakanda users are followed when isFollowing is 0; otherwise, including null, they are
        // unfollowed (the Unfollow button). Non-users go to CardHighlighter.
        if (wakandaContact.wakandaUser) {
            // A follow or invite changes data the home screen shows, so onDestroy posts a refresh
            // event again.
            toBeRefreshed = true;
            JsonObject params = new JsonObject();
            params.addProperty("slug", wakandaContact.userSlug);
            Integer isFollowing = wakandaContact.isFollowing;
            if (isFollowing != null && isFollowing == 0)
                ((ContactSearchPresenter) presenter).follow(params);
            else
                ((ContactSearchPresenter) presenter).invite(params);
        } else {
            CardHighlighter.showInvite(getContext());
        }
    }

    @Override
    public void showFollowed(SubscriptionResponse followUserResponse) {
        // Updates every row whose slug matches the response, not only the first;
        // wakandaContactList must already be set by showContacts.
        int size = wakandaContactList.size();
        for (int i = 0; i < size; i++) {
            if (Objects.equals(followUserResponse.responseBody.slug, wakandaContactList.get(i).userSlug)) {
                wakandaContactList.get(i).isFollowing = 1;
                // Rebinds only that row, so the list keeps its scroll position.
                contactSearchAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void showFollowError(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void showInvited(SubscriptionResponse followUserResponse) {
        int size = wakandaContactList.size();
        for (int i = 0; i < size; i++) {
            // Same matching as showFollowed: every row with the responded slug is updated.
            if (Objects.equals(followUserResponse.responseBody.slug, wakandaContactList.get(i).userSlug)) {
                // Unfollowed: the row offers Follow again.
                wakandaContactList.get(i).isFollowing = 0;
                contactSearchAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void showInviteError(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void showFollowFailed() {
        homeActivity.showError();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Refresh re-runs the permission check and with it the sync; true marks the click handled,
        // and other items return false.
        if (item.getItemId() == R.id.refresh_contact) {
            checkContactsPermission();
            return true;
        }
        return false;
    }

    @Override
    public Presenter createPresenter() {
        // The presenter comes from ContactSearchPresenter.getInstance; the casts in this class
        // depend on that type.
        return ContactSearchPresenter.getInstance(getContext());
    }

    public static final void startWakandaSync(ContactSearchFragment fragment) {
        // Cleared before the network check, so an offline run also ends the first-login state, and
        // later opens take the loading-dialog path in onActivityCreated.
        SharedPreferenceManager.instance.storeBooleanInPreference("is_first_login", false);
        SharedPreferenceManager.instance.storeIntInPreference("contacts_count",
                AppUtilsKt.getContactCount(fragment.getActivity()));
        try {
            // The three chat service requests go out only when this check passes; any exception in
            // the block is logged and swallowed.
            if (MediaMessageHelper.isNetworkConnected(fragment.getContext())) {
                referenceContacts(fragment);

                // Request roster, groups and broadcasts from the chat service.
                Intent rosterIntent = new Intent(fragment.getContext(), ChatService.class);
                rosterIntent.setAction("com.contus.getroster");
                // Each request is a separate ChatService intent that differs only by action:
                // roster, then groups, then broadcasts.
                ChatOperationRequestHandler.sendChatServiceRequest(fragment.getContext(), rosterIntent);
                Intent groupsIntent = new Intent(fragment.getContext(), ChatService.class);
                groupsIntent.setAction("com.contus.get.groups");
                ChatOperationRequestHandler.sendChatServiceRequest(fragment.getContext(), groupsIntent);
                Intent broadcastsIntent = new Intent(fragment.getContext(), ChatService.class);
                broadcastsIntent.setAction("com.contus.get.broadcasts");
                ChatOperationRequestHandler.sendChatServiceRequest(fragment.getContext(), broadcastsIntent);
            } else {
                // The offline toast is the only feedback here; the sync dialog is not dismissed on
                // this path.
                AppUtilsKt.showToast(fragment.getContext(), "Please check your network connection and try again later");
            }
        } catch (Exception e) {
            LogMessage.e(e);
        }
        // Runs whatever the network check returned, so on a connected device the vCard request is
        // sent a second time.
        referenceContacts(fragment);
    }

    /**
     * Requests the vCard of the admin user from the chat service.
     */
    private static void referenceContacts(ContactSearchFragment fragment) {
        String contactName = SharedPreferenceManager.instance.getStringFromPreference("adminUser");

        Intent mIntentService = new Intent(fragment.getContext(), ChatService.class);
        // The adminUser value from SharedPreferenceManager is sent as it was read, with no check
        // for a missing or empty value.
        mIntentService.putExtra("roster_jid", contactName);
        mIntentService.setAction("com.contus.unknown_vcard");
        ChatOperationRequestHandler.sendChatServiceRequest(fragment.getContext(), mIntentService);
    }
}
