/*
 * Builds the settings main screen: it shows the stored user's name, avatar, profession,
 * verification badge and follower, following and channel counts, and routes each row's click to
 * another settings fragment through SettingsActivity.addFragment. ButterKnife fills the view
 * fields in onCreateView, before onViewCreated uses them. Counts come from a UserProfile passed in
 * the arguments; without one, the screen asks the shared presenter, which calls back through the
 * ProfileView methods, with showData filling the same three counters. The static fetchProfile
 * sends the API logout call for a fragment and hands the reply to ProfileDeleteCallback.
 */
package com.dralelix.wakanda.ui.Settings.settings_main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.Settings.activity_settings.ActivityFragment;
import com.dralelix.wakanda.ui.Settings.block_account.BlockedAccountsFragment;
import com.dralelix.wakanda.ui.Settings.delete_account.DeleteAccountFragment;
import com.dralelix.wakanda.ui.Settings.password.VerifyPasswordFragment;
import com.dralelix.wakanda.ui.Settings.privacy_settings.PrivacyFragment;
import com.dralelix.wakanda.ui.Settings.profile.ProfileFragment;
import com.dralelix.wakanda.ui.Settings.sync_contacts.SyncContactsFragment;
import com.dralelix.wakanda.ui.Settings.upgrade.UpgradeFragment;
import com.dralelix.wakanda.ui.Settings.verify_account.VerifyAccountFragment;
import com.dralelix.wakanda.ui.Settings.verify_account.VerifyPendingFragment;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.activity.UserProfile;
import app.settings.notifications.EmailNotificationsFragment;
import f.a0.a.g.a.settingshistory.SearchHistoryFragment;
import app.settings.ui.SettingsFragment;
import f.a0.a.g.a.settingsprofile.ProfilePresenter;
import f.a0.a.g.a.settingsprofile.ProfileDeleteCallback;
import f.a0.a.g.a.settingsprofile.ProfilePresenterContract;
import f.a0.a.g.a.settingsprofile.ProfileView;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import app.network.api.WakandaApi;
import app.constants.AppConstants;
import app.contacts.sync.AvatarHelper;
import app.post.model.SubscriptionResponse;
import app.util.NetworkUtils;

/**
 * Implements ProfileView so the presenter can push data, loading state and errors back into this
 * screen.
 */
public class ProfileSettingsFragment extends MvpFragment implements ProfileView {

    public View rootView;
    /**
     * Cast from the host in onCreate and again in onCreateView; every click handler and callback
     * here routes through it.
     */
    public SettingsActivity activity;

    @BindView(R.id.settings_emailNotif_rel)
    public RelativeLayout emailSettings;

    @BindView(R.id.settings_switchAccount_rel)
    public RelativeLayout switchAccount;

    @BindView(R.id.settings_push_Notif_rel)
    public RelativeLayout pushSettings;

    @BindView(R.id.settings_delete_rel)
    public RelativeLayout deleteAccount;

    @BindView(R.id.settings_syncContact_rel)
    public RelativeLayout syncContacts;

    @BindView(R.id.settings_privacy_rel)
    public RelativeLayout privacySettings;

    @BindView(R.id.sett_edit_lin_id)
    public LinearLayout edtProfile;

    @BindView(R.id.settings_password_rel)
    public RelativeLayout passwordRel;

    @BindView(R.id.settings_searchHistory_rel)
    public RelativeLayout searchHistory;

    @BindView(R.id.settings_activity_rel)
    public RelativeLayout activityRel;

    @BindView(R.id.settings_blockedAccount_rel)
    public RelativeLayout blockedAccounts;

    @BindView(R.id.settings_logout_rel)
    public RelativeLayout logout;

    @BindView(R.id.settingsProfileAvatar)
    public CircleImageView settingsProfileAvatar;

    @BindView(R.id.settings_name_tv)
    public CustomFontTextView settings_name_tv;

    @BindView(R.id.sett_subTit_id)
    public CustomFontTextView proffession;

    @BindView(R.id.settings_following_tv)
    public CustomFontTextView following;

    @BindView(R.id.settings_followers_tv)
    public CustomFontTextView followers;

    @BindView(R.id.settings_channel_tv)
    public CustomFontTextView channels;

    @BindView(R.id.settings_verify_account)
    public RelativeLayout relativeVerifyAccount;

    @BindView(R.id.settings_language_rel)
    public RelativeLayout relativeLanguage;

    @BindView(R.id.settings_chat_settings)
    public RelativeLayout relativeChatSettings;

    @BindView(R.id.img_verified)
    public ImageView imageVerifiedStatus;

    @BindView(R.id.settings_name_upgrade)
    public CustomFontTextView txtUpgradeMsgButton;

    public UserRepository session;
    /**
     * UserProfile passed in the arguments; stays null when none was supplied, which makes
     * onViewCreated ask the presenter instead.
     */
    public UserProfile profile;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the host is already set if anything during base-class
        // creation reaches it.
        activity = (SettingsActivity) getActivity();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            // Read only when arguments exist, under the same key a caller must use when building
            // the Bundle.
            profile = getArguments().getParcelable("com.dralelix.wakanda.ui.Settings");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = (SettingsActivity) getActivity();

        rootView = inflater.inflate(R.layout.settings_fragment, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbarSettings);
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());

        // Any menu item opens ProfileFragment, whatever item was tapped; returning false reports
        // the click as not consumed.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                activity.addFragment(new ProfileFragment(), true, null);
                return false;
            }
        });


        // With a passed profile the counters are filled at once; each count is converted with
        // toString, so each must be set.
        if (profile != null) {

            followers.setText(profile.followersCount.toString());
            following.setText(profile.followingCount.toString());
            channels.setText(profile.channelsCount.toString());

        }
        else {

            UserRepository userRepository = new UserRepository(rootView.getContext());
            // The stored access token is prefixed with AppConstants.BEARER_PREFIX to form the
            // authorization value sent through the presenter.
            String authToken = AppConstants.BEARER_PREFIX.concat(userRepository.getAccessToken());

            ((ProfilePresenterContract) presenter).requestRemove(authToken);

        }

        // Kept as a field so the header section below and other code reuse one repository rather
        // than building another.
        session = new UserRepository(rootView.getContext());

        emailSettings.setOnClickListener(v -> {
            activity.addFragment(new EmailNotificationsFragment(), true, null);
        });

        switchAccount.setOnClickListener(v -> {

            // String.valueOf turns a missing account type into the text "null", so a user with no
            // type takes the upgrade branch rather than the toast.
            String accountType = String.valueOf(new UserRepository(rootView.getContext()).getUser().accountType);

            if (accountType.equals("premium")) {

                activity.showShortSuccessToast(getString(R.string.premium_holder));
            }
            else {
                activity.addFragment(new UpgradeFragment(), true, null);
            }


        });

        pushSettings.setOnClickListener(v -> {
            activity.addFragment(new SettingsFragment(), true, null);
        });

        deleteAccount.setOnClickListener(v -> {
            activity.addFragment(new DeleteAccountFragment(), true, null);
        });



        syncContacts.setOnClickListener(v -> {
            activity.addFragment(new SyncContactsFragment(), true, null);
        });


        privacySettings.setOnClickListener(v -> {
            activity.addFragment(new PrivacyFragment(), true, null);
        });

        edtProfile.setOnClickListener(v -> {
            activity.addFragment(new ProfileFragment(), true, null);
        });



        passwordRel.setOnClickListener(v -> {
            activity.addFragment(new VerifyPasswordFragment(), true, null);
        });



        searchHistory.setOnClickListener(v -> {
            activity.addFragment(new SearchHistoryFragment(), true, null);
        });

        activityRel.setOnClickListener(v -> {
            activity.addFragment(new ActivityFragment(), true, null);
        });



        blockedAccounts.setOnClickListener(v -> {
            activity.addFragment(new BlockedAccountsFragment(), true, null);
        });



        relativeVerifyAccount.setOnClickListener(v -> {

            // Read at click time, so a value stored after the screen was built is still seen. No
            // stored user or status, or a value outside 1 to 5, falls through the switch and does
            // nothing.
            LocationInfo user = new UserRepository(rootView.getContext()).getUser();
            Integer accountStatus = user != null ? user.profileVerificationStatus : null;
            Bundle arguments = new Bundle();

            switch (accountStatus != null ? accountStatus : 0){

                case 1:
                    //Not verified
                    activity.addFragment(new VerifyAccountFragment(), true, null);

                    break;
                case 2:
                    //Pending
                    arguments.putInt("com.dralelix.wakanda.ui.Settings.verify_account", AppConstants.COUNT_TWO);
                    activity.addFragment(new VerifyPendingFragment(), true, arguments);
                    break;
                case 3:
                    //Accepted
                    activity.showShortSuccessToast(getString(R.string.profile_already_verified));
                    break;
                case 4:
                    // Status 4 reuses the pending screen with AppConstants.COUNT_FOUR under the
                    // same key, so that screen can tell the two states apart.
                    arguments.putInt("com.dralelix.wakanda.ui.Settings.verify_account", AppConstants.COUNT_FOUR);
                    activity.addFragment(new VerifyPendingFragment(),true,arguments);

                    break;
                case 5:
                    //On Hold
                    activity.showLongErrorToast(getString(R.string.profile_on_hold));
                    break;
            }

        });

        relativeChatSettings.setOnClickListener(v -> {
            // Fully qualified because that SettingsActivity is a different class from the imported
            // one that hosts this fragment; it opens as its own activity rather than as a
            // fragment.
            startActivity(new Intent(rootView.getContext(), com.misarel.activities.SettingsActivity.class));
        });

        relativeLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // The header is filled only when a stored user exists; otherwise the views keep whatever
        // the layout shows.
        LocationInfo mSession = session.getUser();

        if (mSession != null){

            // The name is set only when both parts exist, so a half-filled name never shows as
            // text like "Jane null".
            if (mSession.firstName != null && mSession.lastName != null){
                settings_name_tv.setText(mSession.firstName + " " + mSession.lastName);

            }

            if (mSession.profileImage != null) {

                // The stored image name is appended to the thumbnail base path; R.drawable.avatar
                // shows while loading and stays if the load fails.
                Picasso.get().load("https://media.chat.example/profile_pictures/thumbnail/" + session.getUser().profileImage).error(R.drawable.avatar).placeholder(R.drawable.avatar).into(settingsProfileAvatar);

            }
            else {
                // With no stored image, an avatar is drawn from the first name by AvatarHelper.
                Drawable drawable = AvatarHelper.createAvatar(mSession.firstName);
                settingsProfileAvatar.setImageDrawable(drawable);

            }

            // A null or empty profession clears the text, so the subtitle never keeps layout
            // placeholder text.
            if (mSession.profession != null && mSession.profession.length() != 0) {

                proffession.setText(mSession.profession);

            }
            else {

                proffession.setText("");

            }

            Integer accountStatus = mSession.profileVerificationStatus;

            // The badge shows only when the status equals AppConstants.COUNT_THREE; a null status
            // or any other value hides it with GONE, which also frees its space.
            if (accountStatus !=null && accountStatus == AppConstants.COUNT_THREE){

                imageVerifiedStatus.setVisibility(View.VISIBLE);

            }
            else {

                imageVerifiedStatus.setVisibility(View.GONE);

            }

        }


    }

    @Override
    public Presenter createPresenter() {
        // Lazily creates one static presenter that every instance of this fragment shares, so it
        // outlives any single fragment.
        if (ProfilePresenter.instance == null) {
            ProfilePresenter.instance = new ProfilePresenter();
        }
        return ProfilePresenter.instance;
    }

    @Override
    public void showFailure() {
        // Failure and error both go to the same activity error display.
        activity.showError();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showData(UserProfile feeds) {

        // Fills the same three counters that onViewCreated fills from a passed profile, so both
        // paths look alike.
        followers.setText(feeds.followersCount.toString());
        following.setText(feeds.followingCount.toString());
        channels.setText(feeds.channelsCount.toString());
    }

    @Override
    public void showMessage(String message) {
        activity.showShortErrorToast(message);
    }


    @Override
    public void showEmptyState() {

        // An empty state is handled as an authorization error by the host activity.
        activity.handleAuthError(activity);
    }


    @Override
    public void showSettings(SubscriptionResponse subscriptionResponse) {

    }

    @Override
    public void showLoading() {
        // The loading dialog belongs to the activity; hideLoading dismisses it through the same
        // activity.
        activity.showLoadingDialog(activity);
    }

    @Override
    public void hideLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void showError() {
        activity.showError();
    }

    @Override
    public void showProfile(SubscriptionResponse subscriptionResponse) {

    }

    /**
     * Static and takes the fragment explicitly; rootView must already be inflated, since its
     * context builds the repository.
     */
    public static void fetchProfile(ProfileSettingsFragment fragment) {

        UserRepository userRepository = new UserRepository(fragment.rootView.getContext());

        // Checked before concat, because concat on a null token would throw.
        if (userRepository.getAccessToken() != null) {

            String authToken = AppConstants.BEARER_PREFIX.concat(userRepository.getAccessToken());
            if (authToken != null && authToken.length() != 0) {

                // A Retrofit service is built against the API base path on each call; the logout
                // reply is delivered asynchronously to ProfileDeleteCallback, which holds the
                // fragment.
                WakandaApi chatApi = NetworkUtils.getClient("https://api.chat.example/api/").create(WakandaApi.class);

                chatApi.logout(authToken)
                        .enqueue(new ProfileDeleteCallback(fragment));

            }
        }
    }

}
