/*
 * Shows a user's posts as cards in a paged RecyclerView list and turns taps on a card into post
 * actions. The list comes in through setPost, which keeps it in posts and, when it is a PagedList,
 * submits it so the diff callback can match items by id. onBindViewHolder then reads each post
 * from posts and fills the row, choosing an image, color, video or text layout from the post's
 * fields. Click handlers either cast the listener to MyAllPostFragment and call its presenter as a
 * PostActionsController, or use separate listener classes that are given this adapter and a
 * dialog. Holders come from onCreateViewHolder and get their fields from the generated binding.
 */
package com.dralelix.wakanda.ui.Settings.all_post;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import app.util.NetworkUtils;
import app.feed.model.MyAllPost;
import app.feed.model.PostFields;
import app.settings.postactions.DismissDialogClickListener;
import app.settings.postactions.InappropriatePostClickListener;
import app.settings.postactions.IpViolationPostClickListener;
import app.settings.postactions.PostActionsController;
import app.settings.postactions.ReportPostClickListener;
import app.settings.postactions.SharePostClickListener;
import app.settings.postactions.SpamPostClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

public class MyAllPostAdapter extends PagedListAdapter<MyAllPost, RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, read strings and build dialogs, so it must be a context that can show
     * dialogs.
     */
    public Context context;
    /**
     * The list onBindViewHolder indexes by position. It stays null until setPost runs.
     */
    public List<MyAllPost> posts;
    /**
     * Tells the paged adapter how to diff two lists: items match by id, and contents match by
     * MyAllPost.equals.
     */
    public static DiffUtil.ItemCallback<MyAllPost> diffCallback = new DiffUtil.ItemCallback<MyAllPost>() {
        @Override
        public boolean areItemsTheSame(MyAllPost oldItem, MyAllPost newItem) {
            // Objects.equals treats two null ids as the same item.
            return Objects.equals(oldItem.id, newItem.id);
        }

        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(MyAllPost oldItem, MyAllPost newItem) {
            // Content equality depends entirely on MyAllPost.equals. If that is identity, every
            // rebind counts as a change.
            return oldItem.equals(newItem);
        }
    };

    /**
     * The isLiked value that marks a post as liked by the user; it picks the like icon and the
     * direction of the like toggle.
     */
    public Integer likedValue = 1;
    /**
     * Every action below casts this to MyAllPostFragment, so the instance passed in must be that
     * fragment.
     */
    public PostActionListener listener;

    /**
     * Passes the shared diff callback to PagedListAdapter, which uses it for submitted PagedLists.
     */
    public MyAllPostAdapter(Context context, PostActionListener listener) {
        super(diffCallback);
        this.context = context;
        this.listener= listener;
    }

    /**
     * Declares no methods; the adapter only uses it as a handle that it casts to
     * MyAllPostFragment.
     */
    public interface PostActionListener {
    }

    /**
     * Must run before any bind, because onBindViewHolder reads from posts.
     */
    public void setPost(List<MyAllPost> posts) {
        this.posts = posts;
        // Only a PagedList is submitted, and PagedListAdapter takes its item count from the
        // submitted list. A plain List is stored in posts but does not change how many rows are
        // shown.
        if (posts instanceof PagedList) submitList((PagedList<MyAllPost>) posts);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates MyAllPostViewHolder instances.
        MyAllPostViewHolder myAllPostViewHolder = (MyAllPostViewHolder) holder;
        // Reads from posts rather than the adapter's submitted list, so both must have the same
        // order and size. A null entry skips the whole bind and leaves the recycled row as it was.
        MyAllPost post = posts.get(position);
        if (post != null) {
            String profileImage = post.channelImage;
            // A null or empty channel image starts no load, so the profile view keeps whatever it
            // showed before.
            if (profileImage != null && !profileImage.isEmpty()) {
                // The channel image file name is appended to a fixed base URL; the avatar drawable
                // shows while loading and on error.
                profileImage = "https://media-cdn.example/channel_images/".concat(post.channelImage);
                Picasso.get()
                        .load(profileImage)
                        .placeholder(R.drawable.avatar)
                        .error(R.drawable.avatar)
                        .into(myAllPostViewHolder.imgProfile);
            }

            /*Channel Name*/
            myAllPostViewHolder.llName.setText(post.channelName);

            /*Date*/
            String CREATED_AT_FORMAT = "yyyy-MM-dd HH:mm:ss";
            // Parses createdAt as UTC with a US locale, so the stored time is read the same way on
            // any device time zone or language.
            SimpleDateFormat dateFormat = new SimpleDateFormat(CREATED_AT_FORMAT, Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date date = dateFormat.parse(post.createdAt);
                Long postTimeStamp = date.getTime();
                // Turns the millisecond timestamp into relative text using the given just-now,
                // minutes, hours and yesterday resources.
                String relativeTimePost = NetworkUtils.formatTimeAgo(context, postTimeStamp,
                        R.string.JUST_NOW,
                        R.plurals.MINUTES_AGO,
                        R.plurals.HOURS_AGO,
                        R.string.YESTERDAY);
                // Every colon in the result is replaced by " at ", including any colon inside a
                // clock time.
                myAllPostViewHolder.llMyAllPostTime.setText(relativeTimePost.replace(":", " at "));
            } catch (ParseException e) {
                // If createdAt does not match the pattern, the time view keeps its previous text.
                e.printStackTrace();
            }

            myAllPostViewHolder.viewDivider.setVisibility(View.VISIBLE);

            //Description
            String description = post.description;
            // The More label appears only past 120 characters: a 121-character description shows
            // it, a 120-character or null one hides it.
            if (description != null && description.length() > 120) {
                myAllPostViewHolder.llMore.setVisibility(View.VISIBLE);
            } else {
                myAllPostViewHolder.llMore.setVisibility(View.GONE);
            }
            myAllPostViewHolder.llSubDescription.setText(description);

            //likes
            if (post.likesCount == 1 || post.likesCount == 0) {
                // Counts 0 and 1 use the singular string and anything else the plural, so 0 gives
                // "0 like" and 5 gives "5 likes" if those are the resource values.
                myAllPostViewHolder.llLikes.setText(String.valueOf(post.likesCount) + " " + context.getString(R.string.like));
            } else {
                myAllPostViewHolder.llLikes.setText(String.valueOf(post.likesCount) + " " + context.getString(R.string.likes));
            }

            //Shares
            myAllPostViewHolder.llShares.setText(String.valueOf(post.sharesCount));

            //like
            if (post.isLiked == likedValue) {
                myAllPostViewHolder.imgDislike.setImageResource(R.drawable.ic_post_like);
            } else {
                myAllPostViewHolder.imgDislike.setImageResource(R.drawable.ic_dislike_red);
            }
            // The share count set above is hidden right away, so it never shows on this screen.
            myAllPostViewHolder.llShares.setVisibility(View.GONE);

            //Subscribe option Click
            myAllPostViewHolder.txtSubscribe.setOnClickListener(view -> {
                // Only the label changes, based on the literal text "Subscribed"; no request is
                // made.
                if (myAllPostViewHolder.txtSubscribe.getText().toString().equals("Subscribed")) {
                    myAllPostViewHolder.txtSubscribe.setText("Subscribe");
                } else {
                    myAllPostViewHolder.txtSubscribe.setText("Subscribed");
                }
            });

            // dislike
            myAllPostViewHolder.imgDislike.setOnClickListener(v -> {
                // Sends the opposite of the current state: a post with isLiked equal to 1 is sent
                // as not liked, any other value as liked.
                if (post.isLiked.equals(likedValue)) {
                    // Every action in this adapter casts the listener to MyAllPostFragment and its
                    // presenter to PostActionsController, so any other listener type fails with
                    // ClassCastException on the first tap. The tapped post is stored in the
                    // fragment's post field before the request.
                    MyAllPostFragment fragment = (MyAllPostFragment) listener;
                    fragment.post = post;
                    ((PostActionsController) fragment.presenter).setLiked(post.id, false);
                } else {
                    MyAllPostFragment fragment = (MyAllPostFragment) listener;
                    fragment.post = post;
                    ((PostActionsController) fragment.presenter).setLiked(post.id, true);
                }
            });

            // For the user's own post, subscribe and the dot are removed. Contribute becomes
            // INVISIBLE, so it still takes up its space.
            if (post.myPost == 1) {
                myAllPostViewHolder.txtSubscribe.setVisibility(View.GONE);
                myAllPostViewHolder.imgViewDot.setVisibility(View.GONE);
                myAllPostViewHolder.btnContribute.setVisibility(View.INVISIBLE);
            } else {
                myAllPostViewHolder.txtSubscribe.setVisibility(View.VISIBLE);
                myAllPostViewHolder.imgViewDot.setVisibility(View.VISIBLE);
                myAllPostViewHolder.btnContribute.setVisibility(View.VISIBLE);
            }

            //Post Clicked: nothing is opened from this screen
            myAllPostViewHolder.reMyMyAllPost.setOnClickListener(v -> {
            });

            // Post Options Menu Clicked
            myAllPostViewHolder.imgMyAllPostOptions.setOnClickListener(v -> {
                // Own posts get edit, delete and cancel options; other posts get the hide, report
                // and block menu below.
                if (post.myPost.equals(1)) {
                    Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // The dialog cannot be cancelled by back press or an outside tap, so only its
                    // own buttons close it.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.my_post_options);
                    // A transparent window background lets the dialog layout's own background
                    // shape show.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView llDelete = dialog.findViewById(R.id.ll_delete);
                    TextView llCancel = dialog.findViewById(R.id.ll_Cancel);
                    TextView llEditPost = dialog.findViewById(R.id.ll_edit_post);

                    // Edit packs the post as a Parcelable under the package-name key and asks the
                    // fragment's settingsActivity to open HomeActivity, passing that same string
                    // as the tag and false.
                    llEditPost.setOnClickListener(v12 -> {
                        MyAllPostFragment fragment = (MyAllPostFragment) listener;
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("com.dralelix.wakanda.ui.Settings.all_post", post);
                        fragment.settingsActivity.launchActivity(fragment.getContext(), HomeActivity.class, bundle,
                                "com.dralelix.wakanda.ui.Settings.all_post", false);
                        dialog.dismiss();
                    });
                    // Delete opens a second confirmation dialog and closes this menu once the
                    // confirmation is shown.
                    llDelete.setOnClickListener(view -> {
                        Dialog dial = new Dialog(context);
                        dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dial.setCancelable(false);
                        dial.setContentView(R.layout.delete_post_dialog);
                        dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TextView llConfirmDelete = dial.findViewById(R.id.ll_confirm);
                        TextView llCancelDelete = dial.findViewById(R.id.ll_Cancel);

                        llConfirmDelete.setOnClickListener(vieww -> {
                            ((PostActionsController) ((MyAllPostFragment) listener).presenter).loadComments(post.id);
                            dial.dismiss();
                        });
                        llCancelDelete.setOnClickListener(view1 -> {
                            dial.dismiss();
                        });
                        dial.show();
                        dialog.dismiss();
                    });

                    // Cancel is handled by DismissDialogClickListener, which receives this adapter
                    // and the dialog.
                    llCancel.setOnClickListener(new DismissDialogClickListener(MyAllPostAdapter.this,dialog));
                    dialog.show();

                } else {
                    // Menu for posts the user does not own, built the same way and also closable
                    // only through its buttons.
                    Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.discover_post_options);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView llHidePost = dialog.findViewById(R.id.ll_hide_post);
                    TextView llReport = dialog.findViewById(R.id.ll_report);
                    TextView llSpam = dialog.findViewById(R.id.ll_spam);
                    TextView llFollow = dialog.findViewById(R.id.ll_follow);
                    TextView llCancel = dialog.findViewById(R.id.ll_Cancel);
                    TextView llBlock = dialog.findViewById(R.id.ll_block);

                    TextView llEditPost = dialog.findViewById(R.id.ll_edit_post);

                    TextView llInappropriate = dialog.findViewById(R.id.ll_inappropriate);
                    TextView llViolation = dialog.findViewById(R.id.ll_violation);

                    llHidePost.setOnClickListener(v1 -> {
                        ((PostActionsController) ((MyAllPostFragment) listener).presenter).blockPost(post.id);
                        dialog.dismiss();
                    });

                    // The follow entry is relabelled with the unsubscribe string; tapping it only
                    // closes the menu.
                    llFollow.setText(context.getString(R.string.unsubscribe));
                    llFollow.setOnClickListener(view -> {
                        dialog.dismiss();
                    });
                    // Report, spam, inappropriate and violation each use their own listener class,
                    // built with this adapter, the post and the dialog.
                    llReport.setOnClickListener(new ReportPostClickListener(MyAllPostAdapter.this, post, dialog));
                    llSpam.setOnClickListener(new SpamPostClickListener(MyAllPostAdapter.this, post, dialog));
                    llInappropriate.setOnClickListener(new InappropriatePostClickListener(MyAllPostAdapter.this, post, dialog));
                    llViolation.setOnClickListener(new IpViolationPostClickListener(MyAllPostAdapter.this, post, dialog));

                    llCancel.setOnClickListener(v1 -> dialog.dismiss());

                    //Block Post
                    llBlock.setOnClickListener(view -> {
                        ((PostActionsController) ((MyAllPostFragment) listener).presenter).loadPostBySlug(post.slug);
                        dialog.dismiss();
                    });
                    dialog.show();


                }

            });
            // The heading is shown only for a non-empty title. Otherwise its visibility is left as
            // it was.
            if (post.title != null && post.title.length() > 0) {
                myAllPostViewHolder.llHeading.setText(post.title);
                myAllPostViewHolder.llHeading.setVisibility(View.VISIBLE);
            }

            // The share listener also receives the holder, along with the adapter and the post.
            myAllPostViewHolder.btnShare.setOnClickListener(new SharePostClickListener(MyAllPostAdapter.this, myAllPostViewHolder, post));

            PostFields postFields = post.fields;
            NetworkUtils.debugLog(postFields);
            // Branches are checked in order: images, then color, then video, then plain text. A
            // post with both images and a color shows as an image post. A null fields skips every
            // branch and leaves the media views as they were.
            if (postFields != null && post.fields.images != null && post.fields.images.size() > 0) {
                List<String> imagesMedium = new ArrayList<>();
                for (int i = 0; i < post.fields.images.size(); i++) {
                    // Collect medium-size image URLs
                    imagesMedium.add("https://media-cdn.example/post_images/medium/".concat(post.fields.images.get(i).fileName));
                }
                // Portrait Post
                if (post.fields.images.get(0).imageMode == 1) {
                    // An imageMode of 1 on the first image picks the portrait views; any other
                    // value picks landscape.
                    myAllPostViewHolder.imgMyAllPost.setVisibility(View.VISIBLE);
                    myAllPostViewHolder.imgMyAllPost_landscape.setVisibility(View.GONE);

                    myAllPostViewHolder.imgFrame.setVisibility(View.VISIBLE);
                    myAllPostViewHolder.imgFrameLandscape.setVisibility(View.GONE);

                    // Only the first image is loaded, from the medium-size folder.
                    Picasso.get()
                            .load("https://media-cdn.example/post_images/medium/".concat(post.fields.images.get(0).fileName))
                            .error(R.drawable.app_placeholder)
                            .placeholder(R.drawable.app_placeholder)
                            .into(myAllPostViewHolder.imgMyAllPost);

                    // Mutiple Post Icon
                    if (post.fields.images.size() > 1) {
                        // With two or more images, the portrait multiple-images icon is shown.
                        myAllPostViewHolder.multipleIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    /* Landscape Post */
                    myAllPostViewHolder.imgMyAllPost_landscape.setVisibility(View.VISIBLE);
                    myAllPostViewHolder.imgMyAllPost.setVisibility(View.GONE);

                    myAllPostViewHolder.imgFrame.setVisibility(View.GONE);
                    myAllPostViewHolder.imgFrameLandscape.setVisibility(View.VISIBLE);

                    Picasso.get()
                            .load("https://media-cdn.example/post_images/medium/".concat(post.fields.images.get(0).fileName))
                            .error(R.drawable.app_placeholder_landscape)
                            .placeholder(R.drawable.app_placeholder_landscape)
                            .into(myAllPostViewHolder.imgMyAllPost_landscape);
                    // Mutiple Post Icon
                    if (post.fields.images.size() > 1) {
                        // Same rule for landscape: two or more images show the landscape
                        // multiple-images icon.
                        myAllPostViewHolder.multipleIcon_land.setVisibility(View.VISIBLE);
                    }
                }
                // Image posts show the normal description and hide the colored status text and the
                // video frame.
                myAllPostViewHolder.llStatusMyAllPostText.setVisibility(View.GONE); // Status Text Post
                myAllPostViewHolder.llSubDescription.setVisibility(View.VISIBLE);
                myAllPostViewHolder.descriptionFrame.setVisibility(View.VISIBLE);
                myAllPostViewHolder.videoFrame.setVisibility(View.GONE);
            } else if (postFields != null && post.fields.color != null && !post.fields.color.isEmpty()) {// Color Post
                // Color posts show the description as colored status text in place of the image
                // and description areas.
                myAllPostViewHolder.llStatusMyAllPostText.setVisibility(View.VISIBLE);
                myAllPostViewHolder.imgMyAllPost.setVisibility(View.GONE);
                myAllPostViewHolder.imgMyAllPost_landscape.setVisibility(View.GONE);

                myAllPostViewHolder.imgFrame.setVisibility(View.GONE);
                myAllPostViewHolder.imgFrameLandscape.setVisibility(View.GONE);
                myAllPostViewHolder.llSubDescription.setVisibility(View.GONE);
                myAllPostViewHolder.descriptionFrame.setVisibility(View.GONE);
                // Color.parseColor accepts forms such as "#RRGGBB" and throws
                // IllegalArgumentException on a string it cannot read, so a malformed color fails
                // this bind.
                if (!post.fields.color.isEmpty())
                    myAllPostViewHolder.llStatusMyAllPostText.setBackgroundColor(Color.parseColor(post.fields.color));
                myAllPostViewHolder.llStatusMyAllPostText.setText(post.description);

            } else if (postFields != null && post.fields.video != null && post.fields.video.url != null && !post.fields.video.url.isEmpty()) {// Video Post
                // Show video thumbnail
                myAllPostViewHolder.imgFrame.setVisibility(View.GONE);
                // Video posts show the description area and the video frame with a thumbnail.
                myAllPostViewHolder.llStatusMyAllPostText.setVisibility(View.GONE);
                myAllPostViewHolder.llSubDescription.setVisibility(View.VISIBLE);
                myAllPostViewHolder.descriptionFrame.setVisibility(View.VISIBLE);
                myAllPostViewHolder.videoFrame.setVisibility(View.VISIBLE);

                // Without a thumbnail name no image load is started.
                if (post.fields.video.thumbnail != null) {
                    Picasso.get()
                            .load("https://media-cdn.example/post_videos/thumbnail/".concat(post.fields.video.thumbnail))
                            .error(R.drawable.app_placeholder_landscape)
                            .placeholder(R.drawable.app_placeholder_landscape)
                            .into(myAllPostViewHolder.videoThumbnail);
                }
            } else if (postFields != null) {
                // Text Post
                myAllPostViewHolder.llStatusMyAllPostText.setVisibility(View.GONE);

                // Text posts hide every media view and show only the description.
                myAllPostViewHolder.imgMyAllPost.setVisibility(View.GONE);
                myAllPostViewHolder.imgMyAllPost_landscape.setVisibility(View.GONE);

                myAllPostViewHolder.imgFrame.setVisibility(View.GONE);
                myAllPostViewHolder.imgFrameLandscape.setVisibility(View.GONE);
                myAllPostViewHolder.llSubDescription.setVisibility(View.VISIBLE);
                myAllPostViewHolder.descriptionFrame.setVisibility(View.VISIBLE);
                myAllPostViewHolder.videoFrame.setVisibility(View.GONE);

                myAllPostViewHolder.llSubDescription.setText(post.description);
            }
            /* Hide the loading dialog after binding */
            ((MyAllPostFragment) listener).settingsActivity.dismissLoadingDialog();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout. It is inflated with the parent for layout parameters but
        // not attached, since RecyclerView attaches it itself.
        return new MyAllPostViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_discover_post, parent, false));
    }

    /**
     * Its fields are filled at construction by the generated binding class, so they are usable
     * from the first bind.
     */
    public class MyAllPostViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_frame)
        public FrameLayout imgFrame;
        @BindView(R.id.video_frame)
        public FrameLayout videoFrame;
        @BindView(R.id.video_post)
        public ImageView videoThumbnail;
        @BindView(R.id.img_frame_landscape)
        public FrameLayout imgFrameLandscape;
        @BindView(R.id.img_profile)
        public CircleImageView imgProfile;
        @BindView(R.id.ll_name)
        public CustomFontTextView llName;
        @BindView(R.id.ll_designation)
        public CustomFontTextView llDesignation;
        /**
         * Despite the name, the options button is a RelativeLayout; tapping it opens the post
         * menu.
         */
        @BindView(R.id.re_my_post_options)
        public RelativeLayout imgMyAllPostOptions;
        @BindView(R.id.re_my_post)
        public LinearLayout reMyMyAllPost;
        @BindView(R.id.ll_post_time)
        public CustomFontTextView llMyAllPostTime;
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
        @BindView(R.id.btn_share)
        public ImageView btnShare;
        @BindView(R.id.btn_contribute)
        public CustomFontTextView btnContribute;
        @BindView(R.id.view_divider)
        public ImageView viewDivider;
        @BindView(R.id.img_post)
        public ImageView imgMyAllPost;
        @BindView(R.id.img_post_landscape)
        public ImageView imgMyAllPost_landscape;
        @BindView(R.id.ll_status_post_text)
        public CustomFontTextView llStatusMyAllPostText;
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
        @BindView(R.id.ll_subscribe)
        public CustomFontTextView txtSubscribe;
        @BindView(R.id.view_dot)
        public ImageView imgViewDot;

        public MyAllPostViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the generated binding for this holder and fills every
            // annotated field. A missing id in the row layout throws here.
            ButterKnife.bind(this, itemView);
        }
    }
}
