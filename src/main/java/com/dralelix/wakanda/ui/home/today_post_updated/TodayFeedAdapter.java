/*
 * Shows a feed of posts in a RecyclerView, where each entry becomes a loading row, a post card or
 * an ad row depending on its position and whether it is null. onCreateViewHolder inflates the
 * layout for the type that getItemViewType returns, and onBindViewHolder fills a post card. It
 * sets a header from channel or user data, a relative time, the text, a like count and a media
 * area, and gives each view a new click handler. User actions leave through OnFeedActionListener.
 * The static helpers build option dialogs and share an image of a card, and take the adapter as an
 * argument for its context and listener.
 */
package com.dralelix.wakanda.ui.home.today_post_updated;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.constants.AppConstants;
import app.contacts.sync.AvatarHelper;
import app.contacts.sync.CardHighlighter;
import app.feed.model.MyAllPost;
import app.feed.postactions.BaseTodayPostHolder;
import app.feed.postactions.CancelDialogListener;
import app.feed.postactions.CloseDialogListener;
import app.feed.postactions.DeletePostListener;
import app.feed.postactions.DismissDialogListener;
import app.feed.postactions.EmptyClickListener;
import app.feed.postactions.HidePostListener;
import app.feed.postactions.HighlightPostCardListener;
import app.feed.postactions.InappropriateContentListener;
import app.feed.postactions.IpViolationListener;
import app.feed.postactions.PostChatListener;
import app.feed.postactions.PostDetailsListener;
import app.feed.postactions.PostFollowListener;
import app.feed.postactions.PostLikeToggleListener;
import app.feed.postactions.PostOptionsListener;
import app.feed.postactions.PostOwnerActionListener;
import app.feed.postactions.PostShareListener;
import app.feed.postactions.ReportPostDialogListener;
import app.feed.postactions.SpamReportListener;
import app.feed.postactions.ViewPostClickListener;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Works on the caller's list directly, since posts holds the same reference that was passed in.
 * The caller must call the RecyclerView notify methods after changing it. A null entry stands for
 * an ad row.
 */
public class TodayFeedAdapter extends RecyclerView.Adapter {

    public List<MyAllPost> posts;
    public Context context;
    /**
     * When true, the last entry, if it is not null, is drawn as the loading row instead of a post
     * (see getItemViewType).
     */
    public boolean showLoading = false;
    /**
     * Compared with each post's isLiked through equals, so the match is on value: an isLiked of 0
     * selects the red dislike icon.
     */
    public Integer notLikedValue = 0;
    /**
     * Receives every feed action. The constructor sets it, and the click handlers below call it
     * directly, so it must not be null while rows can be tapped.
     */
    public OnFeedActionListener listener = null;
    public static String getLogTag() {
        return TodayFeedAdapter.class.getSimpleName();
    }

    /**
     * The context is used for strings, colors and the option dialogs, so it must be able to host a
     * Dialog window, as an Activity can.
     */
    public TodayFeedAdapter(Context childContext, List<MyAllPost> posts, OnFeedActionListener listener) {
        this.posts = posts;
        context = childContext;
        this.listener = listener;
    }

    /**
     * Type 0 is loading, 1 a post card and 2 an ad, and onCreateViewHolder and onBindViewHolder
     * switch on the same numbers. With showLoading set and five entries, a post at position 4
     * gives 0 and positions 0 to 3 give 1. A null entry gives 2 whatever showLoading is, because
     * the first branch needs a non-null item.
     */
    @Override
    public int getItemViewType(int position) {
        if (showLoading && posts.get(position) != null) {
            return position == posts.size() - 1 ? 0 : 1;
        } else {
            return posts.get(position) == null ? 2 : 1;
        }
    }

    /**
     * A null list counts as empty, so RecyclerView asks for no positions at all.
     */
    @Override
    public int getItemCount() {
        return posts == null ? 0 : posts.size();
    }

    /**
     * The cast to BaseTodayPostHolder holds for all three holder classes here. The post at pos is
     * read before the switch and is null for ad rows, so it may be used only inside case 1.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        BaseTodayPostHolder basePostHolder = (BaseTodayPostHolder) holder;
        final MyAllPost childPost = posts.get(pos);
        switch (getItemViewType(pos)) {
            // The loading row has nothing to fill.
            case 0:
                break;
            case 1:
                // Each branch below sets both states of every view it touches, because a recycled
                // holder still carries the previous post's visibility, text and listeners.
                ViewHolderTodayPost postHolder = (ViewHolderTodayPost) basePostHolder;

                    // Posts whose postType equals AppConstants.TWO are shown as channel posts with
                    // subscribe wording. All other posts, including those with a null postType,
                    // take the user path.
                    if (childPost.postType != null && childPost.postType.equals(AppConstants.TWO)) {
                        postHolder.llName.setText(childPost.channelName);
                        // Channel headers never show the verified badge.
                        postHolder.imgVerifiedBadge.setVisibility(View.GONE);
                        // An isSubscribed of 1 shows the unsubscribe label, and any other value
                        // shows subscribe.
                        if(childPost.isSubscribed == 1){
                            postHolder.txtSubscribe.setText(context.getString(R.string.unsubscribe));
                        }else{
                            postHolder.txtSubscribe.setText(context.getString(R.string.subscribe));
                        }
                        if (childPost.category != null && childPost.category.length() > 0) {
                            postHolder.llDesignation.setVisibility(View.VISIBLE);
                            postHolder.llDesignation.setText(childPost.category);
                            postHolder.viewDivider.setVisibility(View.VISIBLE);
                        } else {
                            postHolder.llDesignation.setVisibility(View.GONE);
                            // INVISIBLE keeps the divider's space in channel rows, while the user
                            // path below uses GONE.
                            postHolder.viewDivider.setVisibility(View.INVISIBLE);
                        }
                        // The image name is appended to a fixed folder URL. While it loads Picasso
                        // shows the stock avatar, and on failure it shows an avatar made from the
                        // channel name.
                        if (childPost.channelImage != null && !childPost.channelImage.isEmpty()) {
                            String img_path = "https://media.example/channel_images/".concat(childPost.channelImage);
                            RequestCreator creator = Picasso.get().load(img_path);
                            creator.placeholder(R.drawable.avatar).error(AvatarHelper.createAvatar(childPost.channelName))
                                    .into(postHolder.imgProfile);
                        } else {
                            // With no image name, the avatar made from the channel name is set
                            // directly and no request is made.
                            postHolder.imgProfile.setImageDrawable(AvatarHelper.createAvatar(childPost.channelName));
                        }

                    } else {
                        postHolder.llName.setText(childPost.userName);
                        // Text color is set only on this path. A recycled row that is then shown
                        // as a channel post keeps whatever color the view last had.
                        postHolder.txtSubscribe.setTextColor(context.getResources().getColor(R.color.wak_blue));

                        // An isFollowing of 1 means the user already follows, so the label offers
                        // unfollow. Any other value shows follow.
                        if(childPost.isFollowing == 1){
                            postHolder.txtSubscribe.setText(context.getString(R.string.unfollow));
                        }else{
                            postHolder.txtSubscribe.setText(context.getString(R.string.follow));
                        }

                        // An empty or null profession hides both the designation line and its
                        // divider.
                        if (childPost.userProfession != null && childPost.userProfession.length() > 0) {
                            postHolder.llDesignation.setText(childPost.userProfession);
                            postHolder.llDesignation.setVisibility(View.VISIBLE);
                            postHolder.viewDivider.setVisibility(View.VISIBLE);
                        } else {
                            postHolder.llDesignation.setVisibility(View.GONE);
                            postHolder.viewDivider.setVisibility(View.GONE);
                        }
                        // Same loading scheme as the channel header, using the thumbnail profile
                        // folder and the user's name.
                        if (childPost.userImage != null && !childPost.userImage.isEmpty()) {
                            String img_path = "https://media.example/profile_pictures/thumbnail/".concat(childPost.userImage);
                            RequestCreator creator = Picasso.get().load(img_path);
                            creator.placeholder(R.drawable.avatar).error(AvatarHelper.createAvatar(childPost.userName))
                                    .into(postHolder.imgProfile);
                        } else {
                            postHolder.imgProfile.setImageDrawable(AvatarHelper.createAvatar(childPost.userName));
                        }

                        //Set verified Badge
                        if (childPost.isVerified == 1) {
                            postHolder.imgVerifiedBadge.setVisibility(View.VISIBLE);
                        } else {
                            postHolder.imgVerifiedBadge.setVisibility(View.GONE);
                        }
                    }



                    // Hide send message option for admin posts.
                    if (childPost.isAdminPost != null && childPost.isAdminPost == 1) {
                        postHolder.btnSendMessage.setVisibility(View.GONE);
                    } else {
                        postHolder.btnSendMessage.setVisibility(View.VISIBLE);
                    }

                    // Own posts hide messaging, contribute and the follow/subscribe label. This
                    // runs after the admin check and keeps btnSendMessage hidden for admin
                    // posts.
                    if (childPost.myPost == 1) {
                        postHolder.btnSendMessage.setVisibility(View.GONE);
                        postHolder.btnContribute.setVisibility(View.GONE);
                        postHolder.txtSubscribe.setVisibility(View.GONE);

                    } else {
                        postHolder.btnSendMessage.setVisibility(childPost.isAdminPost != null && childPost.isAdminPost == 1 ? View.GONE : View.VISIBLE);
                        postHolder.btnContribute.setVisibility(View.VISIBLE);
                        postHolder.txtSubscribe.setVisibility(View.VISIBLE);
                    }

                // A new formatter is made on each bind. createdAt is read as UTC in yyyy-MM-dd
                // HH:mm:ss form with the US locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                final TimeZone utc = TimeZone.getTimeZone("UTC");
                simpleDateFormat.setTimeZone(utc);
                long timeInMillis = 0;
                try {
                    Date date = simpleDateFormat.parse(childPost.createdAt);
                    timeInMillis = date.getTime();
                    // NetworkUtils.formatTimeAgo turns the millisecond time into text using the
                    // given string and plural resources. Every colon in its result is then
                    // replaced by " at ", so a result of the form A:B reads "A at B".
                    String time = NetworkUtils.formatTimeAgo(context, timeInMillis, R.string.JUST_NOW, R.plurals.MINUTES_AGO, R.plurals.HOURS_AGO, R.string.YESTERDAY);
                    postHolder.llPostTime.setText(time.replace(":", " at "));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (childPost.title != null) {
                    postHolder.llHeading.setText(childPost.title);
                }

                // More than 120 characters shows the More link. A 121-character description shows
                // it, one of exactly 120 hides it, and a null description hides it.
                if (childPost.description != null && childPost.description.length() > 120) {
                    postHolder.llMore.setVisibility(View.VISIBLE);
                } else {
                    postHolder.llMore.setVisibility(View.GONE);
                }

                // Set even when null, and a null shows as empty text.
                postHolder.llSubDescription.setText(childPost.description);
                postHolder.llHeading.setText(childPost.title);

                // Counts of 0 and 1 take the singular like string, so 0 reads "0" plus that word.
                // Counts of 2 and up use the likes string.
                if (childPost.likesCount == 1 || childPost.likesCount == 0) {
                    postHolder.llLikes.setText(String.valueOf(childPost.likesCount).concat(" " + context.getString(R.string.like)));
                } else {
                    postHolder.llLikes.setText(String.valueOf(childPost.likesCount).concat(" " + context.getString(R.string.likes)));
                }

                // The share count is written, but the view is always hidden here.
                postHolder.llShares.setText(String.valueOf(childPost.sharesCount));
                postHolder.llShares.setVisibility(View.GONE);

                // Any isLiked value other than 0 shows ic_post_like.
                if (childPost.isLiked.equals(notLikedValue)) {

                    postHolder.imgDislike.setImageResource(R.drawable.ic_dislike_red);
                } else {
                    postHolder.imgDislike.setImageResource(R.drawable.ic_post_like);

                }

                // isPaid is a Boolean that may be null. Null counts as unpaid and gets the
                // wak_blue tint.
                if (childPost.isPaid != null && childPost.isPaid) {
                    postHolder.btnContribute.setBackgroundTintList(context.getResources().getColorStateList(R.color.paid_channel_color));
                }else{
                    postHolder.btnContribute.setBackgroundTintList(context.getResources().getColorStateList(R.color.wak_blue));
                }


                // New listener objects are made on every bind and replace the old ones, so a
                // recycled view's handlers always refer to the post now bound.
                postHolder.llMore.setOnClickListener(new PostDetailsListener(this, childPost));

                postHolder.llSubDescription.setOnClickListener(new PostOptionsListener(this, childPost));
                postHolder.llStatusPostText.setOnClickListener(new EmptyClickListener( this));
                // Posts not shown as channel posts take the follow path, as in the binding above. The
                // status passed to the listener is the state before the click: 1 means the user
                // was following or subscribed. The label flips at once, and the post object is not
                // changed here.
                postHolder.txtSubscribe.setOnClickListener(v -> {
                    // The channel branch decides by the label's current text, which this lambda
                    // flips. The follow branch decides by childPost.isFollowing, and a null
                    // isFollowing makes the click do nothing.
                    if(!(childPost.postType != null && childPost.postType.equals(AppConstants.TWO))){
                        if(childPost.isFollowing != null){
                            if(childPost.isFollowing == 1){
                                listener.onFollowStateChanged(childPost, 1);
                                postHolder.txtSubscribe.setText(context.getString(R.string.follow));
                            }else{
                                listener.onFollowStateChanged(childPost, 0);
                                postHolder.txtSubscribe.setText(context.getString(R.string.unfollow));
                            }
                        }
                    }else{
                        if(postHolder.txtSubscribe.getText().toString().equals(context.getString(R.string.unsubscribe))){
                            listener.onUnsubscribed(childPost, 1);
                            postHolder.txtSubscribe.setText(context.getString(R.string.subscribe));
                        }else{
                            listener.onSubscribeStateChanged(childPost, 0);
                            postHolder.txtSubscribe.setText(context.getString(R.string.unsubscribe));
                        }
                    }

                });
                postHolder.btnShare.setOnClickListener(new HighlightPostCardListener(this, postHolder));

                postHolder.btnSendMessage.setOnClickListener(new PostChatListener(this, childPost, postHolder));

                postHolder.imgDislike.setOnClickListener(new PostLikeToggleListener(this, childPost, postHolder));

                postHolder.imgPostOptions.setOnClickListener(new PostOwnerActionListener(this, childPost));

                postHolder.reMyPost.setOnClickListener(new PostFollowListener(this, childPost));

                // Profile taps go straight to the listener with the bound post.
                postHolder.imgProfile.setOnClickListener(v -> listener.onProfileClicked(childPost));

                postHolder.videoFrame.setOnClickListener(new PostShareListener(this, childPost));

                postHolder.btnContribute.setOnClickListener(new ViewPostClickListener(this, childPost));

                // Media is chosen in a fixed order: images, then a non-empty color, then a video
                // media id, then a video thumbnail, then text only. A post with both images and a
                // color is shown as an image post.
                if (childPost.fields != null) {

                    if (childPost.fields.images != null && childPost.fields.images.size() > 0) {
                        // An imageMode of 1 is portrait, and any other value takes the landscape
                        // views. Only the first image is loaded.
                        if (childPost.fields.images.get(0).imageMode == 1) {

                            //Portrait
                            postHolder.imgPost.setVisibility(View.VISIBLE);
                            postHolder.imgPost_landscape.setVisibility(View.GONE);
                            postHolder.videoFrame.setVisibility(View.GONE);

                            postHolder.imgFrame.setVisibility(View.VISIBLE);
                            postHolder.imgFrameLandscape.setVisibility(View.GONE);

                            // Portrait images use the transparent logo as placeholder and error
                            // image, while landscape uses the white logo.
                            Picasso.get().load("https://media.example/post_images/medium/" + childPost.fields.images.get(0).fileName)
                                    .placeholder(R.drawable.wakanda_logo_transparent).error(R.drawable.wakanda_logo_transparent)
                                    .into(postHolder.imgPost);

                            // Three images, for example, show the stack icon, while a single image
                            // hides it.
                            if (childPost.fields.images.size() > 1) {
                                postHolder.multipleIcon.setVisibility(View.VISIBLE);
                            } else {
                                postHolder.multipleIcon.setVisibility(View.GONE);
                            }

                        } else {

                            //Landscape
                            postHolder.imgPost_landscape.setVisibility(View.VISIBLE);
                            postHolder.imgPost.setVisibility(View.GONE);
                            postHolder.imgFrame.setVisibility(View.GONE);
                            postHolder.videoFrame.setVisibility(View.GONE);

                            postHolder.imgFrameLandscape.setVisibility(View.VISIBLE);

                            Picasso.get().load("https://media.example/post_images/medium/" + childPost.fields.images.get(0).fileName)
                                    .placeholder(R.drawable.wakanda_logo_white).error(R.drawable.wakanda_logo_white)
                                    .into(postHolder.imgPost_landscape);

                            if (childPost.fields.images.size() > 1) {
                                postHolder.multipleIcon_land.setVisibility(View.VISIBLE);
                            } else {
                                postHolder.multipleIcon_land.setVisibility(View.GONE);
                            }
                        }

                            // Image posts keep the heading and description below the picture.
                            postHolder.llStatusPostText.setVisibility(View.GONE);
                            postHolder.llSubDescription.setVisibility(View.VISIBLE);
                            postHolder.llHeading.setVisibility(View.VISIBLE);
                            postHolder.descriptionFrame.setVisibility(View.VISIBLE);

                    } else if (childPost.fields.color != null && !childPost.fields.color.isEmpty()) {

                        postHolder.llStatusPostText.setVisibility(View.VISIBLE);
                        postHolder.imgPost.setVisibility(View.GONE);
                        postHolder.imgPost_landscape.setVisibility(View.GONE);
                        postHolder.imgFrame.setVisibility(View.GONE);
                        postHolder.imgFrameLandscape.setVisibility(View.GONE);
                        postHolder.videoFrame.setVisibility(View.GONE);
                        postHolder.llSubDescription.setVisibility(View.GONE);
                        postHolder.llHeading.setVisibility(View.GONE);
                        postHolder.descriptionFrame.setVisibility(View.GONE);

                        if (!childPost.fields.color.isEmpty()) {
                            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and
                            // throws IllegalArgumentException for other strings. Nothing here
                            // catches that exception.
                            postHolder.llStatusPostText.setBackgroundColor(Color.parseColor(childPost.fields.color));
                        }
                        postHolder.llStatusPostText.setText(childPost.description);

                    } else if (childPost.fields.video != null && childPost.fields.video.videoMediaId != null) {

                            postHolder.llStatusPostText.setVisibility(View.GONE);
                            postHolder.imgPost.setVisibility(View.GONE);
                            postHolder.imgPost_landscape.setVisibility(View.GONE);
                            postHolder.imgFrame.setVisibility(View.GONE);
                            postHolder.imgFrameLandscape.setVisibility(View.GONE);
                            postHolder.videoFrame.setVisibility(View.VISIBLE);
                            postHolder.llSubDescription.setVisibility(View.VISIBLE);
                            postHolder.descriptionFrame.setVisibility(View.VISIBLE);
                            postHolder.llHeading.setVisibility(View.VISIBLE);

                            // An empty id shows the video frame but loads no poster, so videoView
                            // keeps whatever image it last had.
                            if (childPost.fields.video.videoMediaId != null && childPost.fields.video.videoMediaId.length() != 0) {
                                // The poster URL is the media id plus AppConstants.POSTER_SUFFIX,
                                // scaled to fill the view and cropped to its center.
                                Picasso.get().load("https://cdn.jwplayer.com/v2/media/" + childPost.fields.video.videoMediaId + AppConstants.POSTER_SUFFIX).
                                        error(R.drawable.wakanda_logo_white).fit().centerCrop().placeholder(R.drawable.wakanda_logo_white).into(postHolder.videoView);
                            }
                    } else if (childPost.fields.video != null && childPost.fields.video.thumbnail != null && !childPost.fields.video.thumbnail.isEmpty()) {

                            postHolder.llStatusPostText.setVisibility(View.GONE);
                            postHolder.imgPost.setVisibility(View.GONE);
                            postHolder.imgPost_landscape.setVisibility(View.GONE);
                            postHolder.imgFrame.setVisibility(View.GONE);
                            postHolder.imgFrameLandscape.setVisibility(View.GONE);
                            postHolder.videoFrame.setVisibility(View.VISIBLE);
                            postHolder.llSubDescription.setVisibility(View.VISIBLE);
                            postHolder.descriptionFrame.setVisibility(View.VISIBLE);
                            postHolder.llHeading.setVisibility(View.VISIBLE);

                            if (childPost.fields.video.thumbnail != null && childPost.fields.video.thumbnail.length() > 0) {
                                Picasso.get().load("https://media.example/post_videos/thumbnail/" + childPost.fields.video.thumbnail)
                                        .placeholder(R.drawable.wakanda_logo_white).error(R.drawable.wakanda_logo_white)
                                        .into(postHolder.videoView);
                            }
                    } else {

                        // Same visibilities as hideMediaViews: text only, with no media.
                        postHolder.llStatusPostText.setVisibility(View.GONE);
                        postHolder.imgPost.setVisibility(View.GONE);
                        postHolder.imgPost_landscape.setVisibility(View.GONE);
                        postHolder.imgFrame.setVisibility(View.GONE);
                        postHolder.imgFrameLandscape.setVisibility(View.GONE);
                        postHolder.videoFrame.setVisibility(View.GONE);
                        postHolder.llSubDescription.setVisibility(View.VISIBLE);
                        postHolder.llHeading.setVisibility(View.VISIBLE);
                        postHolder.descriptionFrame.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A post with no fields object is also shown as text only.
                    postHolder.llStatusPostText.setVisibility(View.GONE);
                    postHolder.imgPost.setVisibility(View.GONE);
                    postHolder.imgPost_landscape.setVisibility(View.GONE);
                    postHolder.imgFrame.setVisibility(View.GONE);
                    postHolder.imgFrameLandscape.setVisibility(View.GONE);
                    postHolder.videoFrame.setVisibility(View.GONE);
                    postHolder.llSubDescription.setVisibility(View.VISIBLE);
                    postHolder.llHeading.setVisibility(View.VISIBLE);
                    postHolder.descriptionFrame.setVisibility(View.VISIBLE);
                }

                break;
            case 2:
                // The cast checks that the ad row received an AdViewHolder. No ad content is set
                // here.
                AdViewHolder currentAdHolder = (AdViewHolder) basePostHolder;
                break;
        }
    }

    /**
     * Inflates without attaching to root, because RecyclerView adds the row itself. Types outside
     * 0 to 2 return null, but getItemViewType produces only those three.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup root, int type) {
        View view;
        switch (type) {
            case 0:
                view = LayoutInflater.from(root.getContext()).inflate(R.layout.item_loading, root, false);
                return new LoadingViewHolder(view);
            case 1:
                view = LayoutInflater.from(root.getContext()).inflate(R.layout.layout_image_post, root, false);
                return new ViewHolderTodayPost(view);
            case 2:
                view = LayoutInflater.from(root.getContext()).inflate(R.layout.layout_ad, root, false);
                return new AdViewHolder(view);
            default:
                break;
        }

        return null;
    }

    /**
     * Shows a post as text only. Every media view and the status block are hidden, and the
     * heading, description and description frame are shown. onBindViewHolder repeats the same
     * calls inline for its text-only cases.
     */
    public final void hideMediaViews(ViewHolderTodayPost postHolder) {
        postHolder.llStatusPostText.setVisibility(View.GONE);
        postHolder.imgPost.setVisibility(View.GONE);
        postHolder.imgPost_landscape.setVisibility(View.GONE);
        postHolder.imgFrame.setVisibility(View.GONE);
        postHolder.imgFrameLandscape.setVisibility(View.GONE);
        postHolder.videoFrame.setVisibility(View.GONE);
        postHolder.llSubDescription.setVisibility(View.VISIBLE);
        postHolder.llHeading.setVisibility(View.VISIBLE);
        postHolder.descriptionFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the card layout reMyPost into a bitmap through CardHighlighter, saves it under the
     * app's external cache, and passes the path to the listener. The name uses the current time in
     * milliseconds, so at time 1234 the file is post1234.jpg in that folder. Two shares within the
     * same millisecond would get the same name. A true isInternal reports through onPostShared,
     * and false through onPostImageShared.
     */
    public static void sharePostImage(TodayFeedAdapter adapter, boolean isInternal, MyAllPost myAllPost, ViewHolderTodayPost postHolder) {

        Bitmap bitmap = CardHighlighter.getInstance().getBitmapFromView(postHolder.reMyPost);
        String imagePath = adapter.context.getExternalCacheDir() + "/post" +
                System.currentTimeMillis() + ".jpg";
        AvatarHelper.getInstance().saveBitmap(bitmap, imagePath);
        if (isInternal) {
            adapter.listener.onPostShared(myAllPost, imagePath);
        } else
            adapter.listener.onPostImageShared(myAllPost, imagePath);

    }

    /**
     * Options dialog for the user's own post. It is not cancelable, so back presses and outside
     * taps don't close it; only its rows do. The edit row reports through onPostRemoved and then
     * dismisses.
     */
    public static void showMyPostOptions(TodayFeedAdapter adapter, MyAllPost childPost) {
        final Dialog dialog = new Dialog(adapter.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.my_post_options);
        Window window = dialog.getWindow();
        // No title bar and a transparent window background, so only the layout's own shape shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Deleting the post.
        TextView txtDelete = (TextView) dialog.findViewById(R.id.ll_delete);

        // Cancel the dialog.
        TextView txtClose = (TextView) dialog.findViewById(R.id.ll_Cancel);

        // Edit the post.
        TextView txtEditPost = (TextView) dialog.findViewById(R.id.ll_edit_post);
        txtEditPost.setOnClickListener(veiw -> {
            adapter.listener.onPostRemoved(childPost);
            dialog.dismiss();
        });

        // Delete opens a second dialog for confirmation and closes this one. The confirm and
        // cancel rows are given that second dialog, not the first.
        txtDelete.setOnClickListener(view -> {
            final Dialog confirmDialog = new Dialog(adapter.context);
            confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            confirmDialog.setCancelable(false);
            confirmDialog.setContentView(R.layout.delete_post_dialog);
            Window windows = confirmDialog.getWindow();
            windows.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Confirm deleting the post.
            TextView txtConfirmDelete = (TextView) confirmDialog.findViewById(R.id.ll_confirm);

            // Dismiss the dialog.
            TextView txtCancelDelete = (TextView) confirmDialog.findViewById(R.id.ll_Cancel);

            txtConfirmDelete.setOnClickListener(new DeletePostListener(adapter, childPost, confirmDialog));

            txtCancelDelete.setOnClickListener(new DismissDialogListener(adapter, confirmDialog));

            confirmDialog.show();
            dialog.dismiss();
        });

        txtClose.setOnClickListener(new CancelDialogListener(adapter, dialog));
        dialog.show();
    }

    /**
     * Options dialog for any post, also not cancelable. Each row that stays usable gets a handler
     * built from the adapter and the dialog, and all but the cancel row also get the post.
     */
    public static void showPostOptions(TodayFeedAdapter adapter, MyAllPost childPost) {
        final Dialog dialog = new Dialog(adapter.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.post_options);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        TextView txtHidePost = (TextView) dialog.findViewById(R.id.ll_hide_post);
        
        
        // Report the post.
        TextView txtReport = (TextView) dialog.findViewById(R.id.ll_report);

        // Spam the post.
       final TextView txtSpam = (TextView) dialog.findViewById(R.id.ll_spam);

        // Follow the post.
        final TextView txtFollow = (TextView) dialog.findViewById(R.id.ll_follow);

        // Cancel the dialog.
        TextView txtClose = (TextView) dialog.findViewById(R.id.ll_Cancel);

        // Block the user.
        TextView txtDontFollow = (TextView) dialog.findViewById(R.id.ll_block);

        // Edit the post.
        final TextView txtEditPost = (TextView) dialog.findViewById(R.id.ll_edit_post);
        
         TextView txtInappropirate = (TextView) dialog.findViewById(R.id.ll_inappropriate);
         TextView txtViolation = (TextView) dialog.findViewById(R.id.ll_violation);
        // Follow/unfollow underline.
        final View underLineFollow = dialog.findViewById(R.id.follow_underline);
        final View underLineEdit = dialog.findViewById(R.id.underline_edit);
        
        String myPost = childPost.myPost + "";
        
        // Hide the post by user.
        txtHidePost.setOnClickListener(v -> {
                  
             adapter.listener.onPostHidden(childPost);         
              dialog.dismiss();
        });

        // Hide the follow option.
        underLineFollow.setVisibility(View.GONE);
        // The follow row and both underlines are always hidden in this dialog.
        txtFollow.setVisibility(View.GONE);
        underLineEdit.setVisibility(View.GONE);
        // The label is set even though the row is hidden. Its click reports status 1, the value
        // the feed uses for a user who was following before the click.
        txtFollow.setText(adapter.context.getString(R.string.unfollow));

        // Only a myPost of 0 hides the edit row, and any other value leaves it visible.
        if (childPost.myPost == 0) {
            txtEditPost.setVisibility(View.GONE);
        }

        // The edit row has an empty handler, so tapping it does nothing and leaves the dialog
        // open.
        txtEditPost.setOnClickListener(view1 -> {
        });

        txtFollow.setOnClickListener(y -> {
            adapter.listener.onFollowStateChanged(childPost, 1);
            dialog.dismiss();
        });

        // Report the post.
        txtReport.setOnClickListener(new ReportPostDialogListener(adapter, childPost, dialog));

        txtSpam.setOnClickListener(new SpamReportListener(adapter, childPost, dialog));

        txtInappropirate.setOnClickListener(new InappropriateContentListener(adapter, childPost, dialog));
        txtViolation.setOnClickListener(new IpViolationListener(adapter, childPost, dialog));
        txtClose.setOnClickListener(new CloseDialogListener(adapter, dialog));

        // The ll_block row is wired to HidePostListener.
        txtDontFollow.setOnClickListener(new HidePostListener(adapter, childPost, dialog));

        dialog.show();
    }

    /**
     * Callbacks to the screen that owns the feed. For onFollowStateChanged, status is the state
     * before the click: 1 when the user was following. The subscribe label sends 0 to
     * onSubscribeStateChanged and 1 to onUnsubscribed. The image path given to onPostShared and
     * onPostImageShared is the file that sharePostImage wrote.
     */
    public interface OnFeedActionListener {
        void onSubscribeStateChanged(MyAllPost childPost, int status);

        void onUnsubscribed(MyAllPost childPost, int status);

        void onRefresh();

        void onPostHidden(MyAllPost childPost);

        void onPostReported(MyAllPost childPost);

        void onPostFlagChanged(MyAllPost childPost, boolean indicator);

        void onPostSelected(MyAllPost childPost);

        void onPostDeleted(MyAllPost childPost);

        void onFollowStateChanged(MyAllPost childPost, int status);

        void onPostSavedTo(MyAllPost childPost, String imagePath);

        void onPostImageShared(MyAllPost childPost, String imagePath);

        void onPostEdited(MyAllPost childPost);

        void onPostRemoved(MyAllPost childPost);

        void onPostShared(MyAllPost childPost, String s);

        void onProfileClicked(MyAllPost childPost);
    }

    public class LoadingViewHolder extends BaseTodayPostHolder {
        public LoadingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class ViewHolderTodayPost extends BaseTodayPostHolder {
        @BindView(R.id.img_frame)
        public FrameLayout imgFrame;

        @BindView(R.id.img_frame_landscape)
        public FrameLayout imgFrameLandscape;

        @BindView(R.id.img_profile)
        public CircleImageView imgProfile;

        @BindView(R.id.ll_name)
        public CustomFontTextView llName;

        @BindView(R.id.ll_designation)
        public CustomFontTextView llDesignation;

        /**
         * Named imgPostOptions but bound to a RelativeLayout, and its clicks go to
         * PostOwnerActionListener.
         */
        @BindView(R.id.re_my_post_options)
        public RelativeLayout imgPostOptions;

        /**
         * The whole post card, which sharePostImage draws into the shared bitmap.
         */
        @BindView(R.id.re_my_post)
        public LinearLayout reMyPost;

        @BindView(R.id.ll_post_time)
        public CustomFontTextView llPostTime;

        @BindView(R.id.ll_heading)
        public CustomFontTextView llHeading;

        @BindView(R.id.ll_sub_description)
        public CustomFontTextView llSubDescription;

        @BindView(R.id.ll_tags)
        public CustomFontTextView llTags;

        @BindView(R.id.img_dislike)
        public ImageView imgDislike;

        @BindView(R.id.ll_likes)
        public CustomFontTextView llLikes;

        @BindView(R.id.ll_shares)
        public CustomFontTextView llShares;

        @BindView(R.id.ll_subscribe)
        public CustomFontTextView txtSubscribe;

        @BindView(R.id.btn_share_post)
        public ImageView btnShare;

        /**
         * Bound to btn_share. onBindViewHolder hides it for admin posts and for the user's own
         * posts.
         */
        @BindView(R.id.btn_share)
        public ImageView btnSendMessage;

        @BindView(R.id.btn_contribute)
        public CustomFontTextView btnContribute;

        /**
         * A plain View, shown together with the designation line. Without that line it is hidden,
         * or kept invisible in channel rows.
         */
        @BindView(R.id.view_divider)
        public View viewDivider;

        @BindView(R.id.img_post)
        public ImageView imgPost;

        @BindView(R.id.img_post_landscape)
        public ImageView imgPost_landscape;

        @BindView(R.id.ll_status_post_text)
        public CustomFontTextView llStatusPostText;

        @BindView(R.id.postParentlayout)
        public RelativeLayout postParentlayout;

        @BindView(R.id.parentCardView)
        public CardView parentCardView;

        @BindView(R.id.parentRelativeLayout)
        public RelativeLayout parentRelativeLayout;

        @BindView(R.id.llMore)
        public CustomFontTextView llMore;

        @BindView(R.id.descriptionFrame)
        public FrameLayout descriptionFrame;

        @BindView(R.id.mutipleImages_icon)
        public ImageView multipleIcon;
        @BindView(R.id.mutipleImages_icon_land)
        public ImageView multipleIcon_land;

        @BindView(R.id.video_frame)
        public FrameLayout videoFrame;

        @BindView(R.id.video_post)
        public ImageView videoView;

        @BindView(R.id.img_verified_badge)
        public ImageView imgVerifiedBadge;

        public ViewHolderTodayPost(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A static class whose views are found with plain findViewById, so a missing id leaves a field
     * null instead of failing on creation. onBindViewHolder sets none of these views.
     */
    public static class AdViewHolder extends BaseTodayPostHolder {
        public ImageView adIcon;
        public TextView adTitle;
        public TextView adDescription;
        public Button adAction;
        public FrameLayout adContent;
        public RatingBar adRating;

        public RelativeLayout adLayout;
        public RelativeLayout adDescriptionLayout;
        public CardView parentCardView;

        public AdViewHolder(View view) {
            super(view);
            adIcon = (ImageView) view.findViewById(R.id.adIcon);
            adTitle = view.findViewById(R.id.adTitle);
            adDescription = view.findViewById(R.id.adDescription);

            adAction = (Button) view.findViewById(R.id.adAction);
            adContent = (FrameLayout) view.findViewById(R.id.adContent);
            adRating = view.findViewById(R.id.adRating);

            parentCardView = (CardView) view.findViewById(R.id.parent_card_view);
            adLayout = (RelativeLayout) view.findViewById(R.id.relative_ad_layout);
            adDescriptionLayout = (RelativeLayout) view.findViewById(R.id.relative_description);
        }
    }

}
