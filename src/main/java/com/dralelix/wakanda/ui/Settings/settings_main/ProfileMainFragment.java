/*
 * Shows a profile screen for either the signed-in user or another user. It has a collapsing
 * header, follower, following and channel counts, and three tabs for posts, channels and
 * one-to-one content. onCreate takes the target user's slug from the "post" or "user_object"
 * argument. onCreateView then decides between own and other profile and fills what it can, and
 * onViewCreated asks the shared presenter for details. The ProfileView methods here apply results
 * to the header, and the generated binding class's click handlers and a sticky EventBus event read
 * and change the shared fields isOwnProfile and followingState.
 */
package com.dralelix.wakanda.ui.Settings.settings_main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.Settings.all_post_updated.MyAllPostFeedFragment;
import com.dralelix.wakanda.ui.Settings.settings_main.channel_list.ChannelListFragment;
import com.dralelix.wakanda.ui.home.one2one.One2OneFragment;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.CustomViewPager;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.model.misc.LabelPriorityHolder;
import app.model.misc.LabelRankHolder;
import app.model.misc.StateMarker;
import app.post.model.SubscriptionResponse;
import app.user.model.UserProfile;
import app.feed.model.MyAllPost;
import f.a0.a.g.a.settingsprofile.ProfileAppBarListener;
import f.a0.a.g.a.settingsprofile.ProfilePageChangeListener;
import f.a0.a.g.a.settingsprofile.ProfilePresenter;
import f.a0.a.g.a.settingsprofile.ProfilePresenterContract;
import f.a0.a.g.a.settingsprofile.ProfileView;
import app.contacts.sync.AvatarHelper;
import app.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileMainFragment extends MvpFragment implements ProfileView {

    //toolbar
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.settings_send_btn)
    public ImageView chatBtn;
    @BindView(R.id.collapsing_toolbar)
    public CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.app_bar)
    public AppBarLayout appBar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.view_container)
    public FrameLayout viewContainer;

    // header
    @BindView(R.id.ic_menu)
    public ImageView ic_menu;
    @BindView(R.id.settingsIcon)
    public ImageView ic_settingsIcon;
    @BindView(R.id.profile_settings)
    public RelativeLayout btProfileSettings;

    @BindView(R.id.settingsProfileAvatar)
    public CircleImageView profileImage;

    @BindView(R.id.settings_name_tv)
    public CustomFontTextView settings_name_tv;
    @BindView(R.id.sett_subTit_id)
    public CustomFontTextView proffession;
    @BindView(R.id.post_view_pager)
    public CustomViewPager postViewPager;
    @BindView(R.id.settings_following_tv)
    public CustomFontTextView followingCount;
    @BindView(R.id.settings_followers_tv)
    public CustomFontTextView followerCount;
    @BindView(R.id.settings_channel_tv)
    public CustomFontTextView channelsCount;
    @BindView(R.id.txt_profile_settings)
    public CustomFontTextView profileFollwTv;
    @BindView(R.id.img_verified)
    public ImageView imgVerifyStatus;
    @BindView(R.id.settings_name_upgrade)
    public CustomFontTextView txtUpgradeMsgButton;
    public String tag = ProfileMainFragment.class.getSimpleName();
    public Unbinder unbinder;
    public View rootView;
    /**
     * True when no slug was passed or the slug matches the signed-in user. It is set in
     * onCreateView, and the binding class's click handlers read it to choose between the settings
     * and upgrade actions and the follow and message actions.
     */
    public boolean isOwnProfile = false;
    public MyAllPost post;
    public String userSlug;
    public UserProfile userObject;
    /**
     * 1 means the shown user is followed and the button reads "unfollow"; 0 means not followed and
     * it reads "follow". Those are the only two values written.
     */
    public int followingState=0;
    public Context context;
    public UserRepository userSession;
    public LocationInfo currentUser;
    /**
     * Filled by showData only for another user's profile. The message button builds the chat
     * address from it, so while it is still empty a tap does nothing.
     */
    public String mobile = "";
    public String nickName = "";
    public SettingsActivity settingsActivity;
    public PostsPagerAdapter pagerAdapter;
    /**
     * Last result passed to showData. It is handed to the profile settings screen when the
     * own-profile settings button is tapped, and it is null until details arrive.
     */
    public app.activity.UserProfile profileData;

    /**
     * Sticky and delivered on the main thread, so the most recent holder also arrives on
     * registration. A priority of exactly 1 means followed; any other value means not followed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void FollowUpdateEvent(LabelPriorityHolder event) {
        if (event != null)
        {
            if (event.priority != 1) {
                profileFollwTv.setText(getString(R.string.follow));
                followingState=0;
            } else {
                profileFollwTv.setText(getString(R.string.unfollow));
                followingState=1;
            }
        }
    }


    @Override
    public void showFailure() {
        settingsActivity.showShortErrorToast(getString(R.string.connection_failure));
    }

    /**
     * If the button showed "unfollow" (state 1), this switches it to "follow" (state 0). It then
     * posts the returned slug and value as a sticky LabelRankHolder and shows the server message
     * anchored to the button.
     */
    @Override
    public void showProfile(final SubscriptionResponse profile) {
        if (followingState==1) {
            profileFollwTv.setText(getString(R.string.follow));
            followingState= 0;
        }
        LabelRankHolder LabelRankHolder = new LabelRankHolder();
        LabelRankHolder.label = profile.responseBody.slug;
        LabelRankHolder.rank = profile.responseBody.value;
        EventBus.getDefault().postSticky(LabelRankHolder);

           settingsActivity.showMessage(profileFollwTv, profile.responseMessage);
        // A StateMarker is posted only when the profile was opened with a user_object argument,
        // because that is the only path that sets userObject.
        if(userObject!=null){
            StateMarker state = new StateMarker();
            EventBus.getDefault().postSticky(state);

        }

    }

    /**
     * Mirror of showProfile: switches the button to "unfollow" (state 1) if it showed "follow",
     * then posts the same sticky events and message.
     */
    @Override
    public void showSettings(final SubscriptionResponse profile) {
        if (followingState==0) {
            profileFollwTv.setText(getString(R.string.unfollow));
            followingState= 1;
        }
        LabelRankHolder LabelRankHolder = new LabelRankHolder();
        LabelRankHolder.label = profile.responseBody.slug;
        LabelRankHolder.rank = profile.responseBody.value;
        EventBus.getDefault().postSticky(LabelRankHolder);

        settingsActivity.showMessage(profileFollwTv, profile.responseMessage);
        if(userObject!=null){
            StateMarker state = new StateMarker();
            EventBus.getDefault().postSticky(state);

        }

    }

    @Override
    public void showError() {
        settingsActivity.showShortErrorToast(getString(R.string.connection_failure));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be SettingsActivity; any other host makes it throw
        // ClassCastException.
        settingsActivity = (SettingsActivity) getActivity();

        // "post" takes precedence over "user_object". With neither argument, userSlug stays null
        // and onCreateView treats the screen as the signed-in user's own profile.
        if (getArguments() != null) {
            // Get the user client object here
            if (getArguments().getParcelable("post") != null) {
                post = getArguments().getParcelable("post");
                userSlug= post.slug;
                post.toString();


            } else if (getArguments().getParcelable("user_object") != null) {
                userObject = getArguments().getParcelable("user_object");
                if (userObject!=null){
                    userSlug = userObject.slug;
                }
            }




        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* Inflate the layout for this fragment */
        rootView = inflater.inflate(R.layout.fragment_profile_main, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        context = rootView.getContext();
        userSession = new UserRepository(getActivity());
        // The loading dialog is shown and dismissed within this one synchronous method, before
        // onViewCreated sends the presenter request.
        settingsActivity.showLoadingDialog(settingsActivity);


        currentUser = userSession.getUser();
        NetworkUtils.debugLog(currentUser);
        // This is another user's profile only when a slug exists and differs from the signed-in
        // user's slug; a null or matching slug falls to the own-profile branch. For another user
        // the settings icon is hidden and the bottom button is relabelled for messaging.
        if(userSlug!=null && !userSlug.equals(currentUser.slug)){
            isOwnProfile = false;
            ic_settingsIcon.setVisibility(View.GONE);
            txtUpgradeMsgButton.setText(getString(R.string.send_message));
            if(post!=null){
                new StringBuilder().append("initView: ").append(post.isFollowing).toString();
                // isFollowing equal to 1 shows "unfollow" and sets state 1. Null or any other
                // value, for example 0 or 2, shows "follow" and leaves the state at 0. The name,
                // image and profession for another user come later from showData.
                if (post.isFollowing!=null) {
                    if (post.isFollowing != 1) {
                        profileFollwTv.setText(getString(R.string.follow));
                    } else {
                        profileFollwTv.setText(getString(R.string.unfollow));
                        followingState= post.isFollowing;
                    }

                } else{
                    profileFollwTv.setText(getString(R.string.follow));
                }
            }else{
                if(userObject!=null){
                    if (userObject.isFollowing!=null) {
                        if (userObject.isFollowing != 1) {
                            profileFollwTv.setText(getString(R.string.follow));
                        } else {
                            profileFollwTv.setText(getString(R.string.unfollow));
                            followingState= userObject.isFollowing;
                        }

                    } else{
                        profileFollwTv.setText(getString(R.string.follow));
                    }
                }
            }
        } else{

            // Own profile: the header is filled from the locally stored user rather than from
            // showData, and the chat button is hidden.
            isOwnProfile = true;
            mobile = "";
            nickName = "";

            chatBtn.setVisibility(View.INVISIBLE);

            txtUpgradeMsgButton.setText(getString(R.string.upgrade_account));
            // The upgrade prompt is hidden when the stored KYC status equals AppConstants.SIX or
            // AppConstants.FIVE; with a null status it stays visible.
            if (currentUser != null && currentUser.kycStatus != null && (currentUser.kycStatus.equals(AppConstants.SIX)||currentUser.kycStatus.equals(AppConstants.FIVE))){
                txtUpgradeMsgButton.setVisibility(View.GONE);
            }

            if(currentUser!=null){
                    if (currentUser.profession != null&&currentUser.profession.length() != 0) {
                        proffession.setText(currentUser.profession);
                    } else {
                        proffession.setVisibility(View.INVISIBLE);
                    }
                if (currentUser.firstName != null &&
                        currentUser.lastName != null ) {
                    settings_name_tv.setText(currentUser.firstName + " " + currentUser.lastName);
                    toolbarTitle.setText(currentUser.firstName + " " + currentUser.lastName);
                }
                // The verified badge shows only when the stored status equals
                // AppConstants.COUNT_THREE; null or any other value hides it.
                if (currentUser.profileVerificationStatus!=null && currentUser.profileVerificationStatus == AppConstants.COUNT_THREE) {
                    imgVerifyStatus.setVisibility(View.VISIBLE);
                } else {
                    imgVerifyStatus.setVisibility(View.GONE);
                }
                // With no image name, an avatar generated from the first name is used. Otherwise
                // the remote thumbnail is loaded, showing the avatar drawable while it loads and
                // if it fails.
                if (currentUser.profileImage != null) {
                    Picasso picasso = Picasso.get();

                   picasso.load("https://cdn.example/profile_pictures/thumbnail/" + userSession.getUser().profileImage).placeholder(R.drawable.avatar).error(R.drawable.avatar).into(profileImage);

                } else{
                    profileImage.setImageDrawable(AvatarHelper.createAvatar(currentUser.firstName));
                }
            }

        }




        // The adapter is built after the follow state above is set, because its constructor copies
        // followingState into the posts tab's arguments. Built any earlier, it would always pass
        // 0.
        pagerAdapter = new PostsPagerAdapter(getChildFragmentManager());
        // With an offscreen limit of 3 and only three tabs, every tab fragment is kept alive once
        // it has been created.
        postViewPager.setOffscreenPageLimit(3); // here number as per your need
        postViewPager.setAdapter(pagerAdapter);
        postViewPager.setPagingEnabled(false);


        tabLayout.setupWithViewPager(postViewPager);
        postViewPager.addOnPageChangeListener(new ProfilePageChangeListener(this));

        collapsingToolbar.setTitleEnabled(false);

        int statusBarHeight = NetworkUtils.getStatusBarHeight(context);
        int minHeight = context.getResources().getDimensionPixelSize(R.dimen.tab_height);

        // When a status bar height is reported, the toolbar height is set to the tab_height
        // dimension. The status bar value itself is used only as the condition.
        if (statusBarHeight > 0) {
            ViewGroup.LayoutParams params = toolbar.getLayoutParams();

            params.height = minHeight;
            toolbar.requestLayout();
        }

        appBar.addOnOffsetChangedListener(new ProfileAppBarListener(this));

        // Consuming the system window insets at this container stops them from being passed on to
        // its children.
        ViewCompat.setOnApplyWindowInsetsListener(viewContainer, (v, insets) -> {
            return insets.consumeSystemWindowInsets();
        });
        settingsActivity.dismissLoadingDialog();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field and detaches the click listeners. Any later callback that
        // touches a view field will find it null.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With a slug, this requests that user's details using the bearer token. With no slug (own
        // profile opened without arguments), it calls requestRemove with the token only.
        if(userSlug!=null){
            ((ProfilePresenterContract) presenter).requestDetails(AppConstants.BEARER_PREFIX + userSession.getAccessToken(),userSlug);
        } else{
            ((ProfilePresenterContract) presenter).requestRemove(AppConstants.BEARER_PREFIX+userSession.getAccessToken());
        }
    }

    @Override
    public Presenter createPresenter() {
        // One presenter kept in ProfilePresenter.instance is shared by every instance of this
        // fragment.
        if (ProfilePresenter.instance == null) {
            ProfilePresenter.instance = new ProfilePresenter();
        }
        return ProfilePresenter.instance;
    }


    /**
     * Holds the view at a fixed alpha by running a zero-length AlphaAnimation with fill-after set,
     * so the value stays in effect after the animation ends.
     */
    public static void setViewAlpha(ProfileMainFragment fragment,View view, float alpha) {
        AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
        animation.setDuration(0);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * View pager adapter
     */
    public class PostsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Created once per adapter, so position 0 always returns this same instance with the
         * arguments set in the constructor.
         */
        public MyAllPostFeedFragment allPostsFragment = new MyAllPostFeedFragment();

        /**
         * The arguments are captured when the adapter is built: userSlug and the follow state at
         * that moment, 0 or 1. Follow changes made later do not reach them.
         */
        public PostsPagerAdapter(FragmentManager fm) {
            super(fm);

            Bundle userSlugBundle = new Bundle();

            userSlugBundle.putString("userSlug", userSlug);
            userSlugBundle.putInt("is_following", followingState);
            allPostsFragment.setArguments(userSlugBundle);


        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return allPostsFragment;

                case 1:
                    // A new channel list is created on each call. FragmentPagerAdapter calls
                    // getItem only when no fragment for that position is already in the fragment
                    // manager.
                    ChannelListFragment fragment = new ChannelListFragment();
                    Bundle bundleChannels = new Bundle();
                    bundleChannels.putString("userSlug", userSlug);
                    fragment.setArguments(bundleChannels);
                    return fragment;

                // Position 2 and any out-of-range position both return a new One2OneFragment.
                case 2:
                default:
                    return new One2OneFragment();
            }
        }

        /**
         * Tab count. It must stay in step with the cases in getItem and getPageTitle and with the offscreen
         * limit of 3.
         */
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getResources().getString(R.string.all_posts);

                case 1:
                    return getResources().getString(R.string.channels);

                case 2:
                    return getResources().getString(R.string.one2one);

                // Positions past 2 get an empty title.
                default:
                    return "";

            }

        }

    }

    /**
     * Fills the three counts in every case and keeps the data in profileData. For another user it
     * also fills the header image, profession, name and badge, and stores mobile and nickName for
     * the message button. For the own profile it only syncs the stored session user.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showData(app.activity.UserProfile userData) {

        followerCount.setText(userData.followersCount.toString());
        followingCount.setText(userData.followingCount.toString());
        channelsCount.setText(userData.channelsCount.toString());

        profileData= userData;
        if (!isOwnProfile) {
            mobile = String.valueOf(userData.mobile);
            nickName = userData.nickName;

            if (userData.profileImage != null) {
                Picasso picasso = Picasso.get();

                picasso.load("https://cdn.example/profile_pictures/thumbnail/" + userData.profileImage).placeholder(R.drawable.avatar).error(R.drawable.avatar).into(profileImage);

            } else{
                profileImage.setImageDrawable(AvatarHelper.createAvatar(userData.firstName));
            }

            if (userData.profession != null&&userData.profession.length() != 0) {
                proffession.setText(userData.profession);
            } else {
                proffession.setVisibility(View.INVISIBLE);
            }
            if (userData.firstName != null &&
                    userData.lastName != null ) {
                settings_name_tv.setText(userData.firstName + " " + userData.lastName);
                toolbarTitle.setText(userData.firstName + " " + userData.lastName);
            }
            // The badge is shown only when is_profile_verified equals 3. For any other value its
            // visibility is left as it was.
            if (userData.is_profile_verified!=null&&userData.is_profile_verified == 3) {
                imgVerifyStatus.setVisibility(View.VISIBLE);
            } } else {
            UserRepository session= new UserRepository(rootView.getContext());
            LocationInfo current = session.getUser();
            // Syncs only when the stored account has accountType 1 and its email equals the
            // returned one. The stored verification and KYC status are then overwritten, and
            // onCreateView reads them next time for the badge and the upgrade prompt.
            if ( current.accountType==1 && current.email.equals(userData.email)){

                current.profileVerificationStatus = userData.is_profile_verified;
                current.kycStatus = userData.kycStatus;
                session.updateUser(current);


            }
        }

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        settingsActivity.showToast(message);
    }

    /**
     * An empty state is passed to the activity's auth-error handling.
     */
    @Override
    public void showEmptyState() {
        settingsActivity.handleAuthError(settingsActivity);
    }
}
