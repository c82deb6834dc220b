/*
 * Shows one post that arrives in the fragment arguments: the author or channel avatar and name, a
 * relative post time, the text, the like count, a banner ad, and one of an image grid, a colored
 * status text or a video player. Taps on like, share, options, chat and contribute are handed to
 * the hosting settings activity or to the shared presenter. Results come back through the view
 * callbacks, which update the post object in place and broadcast small holder objects on the event
 * bus for other screens. The fragment listens on the bus only between onStart and onStop, and
 * onCreateView reads post directly, so the arguments must carry it.
 */
package com.dralelix.wakanda.ui.Settings.post_details;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.JsonObject;
import retrofit2.Call;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvotra.model.Roster;
import com.talvotra.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.Settings.upgrade.upgrade_pay_wallet.WalletPayFragment;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.write_post.WritePostFragment;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.dralelix.wakanda.utils.widgets.multiple_image_grid.MediaView;
import com.longtailvideo.jwplayer.JWPlayerView;
import app.model.Muted;
import app.visitors.FullscreenListener;
import ads.player.events.types.PlayerEventType;
import app.player.config.PlayerConfig;
import app.player.sdk.media.playlist.PlaylistItem;
import com.squareup.picasso.Picasso;

import app.chat.store.DataCleaner;
import app.util.NetworkUtils;
import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.data.api.GenericResponse;
import app.location.model.LocationContainer;
import app.post.model.BlockedResponse;
import app.post.model.LikeResponse;
import app.post.model.PostIdResponse;
import app.post.model.PostResponse;
import app.post.model.SubscriptionResponse;
import app.model.misc.CountHolder;
import app.model.misc.LabelPriorityHolder;
import app.model.misc.NameHolder;
import app.model.misc.PostHolder;
import app.model.misc.SizeHolder;
import app.feed.model.MyAllPost;
import app.core.main.network.client.ApiClient;
import app.post.details.BlockClickListener;
import app.post.details.CancelClickListener;
import app.post.details.DeleteClickListener;
import app.post.details.DismissClickListener;
import app.post.details.DismissOnlyClickListener;
import app.post.details.FollowCallback;
import app.post.details.FollowClickListener;
import app.post.details.LikeClickListener;
import app.post.details.PostDetailsApi;
import app.post.details.PostDetailsPresenter;
import app.post.details.PostDetailsView;
import app.post.details.ReportClickListener;
import app.contacts.sync.AvatarHelper;
import app.contacts.sync.CardHighlighter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PostDetailsView so the presenter's results and errors land in the show* callbacks
 * below, each of which forwards messages to the hosting activity.
 */
public class PostDetailsFragment extends MvpFragment
        implements PostDetailsView  {

    public static String TAG = PostDetailsFragment.class.getSimpleName();
    public View rootView;
    public Context context;
    /**
     * These are the values of isLiked in the post and in like responses, where 1 means liked and 0
     * means not liked.
     */
    public static final Integer LIKED = 1;
    public static final Integer NOT_LIKED = 0;
    /**
     * Filled in onCreateView with one full image URL per post image, in the post's order. The same
     * list feeds both the inline media grid and the full-screen pager.
     */
    public List<String> imageUrls = new ArrayList<String>();
    /**
     * Read from the arguments in onCreate. The result callbacks change likesCount, isLiked and
     * isFollowing on this object and then broadcast it or its values.
     */
    public MyAllPost post;

    /**
     * Found by id rather than through ButterKnife. Its pause, resume and destroy calls are
     * forwarded from the fragment lifecycle methods below.
     */
    public JWPlayerView playerView;

    /**
     * Built in code and added to bannerContainer. It is paused, resumed and destroyed together
     * with the fragment.
     */
    private AdView baadView;

    /**
     * Gates like taps. A tap clears it, and it becomes true again after showProfileResult or
     * showMessageError, or when no request is sent, so one request is in flight at a time.
     */
    public boolean likeEnabled = true;

    /**
     * ButterKnife fills these fields in onCreateView, so they are null before that bind call.
     */
    @BindView(R.id.ll_name) public CustomFontTextView llName;
    @BindView(R.id.ll_designation) public CustomFontTextView llDesignation;
    @BindView(R.id.ll_heading) public CustomFontTextView llHeading;
    @BindView(R.id.ll_sub_description) public CustomFontTextView llSubDescription;
    @BindView(R.id.ll_status_post_text) public CustomFontTextView llStatusPostText;
    @BindView(R.id.ll_shares) public CustomFontTextView llShares;
    @BindView(R.id.ll_likes) public CustomFontTextView llLikes;
    @BindView(R.id.btn_contribute) public CustomFontTextView btnContribute;
    @BindView(R.id.bannerContainer) public RelativeLayout bannerContainer;

    @BindView(R.id.btn_share) public ImageView btnShare;
    @BindView(R.id.imgDislike) public ImageView imgDislike;
    @BindView(R.id.imgPostOptions) public ImageView imgPostOptions;
    @BindView(R.id.imgBack) public ImageView imgBack;
    @BindView(R.id.bt_chat_with_user) public ImageView btChatWithUser;

    @BindView(R.id.parentLinearLayout) public LinearLayout parentLinearLayout;
    @BindView(R.id.parentRelativeLayout) public RelativeLayout parentRelativeLayout;
    @BindView(R.id.reMyPost) public LinearLayout reMyPost;
    @BindView(R.id.reContribute) public RelativeLayout reContribute;
    @BindView(R.id.imgPostLandscape) public MediaView imgPostLandscape;
    @BindView(R.id.imgProfile) public CircleImageView imgProfile;
    @BindView(R.id.imgPost) public ImageView imgPost;
    @BindView(R.id.videoFrame) public FrameLayout videoFrame;
    @BindView(R.id.imgFrame) public FrameLayout imgFrame;
    @BindView(R.id.imgFrameLandscape) public FrameLayout imgFrameLandscape;
    @BindView(R.id.countRelative) public RelativeLayout countRelative;
    @BindView(R.id.reMyPostOptions) public RelativeLayout reMyPostOptions;
    @BindView(R.id.llPostTime) public CustomFontTextView llPostTime;
    @BindView(R.id.llTags) public CustomFontTextView llTags;
    @BindView(R.id.reToolbar) public RelativeLayout reToolbar;
    @BindView(R.id.reHeader) public RelativeLayout reHeader;
    @BindView(R.id.reSubTitle) public RelativeLayout reSubTitle;
    @BindView(R.id.parentView) public ScrollView parentView;
    @BindView(R.id.viewDivider) public View viewDivider;
    @BindView(R.id.reHed) public RelativeLayout reHed;

    /**
     * Set by casting the host in onCreate, so this fragment only works inside a SettingsActivity;
     * any other host fails with a ClassCastException. It serves toasts, loading dialogs, sharing
     * and navigation.
     */
    public SettingsActivity settingsActivity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for dialogs, string lookups and the cache directory. createPresenter also reads it,
        // so attach has to happen before the presenter is created.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsActivity = (SettingsActivity) getActivity();

        if (getArguments() != null) {
            // If the key is absent, getParcelable returns null and post stays null.
            post = getArguments().getParcelable("com.dralelix.wakanda.post_details");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the fragment
        // manager adds the returned view itself. The bind call right after it has to come before
        // any use of the bound fields.
        rootView = inflater.inflate(R.layout.fragment_today_post_details, container, false);
        ButterKnife.bind(this, rootView);
        playerView = rootView.findViewById(R.id.jwplayer);

        // The banner size and ad unit id are both set before loadAd, as the ads library requires.
        baadView = new AdView(rootView.getContext());
        baadView.setAdSize(AdSize.BANNER);

        baadView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        bannerContainer.addView(baadView);

        AdRequest adRequest = new AdRequest.Builder().build();
        baadView.loadAd(adRequest);


        // The event's muted flag is used as the fullscreen state. When it is true, the code shows
        // an exit hint and marks the activity as fullscreen; when it is false, it clears the mark.
        playerView.B.subscribe(PlayerEventType.FULLSCREEN, new FullscreenListener() {
            @Override
            public void visit(Muted event) {
                if (event.muted) {
                    settingsActivity.showLongSuccessToast(getString(R.string.tap_to_exit_fullscreen));
                    settingsActivity.isFullscreen = true;
                } else {
                    settingsActivity.isFullscreen = false;
                }
            }
        });

        // myPost is an Integer, compared with equals. For the viewer's own post the chat button is
        // hidden and also disabled.
        if (post.myPost.equals(1)) {
            btChatWithUser.setVisibility(View.GONE);
            btChatWithUser.setEnabled(false);
        } else {
            btChatWithUser.setVisibility(View.VISIBLE);
            btChatWithUser.setEnabled(true);
        }

        // A postType of 1 shows the user's identity, and any other value shows the channel's. A
        // missing or empty image name falls back to an avatar generated from the name. Picasso's
        // error drawable covers a load that fails.
        if (post.postType == 1) {
            if (post.userImage != null && !post.userImage.isEmpty()) {
                Picasso.get().load("https://cdn.example/profile_pictures/thumbnail/" + post.userImage).error(R.drawable.avatar)
                        .into(imgProfile);
            } else {
                imgProfile.setImageDrawable(AvatarHelper.createAvatar(post.userName));
            }

            llName.setText(post.userName);
        } else {
            if (post.channelImage != null && !post.channelImage.isEmpty()) {
                Picasso.get().load("https://cdn.example/channel_images/" + post.channelImage)
                        .error(R.drawable.avatar).into(imgProfile);
            } else {
                imgProfile.setImageDrawable(AvatarHelper.createAvatar(post.channelName));
            }

            llName.setText(post.channelName);
        }



        String dateString = "";
        // createdAt is read as UTC in the pattern yyyy-MM-dd HH:mm:ss. If parsing fails, the stack
        // trace is printed and llPostTime keeps its layout text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = sdf.parse(post.createdAt);
            long millis = date.getTime();
            dateString = NetworkUtils.formatTimeAgo(context, millis, R.string.JUST_NOW, R.plurals.MINUTES_AGO,
                    R.plurals.HOURS_AGO, R.string.YESTERDAY);
            // replace changes every colon in the formatted text, not only the first one.
            dateString = dateString.replace(":", " at ");
            llPostTime.setText(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        llDesignation.setText("");

        // When there is no title, the heading keeps whatever text the layout gives it.
        if (post.title != null) {
            llHeading.setText(post.title);
        }

        llSubDescription.setText(post.description);

        // The shares count is set but then hidden, together with its divider.
        llShares.setText(String.valueOf(post.sharesCount));

        llShares.setVisibility(View.GONE);
        viewDivider.setVisibility(View.GONE);




        // Only counts other than 0 and 1 use the plural word. For example, 0 gives "0 like", 1
        // gives "1 like" and 5 gives "5 likes". showProfileResult repeats this rule for server
        // counts.
        if (post.likesCount != 0 && post.likesCount != 1) {
            llLikes.setText(String.valueOf(post.likesCount) + " " + getString(R.string.likes));
        } else {
            llLikes.setText(String.valueOf(post.likesCount) + " " + getString(R.string.like));
        }


        // A value of 1 shows the liked icon, and any other value shows the other icon.
        if (post.isLiked == LIKED) {
            imgDislike.setImageResource(R.drawable.ic_post_like);
        } else {
            imgDislike.setImageResource(R.drawable.ic_dislike_red);
        }


        imgPostOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Taps on someone else's post ask the activity to check location permissions, tagged with
        // this class's simple name. The own-post case does nothing here, and the button is also
        // hidden for it further down.
        btnContribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (!post.myPost.equals(1)) {
                   settingsActivity.checkLocationPermissions(PostDetailsFragment.class.getSimpleName());
               }
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares a screenshot of parentLinearLayout, the whole post card.
                CardHighlighter.shareScreenshot(parentLinearLayout, context, true);
            }
        });

        imgDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeEnabled) {
                    // Cleared before sending, so repeated taps send nothing until a result or
                    // error arrives.
                    likeEnabled = false;
                    // Sends the opposite of the current state: a liked post sends false, and
                    // anything else sends true.
                    if (post.isLiked.equals(LIKED)) {
                        likePost(post.id, false);
                    } else {
                        likePost(post.id, true);
                    }
                }
            }
        });


        // Opens the owner menu with edit and delete for the viewer's own post, and the hide,
        // follow, report and block menu otherwise.
        imgPostOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (post.myPost.equals(1)) {
                    showMyPostOptions(v);
                } else {
                    showPostOptions(v);
                }
            }
        });


        // Every media tap opens the full-screen pager over the whole imageUrls list.
        imgPostLandscape.setOnMediaClickListener(new MediaView.OnMediaClickListener() {

            @Override
            public void onMediaClick(View view, int positionClicked) {
                showImageExpandDialog(imageUrls);
            }
        });


            // Back is handed to the activity so that its own back handling, such as popping this
            // fragment, applies.
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });



        // This hides contribute for the viewer's own post; it checks the same myPost value as the
        // chat button, read through intValue.
        if (post.myPost.intValue() == 1) {
            btnContribute.setVisibility(View.GONE);
        } else {
            btnContribute.setVisibility(View.VISIBLE);
        }



        btChatWithUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sharing to chat needs the author's mobile number. Without it, only an error
                // toast is shown.
                if (post.userMobile != null && post.userMobile.length() != 0) {
                    Roster roster = DataCleaner.rosterRepository.getRosterByJid(Utils.getJidFromUser(post.userMobile, rootView.getContext()));


                    // The roster is looked up by the chat id built from the mobile number. A
                    // friend gets a screenshot of reMyPost sent straight into chat.
                    if (roster != null && roster.getIsFriend()) {
                        sharePostImage(PostDetailsFragment.this, true, reMyPost);
                    } else {

                        if (post.fields != null) {

                            String fileToShare = "";

                            // For someone who is not a friend, a post without images and without
                            // video is sent as an uploaded screenshot, and a post with media is
                            // shared by URL.
                            if ((post.fields.images == null || post.fields.images.isEmpty()) && post.fields.video == null) {
                                sharePostImage(PostDetailsFragment.this, false, reMyPost);
                            } else {
                                // The first image is preferred. The video thumbnail is used only
                                // when the post has no images.
                                if (post.fields.images != null && !post.fields.images.isEmpty()) {
                                    fileToShare = "https://cdn.example/post_images/medium/" + post.fields.images.get(0).fileName;
                                } else if (post.fields.video != null) {
                                    fileToShare = "https://cdn.example/post_videos/thumbnail/" + post.fields.video.thumbnail;
                                }

                                settingsActivity.sharePostToContact(String.valueOf(post.id), fileToShare, post.userMobile, post.userName);
                            }
                        } else {
                            sharePostImage(PostDetailsFragment.this, false, reMyPost);
                        }
                    }
                } else {
                    settingsActivity.showShortErrorToast("No user found in chat user!");
                }
            }
        });





        // The branches are ordered: images beat a color, and a color beats a video. For example, a
        // post with both images and a color shows the image grid. A post with no fields shows
        // plain text.
        if (post.fields != null) {

            if (post.fields.images != null && post.fields.images.size() > 0) {

                for (int i = 0; i < post.fields.images.size(); i++) {
                    imageUrls.add("https://cdn.example/post_images/medium/" + post.fields.images.get(i).fileName);
                }


                // The count overlay is shown for 4 or more images. With fewer, it keeps its layout
                // visibility.
                if (post.fields.images.size() >= 4) {

                    countRelative.setVisibility(View.VISIBLE);
                }


                imgFrameLandscape.setVisibility(View.VISIBLE);
                imgPostLandscape.setMedias(imageUrls);
                llStatusPostText.setVisibility(View.GONE);
                llSubDescription.setVisibility(View.VISIBLE);
                imgPost.setVisibility(View.VISIBLE);
            } else if (post.fields.color != null && !post.fields.color.isEmpty()) {
                llStatusPostText.setVisibility(View.VISIBLE);
                imgPost.setVisibility(View.GONE);
                imgFrame.setVisibility(View.GONE);
                llSubDescription.setVisibility(View.GONE);
                if (!post.fields.color.isEmpty()) {
                    // Color.parseColor accepts forms such as "#RRGGBB" and throws
                    // IllegalArgumentException for text it does not recognize.
                    llStatusPostText.setBackgroundColor(Color.parseColor(post.fields.color));
                }
                llStatusPostText.setText(post.description);

            } else if (post.fields.video != null && !post.fields.video.url.isEmpty()) {
                llStatusPostText.setVisibility(View.GONE);
                imgPost.setVisibility(View.GONE);
                imgFrame.setVisibility(View.GONE);
                videoFrame.setVisibility(View.VISIBLE);
                llSubDescription.setVisibility(View.VISIBLE);

                if (post.fields.video.url.length() > 0 && post.fields.video.thumbnail.length() > 0) {

                    // The stream and thumbnail URLs are formed by appending the stored file names
                    // to fixed CDN paths.
                    String streamURL = "https://cdn.example/post_videos/" +  post.fields.video.url;
                    String thumbURL = "https://cdn.example/post_videos/thumbnail/" +  post.fields.video.thumbnail;

                    // playlist item: file and preview image
                    PlaylistItem.PlaylistItemBuilder mediaSourceBuilder = new PlaylistItem.PlaylistItemBuilder();
                    mediaSourceBuilder.file = streamURL;
                    mediaSourceBuilder.image = thumbURL;
                    PlaylistItem mediaSource = mediaSourceBuilder.build();

                    ArrayList<PlaylistItem> myPlaylist =
                            new ArrayList<>();

                    myPlaylist.add(mediaSource);

                    // player config: stretching and playlist
                    PlayerConfig.PlayerConfigBuilder playerConfigBuilder = new PlayerConfig.PlayerConfigBuilder();
                    playerConfigBuilder.stretching = "fill";
                    playerConfigBuilder.playlist = myPlaylist;
                    PlayerConfig playerConfig = playerConfigBuilder.build();

                    // The player gets a one-item playlist, stretched to fill the frame.
                    playerView.setup(playerConfig);
                }
            }
        } else {
            // With no fields at all, only the description text is shown.
            llStatusPostText.setVisibility(View.GONE);
            imgPost.setVisibility(View.GONE);
            imgFrame.setVisibility(View.GONE);
            llSubDescription.setVisibility(View.VISIBLE);
        }




        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player and the banner follow the fragment's pause, resume and destroy.
        playerView.onPause();
        baadView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        playerView.onResume();
        baadView.resume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        playerView.onDestroy();
        if (baadView != null) {
            baadView.destroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * This is static, so it takes the fragment explicitly. It renders the given view to a bitmap
     * and saves it in the external cache under a timestamped name, so each share writes a new
     * file. It then either sends the file to chat or uploads it with the post.
     */
    public static void sharePostImage(PostDetailsFragment fragment, boolean chatUser, View view) {
        Bitmap myBitmap = CardHighlighter.getInstance().getBitmapFromView(view);

        String BITMAP_TAG = fragment.context.getExternalCacheDir() + "/post" + System.currentTimeMillis() + ".jpg";

        String route = BITMAP_TAG;

        AvatarHelper.getInstance().saveBitmap(myBitmap, route);

        if (chatUser) {

            fragment.settingsActivity.sharePostToChat(fragment.post, route);
        } else {

            fragment.settingsActivity.uploadPostImage(fragment.context, route, fragment.post);
        }
    }


    /**
     * The owner's dialog cannot be cancelled, so only its edit, delete and cancel entries close
     * it. Delete swaps it for a confirmation dialog.
     */
    public void showMyPostOptions(View v) {
        Dialog MyDialog = new Dialog(getActivity());
        TextView imgDelete, imgClose, imgEdit;


        MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MyDialog.setCancelable(false);
        MyDialog.setContentView(R.layout.my_post_options);
        MyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        imgEdit = MyDialog.findViewById(R.id.ll_edit_post);
        imgDelete = MyDialog.findViewById(R.id.ll_delete);
        imgClose = MyDialog.findViewById(R.id.ll_Cancel);






        imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEditPost(MyDialog, view);
            }
        });

        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteConfirm(MyDialog, view);
            }
        });



        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog(MyDialog, view);
            }
        });

        MyDialog.show();
    }

    /**
     * Channel posts, where postType is 2, hide the follow entry. The follow label reads "unfollow"
     * when isFollowing is 1 and "follow" for other values; when isFollowing is null, the layout
     * text stays. Each entry's listener receives this fragment and the dialog.
     */
    public void showPostOptions(View v) {
        Dialog MyDialog = new Dialog(context);
        TextView imgHide, imgClose, imgReport, imgFollow, imgBlock;
        View viewEdit, viewFollow;


        MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MyDialog.setCancelable(false);
        MyDialog.setContentView(R.layout.post_options);
        MyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        imgHide = MyDialog.findViewById(R.id.ll_hide_post);
        imgReport = MyDialog.findViewById(R.id.ll_report);
        imgFollow = MyDialog.findViewById(R.id.ll_follow);
        imgClose = MyDialog.findViewById(R.id.ll_Cancel);
        imgBlock = MyDialog.findViewById(R.id.ll_block);
        viewEdit = MyDialog.findViewById(R.id.underline_edit);
        viewFollow = MyDialog.findViewById(R.id.follow_underline);

        viewEdit.setVisibility(View.GONE);

        if (post.postType == 2) {
            viewFollow.setVisibility(View.GONE);
            imgFollow.setVisibility(View.GONE);
        }



        if (post.isFollowing != null) {
            if (post.isFollowing == 1) {
                imgFollow.setText(context.getString(R.string.unfollow));
            } else {
                imgFollow.setText(context.getString(R.string.follow));
            }
        }




        imgHide.setOnClickListener(new LikeClickListener(this, MyDialog));

        imgFollow.setOnClickListener(new FollowClickListener(this, MyDialog));

        imgReport.setOnClickListener(new ReportClickListener(this, MyDialog));

        imgClose.setOnClickListener(new CancelClickListener(this, MyDialog));

        imgBlock.setOnClickListener(new BlockClickListener(this, MyDialog));

        MyDialog.show();
    }

    public static void dismissDialog(Dialog MyDialog, View view) {
        MyDialog.dismiss();
    }
    /**
     * Opens HomeActivity with a Bundle holding the post, stored under the same key as the extra.
     * The dialog is dismissed after the activity is started.
     */
    public void openEditPost(Dialog MyDialog, View view) {
        WritePostFragment fragment = new WritePostFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.dralelix.wakanda.ui.Settings.all_post", post);
        Intent intent = new Intent(settingsActivity, HomeActivity.class);
        intent.putExtra("com.dralelix.wakanda.ui.Settings.all_post", bundle);
        startActivity(intent);
        MyDialog.dismiss();
    }


    /**
     * The confirmation dialog is shown first and the options dialog is dismissed after it. Confirm
     * goes to DeleteClickListener, and cancel only closes the confirmation.
     */
    public void showDeleteConfirm(Dialog MyDialog, View view) {
        Dialog deleteDialog = new Dialog(context);
        TextView imgConfirm, imgClose;


        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.setCancelable(false);
        deleteDialog.setContentView(R.layout.delete_post_dialog);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        imgConfirm = deleteDialog.findViewById(R.id.ll_confirm);
        imgClose = deleteDialog.findViewById(R.id.ll_Cancel);






        imgConfirm.setOnClickListener(new DeleteClickListener(this, deleteDialog));



        imgClose.setOnClickListener(new DismissOnlyClickListener(this, deleteDialog));

        deleteDialog.show();
        MyDialog.dismiss();

    }



    /**
     * A full-screen dialog holds a pager with one zoomable page per URL. The close icon dismisses
     * it. The dialog is not made non-cancelable, so back closes it too.
     */
    public void showImageExpandDialog(List<String> imageUrls) {
        Dialog MyDialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MyDialog.setContentView(R.layout.image_view_dial);



        ViewPager imgViewPager;


        imgViewPager = MyDialog.findViewById(R.id.view_pager);

        PostImagePagerAdapter mAdapter = new PostImagePagerAdapter(getActivity(), imageUrls);
        imgViewPager.setAdapter(mAdapter);


        ImageView imgClose;
        imgClose = MyDialog.findViewById(R.id.img_close);

        imgClose.setOnClickListener(new DismissClickListener(MyDialog));



        MyDialog.show();
    }


    /**
     * Pages are created on demand and removed in destroyItem. Each page's key object is the view
     * itself, which is why isViewFromObject compares identity.
     */
    public static class PostImagePagerAdapter extends PagerAdapter {

        public List<String> imageUrls;


        public PostImagePagerAdapter(Context context, List<String> imageUrls) {
            this.imageUrls = new ArrayList<String>();
            // The adapter keeps the caller's list reference, so the page count follows that list.
            this.imageUrls = imageUrls;

        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The PhotoView gives the page pinch zoom, and Picasso fills it asynchronously after
            // it has been added.
            PhotoView imageView = new PhotoView(container.getContext());
            Picasso.get().load(imageUrls.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * The request is sent only when the network is up, a view is attached to the presenter and an
     * access token is stored. The token is saved on the presenter. If the token is empty or the
     * network is down, likes are re-enabled at once, because no reply will arrive.
     */
    public void likePost(int postId, boolean liked) {
        // This cast holds because createPresenter always returns a PostDetailsPresenter.
        PostDetailsPresenter detailsPresenter = (PostDetailsPresenter) this.presenter;
        if (NetworkUtils.isNetworkAvailable(detailsPresenter.contextRef.get())) {
            if (detailsPresenter.getView() != null) {
                // the request is only sent with a stored access token
                if (!(detailsPresenter.token = detailsPresenter.preferences.getAccessToken()).isEmpty()) {
                    detailsPresenter.getView().showLoading();
                    String authorization = "Bearer " + detailsPresenter.token;
                    ApiClient apiClient = ApiClient.getInstance();
                    JsonObject body = new JsonObject();
                    // For postId 42 and liked true, the body is
                    // {"post_id":42,"key":"is_liked","value":true}.
                    body.addProperty("post_id", Integer.valueOf(postId));
                    body.addProperty("key", "is_liked");
                    body.addProperty("value", Boolean.valueOf(liked));
                    Call<LikeResponse> call = apiClient.service.likePost(authorization, body);
                    // Retrofit's enqueue runs the request off the calling thread. The reply goes
                    // to FollowCallback together with the shared API instance and this presenter.
                    call.enqueue(new FollowCallback(PostDetailsApi.getInstance(), detailsPresenter));
                } else {
                    likeEnabled = true;
                }
            }
        } else {
            // requireNonNull throws NullPointerException when the presenter has no view attached.
            Objects.requireNonNull(detailsPresenter.getView()).showError();
            likeEnabled = true;
        }
    }


    @Override
    public Presenter createPresenter() {
        // Reads the context saved in onAttach, so this must run after attach.
        Context context = this.context.getApplicationContext();
        // A single presenter is shared by all instances. It keeps the application context, and
        // later fragments reuse that instance.
        if (PostDetailsPresenter.instance == null) {
            PostDetailsPresenter.instance = new PostDetailsPresenter(context);
        }
        return PostDetailsPresenter.instance;
    }

    @Override
    public void hideLoading() {
        settingsActivity.dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        settingsActivity.showLoadingDialog(settingsActivity);
    }


    @Override
    public void showLoadError() {
        settingsActivity.showShortErrorToast(getString(R.string.server_error_msg));
    }

    @Override
    public void showError() {
        settingsActivity.showShortErrorToast(getString(R.string.connection_failure));
    }



    /**
     * Shows the response message as a success toast and broadcasts the post id from the response
     * in a CountHolder. It then leaves the screen.
     */
    @Override
    public void showErrorBody(PostResponse message) {
        settingsActivity.showShortSuccessToast(message.responseMessage);


        CountHolder post = new CountHolder();
        post.count = message.responseBody.postId;

        EventBus.getDefault().post(post);


        settingsActivity.onBackPressed();
    }

    @Override
    public void showMessageError(String message) {
        settingsActivity.showShortErrorToast(message);

        likeEnabled = true;
    }

    @Override
    public void showReportError(String message) {
        settingsActivity.showShortErrorToast(message);
    }


    @Override
    public void showBlockError(String message) {
        settingsActivity.showShortErrorToast(message);
    }

    @Override
    public void showDeleteError(String message) {
        settingsActivity.showShortErrorToast(message);
    }



    @Override
    public void showLoginRequired() {
        settingsActivity.handleAuthError(settingsActivity);
    }

    @Override
    public void showProfileError(String message) {
        settingsActivity.showShortErrorToast(message);
    }

    /**
     * The server's values replace the local ones. For example, likesCount 3 with isLiked 1 shows
     * "3 likes" and the liked icon, and stores both on post. The same post object is then
     * broadcast in a PostHolder.
     */
    @Override
    public void showProfileResult(LikeResponse likeResponse) {
        likeEnabled = true;
        settingsActivity.dismissLoadingDialog();

        if (likeResponse.responseBody.likesCount != 0 && likeResponse.responseBody.likesCount != 1) {
            llLikes.setText(String.valueOf(likeResponse.responseBody.likesCount) + " " + getString(R.string.likes));
        } else {
            llLikes.setText(String.valueOf(likeResponse.responseBody.likesCount) + " " + getString(R.string.like));
        }
        post.likesCount = likeResponse.responseBody.likesCount;
        if (likeResponse.responseBody.isLiked.equals(LIKED)) {
            post.isLiked = LIKED;
            imgDislike.setImageResource(R.drawable.ic_post_like);
        } else {
            post.isLiked = NOT_LIKED;
            imgDislike.setImageResource(R.drawable.ic_dislike_red);
        }



        PostHolder postHolder = new PostHolder();
        postHolder.post = post;

        EventBus.getDefault().post(postHolder);
    }

    /**
     * The follow result is posted as a sticky event, so subscribers that register later still
     * receive it. The new value is stored on post, which is how the options dialog picks its
     * follow label the next time it opens.
     */
    @Override
    public void showFollowResult(SubscriptionResponse likeResponse) {
        settingsActivity.showShortSuccessToast(likeResponse.responseMessage);

        post.isFollowing = likeResponse.responseBody.value;

        LabelPriorityHolder labelPriorityHolder = new LabelPriorityHolder();
        labelPriorityHolder.label = likeResponse.responseBody.slug;
        labelPriorityHolder.priority = likeResponse.responseBody.value;

        EventBus.getDefault().postSticky(labelPriorityHolder);
    }

    @Override
    public void showFollowError(String message) {
        settingsActivity.showShortErrorToast(message);
    }

    /**
     * Same as the follow result, except the event is posted non-sticky, so only subscribers
     * registered now receive it.
     */
    @Override
    public void showUnfollowResult(SubscriptionResponse likeResponse) {
        settingsActivity.showShortSuccessToast(likeResponse.responseMessage);

        post.isFollowing = likeResponse.responseBody.value;

        LabelPriorityHolder labelPriorityHolder = new LabelPriorityHolder();
        labelPriorityHolder.label = likeResponse.responseBody.slug;
        labelPriorityHolder.priority = likeResponse.responseBody.value;

        EventBus.getDefault().post(labelPriorityHolder);
    }

    @Override
    public void showUnfollowError(String message) {
        settingsActivity.showShortErrorToast(message);
    }

    /**
     * Broadcasts the post id from the response in a SizeHolder, then leaves the screen through the
     * activity's back handling.
     */
    @Override
    public void showBlockResult(PostIdResponse likeResponse) {
        settingsActivity.showShortSuccessToast(likeResponse.responseMessage);

        SizeHolder sizeHolder = new SizeHolder();
        sizeHolder.size = likeResponse.responseBody.postId;

        EventBus.getDefault().post(sizeHolder);
        this.getActivity().onBackPressed();
    }


    @Override
    public void showActionResult(GenericResponse message) {
        settingsActivity.showShortSuccessToast(message.responseMessage);
    }

    /**
     * Broadcasts the blocked id from the response in a NameHolder, then leaves the screen.
     */
    @Override
    public void showActionResult(BlockedResponse message) {
        settingsActivity.showShortSuccessToast(message.responseMessage);

        NameHolder nameHolder = new NameHolder();
        nameHolder.name = message.responseBody.blockedId;

        EventBus.getDefault().post(nameHolder);
        settingsActivity.onBackPressed();
    }

    /**
     * Because the subscription is sticky, a LocationContainer posted before registration is
     * delivered as soon as onStart registers. The handler re-reads the stored sticky event and
     * removes it after opening the payment screen, so the next onStart does not open the screen
     * again. The post is passed under "contribute_post".
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAllPostContributeDetailEvent(LocationContainer allPostLocationEvent) {
        LocationContainer allPostContributeDetailEvent = EventBus.getDefault().getStickyEvent(LocationContainer.class);
        if (allPostContributeDetailEvent != null) {
            WalletPayFragment fragment = new WalletPayFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("contribute_post", post);
            settingsActivity.addFragment(fragment, true, bundle);

            EventBus.getDefault().removeStickyEvent(allPostContributeDetailEvent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregistering in onStop, so bus events reach this
        // fragment only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


}
