/*
 * Shows a paged list of feed posts in a RecyclerView, one card per post, and turns taps on a card
 * into calls on a PostActionListener. PagedListAdapter supplies items using the static diff
 * callback, onCreateViewHolder inflates a card whose views ViewHolderPost binds with ButterKnife,
 * and onBindViewHolder fills that card from one MyAllPost. Each card gets a channel or user
 * header, a relative time, text, like and share counts, click handlers, and one of four media
 * layouts chosen from the post's fields. Because holders are reused, most visibilities and image
 * listeners are set on both sides of each choice. The static showMyPostOptions and showPostOptions
 * open option dialogs for a post, using the adapter's context and listener.
 */
package com.dralelix.wakanda.ui.home.today_post;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

import app.feed.model.MyAllPost;
import app.home.today.ActionClickListener;
import app.home.today.CancelDialogListener;
import app.home.today.DeleteClickListener;
import app.home.today.DismissDialogListener;
import app.home.today.ItemClickListener;
import app.home.today.LikeToggleListener;
import app.home.today.NoOpClickListener;
import app.home.today.OwnPostClickListener;
import app.home.today.PostClickListener;
import app.home.today.ReportClickListener;
import app.home.today.SpamReportClickListener;
import app.home.today.TodayDismissListener;
import app.home.today.TodayPostClickListener;
import app.home.today.TodayPostDialogListener;
import app.contacts.sync.AvatarHelper;
import app.util.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

public class TodayAdapter extends PagedListAdapter<MyAllPost, RecyclerView.ViewHolder> {
    /**
     * Context used for string resources in onBindViewHolder and for building the dialogs in the
     * static option methods.
     */
    public Context context;

    /**
     * The value of isLiked that selects the ic_dislike_red icon; any other value selects
     * ic_post_like.
     */
    public Integer notLikedValue = 0;
    /**
     * Shared by every adapter instance. PagedListAdapter uses it to work out which rows changed
     * when a new list arrives: it first matches posts by id, then for matched pairs decides by
     * equals whether the row must be rebound.
     */
    public static DiffUtil.ItemCallback<MyAllPost> diffCallback = new DiffUtil.ItemCallback<MyAllPost>(){
        // Same content: compares the whole posts.
        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(MyAllPost oldData, MyAllPost newData) {
            return oldData.equals(newData);
        }
        // Same item: compares the post ids.
        @Override
        public boolean areItemsTheSame(MyAllPost oldData, MyAllPost newData) {
            return oldData.id.equals(newData.id);
        }
    };
    /**
     * The listener should be set before any row is bound, since onBindViewHolder calls
     * onBindFinished on it unconditionally and several click handlers call it directly.
     */
    public TodayAdapter(Context context, PostActionListener postActionListener) {
        super(diffCallback);
        this.context = context;
        this.listener = postActionListener;
    }

    /**
     * The null initializer runs before the constructor body, wherever the field sits in the class,
     * so the listener passed to the constructor is the value that stays.
     */
    public PostActionListener listener = null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is ignored and every row inflates
        // layout_image_post. attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.layout_image_post, parent, false);
        final ViewHolderPost viewHolderPost = new ViewHolderPost((view));
        return viewHolderPost;
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {

        // The cast holds because onCreateViewHolder only ever returns a ViewHolderPost.
        final ViewHolderPost holderOne = (ViewHolderPost) holder;

        final MyAllPost myAllPost = super.getItem(i);

        // postType 2 selects the channel header, which shows the channel name, image and category
        // and may offer subscribing. Any other value takes the user header in the else branch.
        if (myAllPost.postType == 2) {
            holderOne.llName.setText(myAllPost.channelName);
            holderOne.llDesignation.setVisibility(View.VISIBLE);

            // The subscribe button appears only when myPost is not 1, and its label comes from
            // isSubscribed. The click handler below reads this label back to decide what to do.
            if (myAllPost.myPost != 1) {
                if (myAllPost.isSubscribed == 1) {
                    holderOne.txtSubscribe.setText("Subscribed");
                } else {
                    holderOne.txtSubscribe.setText("Subscribe");
                }
                holderOne.txtSubscribe.setVisibility(View.VISIBLE);
            } else {
                holderOne.txtSubscribe.setVisibility(View.GONE);
            }
            // The divider follows the presence of a category, while the designation line was
            // already made visible above regardless of it.
            if (myAllPost.category != null) {
                holderOne.llDesignation.setText(myAllPost.category);
                holderOne.viewDivider.setVisibility(View.VISIBLE);
            } else {
                holderOne.viewDivider.setVisibility(View.GONE);

            }

            // With a channel image name, loads its thumbnail by appending that name to the
            // thumbnail base URL. Picasso shows the avatar drawable while loading and, if the load
            // fails, an avatar built from the channel name. Without an image name, the built
            // avatar is set at once.
            if (myAllPost.channelImage != null && !myAllPost.channelImage.isEmpty()) {

                String channel_profile_image =
                        "https://cdn.example/profile_pictures/thumbnail/".concat(
                                myAllPost.channelImage);
                RequestCreator page_profileobj = Picasso.get().load(channel_profile_image);
                Drawable placeholder =
                        AvatarHelper.createAvatar(myAllPost.channelName);
                page_profileobj.placeholder(R.drawable.avatar).error(placeholder).into(
                        holderOne.imgProfile);
            } else {
                holderOne.imgProfile.setImageDrawable(
                        AvatarHelper.createAvatar(myAllPost.channelName));
            }
        } else {
            // Hides the channel-only views first, then shows designation and divider again only
            // when a profession is present.
            holderOne.viewDivider.setVisibility(View.GONE);
            holderOne.llDesignation.setVisibility(View.GONE);
            holderOne.txtSubscribe.setVisibility(View.GONE);

            holderOne.llName.setText(myAllPost.userName);
            if (myAllPost.userProfession != null) {
                holderOne.llDesignation.setText(myAllPost.userProfession);
                holderOne.llDesignation.setVisibility(View.VISIBLE);
                holderOne.viewDivider.setVisibility(View.VISIBLE);
            } else {
                holderOne.viewDivider.setVisibility(View.GONE);
            }

            // Same loading rule as the channel header, but using the user's image and name.
            if (myAllPost.userImage != null && !myAllPost.userImage.isEmpty()) {
                String profile_image =
                        "https://cdn.example/profile_pictures/thumbnail/".concat(
                                myAllPost.userImage);
                RequestCreator page_profileobj = Picasso.get().load(profile_image);
                Drawable placeholder =
                        AvatarHelper.createAvatar(myAllPost.userName);
                page_profileobj.placeholder(R.drawable.avatar).error(placeholder).into(
                        holderOne.imgProfile);
            } else {
                holderOne.imgProfile.setImageDrawable(
                        AvatarHelper.createAvatar(myAllPost.userName));
            }
        }

        // createdAt is parsed as UTC in the pattern yyyy-MM-dd HH:mm:ss. Locale.US makes the
        // parsing independent of the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        String postdate = myAllPost.createdAt;

        try {

            // Turns the timestamp into epoch milliseconds and asks NetworkUtils.formatTimeAgo for
            // a relative label built from the given string and plural resources. The
            // Long.valueOf(String.valueOf(...)) round trip yields the same number. Every colon in
            // the label is then replaced, so a label of the form A:B becomes A at B.
            Date d = format.parse(postdate);
            long timeMilli = d.getTime();
            String timeDifferences = NetworkUtils
                    .formatTimeAgo(context, Long.valueOf(String.valueOf(timeMilli)),
                                                           R.string.JUST_NOW,
                                                           R.plurals.MINUTES_AGO,
                                                           R.plurals.HOURS_AGO,
                                                           R.string.YESTERDAY);
            String result = timeDifferences.replace(":", " at ");
            holderOne.llPostTime.setText(result);
        } catch (ParseException e) {
            e.printStackTrace();
        }



         if (myAllPost.title != null)
            holderOne.llHeading.setText(myAllPost.title);

        // The more link appears only for descriptions longer than 120 characters: 121 characters
        // show it, while 120 characters or a null description hide it.
        if(myAllPost.description != null && myAllPost.description.length() > 120 )
             holderOne.llMore.setVisibility(View.VISIBLE);
        else
            holderOne.llMore.setVisibility(View.GONE);

        holderOne.llSubDescription.setText(myAllPost.description);
        holderOne.llHeading.setText(myAllPost.title);

        // Counts 0 and 1 take the singular like string and all others the plural: 1 gives "1 "
        // plus like, and 5 gives "5 " plus likes.
        if (myAllPost.likesCount == 1 || myAllPost.likesCount == 0) {
            holderOne.llLikes.setText(String.valueOf(myAllPost.likesCount)
                    .concat(" " + context.getString(R.string.like)));
        } else {
            holderOne.llLikes.setText(String.valueOf(myAllPost.likesCount)
                    .concat(" " + context.getString(R.string.likes)));
        }

        holderOne.llShares.setText(String.valueOf(myAllPost.sharesCount));
        if (myAllPost.isLiked.equals(notLikedValue))
            holderOne.imgDislike.setImageResource(R.drawable.ic_dislike_red);
        else
            holderOne.imgDislike.setImageResource(R.drawable.ic_post_like);

        holderOne.llShares.setVisibility(View.VISIBLE);

        // Decides the action from the label currently shown, not from isSubscribed, then flips the
        // label at once. A button reading Subscribed calls onUnsubscribe with 1 and changes to
        // Subscribe; any other label calls onSubscribe with 0 and changes to Subscribed.
        holderOne.txtSubscribe.setOnClickListener(view -> {

            if (holderOne.txtSubscribe.getText().toString().equals("Subscribed")) {
                listener.onUnsubscribe(myAllPost.channelSlug, 1);
                holderOne.txtSubscribe.setText("Subscribe");
            } else {
                listener.onSubscribe(myAllPost.channelSlug, 0);
                holderOne.txtSubscribe.setText("Subscribed");

            }
        });


        // Each handler object receives this adapter and, where needed, the post. A new one is made
        // on every bind, so it refers to the post the row currently shows.
        holderOne.btnShare.setOnClickListener(new NoOpClickListener(this));


        holderOne.imgDislike.setOnClickListener(new LikeToggleListener(this, myAllPost));

        holderOne.imgPostOptions.setOnClickListener(new OwnPostClickListener(this, myAllPost));
        holderOne.reMyPost.setOnClickListener(new DeleteClickListener(this, myAllPost));
        // Profile taps go straight to the listener with the bound post.
        holderOne.imgProfile.setOnClickListener(v -> listener.onProfileClicked(myAllPost));
        holderOne.videoFrame.setOnClickListener(new ReportClickListener(this, myAllPost));

        // The contribute button is hidden for posts with myPost 1, but it gets its listener in
        // both cases.
        if (myAllPost.myPost == 1) {
            holderOne.btnContribute.setVisibility(View.GONE);
        } else {
            holderOne.btnContribute.setVisibility(View.VISIBLE);
        }
        holderOne.btnContribute.setOnClickListener(new ActionClickListener(this, myAllPost));

        //media if images
        if (myAllPost.fields != null) {
            // The media layout is chosen in this order: a non-empty image list, then a non-empty
            // background color, then a video with a non-empty thumbnail, and otherwise text only.
            // A post with null fields goes straight to text only.
            if (myAllPost.fields.images != null && myAllPost.fields.images.size() > 0) {

                List<String> urls = new ArrayList<>();
                for(int p=0; p<myAllPost.fields.images.size(); p++) {
                    String image =
                            "https://cdn.example/post_images/medium/".concat(
                                    myAllPost.fields.images.get(p).fileName);
                    urls.add(image);
                }

                // Only the first image is drawn, and its imageMode picks the frame: 1 uses the
                // imgPost frame and any other value the landscape frame. Both load the medium-size
                // image with fit and centerCrop, which scale it to the view's measured size.
                if (myAllPost.fields.images.get(0).imageMode == 1) {
                    holderOne.imgPost.setVisibility(View.VISIBLE);
                    holderOne.imgPost_landscape.setVisibility(View.GONE);
                    holderOne.videoFrame.setVisibility(View.GONE);
                    holderOne.imgFrame.setVisibility(View.VISIBLE);
                    holderOne.imgFrameLandscape.setVisibility(View.GONE);
                    String img_url =
                            "https://cdn.example/post_images/medium/".concat(
                                    myAllPost.fields.images.get(0).fileName);
                    RequestCreator page_profileobj = Picasso.get().load(img_url);
                    page_profileobj.fit()
                            .error(R.drawable.post_placeholder)
                            .placeholder(R.drawable.post_placeholder)
                            .centerCrop()
                            .into(holderOne.imgPost);

                    // With more than one image, the multiple-images icon and a tap handler are
                    // shown. Otherwise the handler is cleared, because a reused holder would keep
                    // the one set for an earlier post.
                    if(myAllPost.fields.images.size()>1) {
                        holderOne.multipleIcon.setVisibility(View.VISIBLE);
                        holderOne.imgPost.setOnClickListener(new ItemClickListener(this, myAllPost));

                    } else {
                        holderOne.multipleIcon.setVisibility(View.GONE);
                        holderOne.imgPost.setOnClickListener(null);

                    }


                } else {
                    holderOne.imgPost_landscape.setVisibility(View.VISIBLE);
                    holderOne.imgPost.setVisibility(View.GONE);
                    holderOne.imgFrame.setVisibility(View.GONE);
                    holderOne.videoFrame.setVisibility(View.GONE);
                    holderOne.imgFrameLandscape.setVisibility(View.VISIBLE);


                    String img_url = "https://cdn.example/post_images/medium/".concat(
                            myAllPost.fields.images.get(0).fileName);
                    RequestCreator page_profileobj = Picasso.get().load(img_url);
                    page_profileobj.fit()
                            .error(R.drawable.post_placeholder_land)
                            .placeholder(R.drawable.post_placeholder_land)
                            .centerCrop()
                            .into(holderOne.imgPost_landscape);


                    // Same rule as the other frame, applied to the landscape icon and image view.
                    if(myAllPost.fields.images.size()>1) {
                        holderOne.multipleIcon_land.setVisibility(View.VISIBLE);
                        holderOne.imgPost_landscape.setOnClickListener(new PostClickListener(this, myAllPost));

                    } else {
                        holderOne.multipleIcon_land.setVisibility(View.GONE);
                        holderOne.imgPost_landscape.setOnClickListener(null);
                    }
                }

                // Image posts show the heading and description next to the picture and hide the
                // colored status text.
                holderOne.llStatusPostText.setVisibility(View.GONE);
                holderOne.llSubDescription.setVisibility(View.VISIBLE);
                holderOne.llHeading.setVisibility(View.VISIBLE);
                holderOne.descriptionFrame.setVisibility(View.VISIBLE);


            } else if (   myAllPost.fields.color !=null && !myAllPost.fields.color.isEmpty()) {
                // A post with a color is shown as a status: all media views, the heading and the
                // description frame are hidden, and the description text is drawn on
                // llStatusPostText instead.
                holderOne.llStatusPostText.setVisibility(View.VISIBLE);
                holderOne.imgPost.setVisibility(View.GONE);
                holderOne.imgPost_landscape.setVisibility(View.GONE);
                holderOne.imgFrame.setVisibility(View.GONE);
                holderOne.imgFrameLandscape.setVisibility(View.GONE);
                holderOne.videoFrame.setVisibility(View.GONE);
                holderOne.llSubDescription.setVisibility(View.GONE);
                holderOne.llHeading.setVisibility(View.GONE);
                holderOne.descriptionFrame.setVisibility(View.GONE);

                // Color.parseColor accepts forms such as #RRGGBB or a known color name and throws
                // IllegalArgumentException for anything else; that exception is not caught in this
                // method.
                if (!myAllPost.fields.color.isEmpty()) {
                    holderOne.llStatusPostText
                            .setBackgroundColor(Color.parseColor(myAllPost.fields.color));
                }
                holderOne.llStatusPostText.setText(myAllPost.description);
            } else if (myAllPost.fields.video != null &&
                    !(myAllPost.fields.video.thumbnail.isEmpty())) {
                // Video posts show the video frame with heading and description, and the thumbnail
                // is loaded into videoView using the landscape placeholder for both loading and
                // failure.
                holderOne.llStatusPostText.setVisibility(View.GONE);
                holderOne.imgPost.setVisibility(View.GONE);
                holderOne.imgPost_landscape.setVisibility(View.GONE);
                holderOne.imgFrame.setVisibility(View.GONE);
                holderOne.imgFrameLandscape.setVisibility(View.GONE);
                holderOne.videoFrame.setVisibility(View.VISIBLE);
                holderOne.llSubDescription.setVisibility(View.VISIBLE);
                holderOne.descriptionFrame.setVisibility(View.VISIBLE);
                holderOne.llHeading.setVisibility(View.VISIBLE);

                // The branch is taken only for a non-empty thumbnail, which is loaded here.
                if (myAllPost.fields.video.thumbnail != null && myAllPost.fields.video.thumbnail.length() > 0) {
                    String thumb_url =
                            "https://cdn.example/post_videos/thumbnail/".concat(
                                    myAllPost.fields.video.thumbnail);

                    RequestCreator page_obj = Picasso.get().load(thumb_url);
                    page_obj.error(R.drawable.post_placeholder_land)
                            .placeholder(R.drawable.post_placeholder_land)
                            .into(holderOne.videoView);
                }
            } else {
                // A fields object with no images, color or video thumbnail falls back to the plain
                // text layout.
                showTextOnlyLayout(holderOne);
            }

        } else {
            // A post without fields gets the same plain text layout.
            showTextOnlyLayout(holderOne);
        }

        // Reached after every bind that does not throw, whatever layout was chosen.
        listener.onBindFinished();
    }



    /**
     * Hides every media view and the status text, then shows the heading, the description and
     * their frame. onBindViewHolder relies on it to undo a media layout left on a reused holder.
     */
    public final void showTextOnlyLayout(ViewHolderPost holderOne) {
        holderOne.llStatusPostText.setVisibility(View.GONE);
        holderOne.imgPost.setVisibility(View.GONE);
        holderOne.imgPost_landscape.setVisibility(View.GONE);
        holderOne.imgFrame.setVisibility(View.GONE);
        holderOne.imgFrameLandscape.setVisibility(View.GONE);
        holderOne.videoFrame.setVisibility(View.GONE);


        holderOne.llSubDescription.setVisibility(View.VISIBLE);
        holderOne.llHeading.setVisibility(View.VISIBLE);
        holderOne.descriptionFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Callbacks through which rows and option dialogs report user actions. The adapter holds one
     * instance in listener and calls onBindFinished once per bound row.
     */
    public interface PostActionListener {
        void onShare(String postSlug);

        void onStatusChanged(int statusId, String statusText);

        void onPostSelected(MyAllPost myAllPost);

        void onPostLiked(MyAllPost myAllPost, boolean toggleLike);

        void onSubscribe(String slug, int subscribe);

        void onHidePost(MyAllPost myAllPost);

        void onFollowChanged(String slug, int follow);

        void onReportPost(MyAllPost myAllPost);

        void onUnsubscribe(String slug, int subscribe);

        void onDeletePost(MyAllPost myAllPost);

        void onEditPost(MyAllPost myAllPost);

        void onProfileClicked(MyAllPost myAllPost);

        void onContribute(MyAllPost myAllPost);

        void onBindFinished();

    }



    /**
     * An inner class, so each holder also refers to its adapter. ButterKnife.bind in the
     * constructor finds the _ViewBinding class named after this holder's class, whose constructor
     * fills every annotated field. A missing id or a wrong view class therefore fails when the
     * holder is created, not when it is bound.
     */
    public class ViewHolderPost extends RecyclerView.ViewHolder {
        @BindView(R.id.img_profile)
        public CircleImageView imgProfile;

        @BindView(R.id.ll_name)
        public CustomFontTextView llName;
        @BindView(R.id.ll_designation)
        public CustomFontTextView llDesignation;
        @BindView(R.id.ll_post_time)
        public CustomFontTextView llPostTime;
        @BindView(R.id.ll_heading)
        public CustomFontTextView llHeading;
        @BindView(R.id.ll_sub_description)
        public CustomFontTextView llSubDescription;
        @BindView(R.id.ll_tags)
        public CustomFontTextView llTags;
        @BindView(R.id.re_my_post_options)
        public RelativeLayout imgPostOptions;
        @BindView(R.id.re_my_post)
        public LinearLayout reMyPost;
        @BindView(R.id.img_frame)
        public FrameLayout imgFrame;
        @BindView(R.id.img_frame_landscape)
        public FrameLayout imgFrameLandscape;
        @BindView(R.id.btn_share)
        public ImageView btnShare;
        @BindView(R.id.btn_contribute)
        public CustomFontTextView btnContribute;
        @BindView(R.id.img_post)
        public ImageView imgPost;
        @BindView(R.id.img_post_landscape)
        public ImageView imgPost_landscape;
        @BindView(R.id.ll_status_post_text)
        public CustomFontTextView llStatusPostText;
        @BindView(R.id.ll_likes)
        public CustomFontTextView llLikes;
        @BindView(R.id.ll_shares)
        public CustomFontTextView llShares;
        @BindView(R.id.view_divider)
        public View viewDivider;
        @BindView(R.id.img_dislike)
        public ImageView imgDislike;
        @BindView(R.id.postParentlayout)
        public RelativeLayout postParentlayout;
        @BindView(R.id.ll_subscribe)
        public CustomFontTextView txtSubscribe;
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
        public ViewHolderPost(View view) {
            super(view);
            ButterKnife.bind(this, view);


        }
    }

    /**
     * Opens the options dialog for a post with edit, delete and cancel entries;
     * setCancelable(false) means the back button does not close it. Delete does not act at once:
     * it opens a second dialog, also not cancelable, whose confirm and cancel handlers receive
     * that second dialog.
     */
    public static void showMyPostOptions(TodayAdapter adapter, MyAllPost myAllPost) {
        final Dialog dialog = new Dialog(adapter.context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.my_post_options);
        // Replaces the default window background with a transparent one, so only the layout's own
        // drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView delete = dialog.findViewById(R.id.ll_delete);
        TextView edit = dialog.findViewById(R.id.ll_edit_post);
        TextView Cancel = dialog.findViewById(R.id.ll_Cancel);


        edit.setOnClickListener(v -> {
          // TodayFragment.onDeletePost opens the post in the editor; onEditPost deletes it.
          adapter.listener.onDeletePost(myAllPost);
          dialog.dismiss();

        });
        // The confirmation dialog is shown before the first dialog is dismissed. Both are built on
        // adapter.context, so that context must be able to show windows at the time of the tap.
        delete.setOnClickListener(v -> {

            final Dialog dialog_delete = new Dialog(adapter.context);
            dialog_delete.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_delete.setCancelable(false);
            dialog_delete.setContentView(R.layout.delete_post_dialog);
            dialog_delete.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView confirm= dialog_delete.findViewById(R.id.ll_confirm);
            TextView cancel= dialog_delete.findViewById(R.id.ll_Cancel);
            confirm.setOnClickListener(new TodayPostDialogListener(adapter, myAllPost, dialog_delete));
            cancel.setOnClickListener(new DismissDialogListener(adapter, dialog_delete));
            dialog_delete.show();

            dialog.dismiss();
        });
        Cancel.setOnClickListener(new CancelDialogListener(adapter, dialog));
        dialog.show();
    }

    /**
     * Opens the options dialog for a post with hide, follow, report, block, cancel and edit
     * entries. Like the other dialog, setCancelable(false) stops the back button from closing it.
     */
    public static void showPostOptions(TodayAdapter adapter, MyAllPost myAllPost) {
        final Dialog dialog = new Dialog(adapter.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.post_options);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView ll_hide=dialog.findViewById(R.id.ll_hide_post);
        TextView ll_Report=dialog.findViewById(R.id.ll_report);
        TextView ll_follow=dialog.findViewById(R.id.ll_follow);
        TextView ll_Cancel=dialog.findViewById(R.id.ll_Cancel);
        TextView ll_block=dialog.findViewById(R.id.ll_block);
        TextView ll_edit=dialog.findViewById(R.id.ll_edit_post);
        View edit_underline=dialog.findViewById(R.id.underline_edit);

        String isMy= ""+myAllPost.myPost;


        // Hiding reports the post to the listener and closes the dialog in the same tap.
        ll_hide.setOnClickListener(v -> {
            adapter.listener.onHidePost(myAllPost);
            dialog.dismiss();
        });


        // The follow entry always reads unfollow, whatever the post. Its click passes the post
        // slug with 1 to onFollowChanged and then closes the dialog.
        ll_follow.setText(adapter.context.getString(R.string.unfollow));

        // The edit entry and its underline are hidden only for myPost 0; any other value leaves
        // them visible.
        if(myAllPost.myPost==0) {
            ll_edit.setVisibility(View.GONE);
            edit_underline.setVisibility(View.GONE);
        }

        ll_edit.setOnClickListener(v -> {

      });

        ll_follow.setOnClickListener(v -> {
            adapter.listener.onFollowChanged(myAllPost.slug, 1);
            dialog.dismiss();
        });

        // The report, cancel and block handlers receive this dialog along with the adapter, and
        // block and report also receive the post.
        ll_Report.setOnClickListener(new SpamReportClickListener(adapter, myAllPost, dialog));
        ll_Cancel.setOnClickListener(new TodayDismissListener(adapter, dialog));
        ll_block.setOnClickListener(new TodayPostClickListener(adapter, myAllPost, dialog));
        dialog.show();
    }
}
