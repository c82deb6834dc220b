package com.dralelix.wakanda.ui.Settings.channel_settings.channelsList;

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
import com.squareup.picasso.RequestCreator;

import app.channel.post.actions.BlockPostClickListener;
import app.channel.post.actions.CancelDialogClickListener;
import app.channel.post.actions.CardClickListener;
import app.channel.post.actions.ChatClickListener;
import app.channel.post.actions.CloseDialogClickListener;
import app.channel.post.actions.CommentClickListener;
import app.channel.post.actions.DeletePostClickListener;
import app.channel.post.actions.DismissDialogClickListener;
import app.channel.post.actions.EditPostClickListener;
import app.channel.post.actions.InappropriateContentClickListener;
import app.channel.post.actions.IpViolationClickListener;
import app.channel.post.actions.LikeClickListener;
import app.channel.post.actions.PostOptionsClickListener;
import app.channel.post.actions.PostViewHolder;
import app.channel.post.actions.ReplyClickListener;
import app.channel.post.actions.ReportPostClickListener;
import app.channel.post.actions.HidePostClickListener;
import app.channel.post.actions.SharePostClickListener;
import app.channel.post.actions.SpamPostClickListener;
import app.feed.model.MyAllPost;
import app.contacts.sync.AvatarHelper;
import app.contacts.sync.CardHighlighter;
import app.util.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A display adapter for recycler views that shows images posted to channels with options for
 * various actions
 */
public class ChannelPostsAdapter extends RecyclerView.Adapter<PostViewHolder> {
    /**
     * the tag of this class
     *
     * @return a string with the tag
     */
    public static String getTag() {
        return "ChannelPostsAdapter";
    }

    /**
     * the context used for resources and dialogs
     */
    public Context context;

    /**
     * the list of posts shown in this adapter
     */
    public List<MyAllPost> posts;

    /**
     * if the loading indicator should be shown at the end of the recycler view
     */
    public boolean showLoading = false;

    /**
     * the isLiked value each post is compared against to pick the like icon
     */
    public Integer likedDefault=0;

    /**
     * the callback invoked when an action within this adapter has been fired
     */
    public PostActionListener listener = null;

    /**
     * Creates a new instance of this class
     *
     * @param context the context used for resources and dialogs
     * @param posts   the list of posts
     * @param listener the callback invoked when an action has been fired
     */
    public ChannelPostsAdapter(Context context, List<MyAllPost> posts, PostActionListener listener) {
        this.posts = posts;
        this.context = context;
        this.listener = listener;
    }

    /**
     * View type 0 builds a loading row and view type 1 an image post row. Any other type returns
     * null, so getItemViewType must only return 0 or 1.
     */
    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PostViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                View loadingView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_loading, parent, false);
                viewHolder = new LoadingViewHolder(loadingView);
                break;

            case 1:
                View view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_image_post, parent, false);
                viewHolder = new ViewHolderChannelsAll(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound and getItemViewType is never called on
        // a null list.
        return posts == null ? 0 : posts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The loading indicator replaces the last post instead of adding a row, because
        // getItemCount returns posts.size() either way. With five posts and showLoading set,
        // positions 0 to 3 show posts and position 4 shows the indicator.
        if (showLoading && position == posts.size() - 1) {
            return 0;
        } else
            return 1;
    }

    @Override
    public void onBindViewHolder(final PostViewHolder holder, final int position) {
        // The post is read before the type check, so the loading row's position must still hold a
        // real element of posts.
        MyAllPost post = posts.get(position);
        if (getItemViewType(position) == 1) {
            final ViewHolderChannelsAll viewHolder = (ViewHolderChannelsAll) holder;
            // Share visibility is set three times in this method. The isAdminPost check runs last
            // and decides it: btnShare ends up gone only when isAdminPost is 1.
            viewHolder.btnShare.setVisibility(View.GONE);
            viewHolder.llName.setText(post.channelName);

            viewHolder.llDesignation.setVisibility(View.VISIBLE);
            // txtSubscribe is hidden when myPost is anything other than 1, and left as inflated
            // otherwise.
            if (post.myPost != 1) {
                viewHolder.txtSubscribe.setVisibility(View.GONE);
                viewHolder.btnShare.setVisibility(View.VISIBLE);
            } else {
                viewHolder.btnShare.setVisibility(View.GONE);
            }

            if (post.isAdminPost != null && post.isAdminPost == 1) {
                viewHolder.btnShare.setVisibility(View.GONE);
            } else {
                viewHolder.btnShare.setVisibility(View.VISIBLE);

            }
            // With a null category the designation text is not cleared. The divider turns
            // INVISIBLE rather than GONE, so it still takes up its space.
            if (post.category != null) {

                viewHolder.llDesignation.setText(post.category);
                viewHolder.viewDivider.setVisibility(View.VISIBLE);
            } else {

                viewHolder.viewDivider.setVisibility(View.INVISIBLE);
            }


            if (post.channelImage != null && !post.channelImage.isEmpty()) {
                String profileUri = "https://cdn.media.example/channel_images/".concat(post.channelImage);


                // The default avatar shows while the channel image loads. If loading fails, the
                // same generated name avatar used when no image is set takes its place.
                RequestCreator creator = Picasso.get().load(profileUri);
                creator
                        .error(AvatarHelper.createAvatar(post.channelName))
                        .placeholder(R.drawable.avatar)
                        .into(viewHolder.imgProfile);
            } else {
                String userName = post.channelName;
                viewHolder.imgProfile.setImageDrawable(AvatarHelper.createAvatar(userName));
            }

            /**
             * Setup the date of the post
             */
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // createdAt is read as UTC in the pattern "yyyy-MM-dd HH:mm:ss". Locale.US keeps the
            // parsing independent of the device language.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                // When createdAt does not match the pattern, the ParseException is caught and the
                // time text is left unchanged.
                Date date = dateFormat.parse(post.createdAt);
                long longDate = date.getTime();
                String s = NetworkUtils.formatTimeAgo(context, longDate, R.string.JUST_NOW,
                        R.plurals.MINUTES_AGO, R.plurals.HOURS_AGO, R.string.YESTERDAY);
                // Every colon in the relative time is replaced, not only the first.
                s = s.replace(":", " at ");
                viewHolder.llPostTime.setText("   " + s);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (post.title != null) {
                viewHolder.llHeading.setText(post.title);
            }
            // A description longer than 120 characters shows the "more" control. One of 120 or
            // fewer characters, or a null one, hides it.
            if (post.description != null && post.description.length() > 120) {
                viewHolder.llMore.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llMore.setVisibility(View.GONE);
            }
            viewHolder.llMore.setOnClickListener(new ReplyClickListener(this, post));

            viewHolder.llSubDescription.setText(post.description);
            viewHolder.llSubDescription.setOnClickListener(new CommentClickListener(this, post));
            viewHolder.llHeading.setText(post.title);
            /**
             * Determine the state of the liked icon and set image
             */
            if (post.likesCount == 1 || post.likesCount == 0) {
                String like = context.getString(R.string.like);
                viewHolder.llLikes.setText(String.valueOf(post.likesCount) + " " + like);
            } else {
                String likes = context.getString(R.string.likes);
                viewHolder.llLikes.setText(String.valueOf(post.likesCount) + " " + likes);
            }
            viewHolder.llShares.setText(String.valueOf(post.sharesCount));
            // The share count text is filled in but always hidden.
            viewHolder.llShares.setVisibility(View.GONE);
            // isLiked must not be null here. A value equal to likedDefault (0 unless changed) gets
            // ic_dislike_red, and any other value gets ic_post_like.
            if (post.isLiked.equals(likedDefault)) {
                viewHolder.imgDislike.setImageResource(R.drawable.ic_dislike_red);
            } else {
                viewHolder.imgDislike.setImageResource(R.drawable.ic_post_like);
            }

            // The toggle goes by the label currently shown, not by post data. An "unsubscribe"
            // label calls unsubscribeChannel with 1, and anything else calls subscribeChannel with
            // 0. The label flips at once, without waiting on the listener.
            viewHolder.txtSubscribe.setOnClickListener(v -> {
                if (viewHolder.txtSubscribe.getText().toString().equals(context.getString(R.string.unsubscribe))) {
                    listener.unsubscribeChannel(post, 1);
                    viewHolder.txtSubscribe.setText(context.getString(R.string.subscribe));
                } else {
                    listener.subscribeChannel(post, 0);
                    viewHolder.txtSubscribe.setText(context.getString(R.string.unsubscribe));
                }


            });

            viewHolder.btnSharePost.setOnClickListener(new CardClickListener(this, viewHolder));
            /**
             * Setup the share action listeners
             */
            viewHolder.btnShare.setOnClickListener(new ChatClickListener(this, post, viewHolder));

            //On Dislike Icon Click Listener
            viewHolder.imgDislike.setOnClickListener(new LikeClickListener(this, post, viewHolder));

            viewHolder.imgPostOptions.setOnClickListener(new PostOptionsClickListener(this, post));
            viewHolder.reMyPost.setOnClickListener(new EditPostClickListener(this, post));

            viewHolder.imgProfile.setOnClickListener(v -> {
                listener.openProfile(post);
            });
            viewHolder.videoFrame.setOnClickListener(new CommentClickListener(this, post));

            // The contribute option is offered only when myPost is not 1.
            if (post.myPost == 1) {
                viewHolder.btnContribute.setVisibility(View.GONE);
            } else {
                viewHolder.btnContribute.setVisibility(View.VISIBLE);
            }
            viewHolder.btnContribute.setOnClickListener(new SharePostClickListener(this, post));


            // Media checks run in order: images, then background color, then video, then plain
            // text. The first match wins, so a post with both images and a color shows only the
            // images.
            if (post.fields != null && post.fields.images != null && post.fields.images.size() > 0) {
                // Only the first image is shown. imageMode 1 uses the portrait views, and any
                // other value uses the landscape views.
                if (post.fields.images.get(0).imageMode == 1) {
                    viewHolder.imgPost.setVisibility(View.VISIBLE);
                    viewHolder.imgPost_landscape.setVisibility(View.GONE);
                    viewHolder.videoFrame.setVisibility(View.GONE);
                    viewHolder.imgFrame.setVisibility(View.VISIBLE);
                    viewHolder.imgFrameLandscape.setVisibility(View.GONE);
                    String imageName = "https://cdn.media.example/post_images/medium/"
                            .concat(post.fields.images.get(0).fileName);
                    Picasso.get().load(imageName)
                            .fit()
                            .error(R.drawable.ic_img_post)
                            .placeholder(R.drawable.ic_img_post)
                            .centerCrop()
                            .into(viewHolder.imgPost);
                    // The multiple-images badge appears only when the post has two or more images.
                    if (post.fields.images.size() > 1) {
                        viewHolder.multipleIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.multipleIcon.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.imgPost_landscape.setVisibility(View.VISIBLE);
                    viewHolder.imgPost.setVisibility(View.GONE);
                    viewHolder.imgFrame.setVisibility(View.GONE);
                    viewHolder.videoFrame.setVisibility(View.GONE);
                    viewHolder.imgFrameLandscape.setVisibility(View.VISIBLE);
                    String imageName = "https://cdn.media.example/post_images/medium/"
                            .concat(post.fields.images.get(0).fileName);
                    Picasso.get().load(imageName)
                            .fit()
                            .centerCrop()
                            .error(R.drawable.ic_img_post_landscape)
                            .placeholder(R.drawable.ic_img_post_landscape)
                            .into(viewHolder.imgPost_landscape);
                    if (post.fields.images.size() > 1) {
                        viewHolder.multipleIcon_land.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.multipleIcon_land.setVisibility(View.GONE);
                    }
                }
                viewHolder.llStatusPostText.setVisibility(View.GONE);
                viewHolder.llSubDescription.setVisibility(View.VISIBLE);
                viewHolder.llHeading.setVisibility(View.VISIBLE);
                viewHolder.descriptionFrame.setVisibility(View.VISIBLE);
            } else if (post.fields != null && post.fields.color != null && !post.fields.color.isEmpty()) {
                // A colored status post shows its description in llStatusPostText over the color.
                // The heading, description frame and all media stay hidden.
                viewHolder.llStatusPostText.setVisibility(View.VISIBLE);
                viewHolder.imgPost.setVisibility(View.GONE);
                viewHolder.imgPost_landscape.setVisibility(View.GONE);
                viewHolder.imgFrame.setVisibility(View.GONE);
                viewHolder.imgFrameLandscape.setVisibility(View.GONE);
                viewHolder.videoFrame.setVisibility(View.GONE);
                viewHolder.llSubDescription.setVisibility(View.GONE);
                viewHolder.llHeading.setVisibility(View.GONE);
                viewHolder.descriptionFrame.setVisibility(View.GONE);
                if (!post.fields.color.isEmpty()) {
                    // Color.parseColor throws IllegalArgumentException for any string it cannot
                    // parse as a color.
                    viewHolder.llStatusPostText.setBackgroundColor(Color.parseColor(post.fields.color));
                }
                viewHolder.llStatusPostText.setText(post.description);
            } else if ((post.fields != null && post.fields.video != null && !post.fields.video.thumbnail.isEmpty())) {
                viewHolder.llStatusPostText.setVisibility(View.GONE);
                viewHolder.imgPost.setVisibility(View.GONE);
                viewHolder.imgPost_landscape.setVisibility(View.GONE);
                viewHolder.imgFrame.setVisibility(View.GONE);
                viewHolder.imgFrameLandscape.setVisibility(View.GONE);
                viewHolder.videoFrame.setVisibility(View.VISIBLE);
                viewHolder.llSubDescription.setVisibility(View.VISIBLE);
                viewHolder.descriptionFrame.setVisibility(View.VISIBLE);
                viewHolder.llHeading.setVisibility(View.VISIBLE);
                // The thumbnail loads only when a video URL is set. Without one, the video frame
                // still shows, with videoView as inflated.
                if (post.fields.video.url != null && post.fields.video.url.length() > 0) {

                    String imageName = "https://cdn.media.example/post_videos/thumbnail/"
                            .concat(post.fields.video.thumbnail);
                    Picasso.get().load(imageName)
                            .fit()
                            .centerCrop()
                            .error(R.drawable.ic_img_post_landscape)
                            .placeholder(R.drawable.ic_img_post_landscape)
                            .into(viewHolder.videoView);
                }
            } else {
                showTextLayout(viewHolder);
            }

            // This holder is kept out of the recycled pool, so it is never bound to a different
            // post. Several branches above leave some views as the layout inflated them.
            holder.setIsRecyclable(false);
        }

    }

    /**
     * This is the text-only layout. It hides the status text, both image views, both image frames
     * and the video frame, and shows the heading and description.
     */
    public final void showTextLayout(ViewHolderChannelsAll viewHolder) {
        viewHolder.llStatusPostText.setVisibility(View.GONE);
        viewHolder.imgPost.setVisibility(View.GONE);
        viewHolder.imgPost_landscape.setVisibility(View.GONE);
        viewHolder.imgFrame.setVisibility(View.GONE);
        viewHolder.imgFrameLandscape.setVisibility(View.GONE);
        viewHolder.videoFrame.setVisibility(View.GONE);
        viewHolder.llSubDescription.setVisibility(View.VISIBLE);
        viewHolder.llHeading.setVisibility(View.VISIBLE);
        viewHolder.descriptionFrame.setVisibility(View.VISIBLE);
    }

    /**
     * loading indicator view holder
     */
    public class LoadingViewHolder extends PostViewHolder {
        /**
         * Creates a new instance of this class
         *
         * @param itemView the view that contains the loading indicator
         */
        public LoadingViewHolder(View itemView) {
            super(itemView);
            // LoadingViewHolder declares no @BindView fields, so this bind has nothing to assign.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * recycler view item view holder that displays a normal image posts
     */
    public class ViewHolderChannelsAll extends PostViewHolder {

        /**
         * the frame that handles the image posted
         */
        @BindView(R.id.img_frame)
        public FrameLayout imgFrame;

        /**
         * the frame that handles displaying landscape posted images
         */
        @BindView(R.id.img_frame_landscape)
        public FrameLayout imgFrameLandscape;

        /**
         * the profile image view of the channel that posted the image
         */
        @BindView(R.id.img_profile)
        public CircleImageView imgProfile;

        /**
         * the channel name text view
         */
        @BindView(R.id.ll_name)
        public CustomFontTextView llName;

        /**
         * the channel category text view
         */
        @BindView(R.id.ll_designation)
        public CustomFontTextView llDesignation;

        /**
         * the post options image view
         */
        @BindView(R.id.re_my_post_options)
        public RelativeLayout imgPostOptions;

        /**
         * the layout containing the post content
         */
        @BindView(R.id.re_my_post)
        public LinearLayout reMyPost;

        /**
         * the time the post was sent
         */
        @BindView(R.id.ll_post_time)
        public CustomFontTextView llPostTime;

        /**
         * the text to be used as a heading of this image
         */
        @BindView(R.id.ll_heading)
        public CustomFontTextView llHeading;

        /**
         * the description of this image post
         */
        @BindView(R.id.ll_sub_description)
        public CustomFontTextView llSubDescription;

        /**
         * the see more option text view
         */
        @BindView(R.id.llMore)
        public CustomFontTextView llMore;

        /**
         * the tags text view
         */
        @BindView(R.id.ll_tags)
        public CustomFontTextView llTags;

        /**
         * the like action image view
         */
        @BindView(R.id.img_dislike)
        public ImageView imgDislike;

        /**
         * the like count text view
         */
        @BindView(R.id.ll_likes)
        public CustomFontTextView llLikes;

        /**
         * the share count text view
         */
        @BindView(R.id.ll_shares)
        public CustomFontTextView llShares;

        /**
         * the subscribe text view
         */
        @BindView(R.id.ll_subscribe)
        public CustomFontTextView txtSubscribe;

        /**
         * the share image
         */
        @BindView(R.id.btn_share)
        public ImageView btnShare;

        /**
         * the post share option
         */
        @BindView(R.id.btn_share_post)
        public ImageView btnSharePost;

        /**
         * the image post contribute option
         */
        @BindView(R.id.btn_contribute)
        public CustomFontTextView btnContribute;

        /**
         * the divider view
         */
        @BindView(R.id.view_divider)
        public View viewDivider;

        /**
         * the normal image post
         */
        @BindView(R.id.img_post)
        public ImageView imgPost;


        /**
         * the landscape image post
         */
        @BindView(R.id.img_post_landscape)
        public ImageView imgPost_landscape;

        /**
         * the text view that contains a status post data
         */
        @BindView(R.id.ll_status_post_text)
        public CustomFontTextView llStatusPostText;

        /**
         * the parent post layout
         */
        @BindView(R.id.postParentlayout)
        public RelativeLayout postParentlayout;

        /**
         * the post card
         */
        @BindView(R.id.parentCardView)
        public CardView parentCardView;

        /**
         * the parent relative layout
         */
        @BindView(R.id.parentRelativeLayout)
        public RelativeLayout parentRelativeLayout;

        /**
         * the descriptions frame that contains the post description
         */
        @BindView(R.id.descriptionFrame)
        public FrameLayout descriptionFrame;

        /**
         * the icon that shows this post contains more than one image
         */
        @BindView(R.id.mutipleImages_icon)
        public ImageView multipleIcon;

        /**
         * the icon that shows this landscape post contains more than one image
         */
        @BindView(R.id.mutipleImages_icon_land)
        public ImageView multipleIcon_land;

        /**
         * the frame that shows a video post
         */
        @BindView(R.id.video_frame)
        public FrameLayout videoFrame;

        /**
         * the video thumbnail image view
         */
        @BindView(R.id.video_post)
        public ImageView videoView;

        /**
         * Creates a new instance of this class
         *
         * @param itemView the view to which the item is added
         */
        public ViewHolderChannelsAll(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * a callback invoked when an action within this adapter has been fired
     */
    public interface PostActionListener {
        void onPostSelected(MyAllPost post);

        /**
         * From this adapter, clicked is 0 for subscribe.
         */
        void subscribeChannel(MyAllPost post, int clicked);

        /**
         * From this adapter, clicked is 1 for unsubscribe.
         */
        void unsubscribeChannel(MyAllPost post, int clicked);

        void onLikeChanged(MyAllPost post, boolean liked);

        void sharePostImage(MyAllPost post, String path);

        void shareImageToApp(MyAllPost post, String path);

        void saveSharedImage(MyAllPost post, String path);

        void deletePost(MyAllPost post);

        /**
         * From this adapter, value is always 1.
         */
        void unfollowChannel(MyAllPost post, int value);

        void openProfile(MyAllPost post);

        void onRefresh();

        void onHidePost(MyAllPost post);

        void onReportPost(MyAllPost post);

        void onContribute(MyAllPost post);

        void editPost(MyAllPost post);
    }

    /**
     * captures the post as an image, saves it to the external cache and hands it to the listener
     *
     * @param adapter    this adapter
     * @param isGlobal   whether the image is shared as a post image or to another app
     * @param post       the image post to be shared
     * @param viewHolder the view from which the image will be gotten
     */
    public static void shareImage(ChannelPostsAdapter adapter, boolean isGlobal,
                                  MyAllPost post, ViewHolderChannelsAll viewHolder) {
        // Capture the post layout as a bitmap
        Bitmap bitmap = CardHighlighter.getInstance().getBitmapFromView(viewHolder.reMyPost);
        // The millisecond timestamp gives every share its own file, named "post<millis>.jpg", in
        // the external cache directory.
        String tempPath = adapter.context.getExternalCacheDir() + "/post" + System.currentTimeMillis() + ".jpg";
        AvatarHelper.getInstance().saveBitmap(bitmap, tempPath);
        // The listener receives only the saved file's path. isGlobal true goes to sharePostImage
        // and false to shareImageToApp.
        if (isGlobal) {
            adapter.listener.sharePostImage(post, tempPath);
        } else {
            adapter.listener.shareImageToApp(post, tempPath);
        }
    }

    /**
     * shows a dialog containing a series of options that can be performed to
     * an image
     *
     * @param adapter  this adapter
     * @param post     the current image post whose options are to be shown
     */
    public static void showPostOptions(ChannelPostsAdapter adapter, MyAllPost post) {
        Dialog dialog = new Dialog(adapter.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because the dialog is not cancelable, back presses and outside taps do not close it.
        // Only the option handlers dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.post_options);
        Window window = dialog.getWindow();
        // The transparent window background lets only the layout's own drawing show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView llhidePost = dialog.findViewById(R.id.ll_hide_post);
        TextView llReport = dialog.findViewById(R.id.ll_report);
        TextView llSpam = dialog.findViewById(R.id.ll_spam);
        TextView llFollow = dialog.findViewById(R.id.ll_follow);
        TextView llCancel = dialog.findViewById(R.id.ll_Cancel);
        TextView llBlockUser = dialog.findViewById(R.id.ll_block);
        TextView llEditPost = dialog.findViewById(R.id.ll_edit_post);
        TextView llInappropriate = dialog.findViewById(R.id.ll_inappropriate);
        TextView llViolation = dialog.findViewById(R.id.ll_violation);
        View followView = dialog.findViewById(R.id.follow_underline);
        View llEditUnderLine = dialog.findViewById(R.id.underline_edit);
        View llBlockUnderLine = dialog.findViewById(R.id.ll_block_underline);
        // The follow and block options and their underlines are always hidden, so their click
        // handlers below cannot fire from this dialog.
        llFollow.setVisibility(View.GONE);
        followView.setVisibility(View.GONE);
        llBlockUnderLine.setVisibility(View.GONE);
        llBlockUser.setVisibility(View.GONE);
        String isMyPost = String.valueOf(post.myPost);
        llhidePost.setOnClickListener(v -> {
            adapter.listener.onHidePost(post);
            dialog.dismiss();
        });
        llFollow.setText(adapter.context.getString(R.string.unfollow));
        // Edit is hidden only when myPost is exactly 0. Any other value keeps it visible, though
        // its click does nothing.
        if (post.myPost == 0) {
            llEditPost.setVisibility(View.GONE);
            llEditUnderLine.setVisibility(View.GONE);
        }
        llEditPost.setOnClickListener(v -> {
            // the click is consumed without any action
        });
        llFollow.setOnClickListener(v -> {
            adapter.listener.unfollowChannel(post, 1);
            dialog.dismiss();
        });
        llReport.setOnClickListener(new ReportPostClickListener(adapter, post, dialog));

        llSpam.setOnClickListener(new SpamPostClickListener(adapter, post, dialog));

        llInappropriate.setOnClickListener(new InappropriateContentClickListener(adapter, post, dialog));

        llViolation.setOnClickListener(new IpViolationClickListener(adapter, post, dialog));
        llCancel.setOnClickListener(new DismissDialogClickListener(adapter, dialog));

        llBlockUser.setOnClickListener(new BlockPostClickListener(adapter, post, dialog));
        dialog.show();
    }

    /**
     * shows a dialog containing the options for a post of the current user
     *
     * @param adapter  this adapter
     * @param post     the current image post whose options are to be shown
     */
    public static void showMyPostOptions(ChannelPostsAdapter adapter, MyAllPost post) {
        Dialog dialog = new Dialog(adapter.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because the dialog is not cancelable, only edit, delete or cancel closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.my_post_options);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView llDelete = dialog.findViewById(R.id.ll_delete);
        TextView llCancel = dialog.findViewById(R.id.ll_Cancel);
        TextView llEditPost = dialog.findViewById(R.id.ll_edit_post);
        llEditPost.setOnClickListener(v -> {
            adapter.listener.editPost(post);
            dialog.dismiss();
        });
        llDelete.setOnClickListener(v -> {
            // Delete opens a separate confirmation dialog, and this options dialog is dismissed
            // once that confirmation is shown. The delete and close handlers act on confirmDialog.
            Dialog confirmDialog = new Dialog(adapter.context);
            confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            confirmDialog.setCancelable(false);
            confirmDialog.setContentView(R.layout.delete_post_dialog);
            Window confirmWindow = confirmDialog.getWindow();
            confirmWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView llConfirm = confirmDialog.findViewById(R.id.ll_confirm);
            TextView llConfirmCancel = confirmDialog.findViewById(R.id.ll_Cancel);
            llConfirm.setOnClickListener(new HidePostClickListener(adapter, post, confirmDialog));
            llConfirmCancel.setOnClickListener(new CloseDialogClickListener(adapter, confirmDialog));
            confirmDialog.show();
            dialog.dismiss();

        });
        llCancel.setOnClickListener(new CancelDialogClickListener(adapter, dialog));
        dialog.show();
    }

}
