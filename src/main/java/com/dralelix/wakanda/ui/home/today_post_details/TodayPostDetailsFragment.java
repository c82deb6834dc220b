/*
 * Shows one post in full, taken from the fragment arguments, and lets the reader like it, chat
 * with its author, contribute, share, report or edit it. onCreateView fills the header, counters
 * and media area from the MyAllPost, and picks a layout from the post's fields in a fixed order:
 * images, then a coloured status, then a hosted video id, then a plain video file. Like, report
 * and moderation requests go through a shared PostDetailsPresenter, whose callbacks update the
 * view and post holder events on EventBus for other screens. EventBus registration follows
 * onStart/onStop, and the video player follows the fragment's pause, resume and destroy calls.
 */
package com.dralelix.wakanda.ui.home.today_post_details;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.data.api.GenericResponse;
import app.model.misc.CountHolder;
import app.model.misc.LabelPriorityHolder;
import app.model.misc.NameHolder;
import app.model.misc.PostHolder;
import app.model.misc.SizeHolder;
import app.feed.model.MyAllPost;
import app.location.model.LocationState;
import app.post.model.BlockedResponse;
import app.post.model.LikeResponse;
import app.post.model.PostIdResponse;
import app.post.model.PostResponse;
import app.post.model.SubscriptionResponse;
import app.network.api2.PostApi;
import app.postdetails.ui.CancelDialogClickListener;
import app.postdetails.ui.CloseDialogClickListener;
import app.postdetails.ui.DeletePostClickListener;
import app.postdetails.ui.DismissDialogClickListener;
import app.postdetails.ui.FollowUserClickListener;
import app.postdetails.ui.InappropriatePostClickListener;
import app.postdetails.ui.LikePostClickListener;
import app.postdetails.ui.PostDetailsPresenter;
import app.postdetails.ui.PostDetailsView;
import app.postdetails.ui.ReportPostClickListener;
import app.postdetails.ui.SpamPostClickListener;
import app.postdetails.ui.ToggleFollowClickListener;
import app.postdetails.ui.ViolationPostClickListener;
import app.contacts.sync.AvatarHelper;
import app.contacts.sync.CardHighlighter;
import app.util.NetworkUtils;
import com.talvotra.model.Roster;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.wallet.ContributeIntroFragment;
import com.dralelix.wakanda.ui.home.wallet.enter_money.EnterMoneyFragment;
import com.dralelix.wakanda.ui.home.write_post.WritePostFragment;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.dralelix.wakanda.utils.widgets.multiple_image_grid.MediaView;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.squareup.picasso.Picasso;

import app.model.Muted;
import app.visitors.FullscreenListener;
import ads.player.events.types.PlayerEventType;
import app.player.config.PlayerConfig;
import app.player.sdk.media.playlist.PlaylistItem;
import app.chat.store.DataCleaner;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment on the MVP base whose PostDetailsView callbacks are invoked by the presenter returned
 * from createPresenter; postDetails and homeActivity must be set before the view is built.
 */
public class TodayPostDetailsFragment extends MvpFragment implements
        PostDetailsView {

    /**
     * Class simple name, kept as a tag string; the contribute button passes the same simple name
     * to requestLocationPermission.
     */
    public static String TAG = TodayPostDetailsFragment.class.getSimpleName();

    // Initialize variables
    public static final Integer LIKED_VALUE = 1;
    /**
     * Value stored into postDetails.isLiked when a like response reports the post as not liked;
     * LIKED_VALUE (1) is the liked state.
     */
    public static final Integer UNLIKED_VALUE = 0;

    @BindView(R.id.ll_name)
    public CustomFontTextView llName;

    @BindView(R.id.btn_chat_with_user)
    public ImageView btChatWithUser;

    @BindView(R.id.btn_contribute)
    public CustomFontTextView btnContribute;

    @BindView(R.id.re_contribute)
    public RelativeLayout reContribute;

    @BindView(R.id.ll_designation)
    public CustomFontTextView llDesignation;

    @BindView(R.id.ll_heading)
    public CustomFontTextView llHeading;

    @BindView(R.id.ll_sub_description)
    public CustomFontTextView llSubDescription;

    @BindView(R.id.imgPost)
    public ImageView imgPost;

    @BindView(R.id.imgPost_landscape)
    public MediaView imgPostLandscape;

    @BindView(R.id.img_frame)
    public FrameLayout imgFrame;

    @BindView(R.id.img_frame_lanscape)
    public FrameLayout imgFrameLandscape;

    @BindView(R.id.imgProfile)
    public CircleImageView imgProfile;

    @BindView(R.id.imgBack)
    public ImageView imgBack;

    @BindView(R.id.btnShare)
    public ImageView btnShare;

    @BindView(R.id.ll_likes)
    public CustomFontTextView llLikes;

    @BindView(R.id.ll_shares)
    public CustomFontTextView llShares;

    @BindView(R.id.ll_post_time)
    public CustomFontTextView llPostTime;

    @BindView(R.id.img_dislike)
    public ImageView imgDislike;

    @BindView(R.id.img_verify_badge)
    public ImageView imgVerifyBadge;

    @BindView(R.id.the_parent_image_linearLayout)
    public LinearLayout parentLinearLayout;

    @BindView(R.id.re_my_post)
    public LinearLayout reMyPost;

    @BindView(R.id.img_post_options)
    public ImageView imgPostOptions;

    @BindView(R.id.re_my_post_options)
    public RelativeLayout reMyPostOptions;

    @BindView(R.id.re_header)
    public RelativeLayout reHeader;

    @BindView(R.id.re_hed)
    public RelativeLayout reHed;

    @BindView(R.id.re_subTitle)
    public RelativeLayout reSubTitle;

    @BindView(R.id.re_toolbar)
    public RelativeLayout reToolbar;

    @BindView(R.id.ll_status_post_text)
    public
    CustomFontTextView llStatusPostText;

    @BindView(R.id.ll_tags)
    public
    CustomFontTextView llTags;

    @BindView(R.id.the_parent_relative)
    public RelativeLayout parentRelativeLayout;

    @BindView(R.id.count_relative)
    public RelativeLayout countRelative;

    @BindView(R.id.view_divider)
    public View viewDivider;
    @BindView(R.id.lyt_parent)
    public ScrollView parentView;

    //Variable Declaration
    public View rootView;
    /**
     * Set in onAttach and used for dialogs, strings, the chat JID lookup and the external cache
     * directory, so it is valid only while the fragment is attached.
     */
    public Context context;
    /**
     * Post read from the arguments in onCreate; onCreateView reads its fields without a null
     * check, so the fragment must be created with a POST_DETAILS_KEY parcel.
     */
    public MyAllPost postDetails;
    /**
     * Host activity cast in onCreate; hosting this fragment in any activity other than
     * HomeActivity fails with a ClassCastException there.
     */
    public HomeActivity homeActivity;
    /**
     * Guards against repeated like taps. It is cleared on every tap and set back to true when
     * onLikeUpdated or onFollowUpdated(String) runs, or when likePost sends no request, so taps in
     * between send no request.
     */
    public boolean likeEnabled = true;
    /**
     * Argument key the caller must use with putParcelable for the post shown here.
     */
    public static final String POST_DETAILS_KEY = "com.dralelix.wakanda.post_details";

    @BindView(R.id.videoFrame)
    public FrameLayout videoFrame;
    /**
     * Looked up by id in onCreateView, not bound by ButterKnife; every lifecycle override that
     * forwards to the player expects it to be non-null.
     */
    public JWPlayerView jwPlayerView;

    /**
     * Medium-size image URLs built from fields.images in onCreateView; stays empty for posts
     * without images and is the list handed to the full-screen viewer.
     */
    public List<String> sliderImages = new ArrayList<>();

    @BindView(R.id.banner_container)
    public RelativeLayout bannerContainer;
    @BindView(R.id.ad_container)
    public RelativeLayout adContainer;

    /**
     * Keeps the attaching context before any other callback can need it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Reads the host activity and the post once; getParcelable yields null when the key is
     * missing, which onCreateView does not tolerate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keep a reference to the host activity
        homeActivity = (HomeActivity) getActivity();

        // Get post details from arguments
        if (getArguments() != null) {
            // Only read when arguments exist; with no arguments postDetails stays null.
            postDetails = getArguments().getParcelable(POST_DETAILS_KEY);
        }
    }

    /**
     * Builds the whole screen in one pass: binds views, hides the bottom navigation, fills header
     * and counters, wires click handlers, then picks the media layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initialize the View
        rootView = inflater.inflate(R.layout.fragment_today_post_details, container, false);
        // Binding must come before any @BindView field is touched below; the fields are null until
        // this call.
        ButterKnife.bind(this, rootView);
        // Hidden while this screen is shown; onDestroy makes the bottom navigation visible again.
        NetworkUtils.setBottomNavigationVisible(false, homeActivity);
        // Records a view of this post each time the view is created, so returning from the back
        // stack records it again.
        NetworkUtils.trackPostView(postDetails);

        // postType 1 shows the author's picture and name; any other type shows the channel's
        // picture and name instead.
        if (postDetails.postType == 1) {
            if (postDetails.userImage != null && !postDetails.userImage.isEmpty()) {
                // Profile thumbnails are fetched by file name; Picasso shows an avatar generated
                // from the user name while loading and the stock avatar drawable on error.
                String imageURL = "https://media.example/profile_pictures/thumbnail/" + postDetails.userImage;
                Picasso.get()
                        .load(imageURL)
                        .error(R.drawable.avatar)
                        .placeholder(AvatarHelper.createAvatar(postDetails.userName))
                        .into(imgProfile);
            } else {
                imgProfile.setImageDrawable(AvatarHelper.createAvatar(postDetails.userName));
            }

            //Set User Name
            llName.setText(postDetails.userName);
        } else {
            if (postDetails.channelImage != null && !postDetails.channelImage.isEmpty()) {
                // Channel pictures use the channel_images path with the same placeholder and error
                // rules as user pictures.
                String imageURL = "https://media.example/channel_images/" + postDetails.channelImage;
                Picasso.get()
                        .load(imageURL)
                        .error(R.drawable.avatar)
                        .placeholder(AvatarHelper.createAvatar(postDetails.channelName))
                        .into(imgProfile);
            } else {
                imgProfile.setImageDrawable(AvatarHelper.createAvatar(postDetails.channelName));
            }

            //Set User Name
            llName.setText(postDetails.channelName);
        }

        // Found by plain id lookup after inflation; the player must exist before the fullscreen
        // subscription below.
        jwPlayerView = rootView.findViewById(R.id.jwplayer);

        // Ads
        // Create an ad request
        AdView bannerAdView = new AdView(rootView.getContext());
        // The banner is built in code with the standard banner size, added to bannerContainer and
        // loaded with an empty default request.
        bannerAdView.setAdSize(AdSize.BANNER);
        bannerAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        bannerContainer.addView(bannerAdView);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = builder.build();
        bannerAdView.loadAd(request);

        // On the FULLSCREEN event, a true e.muted shows the exit hint toast and sets
        // homeActivity.isGuestMode; a false value clears the flag.
        jwPlayerView.B.subscribe(PlayerEventType.FULLSCREEN, new FullscreenListener() {
            /**
             * Called when the player enters or leaves fullscreen.
             * @param e Event object.
             */
            @Override
            public void visit(Muted e) {
                if (e.muted) {
                    homeActivity.showLongSuccessToast(getString(R.string.tap_to_exit_fullscreen));
                    homeActivity.isGuestMode = true;
                }
                else {
                    homeActivity.isGuestMode = false;
                }
            }
        });

        // Set Post Creation Date
        // Parse the UTC creation date and show it as time ago
        String dateStr = postDetails.createdAt;
        // Dates arrive as UTC text; for example "2020-01-02 03:04:05" parses with this pattern and
        // the UTC zone into epoch milliseconds before being turned into relative text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date testDate = null;
        // On a ParseException the stack trace is printed and llPostTime keeps whatever text the
        // layout gave it.
        try {
            testDate = sdf.parse(dateStr);
            long milliseconds = testDate.getTime();

            // Long time stamp to time ago
            String timeAgo = NetworkUtils.formatTimeAgo(context, milliseconds, R.string.JUST_NOW,
                    R.plurals.MINUTES_AGO, R.plurals.HOURS_AGO, R.string.YESTERDAY);

            // Change format from 1:00 to 1 at 00
            String buildTimeAgo = timeAgo.replace(":", " at ");

            // Every colon in the relative text is replaced, so a result of "1:00" is shown as "1
            // at 00".
            llPostTime.setText(buildTimeAgo);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        // Set Profession
        String profession = postDetails.userProfession;
        // Null or empty professions hide both the designation and its divider, so no stray
        // separator is left in the header.
        if (profession != null && profession.length() != 0) {
            llDesignation.setText(postDetails.userProfession);
            llDesignation.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
        } else {
            llDesignation.setText("");
            llDesignation.setVisibility(View.GONE);
            viewDivider.setVisibility(View.GONE);
        }

        // Set Post Title
        String postTitle = postDetails.title;
        if (postTitle != null) {
            llHeading.setText(postTitle);
        }

        // Set Post Description
        llSubDescription.setText(postDetails.description);

        // Set Post Share Count
        llShares.setText(String.valueOf(postDetails.sharesCount));
        // The share count text is set but the view is hidden right after.
        llShares.setVisibility(View.GONE);

        // Set Post Likes Count
        if (postDetails.likesCount != 0 && postDetails.likesCount != 1) {
            // Counts of 0 and 1 use the singular label, so 0 gives "0 like" and 5 gives "5 likes".
            llLikes.setText(String.valueOf(postDetails.likesCount) + " " + getString(R.string.likes));

        } else {
            llLikes.setText(String.valueOf(postDetails.likesCount) + " " + getString(R.string.like));

        }

        //Set Likes
        if (postDetails.isLiked == LIKED_VALUE) {
            imgDislike.setImageResource(R.drawable.ic_post_like);
        } else {
            imgDislike.setImageResource(R.drawable.ic_dislike_red_white);
        }

        // myPost is compared with equals, so it must be non-null; the chat button is hidden and
        // disabled for the viewer's own posts.
        if (postDetails.myPost.equals(1)) {
            btChatWithUser.setVisibility(View.GONE);
            btChatWithUser.setEnabled(false);
        } else {
            btChatWithUser.setVisibility(View.VISIBLE);
            btChatWithUser.setEnabled(true);
        }

        // The badge appears only when isVerified is exactly 1.
        if (postDetails.isVerified == 1) {
            imgVerifyBadge.setVisibility(View.VISIBLE);
        } else {
            imgVerifyBadge.setVisibility(View.GONE);
        }

        //OnClick this will share the post image.
        btnShare.setOnClickListener(v ->
                CardHighlighter.shareScreenshot(parentLinearLayout, context, true)
        );

        // On click this will like this post
        imgDislike.setOnClickListener(v -> {
            // Clears likeEnabled before sending, so a second tap is ignored until a callback or a
            // failed precondition in likePost sets it back to true. An already liked post sends
            // likeValue false to unlike it; any other state sends true.
            if (likeEnabled) {
                likeEnabled = false;
                if (postDetails.isLiked.equals(LIKED_VALUE)) {
                    likePost(postDetails.id, false);
                } else {
                    likePost(postDetails.id, true);
                }
            }
        });

        //Click Listener for Options MyPost and other User Post
        imgPostOptions.setOnClickListener(v -> {
            // Own posts get the edit/delete dialog; other posts get the hide/report/follow/block
            // dialog.
            if (postDetails.myPost.equals(1)) {
                showPostOptions();
            } else {
                showReportUser();
            }
        });

        // On click this will display full image.
        imgPostLandscape.setOnMediaClickListener((view, index) -> {
            // The tapped index is not used; the viewer always opens at the first image of
            // sliderImages.
            zoomImageFromThumb(getActivity(), sliderImages);
        });

        // Back arrow behaves like the system back button; requireNonNull throws if the fragment is
        // no longer attached.
        imgBack.setOnClickListener(v ->
                // Perform Back Pressed
                Objects.requireNonNull(getActivity()).onBackPressed()
        );

        // Check if myPost equals 1 than hide the contribute button
        if (postDetails.myPost == 1) {
            // Same own-post rule as the chat button: no contribute button on the viewer's own
            // posts.
            btnContribute.setVisibility(View.GONE);
        } else {
            btnContribute.setVisibility(View.VISIBLE);
        }

        // On click this will start the contribute flow.
        btnContribute.setOnClickListener(view -> {
            // Contribute starts with a location permission request; the result arrives later as a
            // sticky LocationState handled by onPostDetailContributeEvent.
            homeActivity.requestLocationPermission(TodayPostDetailsFragment.class.getSimpleName());
        });

        // On click this will chat wit user
        btChatWithUser.setOnClickListener(v -> {
            // Without a mobile number there is no chat JID to look up, so only an error toast is
            // shown.
            if (postDetails.userMobile == null || postDetails.userMobile.length() == 0) {
                homeActivity.showShortErrorToast("No user found in chat server!");
                return;
            }

            // Load Recipient user from chat server by passing user mobile
            Roster recipient = DataCleaner.rosterRepository.getRosterByJid(
                    Utils.getJidFromUser(postDetails.userMobile, context));
            // A roster entry marked as friend gets a screenshot of reMyPost sent into the chat;
            // everyone else gets a post link or a plain share.
            if (recipient != null && recipient.getIsFriend()) {
                shareView(this, true, reMyPost);
            } else {
                // When the post has images or a video, the post id and a thumbnail URL go to
                // sharePostToChat; posts without media fall back to sharing a screenshot through
                // shareView with shareToChat false.
                if (postDetails.fields != null) {
                    if ((postDetails.fields.images != null && !postDetails.fields.images.isEmpty()) || postDetails.fields.video != null) {
                        String url = "";
                        // Images win over video. A non-empty images list is used for the
                        // thumbnail.
                        if (postDetails.fields.images != null && !postDetails.fields.images.isEmpty()) {
                            // The first image wins; for example an images list of three files uses
                            // the first file's medium URL, and the video thumbnail is used only
                            // when there are no images.
                            url = "https://media.example/post_images/medium/"
                                    .concat(postDetails.fields.images.get(0).fileName);
                        } else if (postDetails.fields.video != null) {
                            url = "https://media.example/post_videos/thumbnail/"
                                    .concat(postDetails.fields.video.thumbnail);
                        }
                        // Hands post id, thumbnail URL and the author's mobile and name to the
                        // activity, which owns the chat flow.
                        homeActivity.sharePostToChat(String.valueOf(postDetails.id), url,
                                postDetails.userMobile, postDetails.userName);
                    } else {
                        // Media fields exist but hold neither images nor a video, so a screenshot
                        // is shared to other apps instead.
                        shareView(this, false, reMyPost);
                    }
                } else {
                    shareView(this, false, reMyPost);
                }
            }
        });

        // Set Post Thumbnail Image
        if (postDetails.fields != null) {
            // Set Post
            if (postDetails.fields.images != null && postDetails.fields.images.size() > 0) {
                String imageURL;
                // Rebuilt from scratch, one medium-size URL per image in list order, so the slider
                // and the viewer show the same order.
                sliderImages = new ArrayList<>();
                for (int i = 0; i < postDetails.fields.images.size(); i++) {
                    imageURL = "setSliderViews: " + postDetails.fields.images;
                    sliderImages.add("https://media.example/post_images/medium/"
                            .concat(postDetails.fields.images.get(i).fileName));
                }
                // The count overlay appears from four images up; with three or fewer it keeps its
                // layout visibility.
                if (postDetails.fields.images.size() >= 4) {
                    countRelative.setVisibility(View.VISIBLE);
                }

                // The image layout shows the landscape frame with all URLs, keeps the description
                // visible and hides the coloured status text.
                imgFrameLandscape.setVisibility(View.VISIBLE);
                imgPostLandscape.setMedias(sliderImages);
                llStatusPostText.setVisibility(View.GONE);
                llSubDescription.setVisibility(View.VISIBLE);
                imgPost.setVisibility(View.VISIBLE);

            } else if (postDetails.fields.color != null && !postDetails.fields.color.isEmpty()) {
                // Default Landscape Post Image None 0
                llStatusPostText.setVisibility(View.VISIBLE);
                // A colour with no images means a text-only status: the description is drawn
                // inside the coloured llStatusPostText and the normal description and image frame
                // are hidden.
                imgPost.setVisibility(View.GONE);
                imgFrame.setVisibility(View.GONE);
                llSubDescription.setVisibility(View.GONE);
                if (!postDetails.fields.color.isEmpty()) {
                    // Color.parseColor expects a string such as "#RRGGBB" or "#AARRGGBB", or a
                    // named colour it recognises.
                    llStatusPostText.setBackgroundColor(Color.parseColor(postDetails.fields.color));
                }
                llStatusPostText.setText(postDetails.description);
            } else if ((postDetails.fields.video != null) && (postDetails.fields.video.videoMediaId != null)) {
                // A video with a media id plays from the hosted CDN; the video frame replaces the
                // image frame and the status text.
                llStatusPostText.setVisibility(View.GONE);
                imgPost.setVisibility(View.GONE);
                imgFrame.setVisibility(View.GONE);
                videoFrame.setVisibility(View.VISIBLE);
                llSubDescription.setVisibility(View.VISIBLE);

                if (postDetails.fields.video.videoMediaId.length() > 0) {
                    // Stream and poster URLs are both built from the same media id with the
                    // suffixes from AppConstants; an empty id leaves the frame shown with no
                    // player setup.
                    String media_url = "https://cdn.jwplayer.com/manifests/" +
                            postDetails.fields.video.videoMediaId +
                            AppConstants.HLS_EXTENSION;
                    String poster_url = "https://cdn.jwplayer.com/v2/media/" +
                            postDetails.fields.video.videoMediaId +
                            AppConstants.POSTER_SUFFIX;
                    setupVideoPlayer(media_url, poster_url);
                }
            } else if ((postDetails.fields.video != null) && (postDetails.fields.video.thumbnail != null) && !postDetails.fields.video.url.isEmpty()) {
                // A video with a file url and a thumbnail but no media id plays from the app's own
                // media host.
                llStatusPostText.setVisibility(View.GONE);
                imgPost.setVisibility(View.GONE);
                imgFrame.setVisibility(View.GONE);
                videoFrame.setVisibility(View.VISIBLE);
                llSubDescription.setVisibility(View.VISIBLE);

                // Both the file name and thumbnail must be non-empty; otherwise the frame is shown
                // without any player setup.
                if (postDetails.fields.video.url.length() > 0 && postDetails.fields.video.thumbnail.length() > 0) {
                    // Show Video
                    // The media host is a setting (wakanda.mediaBaseUrl) where the app runs against a local server.
                    String mediaBase = System.getProperty("wakanda.mediaBaseUrl", "https://media.example/");
                    String media_url = mediaBase + "post_videos/" + postDetails.fields.video.url;
                    String poster_url = mediaBase + "post_videos/thumbnail/" + postDetails.fields.video.thumbnail;
                    setupVideoPlayer(media_url, poster_url);
                }
            }
        } else {
            // Default Landscape Post Image None 0
            llStatusPostText.setVisibility(View.GONE);
            // Posts with no fields show only the text description.
            imgPost.setVisibility(View.GONE);
            imgFrame.setVisibility(View.GONE);
            llSubDescription.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and restores the bottom navigation hidden in onCreateView.
        jwPlayerView.onDestroy();
        NetworkUtils.setBottomNavigationVisible(true, homeActivity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback together with the fragment.
        jwPlayerView.onPause();
    }

    // Call on Contribute result
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPostDetailContributeEvent(LocationState locationState) {
        // Triggered by the sticky LocationState posted after the contribute permission flow. It
        // opens the intro screen until the CONTRIBUTE_HELP_SHOWN preference is true, then the
        // amount entry screen, passing this post. Because the subscription is sticky, registering
        // in onStart delivers an event that is already waiting at once.
        LocationState stickyEvent = EventBus.getDefault().getStickyEvent(LocationState.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // Preferences stay null if the encrypted store cannot be opened; that case is treated
            // like a first visit and opens the intro screen.
            SharedPreferences preferences = null;
            Context context = rootView.getContext();
            MasterKey masterKey;
            try {
                // Uses an AES256_GCM master key so the same encrypted preference file written
                // elsewhere under WAKANDA_PREFERENCE can be read here.
                MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(context);
                masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                masterKey = masterKeyBuilder.build();
                preferences = EncryptedSharedPreferences.create(context,
                        AppConstants.WAKANDA_PREFERENCE,
                        masterKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                preferences.edit().apply();
            } catch (GeneralSecurityException | IOException e) {
                LogMessage.e(e);
            }

            Fragment contributeFragment;
            if (preferences == null || !preferences.getBoolean(AppConstants.CONTRIBUTE_HELP_SHOWN, false)) {
                contributeFragment = new ContributeIntroFragment();
            } else {
                contributeFragment = new EnterMoneyFragment();
            }
            // Pass the post to the contribute screen
            Bundle bundle = new Bundle();
            // The contribute screens read the post under this key, which differs from
            // POST_DETAILS_KEY.
            bundle.putParcelable("com.dralelix.wakanda.ui.home.today_post", postDetails);
            homeActivity.openFragment(contributeFragment, bundle);

            // Remove the sticky event so the next contribute result is handled.
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the player together with the fragment.
        jwPlayerView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lives between onStart and onStop, so contribute results are handled only
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here keeps the event bus from calling into a stopped fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Presenter createPresenter() {
        Context context = this.context;
        // One presenter is kept in a static field and reused by every instance; it is created with
        // the context of the first fragment that asks for it.
        if (PostDetailsPresenter.instance == null) {
            PostDetailsPresenter.instance = new PostDetailsPresenter(context);
        }
        return PostDetailsPresenter.instance;
    }

    @Override
    public void showLoading() {
        homeActivity.dismissLoadingDialog();
    }

    @Override
    public void showError() {
        homeActivity.showShortErrorToast(getString(R.string.server_error_msg));
    }

    @Override
    public void onRefresh() {
        homeActivity.showShortErrorToast(getString(R.string.connection_failure));
    }

    @Override
    public void hideLoading() {
        homeActivity.showLoadingDialog(homeActivity);
    }

    @Override
    public void onLoadStarted() {
        homeActivity.handleAuthError(homeActivity);
    }

    /**
     * Called after a hide succeeds: toasts the server message, broadcasts the post id in a
     * SizeHolder for other lists, then leaves this screen.
     */
    @Override
    public void onPostLoaded(PostResponse postIdResponse) {
        // Show success message
        homeActivity.showShortSuccessToast(postIdResponse.responseMessage);
        SizeHolder sizeHolder = new SizeHolder();
        sizeHolder.size = postIdResponse.responseBody.postId;
        EventBus.getDefault().post(sizeHolder);
        // Dismiss this fragment
        homeActivity.onBackPressed();
    }

    @Override
    public void onCommentsLoaded(PostIdResponse postIdResponse) {
        // Show success message
        homeActivity.showShortSuccessToast(postIdResponse.responseMessage);
        // Notify other screens about the deleted post
        CountHolder countHolder = new CountHolder();
        // The deleted post's id is sent as a CountHolder so list screens can remove it before this
        // screen closes.
        countHolder.count = postIdResponse.responseBody.postId;
        EventBus.getDefault().post(countHolder);

        // Dismiss this fragment
        getActivity().onBackPressed();
    }

    @Override
    public void onViolationUpdated(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void onReportUpdated(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void onSpamUpdated(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void onInappropriateUpdated(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void onDeleteUpdated(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void onHideUpdated(String message) {
        homeActivity.showShortErrorToast(message);
    }

    @Override
    public void onAuthorLoaded(GenericResponse message) {
        homeActivity.showShortSuccessToast(message.responseMessage);
    }

    @Override
    public void onPostDetailLoaded(LikeResponse likeResponse) {
        // A like response re-enables the like button and closes the loading dialog before updating
        // counts.
        likeEnabled = true;
        homeActivity.dismissLoadingDialog();
        // Update likes count
        llLikes.setText(String.valueOf(likeResponse.responseBody.likesCount) + " " + getString(R.string.likes));
        postDetails.likesCount = likeResponse.responseBody.likesCount;

        // The server's isLiked decides the icon; any value other than LIKED_VALUE is stored as
        // UNLIKED_VALUE.
        if (likeResponse.responseBody.isLiked.equals(LIKED_VALUE)) {
            postDetails.isLiked = LIKED_VALUE;
            imgDislike.setImageResource(R.drawable.ic_post_like);
        } else {
            postDetails.isLiked = UNLIKED_VALUE;
            imgDislike.setImageResource(R.drawable.ic_dislike_red);
        }

        // Pass the object to TodayFragment to update values
        PostHolder postHolder = new PostHolder();
        // Other screens listening for PostHolder receive this same postDetails object with the new
        // like state.
        postHolder.post = postDetails;
        EventBus.getDefault().post(postHolder);
    }

    @Override
    public void onAuthorLoaded(BlockedResponse authorData) {
        // Show success message
        homeActivity.showShortSuccessToast(authorData.responseMessage);

        // Notify other screens about the blocked user
        NameHolder nameHolder = new NameHolder();
        // The blocked id is broadcast in a NameHolder before the screen closes, so lists can drop
        // that author's posts.
        nameHolder.name = authorData.responseBody.blockedId;
        EventBus.getDefault().post(nameHolder);

        // Dismiss this fragment
        homeActivity.onBackPressed();
    }

    @Override
    public void onLikeUpdated(SubscriptionResponse followAuthorData) {
        // Show success message
        homeActivity.showShortSuccessToast(followAuthorData.responseMessage);
        // Keeps isFollowing in step with the server, so the next report dialog shows the right
        // follow label.
        postDetails.isFollowing = followAuthorData.responseBody.value;

        // slug and value travel as label and priority in a LabelPriorityHolder for screens that
        // track follow state.
        LabelPriorityHolder labelPriorityHolder = new LabelPriorityHolder();
        labelPriorityHolder.label = followAuthorData.responseBody.slug;
        labelPriorityHolder.priority = followAuthorData.responseBody.value;
        // Pass the object to other fragments to set the result
        EventBus.getDefault().post(labelPriorityHolder);

    }

    @Override
    public void onFollowUpdated(String message) {
        homeActivity.showShortErrorToast(message);
        // A follow failure also re-enables the like button.
        likeEnabled = true;
    }

    @Override
    public void onUserLoaded(SubscriptionResponse subscriptionResponse) {
        // Show success message
        homeActivity.showShortSuccessToast(subscriptionResponse.responseMessage);
        postDetails.isFollowing = subscriptionResponse.responseBody.value;

        LabelPriorityHolder labelPriorityHolder = new LabelPriorityHolder();
        labelPriorityHolder.label = subscriptionResponse.responseBody.slug;
        labelPriorityHolder.priority = subscriptionResponse.responseBody.value;
        // Pass the object to other fragments to set the result
        EventBus.getDefault().post(labelPriorityHolder);
    }

    /**
     * Static helper used by the own-post dialog's cancel option; the view argument is not read.
     */
    public static void dismissDialog(Dialog optionsDialog, View view) {
        optionsDialog.dismiss();
    }

    /**
     * Opens the editor with this post under the write_post key and closes the options dialog.
     */
    public void openEditPost(Dialog optionsDialog, View view) {
        WritePostFragment fragment = new WritePostFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("com.dralelix.wakanda.ui.home.write_post", postDetails);
        homeActivity.openFragment(fragment, arguments);
        optionsDialog.dismiss();
    }

    /**
     * Builds the own-post options dialog with edit, delete and cancel; it cannot be dismissed by
     * tapping outside, so one of the three options must close it.
     */
    public void showPostOptions() {
        // Creating custom dialog
        Dialog optionsDialog = new Dialog(getActivity());
        // Remove the title bar
        optionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Non-cancelable, so back or outside taps do not close it.
        optionsDialog.setCancelable(false);

        optionsDialog.setContentView(R.layout.my_post_options);
        // Making dialog transparent
        optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView llDeleteMyPost = optionsDialog.findViewById(R.id.ll_delete);
        TextView llCancel = optionsDialog.findViewById(R.id.ll_Cancel);
        TextView llEditPost = optionsDialog.findViewById(R.id.ll_edit_post);

        // On click will edit post
        llEditPost.setOnClickListener(view -> {
            openEditPost(optionsDialog, view);
        });

        // On click will delete post
        llDeleteMyPost.setOnClickListener(view -> {
            showDeleteConfirm(optionsDialog, view);
        });

        // On click will cancel the dialog
        llCancel.setOnClickListener(view -> {
            dismissDialog(optionsDialog, view);
        });
        //now that the dialog is set up, it's time to show it
        optionsDialog.show();
    }

    /**
     * Builds the dialog for other users' posts; each option gets a listener class that receives
     * this fragment and the dialog, so those classes can call back into it and close the dialog.
     */
    public void showReportUser() {
        // Creating custom dialog
        Dialog optionsDialog = new Dialog(context);
        // Remove the title bar
        optionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optionsDialog.setCancelable(false);

        optionsDialog.setContentView(R.layout.post_options);
        // Making dialog transparent
        optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView llHidePost = optionsDialog.findViewById(R.id.ll_hide_post);
        TextView llReport = optionsDialog.findViewById(R.id.ll_report);
        TextView llFollow = optionsDialog.findViewById(R.id.ll_follow);
        TextView llCancel = optionsDialog.findViewById(R.id.ll_Cancel);
        TextView llBlock = optionsDialog.findViewById(R.id.ll_block);
        TextView llInappropriate = optionsDialog.findViewById(R.id.ll_inappropriate);
        TextView llViolation = optionsDialog.findViewById(R.id.ll_violation);
        TextView llSpam = optionsDialog.findViewById(R.id.ll_spam);
        View underlineEdit = optionsDialog.findViewById(R.id.underline_edit);

        // Hide uneeded views
        underlineEdit.setVisibility(View.GONE);

        // The label shows follow or unfollow from isFollowing; a null value leaves the layout's
        // text.
        Integer isFollowing = postDetails.isFollowing;
        if (isFollowing != null) {
            if (isFollowing != 1) {
                llFollow.setText(context.getString(R.string.follow));
            } else {
                llFollow.setText(context.getString(R.string.unfollow));
            }
        }
        // Channel posts (type 2) replace the follow label with subscribe or unsubscribe when
        // isSubscribed is known.
        if (postDetails.postType == 2) {
            if ((postDetails.isSubscribed) != null) {
                if ((postDetails.isSubscribed) == 1) {
                    llFollow.setText(context.getString(R.string.unsubscribe));
                } else {
                    llFollow.setText(context.getString(R.string.subscribe));
                }
            }
        }

        // Each listener is constructed with this fragment and optionsDialog, so the click handlers
        // can call back into the fragment and close the dialog.
        llHidePost.setOnClickListener(new DeletePostClickListener(this, optionsDialog));
        llFollow.setOnClickListener(new ToggleFollowClickListener(this, optionsDialog));
        llReport.setOnClickListener(new ReportPostClickListener(this, optionsDialog));
        llSpam.setOnClickListener(new SpamPostClickListener(this, optionsDialog));
        llInappropriate.setOnClickListener(new InappropriatePostClickListener(this, optionsDialog));
        llViolation.setOnClickListener(new ViolationPostClickListener(this, optionsDialog));
        llCancel.setOnClickListener(new DismissDialogClickListener(this, optionsDialog));
        llBlock.setOnClickListener(new FollowUserClickListener(this, optionsDialog));

        //now that the dialog is set up, it's time to show it
        optionsDialog.show();
    }

    /**
     * Shows a second, non-cancelable confirmation dialog for deleting the viewer's own post and
     * closes the options dialog behind it.
     */
    public void showDeleteConfirm(Dialog optionsDialog, View view) {
        // Creating custom dialog
        Dialog postDialog = new Dialog(context);
        // Remove the title bar
        postDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        postDialog.setCancelable(false);

        postDialog.setContentView(R.layout.delete_post_dialog);
        // Making dialog transparent
        postDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView llConfirmDelete = postDialog.findViewById(R.id.ll_confirm);
        TextView llCancel = postDialog.findViewById(R.id.ll_Cancel);

        // The confirm button gets a LikePostClickListener and cancel a CloseDialogClickListener,
        // both given the confirmation dialog.
        llConfirmDelete.setOnClickListener(new LikePostClickListener(this, postDialog));
        llCancel.setOnClickListener(new CloseDialogClickListener(this, postDialog));

        //now that the dialog is set up, it's time to show it
        postDialog.show();
        // The options dialog is dismissed only after the confirmation is shown.
        optionsDialog.dismiss();
    }

    /**
     * Sends a like or unlike for postId through PostApi with the presenter as callback. Without
     * network it shows the connection toast; without a stored token it reports a failed request.
     * Both early exits set likeEnabled back to true, because no response callback will arrive.
     */
    public void likePost(int postId, boolean likeValue) {
        // Assumes createPresenter returned a PostDetailsPresenter; the field comes from the MVP
        // base class.
        PostDetailsPresenter presenter = (PostDetailsPresenter) this.presenter;
        // Network state is checked with the presenter's stored context reference, not with this
        // fragment's context.
        if (NetworkUtils.isNetworkAvailable(presenter.contextRef.get())) {
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
            }
            // Only call the server when an access token is stored
            if (!(presenter.token = presenter.tokenStore.getAccessToken()).isEmpty()) {
                // The access token is first stored on presenter.token, then sent as a Bearer
                // authorization header.
                String authorization = "Bearer ".concat(presenter.token);
                PostApi.getInstance().setPostLiked(presenter.context, authorization, postId, likeValue, presenter);
            } else {
                // No token means no request and no callback, so the guard is released here.
                likeEnabled = true;
                presenter.onRequestFailed();
            }
        } else {
            // Offline taps must also re-enable the button, or it would stay locked.
            likeEnabled = true;
            Objects.requireNonNull(presenter.getView()).onRefresh();
        }
    }

    /**
     * Same flow as likePost for a report with a free-text reason, but it leaves likeEnabled
     * unchanged.
     */
    public void reportPost(int postId, String anotherReason) {
        PostDetailsPresenter presenter = (PostDetailsPresenter) this.presenter;
        if (NetworkUtils.isNetworkAvailable(presenter.contextRef.get())) {
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
            }
            // Only call the server when an access token is stored
            if (!(presenter.token = presenter.tokenStore.getAccessToken()).isEmpty()) {
                String authorization = "Bearer ".concat(presenter.token);
                PostApi.getInstance().reportPost(presenter.context, authorization, postId, anotherReason, presenter);
            } else {
                // An empty token reports a failure through the presenter without calling the
                // server.
                presenter.onRequestFailed();
            }
        } else {
            Objects.requireNonNull(presenter.getView()).onRefresh();
        }
    }

    /**
     * Pager adapter for the full-screen viewer: one zoomable PhotoView per URL.
     */
    public static class ImagePagerAdapter extends PagerAdapter {
        public List<String> imageUrls = new ArrayList<>();

        public ImagePagerAdapter(Context context, List<String> imagesPost) {
            // Keeps the caller's list reference; the pager shows whatever that list holds, and a
            // null list fails here on size().
            this.imageUrls = imagesPost;
            imagesPost.size();
        }

        @Override
        public int getCount() {
            // One page per URL.
            return imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView imageView;
            // Each page is a new PhotoView filled by Picasso and added at full size; the view
            // itself is returned as the page key.
            imageView = new PhotoView(container.getContext());
            Picasso.get().load(imageUrls.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Because instantiateItem returns the view as its key, identity comparison is enough.
            return view == object;
        }
    }

    /**
     * Opens a full-screen, title-less dialog with a ViewPager over the given URLs, starting at
     * page 0; the close icon dismisses it.
     */
    public void zoomImageFromThumb(FragmentActivity activity, final List<String> images) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.image_view_dial);
        List<String> sliderImages = images;

        ViewPager viewPager = dialog.findViewById(R.id.view_pager);
        // The adapter keeps this same list reference.
        ImagePagerAdapter adapter = new ImagePagerAdapter(activity, sliderImages);
        viewPager.setAdapter(adapter);

        ImageView imgClose = dialog.findViewById(R.id.img_close);
        // CancelDialogClickListener only receives the dialog.
        imgClose.setOnClickListener(new CancelDialogClickListener(dialog));
        dialog.show();
    }

    /**
     * Configures the player with a one-item playlist made from the stream and poster URLs, scaled
     * to fill the frame.
     */
    public final void setupVideoPlayer(String media_url, String poster_url) {
        PlaylistItem.PlaylistItemBuilder builder = new PlaylistItem.PlaylistItemBuilder();
        builder.file = media_url;
        builder.image = poster_url;

        PlaylistItem mediaSource = builder.build();

        ArrayList<PlaylistItem> playlist = new ArrayList<>();
        playlist.add(mediaSource);

        PlayerConfig.PlayerConfigBuilder playerConfigBuilder = new PlayerConfig.PlayerConfigBuilder();
        playerConfigBuilder.playlist = playlist;
        // "fill" is the stretching mode set on the player config for this single item.
        playerConfigBuilder.stretching = "fill";
        PlayerConfig playerConfig = playerConfigBuilder.build();

        // Setting up again replaces any earlier configuration on the same player view.
        jwPlayerView.setup(playerConfig);
    }

    /**
     * Renders the view to a bitmap, saves it as a JPEG named post plus the current time in
     * milliseconds in the external cache directory, then either opens a chat with the post and
     * file or shares the file to other apps.
     */
    public static void shareView(TodayPostDetailsFragment todayPostDetailsFragment, boolean shareToChat, View view) {
        // Bitmap creation
        Bitmap viewBitmap = CardHighlighter.getInstance().getBitmapFromView(view);

        // Save image file
        String savedPath = todayPostDetailsFragment.context.getExternalCacheDir() + "/post" + System.currentTimeMillis() + ".jpg";
        // The path is built from getExternalCacheDir(); a timestamped name keeps earlier shared
        // images from being overwritten.
        AvatarHelper.getInstance().saveBitmap(viewBitmap, savedPath);

        // Share via chat server or other apps
        if (shareToChat) {
            // shareToChat true passes the post and saved file to the activity's chat flow; false
            // uses the system share flow.
            todayPostDetailsFragment.homeActivity.openChatWithPost(todayPostDetailsFragment.postDetails, savedPath);
        } else {
            todayPostDetailsFragment.homeActivity.sharePostImage(todayPostDetailsFragment.context, savedPath, todayPostDetailsFragment.postDetails);
        }
    }

}
