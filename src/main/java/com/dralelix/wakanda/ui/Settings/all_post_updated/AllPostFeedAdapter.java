/*
 * Feeds a RecyclerView with post cards built from a list of MyAllPost, and turns taps on those
 * cards and on their option dialogs into calls on a PostActionListener. onCreateViewHolder
 * inflates a loading row for view type 0 and a post card for type 1. onBindViewHolder fills a post
 * card from one item: it picks the header by postType and the media area by what the item's fields
 * hold, checking images, then a background colour, then a video, else text only. Click handling is
 * split between lambdas here and listener classes that receive the adapter with the item, holder
 * or dialog. The static helpers build the option dialogs and the shared snapshot, reaching back
 * into the adapter's context and actionListener.
 */
package com.dralelix.wakanda.ui.Settings.all_post_updated;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import app.feed.model.MyAllPost;
import app.feed.model.PostFields;
import app.feed.model.PostImage;
import app.feed.model.PostVideo;
import app.contacts.sync.AvatarHelper;
import app.contacts.sync.CardHighlighter;
import app.settings.postfeed.FeedOpenPostClickListener;
import app.settings.postfeed.FeedOpenCommentsClickListener;
import app.settings.postfeed.FeedRosterClickListener;
import app.settings.postfeed.FeedProfileClickListener;
import app.settings.postfeed.FeedCommentClickListener;
import app.settings.postfeed.FeedUserClickListener;
import app.settings.postfeed.FeedIpViolationClickListener;
import app.settings.postfeed.FeedHidePostClickListener;
import app.settings.postfeed.FeedBlockUserClickListener;
import app.settings.postfeed.FeedCancelDialogListener;
import app.settings.postfeed.FeedCloseDialogClickListener;
import app.settings.postfeed.FeedDismissDialogListener;
import app.settings.postfeed.FeedInappropriateClickListener;
import app.settings.postfeed.FeedLikeToggleClickListener;
import app.settings.postfeed.FeedMyPostClickListener;
import app.settings.postfeed.FeedReportClickListener;
import app.settings.postfeed.FeedShareClickListener;
import app.settings.postfeed.FeedSpamClickListener;
import app.settings.postfeed.PostFeedViewHolder;
import app.util.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AllPostFeedAdapter extends RecyclerView.Adapter  {

    /**
     * This is the caller's list itself, stored by reference, not a copy. getItemCount and every
     * bind read it live, so changes the caller makes to it change what the adapter reports.
     */
    public List<MyAllPost> posts;
    /**
     * When true, the last row is treated as the loading footer (view type 0) instead of a post.
     * That row still counts as one of the posts, because getItemCount adds no extra row for it.
     */
    public boolean showLoadingFooter = false;
    public Context context;
    /**
     * onBindViewHolder compares each item's isLiked with this value. An item whose isLiked equals
     * it gets the ic_dislike_red icon, and any other value gets ic_post_like.
     */
    public Integer defaultLikeValue = 0;
    /**
     * Receives the user actions raised from rows and dialogs. The lambdas and static helpers call
     * it without a null check, so it has to be set before any row is tapped.
     */
    public PostActionListener actionListener = null;


    /**
     * Keeps references to all three arguments without copying or checking them; showLoadingFooter
     * starts false.
     */
    public AllPostFeedAdapter(Context context, List<MyAllPost> posts, PostActionListener actionListener) {
        this.posts = posts;
        this.context = context;
        this.actionListener = actionListener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no bind or view-type lookup happens for it.
        return (posts == null) ? 0 : posts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position can be a footer, and only while showLoadingFooter is set. With
        // 10 posts and the flag on, position 9 returns 0 and positions 0 to 8 return 1. With the
        // flag off, every position returns 1.
        return showLoadingFooter && position == posts.size() - 1 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both holder types extend PostFeedViewHolder, so this cast holds for footer and post rows
        // alike. The narrower cast to ViewHolderAllPost waits until the view type is known to be
        // 1.
        PostFeedViewHolder feedHolder = (PostFeedViewHolder) holder;
        // The item is fetched even for the footer row, because the footer sits at a real post
        // index.
        MyAllPost feedItem = posts.get(position);
        // Footer rows (type 0) are left untouched; everything below fills a post card.
        if (getItemViewType(position) == 1) {
            ViewHolderAllPost postHolder = (ViewHolderAllPost) feedHolder;
            // Own posts (myPost 1) hide btnShare, whose tap goes to the roster listener; every
            // other post shows it.
            if (feedItem.myPost == 1) {
                postHolder.btnShare.setVisibility(View.GONE);
            } else {
                postHolder.btnShare.setVisibility(View.VISIBLE);
            }
            // postType 2 takes its header from the channel fields; any other value takes it from
            // the user fields.
            if (feedItem.postType == 2) {
                // Channel post
                postHolder.llName.setText(feedItem.channelName);
                postHolder.llDesignation.setVisibility(View.VISIBLE);
                // The label comes from isSubscribed: 1 shows the unsubscribe text, and null or any
                // other value shows subscribe. The click handler below chooses its call from this
                // label, but the view is then set GONE here.
                if (feedItem.myPost != 1) {
                    Integer isSubscribed = feedItem.isSubscribed;
                    if (isSubscribed != null && isSubscribed == 1) {
                        postHolder.txtSubscribe.setText(context.getString(R.string.unsubscribe));
                    } else {
                        postHolder.txtSubscribe.setText(context.getString(R.string.subscribe));
                    }
                    postHolder.txtSubscribe.setVisibility(View.GONE);
                }
                String category = feedItem.category;
                // A null category leaves the divider INVISIBLE, which keeps its space, while the
                // user branch uses GONE. llDesignation stays visible either way and keeps its
                // earlier text when category is null.
                if (category != null) {
                    postHolder.llDesignation.setText(category);
                    postHolder.viewDivider.setVisibility(View.VISIBLE);
                } else {
                    postHolder.viewDivider.setVisibility(View.INVISIBLE);
                }
                String channelImage = feedItem.channelImage;
                // A non-empty channel image is loaded from the channel image path, with an avatar
                // made from the channel name as the placeholder. A null or empty one shows that
                // avatar directly.
                if (channelImage != null && !channelImage.isEmpty()) {
                    String imageUrl = "https://cdn.example/channel_images/".concat(feedItem.channelImage);
                    Picasso.get().load(imageUrl).placeholder(AvatarHelper.createAvatar(feedItem.channelName))
                            .into(postHolder.imgProfile);
                } else {
                    postHolder.imgProfile.setImageDrawable(AvatarHelper.createAvatar(feedItem.channelName));
                }
            } else {
                // User post
                postHolder.viewDivider.setVisibility(View.GONE);
                // The header views are hidden first. Designation and divider are shown again only
                // when a profession is present, so a null profession leaves both hidden.
                postHolder.llDesignation.setVisibility(View.GONE);
                postHolder.txtSubscribe.setVisibility(View.GONE);
                postHolder.llName.setText(feedItem.userName);
                String userProfession = feedItem.userProfession;
                if (userProfession != null) {
                    postHolder.llDesignation.setText(userProfession);
                    postHolder.llDesignation.setVisibility(View.VISIBLE);
                    postHolder.viewDivider.setVisibility(View.VISIBLE);
                } else {
                    postHolder.viewDivider.setVisibility(View.GONE);
                }
                String userImage = feedItem.userImage;
                // Same choice as for channels, but using the profile thumbnail path and an avatar
                // made from the user name.
                if (userImage != null && !userImage.isEmpty()) {
                    String imageUrl = "https://cdn.example/profile_pictures/thumbnail/".concat(feedItem.userImage);
                    Picasso.get().load(imageUrl).placeholder(AvatarHelper.createAvatar(feedItem.userName))
                            .into(postHolder.imgProfile);
                } else {
                    postHolder.imgProfile.setImageDrawable(AvatarHelper.createAvatar(feedItem.userName));
                }
            }
            // createdAt is read as a UTC timestamp in this fixed pattern. Locale.US keeps the
            // parsing independent of the device locale.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                // If createdAt does not match the pattern, the ParseException skips the setText,
                // so llPostTime keeps whatever text it had before this bind.
                long time = format.parse(feedItem.createdAt).getTime();
                String timeAgo = NetworkUtils.formatTimeAgo(context, time, R.string.JUST_NOW, R.plurals.MINUTES_AGO,
                        R.plurals.HOURS_AGO, R.string.YESTERDAY);
                // Each ':' in the string from NetworkUtils.formatTimeAgo becomes " at ", so "X:Y" is
                // shown as "X at Y". The three leading spaces pad the text.
                postHolder.llPostTime.setText("   " + timeAgo.replace(":", " at "));
            } catch (ParseException exception) {
                exception.printStackTrace();
            }
            String title = feedItem.title;
            if (title != null) {
                postHolder.llHeading.setText(title);
            }
            String description = feedItem.description;
            // The more link appears only for descriptions over 120 characters. A description of
            // 121 characters shows it, while exactly 120 characters or a null description hides
            // it. The full text is still set on llSubDescription below.
            if (description != null && description.length() > 120) {
                postHolder.llMore.setVisibility(View.VISIBLE);
            } else {
                postHolder.llMore.setVisibility(View.GONE);
            }
            // Taps on the more link and on the description go to different listener classes, each
            // given this adapter and the item.
            postHolder.llMore.setOnClickListener(new FeedOpenPostClickListener(this, feedItem));
            postHolder.llSubDescription.setText(feedItem.description);
            postHolder.llSubDescription.setOnClickListener(new FeedOpenCommentsClickListener(this, feedItem));
            postHolder.llHeading.setText(feedItem.title);
            // Counts of 0 and 1 take the singular string, and every other count takes the plural.
            // So 5 gives 5, a space and the likes text, while 1 gives 1, a space and the like
            // text.
            if (feedItem.likesCount != 1 && feedItem.likesCount != 0) {
                postHolder.llLikes.setText(String.valueOf(feedItem.likesCount) + " " + context.getString(R.string.likes));
            } else {
                postHolder.llLikes.setText(String.valueOf(feedItem.likesCount) + " " + context.getString(R.string.like));
            }
            // The share count is written, but the view is then hidden, so it does not show from
            // this bind.
            postHolder.llShares.setText(String.valueOf(feedItem.sharesCount));
            postHolder.llShares.setVisibility(View.GONE);
            // Integer.equals compares values, so an isLiked of 0 matches defaultLikeValue whether
            // or not it is the same boxed object.
            if (feedItem.isLiked.equals(defaultLikeValue)) {
                postHolder.imgDislike.setImageResource(R.drawable.ic_dislike_red);
            } else {
                postHolder.imgDislike.setImageResource(R.drawable.ic_post_like);
            }
            // The toggle reads the button's current text, not the item. If the text is
            // unsubscribe, it sends onSubscriptionChanged with 1 and flips the text to subscribe.
            // Otherwise it sends onSubscribeStateChanged with 0 and flips the text to unsubscribe.
            // Because the text flips locally, repeated taps alternate without a rebind.
            postHolder.txtSubscribe.setOnClickListener(view -> {
                if (postHolder.txtSubscribe.getText().toString().equals(context.getString(R.string.unsubscribe))) {
                    actionListener.onSubscriptionChanged(feedItem, 1);
                    postHolder.txtSubscribe.setText(context.getString(R.string.subscribe));
                } else {
                    actionListener.onSubscribeStateChanged(feedItem, 0);
                    postHolder.txtSubscribe.setText(context.getString(R.string.unsubscribe));
                }
            });
            // A fresh listener is attached on every bind and captures this item and holder, so
            // taps act on the item last bound to the card.
            postHolder.btnSharePost.setOnClickListener(new FeedShareClickListener(this, postHolder));
            postHolder.btnShare.setOnClickListener(new FeedRosterClickListener(this, feedItem, postHolder));
            postHolder.imgDislike.setOnClickListener(new FeedLikeToggleClickListener(this, feedItem, postHolder));
            postHolder.imgPostOptions.setOnClickListener(new FeedProfileClickListener(this, feedItem));
            postHolder.reMyPost.setOnClickListener(new FeedMyPostClickListener(this, feedItem));
            postHolder.imgProfile.setOnClickListener(view -> actionListener.onProfileClicked(feedItem));
            postHolder.videoFrame.setOnClickListener(new FeedCommentClickListener(this, feedItem));
            // Own posts hide the contribute button; its listener is still attached below.
            if (feedItem.myPost == 1) {
                postHolder.btnContribute.setVisibility(View.GONE);
            } else {
                postHolder.btnContribute.setVisibility(View.VISIBLE);
            }
            postHolder.btnContribute.setOnClickListener(new FeedUserClickListener(this, feedItem));
            PostFields fields = feedItem.fields;
            NetworkUtils.debugLog(feedItem);
            // The media area is chosen in a fixed order. A non-empty image list wins, then a
            // non-empty colour, then a video with a non-empty thumbnail. Anything else, including
            // null fields, falls back to hideMediaViews.
            if (fields != null) {
                List<PostImage> images = fields.images;
                if (images != null && images.size() > 0) {
                    // Image post: portrait or landscape layout depending on the first image
                    if (feedItem.fields.images.get(0).imageMode == 1) {
                        // Only the first image decides the layout. imageMode 1 uses the portrait
                        // frame, cropped to fill it, and any other mode uses the landscape frame
                        // with its own placeholders. The multiple-images badge shows when the list
                        // has more than one image, so 3 images show it and 1 hides it.
                        postHolder.imgPost.setVisibility(View.VISIBLE);
                        postHolder.imgPost_landscape.setVisibility(View.GONE);
                        postHolder.videoFrame.setVisibility(View.GONE);
                        postHolder.imgFrame.setVisibility(View.VISIBLE);
                        postHolder.imgFrameLandscape.setVisibility(View.GONE);
                        Picasso.get()
                                .load("https://cdn.example/post_images/medium/"
                                        .concat(feedItem.fields.images.get(0).fileName))
                                .fit().centerCrop().error(R.drawable.post_placeholder)
                                .into(postHolder.imgPost);
                        if (feedItem.fields.images.size() > 1) {
                            postHolder.multipleIcon.setVisibility(View.VISIBLE);
                        } else {
                            postHolder.multipleIcon.setVisibility(View.GONE);
                        }
                    } else {
                        postHolder.imgPost_landscape.setVisibility(View.VISIBLE);
                        postHolder.imgPost.setVisibility(View.GONE);
                        postHolder.imgFrame.setVisibility(View.GONE);
                        postHolder.videoFrame.setVisibility(View.GONE);
                        postHolder.imgFrameLandscape.setVisibility(View.VISIBLE);
                        Picasso.get()
                                .load("https://cdn.example/post_images/medium/"
                                        .concat(feedItem.fields.images.get(0).fileName))
                                .fit().error(R.drawable.post_placeholder_land)
                                .placeholder(R.drawable.post_placeholder_land).into(postHolder.imgPost_landscape);
                        if (feedItem.fields.images.size() > 1) {
                            postHolder.multipleIcon_land.setVisibility(View.VISIBLE);
                        } else {
                            postHolder.multipleIcon_land.setVisibility(View.GONE);
                        }
                    }
                    // Image posts show the heading and description beneath the picture and hide
                    // the coloured status text.
                    postHolder.llStatusPostText.setVisibility(View.GONE);
                    postHolder.llSubDescription.setVisibility(View.VISIBLE);
                    postHolder.llHeading.setVisibility(View.VISIBLE);
                    postHolder.descriptionFrame.setVisibility(View.VISIBLE);
                } else {
                    String color = fields.color;
                    if (color != null && !color.isEmpty()) {
                        // Status post: text on a coloured background
                        postHolder.llStatusPostText.setVisibility(View.VISIBLE);
                        // A status post shows only the description, as text on its colour; the
                        // heading, the description frame and every media view are hidden.
                        postHolder.imgPost.setVisibility(View.GONE);
                        postHolder.imgPost_landscape.setVisibility(View.GONE);
                        postHolder.imgFrame.setVisibility(View.GONE);
                        postHolder.imgFrameLandscape.setVisibility(View.GONE);
                        postHolder.videoFrame.setVisibility(View.GONE);
                        postHolder.llSubDescription.setVisibility(View.GONE);
                        postHolder.llHeading.setVisibility(View.GONE);
                        postHolder.descriptionFrame.setVisibility(View.GONE);
                        if (!feedItem.fields.color.isEmpty()) {
                            // Color.parseColor throws IllegalArgumentException for a string it
                            // cannot read, and nothing here catches it.
                            postHolder.llStatusPostText.setBackgroundColor(Color.parseColor(feedItem.fields.color));
                        }
                        postHolder.llStatusPostText.setText(feedItem.description);
                    } else {
                        PostVideo video = fields.video;
                        // A video counts only when its thumbnail is non-empty. The thumbnail image
                        // is then loaded only if the video url is also non-empty; otherwise
                        // videoView keeps its previous image.
                        if (video != null && !video.thumbnail.isEmpty()) {
                            // Video post
                            postHolder.llStatusPostText.setVisibility(View.GONE);
                            postHolder.imgPost.setVisibility(View.GONE);
                            postHolder.imgPost_landscape.setVisibility(View.GONE);
                            postHolder.imgFrame.setVisibility(View.GONE);
                            postHolder.imgFrameLandscape.setVisibility(View.GONE);
                            postHolder.videoFrame.setVisibility(View.VISIBLE);
                            postHolder.llSubDescription.setVisibility(View.VISIBLE);
                            postHolder.descriptionFrame.setVisibility(View.VISIBLE);
                            postHolder.llHeading.setVisibility(View.VISIBLE);
                            String url = feedItem.fields.video.url;
                            if (url != null && url.length() > 0) {
                                Picasso picasso = Picasso.get();
                                picasso.load("https://cdn.example/post_videos/thumbnail/"
                                                .concat(feedItem.fields.video.thumbnail))
                                        .placeholder(R.drawable.post_placeholder_land).error(R.drawable.post_placeholder_land)
                                        .into(postHolder.videoView);
                            }
                        } else {
                            hideMediaViews(postHolder);
                        }
                    }
                }
            } else {
                hideMediaViews(postHolder);
            }
            // Post holders are marked non-recyclable so RecyclerView does not reuse this card for
            // another position; footer holders stay recyclable.
            feedHolder.setIsRecyclable(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types match getItemViewType: 0 inflates the loading row, 1 inflates the post card,
        // and any other value returns null.
        switch (viewType) {
            case 0:
                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(parent.getContext());
                return new LoadingViewHolder(layoutInflaterAndroid.inflate(R.layout.item_loading, parent, false));
            case 1:
                LayoutInflater layoutInflaterAndroidPost = LayoutInflater.from(parent.getContext());
                return new ViewHolderAllPost(layoutInflaterAndroidPost.inflate(R.layout.layout_image_post, parent, false));
        }
        return null;
    }

    public class LoadingViewHolder extends PostFeedViewHolder {

        public LoadingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Exposes the post card's views as public fields that the adapter and the listener classes
     * read and write directly. ButterKnife.bind in the constructor fills them through the matching
     * ViewBinding class, which needs every listed id to exist in the inflated layout.
     */
    public class ViewHolderAllPost extends PostFeedViewHolder {
        @BindView(R.id.parentRelativeLayout)
        public RelativeLayout parentRelativeLayout;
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
         * A RelativeLayout despite its img prefix; its tap goes to FeedProfileClickListener.
         */
        @BindView(R.id.re_my_post_options)
        public RelativeLayout imgPostOptions;
        /**
         * The view that sharePostScreenshot captures as the card snapshot.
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
        /**
         * Its text also serves as the subscription state that the toggle in onBindViewHolder
         * reads.
         */
        @BindView(R.id.ll_subscribe)
        public CustomFontTextView txtSubscribe;



        @BindView(R.id.btn_share)
        public ImageView btnShare;

        @BindView(R.id.btn_share_post )
        public ImageView btnSharePost ;

        @BindView(R.id.btn_contribute)
        public CustomFontTextView btnContribute;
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
        @BindView(R.id.llMore)
        public CustomFontTextView llMore;
        @BindView(R.id.descriptionFrame)
        public FrameLayout descriptionFrame;
        @BindView(R.id.video_frame)
        public FrameLayout videoFrame;
        /**
         * An ImageView holding the video thumbnail; taps on the surrounding videoFrame go to
         * FeedCommentClickListener.
         */
        @BindView(R.id.video_post)
        public ImageView videoView;
        @BindView(R.id.mutipleImages_icon)
        public ImageView multipleIcon;
        @BindView(R.id.mutipleImages_icon_land)
        public ImageView multipleIcon_land;

        public ViewHolderAllPost(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    // Shows only heading and description, hiding all media views
    public final void hideMediaViews(ViewHolderAllPost postHolder) {
        // Used both when fields is null and when it has no images, colour or usable video.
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

    // Saves a snapshot of the post card to the cache and passes the file path to the listener
    public static void sharePostScreenshot(AllPostFeedAdapter adapter, boolean shareAsPost, MyAllPost feedItem,
                                           ViewHolderAllPost postHolder) {
        // Captures reMyPost as it is currently drawn, so the snapshot holds whatever the card
        // shows at the moment of the tap.
        Bitmap bitmap = CardHighlighter.getInstance().getBitmapFromView(postHolder.reMyPost);
        // The current time in milliseconds makes each file name distinct: a tap at millisecond
        // 1000 writes post1000.jpg in the external cache directory.
        String imagePath = adapter.context.getExternalCacheDir() + "/post" + System.currentTimeMillis() + ".jpg";
        AvatarHelper.getInstance().saveBitmap(bitmap, imagePath);
        // shareAsPost true calls onPostShared and false calls onImageShared; both receive the same
        // file path.
        if (shareAsPost) {
            adapter.actionListener.onPostShared(feedItem, imagePath);
        } else {
            adapter.actionListener.onImageShared(feedItem, imagePath);
        }
    }

    public static void showPostOptions(AllPostFeedAdapter adapter, final MyAllPost feedItem) {

        // The dialog cannot be cancelled, so back presses and outside taps leave it open. It
        // closes only through a handler that dismisses it, such as hide.
        final Dialog dialog = new Dialog(adapter.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.post_options);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final TextView hidePostTextView = (TextView) dialog.findViewById(R.id.ll_hide_post);
        final TextView reportTextView = (TextView) dialog.findViewById(R.id.ll_report);
        final TextView spamTextView = (TextView) dialog.findViewById(R.id.ll_spam);
        final TextView followTextView = (TextView) dialog.findViewById(R.id.ll_follow);
        final TextView cancelTextView = (TextView) dialog.findViewById(R.id.ll_Cancel);
        final TextView blockTextView = (TextView) dialog.findViewById(R.id.ll_block);
        final TextView editTextView = (TextView) dialog.findViewById(R.id.ll_edit_post);
        final TextView inappropriateTextView = (TextView) dialog.findViewById(R.id.ll_inappropriate);
        final TextView violationTextView = (TextView) dialog.findViewById(R.id.ll_violation);
        final View editUnderline = dialog.findViewById(R.id.underline_edit);
        final View followUnderline = dialog.findViewById(R.id.follow_underline);
        final View blockUnderline = dialog.findViewById(R.id.ll_block_underline);

        // Channel posts (postType 2) hide the block option and its underline; the follow option is
        // hidden for every post.
        if (feedItem.postType == 2) {
            blockUnderline.setVisibility(View.GONE);
            blockTextView.setVisibility(View.GONE);
        }
        followTextView.setVisibility(View.GONE);
        followUnderline.setVisibility(View.GONE);
        NetworkUtils.debugLog(feedItem);

        hidePostTextView.setOnClickListener(view -> {
            adapter.actionListener.onHidePost(feedItem);
            dialog.dismiss();
        });

        // The edit entry is hidden only when myPost is exactly 0; other values leave it visible.
        if (feedItem.myPost == 0) {
            editTextView.setVisibility(View.GONE);
            editUnderline.setVisibility(View.GONE);
        }
        // Edit has no action in this menu
        editTextView.setOnClickListener(view -> {
        });

        // These options pass the adapter, item and dialog to separate listener classes, so this
        // method does not dismiss the dialog for them.
        reportTextView.setOnClickListener(new FeedReportClickListener(adapter, feedItem, dialog));
        spamTextView.setOnClickListener(new FeedSpamClickListener(adapter, feedItem, dialog));
        inappropriateTextView.setOnClickListener(new FeedInappropriateClickListener(adapter, feedItem, dialog));
        violationTextView.setOnClickListener(new FeedIpViolationClickListener(adapter, feedItem, dialog));
        cancelTextView.setOnClickListener(new FeedDismissDialogListener(adapter, dialog));
        blockTextView.setOnClickListener(new FeedBlockUserClickListener(adapter, feedItem, dialog));

        dialog.show();
    }

    /**
     * Builds the menu for the user's own post. Edit reports onEditPost and closes the menu, delete
     * replaces the menu with a confirmation dialog, and cancel goes to a listener class. Like the
     * other menu, it cannot be cancelled.
     */
    public static void showMyPostOptions(AllPostFeedAdapter adapter, final MyAllPost feedItem){

        final Dialog dialog = new Dialog(adapter.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.my_post_options);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final TextView deleteTextView = (TextView) dialog.findViewById(R.id.ll_delete);
        final TextView cancelTextView = (TextView) dialog.findViewById(R.id.ll_Cancel);

        ((TextView) dialog.findViewById(R.id.ll_edit_post)).setOnClickListener(view -> {
            adapter.actionListener.onEditPost(feedItem);
            dialog.dismiss();
        });

        deleteTextView.setOnClickListener(view -> {

                    // The confirmation dialog is shown before the menu is dismissed. Confirm goes
                    // to FeedHidePostClickListener and cancel to FeedCancelDialogListener, and
                    // both are given the new dialog.
                    final Dialog dialogNew = new Dialog(adapter.context);
                    dialogNew.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogNew.setCancelable(false);
                    dialogNew.setContentView(R.layout.delete_post_dialog);
                    dialogNew.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    final TextView confirmPost = (TextView) dialogNew.findViewById(R.id.ll_confirm);
                    final TextView cancelConfirm = (TextView) dialogNew.findViewById(R.id.ll_Cancel);

                    confirmPost.setOnClickListener(new FeedHidePostClickListener(adapter, feedItem, dialogNew));

                    cancelConfirm.setOnClickListener(new FeedCancelDialogListener(adapter, dialogNew));
                    dialogNew.show();
                    dialog.dismiss();
                });

        cancelTextView.setOnClickListener(new FeedCloseDialogClickListener(adapter, dialog));

        dialog.show();
    }

    /**
     * Returns a fixed tag string equal to the class's simple name.
     */
    public static String getTag() {
        return "AllPostFeedAdapter";
    }

    /**
     * Callbacks through which the adapter, its static helpers and the listener classes report user
     * actions. The adapter only calls them and keeps no state about their results.
     */
    public interface PostActionListener {

        void onDeletePost(MyAllPost feedItem);

        void onSpamReported(MyAllPost feedItem);

        void onEditPost(MyAllPost feedItem);

        void onMoreOptionsClicked(MyAllPost feedItem);

        /**
         * The subscribe toggle calls this with 0 when the button showed subscribe.
         */
        void onSubscribeStateChanged(MyAllPost feedItem, int state);

        /**
         * The subscribe toggle calls this with 1 when the button showed unsubscribe.
         */
        void onSubscriptionChanged(MyAllPost feedItem  ,  int state )  ;

        void onPostClicked(MyAllPost feedItem);

        void onProfileClicked(MyAllPost feedItem);

        void onDislikeToggled(MyAllPost feedItem, boolean isLiked);

        void onRefresh();

        void onImageUploaded(MyAllPost feedItem, String imagePath);

        /**
         * Receives the path of the saved card snapshot when sharePostScreenshot runs with
         * shareAsPost false; onPostShared gets it when the flag is true.
         */
        void onImageShared(MyAllPost feedItem, String imagePath);

        void onPostShared(MyAllPost feedItem, String imagePath) ;

        /**
         * The hide option in showPostOptions calls this just before dismissing its dialog.
         */
        void onHidePost(MyAllPost feedItem);


    }


}
