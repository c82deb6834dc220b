/*
 * Shows one post in detail. onCreate reads the post from the fragment arguments. onCreateView then
 * binds the views with ButterKnife, hides the bottom navigation, loads a banner ad, fills in the
 * heading, description, tag and like count, and picks the media: an image grid, a JW Player video,
 * or nothing for a colour post. Like taps go to a shared PostLikePresenter, and its onLikeSuccess
 * callback updates the post and reposts it on EventBus. Between onStart and onStop the fragment is
 * registered on EventBus, so a sticky LocationState opens either the contribute intro or the
 * enter-money screen, chosen by a flag in encrypted preferences.
 */
package com.dralelix.wakanda.ui.home.discover_detailed_fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvotra.utils.LogMessage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.wallet.ContributeIntroFragment;
import com.dralelix.wakanda.ui.home.wallet.enter_money.EnterMoneyFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.dralelix.wakanda.utils.widgets.multiple_image_grid.MediaView;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.squareup.picasso.Picasso;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.post.model.LikeResponse;
import app.location.model.LocationState;
import app.model.misc.PostRefHolder;
import app.feed.model.MyAllPost;
import discover.post.PostImageClickListener;
import discover.post.PostLikePresenter;
import discover.post.PostView;
import app.contacts.sync.AvatarHelper;
import app.contacts.sync.CardHighlighter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import ads.player.events.types.PlayerEventType;
import app.model.Muted;
import app.visitors.FullscreenListener;
import app.player.config.PlayerConfig;
import app.player.sdk.media.playlist.PlaylistItem;
import app.util.NetworkUtils;
import com.github.chrisbanes.photoview.PhotoView;

public class DiscoverViewPostFragment extends MvpFragment implements PostView {

    /**
     * The inflated layout. The EventBus handler and shareScreenshot take their Context from it, so
     * both need onCreateView to have run first.
     */
    public View rootView;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;
    /**
     * Set in onCreate by casting the host activity, so hosting this fragment in anything other
     * than HomeActivity throws ClassCastException.
     */
    public HomeActivity activity;
    public String tag = DiscoverViewPostFragment.class.getSimpleName();
    /**
     * Looked up with findViewById instead of ButterKnife. The pause, resume and destroy callbacks
     * dereference it, so the layout must contain vid_player_view.
     */
    public JWPlayerView playerView;
    /**
     * A field that outlives view recreation, which is why onCreateView clears it before adding the
     * image URLs again.
     */
    public List<String> imageUrls = new ArrayList<>();

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.frame_image_landscape)
    public FrameLayout imageLayout;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ll_sub_description)
    public CustomFontTextView tv_sub;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ll_tags)
    public CustomFontTextView tv_tags;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ll_heading)
    public CustomFontTextView tv_head;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.img_post_media_view)
    public MediaView imagesView;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ll_likes)
    public CustomFontTextView txtLikes;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.img_dislike)
    public ImageView dislike_iv;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.btn_share)
    public ImageView btnShare;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.btn_chat_to_user)
    public ImageView btnChatWithUser;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.screenShotView)
    public LinearLayout screenshotView;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ll_status_post_text)
    public CustomFontTextView typeCardText;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.img_back)
    public ImageView imgBack;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.re_my_post)
    public LinearLayout linearMyPost;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ad_container)
    public RelativeLayout adContainer;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.banner_ad_container)
    public RelativeLayout bannerContainer;

    /**
     * Stays null when there are no arguments or no parcel under the key; onCreateView then skips
     * all post-based setup.
     */
    public MyAllPost post = null;

    /**
     * A pager adapter over image URLs. Each page is a new zoomable PhotoView that Picasso fills,
     * showing the launcher drawable until the image loads.
     */
    public static class ImageSliderAdapter extends PagerAdapter {

        public List<String> images;

        /**
         * Stores the caller's list reference, so getCount reflects that list's current size.
         */
        public ImageSliderAdapter(Context context, List<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A fresh view is built for each page, and destroyItem removes it, so pages are never
            // recycled.
            PhotoView imageView = new PhotoView(container.getContext());
            Picasso.get().load(images.get(position)).placeholder(R.drawable.ic_sidebar_launcher).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;

        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches because instantiateItem returns the PhotoView itself as the page key.
            return view == object;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();

        // The post is passed as a Parcelable under this key; the contribute flow later passes it
        // on under a different key.
        if (getArguments() != null)
            post = getArguments().getParcelable("com.dralelix.wakanda.post_details");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_discover_view_post, container, false);
        // Must run before any bound field (bannerContainer, the text views, buttons) is used
        // below; it also installs the click handlers from the generated binding.
        unbinder = ButterKnife.bind(this, rootView);

        // Hides the bottom navigation while this screen is open; onDestroy shows it again.
        NetworkUtils.setBottomNavigationVisible(false, activity);

        // A new banner is created and loaded on every view creation and added to the bound banner
        // container.
        com.google.android.gms.ads.AdView banner = new AdView(rootView.getContext());

        banner.setAdSize(AdSize.BANNER);

        banner.setAdUnitId("YOUR_AD_UNIT_ID");

        bannerContainer.addView(banner);

        AdRequest bannerRequest = new AdRequest.Builder().build();

        banner.loadAd(bannerRequest);


        playerView = rootView.findViewById(R.id.vid_player_view);

        // With no post, the view keeps its layout defaults and only the ad and the fullscreen
        // listener are set up.
        if (post != null) {

            // When the post's myPost value equals 1, the chat button is hidden and disabled; any
            // other value shows and enables it.
            if (post.myPost.equals(1)) {
                btnChatWithUser.setVisibility(View.GONE);
                btnChatWithUser.setEnabled(false);
            } else {
                btnChatWithUser.setVisibility(View.VISIBLE);
                btnChatWithUser.setEnabled(true);
            }

            // Unlike the description and category, the title is not trimmed, so a title of only
            // spaces is still shown.
            if (post.title != null && post.title.length() > 0) {
                tv_head.setVisibility(View.VISIBLE);
                tv_head.setText(post.title);
            } else {
                tv_head.setVisibility(View.GONE);
            }
            if (post.description != null && post.description.trim().length() > 0) {
                tv_sub.setVisibility(View.VISIBLE);
                tv_sub.setText(post.description);
            } else {
                tv_sub.setVisibility(View.GONE);
            }
            if (post.category != null && post.category.trim().length() > 0) {
                tv_tags.setVisibility(View.VISIBLE);
                // The category gets a hash prefix, so category "music" is shown as "#music".
                tv_tags.setText("#" + post.category);
            } else {
                tv_tags.setVisibility(View.GONE);
            }

            // Picks singular or plural text: 1 gives "1 like", 5 gives "5 likes", and a null count
            // gives "0 like".
            if (post.likesCount != null)
                if (post.likesCount == 1) {
                    txtLikes.setText(post.likesCount + " like");
                } else {
                    txtLikes.setText(post.likesCount + " likes");
                }
            else {
                txtLikes.setText("0 like");
            }

            // Only the liked icon is set here; for an unliked post the icon from the layout stays.
            if (post.isLiked != 0) {
                dislike_iv.setImageResource(R.drawable.ic_post_like);
            }

            /**
             * Handle likes and un-likes
             */

            dislike_iv.setOnClickListener(view -> {
                // Sends the opposite of the current state. post.isLiked changes only in
                // onLikeSuccess, so taps made before the reply arrives send the same request
                // again.
                if (post.isLiked != 0) {
                    ((PostLikePresenter) presenter).setLiked(post.id,false);
                } else {
                    ((PostLikePresenter) presenter).setLiked(post.id,true);
                }
            });

            // Image taps in the media grid are routed to PostImageClickListener, which is given
            // this fragment.
            imagesView.setOnMediaClickListener(new PostImageClickListener(this));

            if (post.fields != null) {
                // Images take priority; colour and video are checked only when the image list is
                // null or empty.
                if (post.fields.images != null && post.fields.images.size() > 0) {
                    imageUrls.clear();
                    for (int i = 0; i < post.fields.images.size(); i++)
                        imageUrls.add("https://media.example/post_images/medium/".concat(post.fields.images.get(i).fileName));
                    imagesView.setMedias(imageUrls);
                    imageLayout.setVisibility(View.VISIBLE);
                } else {
                    // A colour post is checked before video, so a post with both a colour and a
                    // video plays nothing.
                    if (post.fields.color != null && !post.fields.color.isEmpty()) {
                        // a colour post has no media to load
                    } else if (post.fields.video != null && post.fields.video.videoMediaId != null) {
                        // A JW Player media id is preferred over a direct URL: the HLS manifest
                        // URL and the poster URL are both built from that id plus the suffix
                        // constants.
                        String url = "https://cdn.jwplayer.com/manifests/" + post.fields.video.videoMediaId + AppConstants.HLS_EXTENSION;
                        String thumbUrl = "https://cdn.jwplayer.com/v2/media/" + post.fields.video.videoMediaId + AppConstants.POSTER_SUFFIX;

                        playVideo(url, thumbUrl);

                    } else if ((post.fields.video) != null && (post.fields.video.url) != null) {
                        // Falls back to the app's own video host, where both the file name and the
                        // thumbnail name are appended to fixed paths.
                        String url = "https://media.example/post_videos/".concat(post.fields.video.url);
                        String thumbUrl = "https://media.example/post_videos/thumbnail/".concat(post.fields.video.thumbnail);

                        playVideo(url, thumbUrl);

                    }
                }
            }
        }

        // When event.muted is true, this shows the tap-to-exit hint and sets activity.isGuestMode.
        // Otherwise it clears isGuestMode.
        FullscreenListener fullscreenListener = new FullscreenListener() {
            // Reacts to the player's fullscreen events; activity.isGuestMode follows the muted
            // flag that the player reports.
            @Override
            public void visit(Muted event) {

                if (event.muted) {
                    activity.showLongSuccessToast(getString(R.string.tap_to_exit_fullscreen));

                    activity.isGuestMode = true;
                } else {
                    activity.isGuestMode = false;
                }

            }
        };


        /** Catch fullscreen events */
        playerView.B.subscribe(PlayerEventType.FULLSCREEN,fullscreenListener);

        // The fullscreen listener is attached even when post is null, because playerView is
        // subscribed after the post block.
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. The setBottomNavigationVisible call reverses the one made in onCreateView.
        playerView.onDestroy();
        NetworkUtils.setBottomNavigationVisible(true, activity);
    }

    @Override
    public void onDestroyView() {
        // Clears every bound view field and the binding's click listeners. From here until the
        // next onCreateView those fields are null.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // playerView.onPause() here and playerView.onResume() in onResume follow the fragment's pause and
        // resume.
        playerView.onPause();
    }



    /**
     * As a sticky subscriber on the main thread, this also runs straight after register in onStart
     * if a LocationState was posted earlier.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPostDetailContributeEvent(LocationState event) {
        // Re-reads the sticky event from the bus instead of using the parameter, so nothing
        // happens once the sticky event has been removed.
        LocationState getLocationState = EventBus.getDefault().getStickyEvent(LocationState.class);

        if (getLocationState != null) {
            SharedPreferences sharedPreferences = null;

            // Uses the root view's context, which exists because registration happens in onStart,
            // after onCreateView.
            Context context = rootView.getContext();

            try {
                MasterKey.Builder masterKeyBuilder =
                        new MasterKey.Builder(context);

                // The master key uses the AES-256-GCM scheme that EncryptedSharedPreferences
                // needs.
                masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);

                MasterKey mainKey = masterKeyBuilder.build();

                sharedPreferences = EncryptedSharedPreferences.create(context,
                        AppConstants.WAKANDA_PREFERENCE,
                        mainKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);

                sharedPreferences.edit().apply();

            } catch (GeneralSecurityException | IOException exception) {
                // On a key or I/O failure the preferences stay null, and the flag below is read as
                // false.
                LogMessage.e(exception);
            }

            // A missing preference, or preferences that could not be opened, count as "not shown",
            // which leads to the intro screen.
            boolean contributeHelpShown = sharedPreferences != null && sharedPreferences.getBoolean(AppConstants.CONTRIBUTE_HELP_SHOWN, false);
            Fragment fragment;

            // The first contribution shows ContributeIntroFragment; once the help flag is set, it
            // goes straight to EnterMoneyFragment.
            if (!contributeHelpShown)
                fragment = new ContributeIntroFragment();
            else
                fragment = new EnterMoneyFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.dralelix.wakanda.ui.home.today_post", post);
            activity.openFragment(fragment, bundle);
            // Removing the sticky event stops the next onStart registration from opening the
            // contribute screen again.
            EventBus.getDefault().removeStickyEvent(getLocationState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        playerView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is limited to the started state, so sticky LocationState events are handled
        // only while the fragment is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Presenter createPresenter() {
        Context context = getContext();
        // Creates one PostLikePresenter, kept in a static field, the first time it is needed.
        // Every later instance of this fragment reuses it, along with the context of the first
        // caller.
        if (PostLikePresenter.instance == null) {
            PostLikePresenter.instance = new PostLikePresenter(context);
        }
        return PostLikePresenter.instance;
    }

    @Override
    public void showLoading() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {
        activity.showLoadingDialog(activity);
    }

    @Override
    public void showError(String s) {
        activity.showError();
    }

    @Override
    public void onUnauthorized() {
        // An authorization failure is passed to the activity's shared auth handling.
        activity.handleAuthError(activity);

    }

    @Override
    public void onRequestFailed() {
        activity.showError();
    }

    @Override
    public void showError() {
        activity.showError();
    }

    @Override
    public void onLikeSuccess(LikeResponse response) {
        // Applies the response only when it is for the post shown here. The updated post is then
        // posted as a PostRefHolder so other EventBus subscribers can refresh their copies.
        if (post.id.equals(response.responseBody.postId)) {
            post.isLiked = response.responseBody.isLiked;
            post.likesCount = response.responseBody.likesCount;
            txtLikes.setText(response.responseBody.likesCount + " " + getString(R.string.likes));

            PostRefHolder postRef = new PostRefHolder();
            postRef.post = post;
            EventBus.getDefault().post(postRef);
        }
        // The icon is refreshed from the current post state even when the response was for another
        // post.
        if (post.isLiked != 0) {
            dislike_iv.setImageResource(R.drawable.ic_post_like);
        } else {
            dislike_iv.setImageResource(R.drawable.ic_dislike_red_white);
        }
    }

    /**
     * Captures linearMyPost as a bitmap and saves it to the external cache as "post<current
     * millis>.jpg". The saved path then goes to the chat screen when isChatToFriend is true, or to
     * the activity's share flow when it is false.
     */
    public final void shareScreenshot(boolean isChatToFriend){
        /** Get screenShot */
        Bitmap screenShot = CardHighlighter.getInstance().getBitmapFromView(linearMyPost);

        /** save bitmap to cache */
        String screenShotUri = rootView.getContext().getExternalCacheDir() + "/post" + System.currentTimeMillis() + ".jpg";
        AvatarHelper.getInstance().saveBitmap(screenShot, screenShotUri);

        if (isChatToFriend)
            activity.openChatWithPost(post, screenShotUri);
        else
            activity.sharePostImage(rootView.getContext(), screenShotUri, post);
    }

    /**
     * Shows the player and loads a one-item playlist with the given video and thumbnail.
     */
    public final void playVideo(String url, String thumbUrl) {
        // The player is hidden by default and is made visible only when a video is played.
        playerView.setVisibility(View.VISIBLE);

        PlaylistItem.PlaylistItemBuilder itemBuilder = new PlaylistItem.PlaylistItemBuilder();
        itemBuilder.file = url;
        itemBuilder.image = thumbUrl;
        PlaylistItem item = itemBuilder.build();
        ArrayList<PlaylistItem> playlistItems = new ArrayList<>();
        playlistItems.add(item);

        PlayerConfig.PlayerConfigBuilder configBuilder = new PlayerConfig.PlayerConfigBuilder();
        configBuilder.playlist = playlistItems;
        // Stretching "fill" makes the video fill the player view.
        configBuilder.stretching = "fill";
        PlayerConfig playerConfig = configBuilder.build();
        // Calling setup with the new config replaces whatever the player was showing before.
        playerView.setup(playerConfig);
    }
}
