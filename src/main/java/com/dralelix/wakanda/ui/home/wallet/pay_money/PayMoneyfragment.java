/*
 * Pay screen that lists synced contacts flagged wakandaUser and uploads the phone book on request.
 * When its view is created it shows contacts cached in UserRepository, or runs syncContacts if
 * that cache is empty. syncContacts asks for READ_CONTACTS, normalises and deduplicates phone
 * numbers and posts them through the shared ContactsPresenter, whose results come back through the
 * ContactsView methods here. showContacts switches between the list and an empty state with a sync
 * button, and keeps the full list for the search screen. The first visit also opens a one-time
 * intro, remembered in encrypted preferences.
 */
package com.dralelix.wakanda.ui.home.wallet.pay_money;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvotra.utils.LogMessage;
import com.dravevia.roomdbhelper.AppDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.help_ui.PayIntroFragment;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.util.NetworkUtils;
import app.ui.chart.UserRepository;
import app.ui.chart.model.SyncedContact;
import app.ui.chart.model.LocationInfo;
import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.contact.api.ContactApiResponse;
import app.transfer.validate.KycResponse;
import app.kyc.UserProfile;
import app.kyc.UserProfileResponse;
import app.core.main.network.client.ApiClient;
import app.core.main.ui.home.wallet.contacts.ContactsAdapter;
import app.core.main.ui.home.wallet.contacts.ContactsCallback;
import app.core.main.ui.home.wallet.contacts.ContactsPresenter;
import app.core.main.ui.home.wallet.contacts.ContactsRepository;
import app.core.main.ui.home.wallet.contacts.ContactsView;

import retrofit2.Call;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PayMoneyfragment extends MvpFragment implements  ContactsView, ContactsAdapter.ContactsAdapterListener, Toolbar.OnMenuItemClickListener {

    public static String TAG = PayMoneyfragment.class.getSimpleName();

    public View rootView;
    @BindView(R.id.contacts_recycler)
    public RecyclerView contactsRecycler;
    @BindView(R.id.txt_no_contacts)
    public CustomFontTextView txtNoContacts;
    @BindView(R.id.bt_sync_contacts)
    public CustomFontTextView btSyncContacts;
    @BindView(R.id.ic_back)
    public ImageView imagBack;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    public Unbinder unbinder;
    public Context context;

    /* Define the context of the class that can load the fragment*/
    public HomeActivity activity;

    /**
     * Full list last passed to showContacts with at least one entry; the search click in the view
     * binding hands it on, and it stays null until then.
     */
    public List<SyncedContact> contacts;
    /**
     * Subset of contacts whose wakandaUser flag is true; only these are displayed.
     */
    public List<SyncedContact> wakandaContacts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host activity is not a HomeActivity; every
        // navigation and dialog call here goes through this field.
        activity = (HomeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pay_moneyfragment, container, false);
        // Bound views are usable only after this call and until unbinder.unbind in onDestroyView.
        unbinder = ButterKnife.bind(this,rootView);
        context = rootView.getContext();
        //Initialise Database
        AppDatabase.getInstance(context);
        // Routes toolbar menu taps to onMenuItemClick, where the refresh item starts a sync.
        toolbar.setOnMenuItemClickListener(this);

        return rootView;
    }

    /**
     * Runs only after Dexter reports READ_CONTACTS as granted; the upload itself is asynchronous,
     * so the list refreshes later through the presenter's callbacks.
     */
    public final void syncContacts(){
        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.READ_CONTACTS)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {

                        JsonArray json = new JsonArray();
                        // Keyed by the normalised number, so two entries with the same digits
                        // collapse to one and the last name read wins; HashMap order means the
                        // uploaded array has no fixed order.
                        HashMap<String, String> contactList = new HashMap<>();
                        Cursor cur = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                null, null, null);
                        while (cur != null && cur.moveToNext()) {
                            String name = cur.getString(
                                    cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            String phoneNumber = cur.getString(cur.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER));
                            // Remove symbols and spaces
                            if (phoneNumber.startsWith("*")) {
                                continue;
                            }
                            // Strips every non-digit, then leading zeros in two steps. Example:
                            // "0044 20 1234" becomes "0044201234", then "44201234"; "020 1234"
                            // becomes "0201234", then "201234"; "000123" loses "00" and then "0",
                            // leaving "123".
                            phoneNumber = phoneNumber.replaceAll("[\\D]", "");
                            if (phoneNumber.startsWith("00")) {
                                // replaceFirst treats "00" as a regex, but it only matches
                                // literally here and the startsWith check makes the first match
                                // the prefix.
                                phoneNumber = phoneNumber.replaceFirst("00", "");
                            }
                            if (phoneNumber.startsWith("0")) {
                                phoneNumber = phoneNumber.replaceFirst("0", "");
                            }
                            contactList.put(phoneNumber, name);
                        }
                        for (Map.Entry<String, String> entry : contactList.entrySet()) {
                            String phone = entry.getKey();
                            String name = entry.getValue();
                            JsonObject jo = new JsonObject();
                            jo.addProperty("first_name", name);
                            jo.addProperty("last_name", "");
                            jo.addProperty("mobile", phone);
                            json.add(jo);
                        }
                        cur.close();

                        // Request body shape is
                        // {"contacts":[{"first_name":...,"last_name":"","mobile":...}]}; the whole
                        // display name goes into first_name.
                        final JsonObject data = new JsonObject();
                        data.add("contacts", json);
                        data.toString();
                        // With no usable numbers nothing is uploaded: the empty state with the
                        // sync button is shown and the presenter is still asked to load contacts.
                        if (json.isJsonNull() || json.size() == 0) {
                            contactsRecycler.setVisibility(View.GONE);
                            txtNoContacts.setVisibility(View.VISIBLE);
                            btSyncContacts.setVisibility(View.VISIBLE);
                            ((ContactsPresenter) presenter).loadContacts();
                            return;
                        }
                        // Upload the contacts when a view is attached and the network is available
                        ContactsPresenter contactsPresenter = (ContactsPresenter) presenter;
                        // With no view attached to the presenter the sync ends silently, with no
                        // loading dialog and no error.
                        if (contactsPresenter.isViewAttached()) {
                            if (NetworkUtils.isNetworkAvailable(contactsPresenter.context)) {
                                // The access token is read fresh from the repository on each sync
                                // and stored on the presenter.
                                contactsPresenter.accessToken = contactsPresenter.repository.getAccessToken();
                                Objects.requireNonNull(contactsPresenter.getView()).showLoading();
                                if (!contactsPresenter.accessToken.isEmpty()) {
                                    // Produces the header value "Bearer <token>".
                                    String authorization = "Bearer ".concat(contactsPresenter.accessToken);
                                    Call<ContactApiResponse> call = ApiClient.getInstance().api.addContacts(authorization, data);
                                    // The repository is a shared instance created on first use and
                                    // reused by later syncs.
                                    if (ContactsRepository.instance == null) {
                                        ContactsRepository.instance = new ContactsRepository();
                                    }
                                    ContactsRepository repository = ContactsRepository.instance;
                                    // enqueue returns at once; ContactsCallback receives the
                                    // server reply along with the repository and presenter.
                                    call.enqueue(new ContactsCallback(repository, contactsPresenter));
                                } else {
                                    contactsPresenter.onContactsFailed();
                                }
                            } else {
                                // Offline the request is not sent; showContactsError switches this
                                // screen to its empty state.
                                Objects.requireNonNull(contactsPresenter.getView()).showContactsError();
                            }
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // On denial only a toast is shown; the current list and views are left as
                        // they are.
                        activity.showShortErrorToast(getString(R.string.contact_permissions_needed));
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Lets the system permission dialog continue without showing a custom
                        // rationale first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the refresh item is handled; returning false leaves any other menu item to other
        // handlers.
        if (item.getItemId() == R.id.refresh_contact) {
            syncContacts();
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserRepository userDatabase = new UserRepository(rootView.getContext());
        // Cached contacts from the local database are shown first; a network sync runs only when
        // that cache is empty.
        if (userDatabase.getContacts().size() != 0){
            showContacts(userDatabase.getContacts());
        }else {
            syncContacts();
        }
        /** TRACK PAY FEATURE FOR FIRST TIME**/
        Context context = rootView.getContext();
        SharedPreferences sharedPreferences = null;
        SharedPreferences.Editor editor = null;
        try {
            MasterKey mainKey = new MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();

            sharedPreferences = EncryptedSharedPreferences.create(
                    context,
                    AppConstants.WAKANDA_HELP_PREFERENCE,
                    mainKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);

            editor = sharedPreferences.edit();
            editor.apply();
        } catch (GeneralSecurityException | IOException e) {
            LogMessage.e(e);
            // If the key or encrypted preferences cannot be created, the error is logged and the
            // intro check is skipped for this visit; past this point both preferences and editor
            // are non-null.
            return;
        }
        // The flag defaults to false, so the intro opens on the first visit and, once commit
        // stores true, not again.
        boolean helpShown = sharedPreferences.getBoolean("pay_help_shown", false);
        if (!helpShown) {
            activity.openFragment(new PayIntroFragment(), null);
            editor.putBoolean("pay_help_shown", true);
            // commit writes synchronously, so the flag is stored before this method returns.
            editor.commit();
        }
    }

    @Override
    public Presenter createPresenter() {
        // One presenter is shared by every instance of this fragment, built with the application
        // context.
        if (ContactsPresenter.instance == null) {
            ContactsPresenter.instance = new ContactsPresenter(context.getApplicationContext());
        }
        return ContactsPresenter.instance;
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
    public void showSessionExpired() {
        activity.handleAuthError(activity);
    }

    @Override
    public void showError() {
        activity.showError();
    }

    /**
     * Used when the server or network path fails, so the user gets the empty state and its sync
     * button to retry.
     */
    @Override
    public void showContactsError() {
        activity.showError();
        contactsRecycler.setVisibility(View.GONE);
        txtNoContacts.setVisibility(View.VISIBLE);
        btSyncContacts.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkError() {
        activity.showError();
    }

    @Override
    public void showErrorMessage(String message) {
        activity.showShortErrorToast(message);
        contactsRecycler.setVisibility(View.GONE);
        txtNoContacts.setVisibility(View.VISIBLE);
        btSyncContacts.setVisibility(View.VISIBLE);
    }

    /**
     * Only a response with a body, for a stored user whose profileVerificationStatus is 1, changes
     * anything: its kycStatus is copied into the local user record. Nothing is shown to the user.
     */
    @Override
    public void showKycError(KycResponse kycResponse) {
        String serverReply = kycResponse.responseMessage;
        if (kycResponse.responseBody != null) {
            UserRepository userDatabase = new UserRepository(rootView.getContext());
            LocationInfo user = userDatabase.getUser();
            if (user.profileVerificationStatus == 1) {
                user.kycStatus = kycResponse.responseBody.kycStatus;
                userDatabase.updateUser(user);
            }
        }
    }

    /**
     * Same condition as showKycError; when it holds, the stored user's kycStatus is set to
     * PROFILE_KYC_STATUS and the name, gender, birthday and country fields are copied from the
     * profile before saving.
     */
    @Override
    public void showUserProfile(UserProfileResponse userProfileResponse) {
        if (userProfileResponse.responseBody != null) {
            UserRepository userDatabase = new UserRepository(rootView.getContext());
            LocationInfo user = userDatabase.getUser();
            if (user.profileVerificationStatus == 1) {
                user.kycStatus = AppConstants.PROFILE_KYC_STATUS;
                UserProfile userProfile = userProfileResponse.responseBody;
                user.kycBirthday = userProfile.birthday;
                user.kycCountry = userProfile.country;
                user.kycCountryResidence = userProfile.countryResidence;
                user.firstName = userProfile.firstName;
                user.lastName = userProfile.lastName;
                user.gender = userProfile.gender;
                user.kycCountryAlpha3 = userProfile.countryAlpha3;
                user.kycCountryResidenceAlpha3 = userProfile.countryResidenceAlpha3;
                userDatabase.updateUser(user);
            }

        }
    }

    public void onContactsLoaded(List<SyncedContact> contacts) {
        showContacts(contacts);
    }

    /**
     * A null or empty list shows the empty state and leaves contacts and wakandaContacts
     * untouched, so the search screen still gets the last non-empty list.
     */
    public final void showContacts(List<SyncedContact> contacts){
        if (contacts == null || contacts.size() == 0 ){
            contactsRecycler.setVisibility(View.GONE);
            txtNoContacts.setVisibility(View.VISIBLE);
            btSyncContacts.setVisibility(View.VISIBLE);

        }else {
            contactsRecycler.setVisibility(View.VISIBLE);
            txtNoContacts.setVisibility(View.GONE);
            btSyncContacts.setVisibility(View.GONE);

            this.contacts = contacts;
            wakandaContacts = new ArrayList<>();
            for (int i = 0; i < contacts.size(); i++){
                if (contacts.get(i).wakandaUser){
                    wakandaContacts.add(contacts.get(i));
                }
            }
            // A fresh layout manager and adapter are set on every call, replacing any previous
            // list.
            ContactsAdapter contactsAdapter = null;
            // layout Managers
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
            contactsRecycler.setLayoutManager(mLayoutManager);
            // showing contacts
            contactsAdapter = new ContactsAdapter(new ArrayList<>(new LinkedHashSet<>(wakandaContacts)), this);
            contactsRecycler.setAdapter(contactsAdapter);
            ((ContactsPresenter) presenter).loadContacts();
        }

    }
}
