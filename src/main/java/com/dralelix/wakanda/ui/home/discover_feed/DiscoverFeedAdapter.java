/*
 * Fills a RecyclerView with discover posts. getItemViewType maps each position to a loader row
 * (0), a post card (1) or, for a null list entry, an ad row (2); onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills only the post cards. For a card, it first sets the
 * header, time, text, likes, subscribe, share and contribute controls, then shows a media area
 * chosen from post.fields: image, coloured status text, video thumbnail or description only. Taps
 * go to the PostActionListener given to the constructor, either directly or through listener
 * objects that receive this adapter and so share its posts, context and listener fields.
 */
package com.dralelix.wakanda.ui.home.discover_feed;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvotra.model.Roster;
import com.talvotra.utils.Utils;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import app.constants.AppConstants;
import app.feed.model.MyAllPost;
import app.feed.model.PostFields;
import app.feed.model.PostImage;
import app.chat.store.DataCleaner;
import app.contacts.sync.AvatarHelper;
import app.contacts.sync.CardHighlighter;
import discover.feed.BaseViewHolder;
import discover.feed.DeletePostListener;
import discover.feed.DiscoverCloseListener;
import discover.feed.DiscoverDialogCloseListener;
import discover.feed.DiscoverDismissListener;
import discover.feed.HidePostListener;
import discover.feed.PaidPostClickListener;
import discover.feed.ReportInappropriateListener;
import discover.feed.ReportIpViolationListener;
import discover.feed.ReportPostListener;
import discover.feed.ReportSpamListener;
import discover.feed.SharePostListener;
import discover.feed.SubscribeListener;
import discover.feed.ViewPostListener;
import discover.feed.ViewProfileListener;
import app.util.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DiscoverFeedAdapter extends RecyclerView.Adapter {
    /**
     * Backing list, stored by reference as passed in. Null entries render as ad rows, and a null
     * list gives a count of zero.
     */
    public List<MyAllPost> posts;
    public Context context;
    /**
     * While true, the last position is shown as the loader row instead of its post, as long as
     * that entry is not null.
     */
    public boolean showLoader = false;
    /**
     * The isLiked value that means not liked. It is compared with equals against this Integer, and
     * any other non-null isLiked counts as liked.
     */
    public Integer dislikedValue = 0;
    /**
     * Receives card and dialog actions. The click lambdas call it without a null check, so it must
     * be non-null for them to work.
     */
    public PostActionListener listener = null;

    /**
     * Callbacks the host implements. For shareToApps and sendToChat, path is the file of a saved
     * card image, or an empty string when no image was captured.
     */
    public interface PostActionListener {
        void setLiked(MyAllPost post, boolean like);
        void openPost(MyAllPost post);
        void editPost(MyAllPost post);
        void deletePost(MyAllPost post);
        void reportPost(MyAllPost post);
        void hidePost(MyAllPost post);
        void follow(MyAllPost post, int type);
        void openProfile(MyAllPost post);
        void openComments(MyAllPost post);
        void exportPost(MyAllPost post, String path);
        void shareToApps(MyAllPost post, String path);
        void sendToChat(MyAllPost post, String path);
        void showShareFallback();
        void openPostDetail(MyAllPost post);
        public void changeVisibility(MyAllPost post, int status);
        public void updateStatus(MyAllPost post, int status);
    }

    /**
     * Stores the three references as given. Nothing is loaded or copied here.
     */
    public DiscoverFeedAdapter(Context context, List<MyAllPost> posts, PostActionListener listener) {

        this.posts = posts;
        this.context = context;

        this.listener = listener;

    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so no rows are requested.
        return posts == null ? 0 : posts.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Example with showLoader true and five non-null posts: position 4 returns 0 (loader) and
        // positions 0 to 3 return 1. With showLoader false, a null entry returns 2 (ad) and any
        // other entry returns 1. A null entry with showLoader true falls through to the else
        // branch and also returns 2.
        if (showLoader && posts.get(position) != null) {
            return (position == posts.size() - 1) ? 0 : 1;
        } else {
            if(posts.get(position) == null){
                return 2;
            }else{
                return 1;
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BaseViewHolder baseViewHolder = (BaseViewHolder) holder;

        // post is null for ad rows, so it is dereferenced only inside case 1.
        final MyAllPost post = posts.get(position);

        // Uses the same type that onCreateViewHolder received, so the casts below match the holder
        // that was actually created.
        switch (getItemViewType(position)) {

            // Loader rows show a fixed layout and take no data.
            case 0:

                break;
            case 1:
                final ViewHolderDiscoverPost viewHolderDiscoverPost =
                        (ViewHolderDiscoverPost) baseViewHolder;

                // A channel with a stored image loads it from the channel image path, with the
                // default avatar as placeholder and error image. Otherwise an avatar drawable is
                // built from the channel name.
                if(post.channelImage != null && !post.channelImage.isEmpty()) {
                    String url = "https://cdn.example/channel_images/";
                    if(post.channelImage != null && !post.channelImage.isEmpty()){
                        url = url + post.channelImage;
                    }else{
                        url = url + "";
                    }

                    Picasso.get().load(url).placeholder(R.drawable.avatar).error(R.drawable.avatar) .into(viewHolderDiscoverPost.imgProfile);
                }else{
                    viewHolderDiscoverPost.imgProfile.setImageDrawable(AvatarHelper.createAvatar(post.channelName));
                }
                // Tapping the profile picture hands the whole post to openProfile.
                viewHolderDiscoverPost.imgProfile.setOnClickListener(v-> listener.openProfile(post));

                viewHolderDiscoverPost.llName.setText(post.channelName);
                // createdAt is read as yyyy-MM-dd HH:mm:ss in UTC with Locale.US, so parsing does
                // not depend on the device's zone or locale.
                SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    if(post.createdAt != null){
                        Date date = utcFormat.parse(post.createdAt);
                        Long timestamp = date.getTime();
                        // formatTimeAgo turns the epoch milliseconds into relative text using the
                        // just-now, minutes, hours and yesterday resources. Every colon in its
                        // result is then replaced by " at ".
                        String dateTime = NetworkUtils.formatTimeAgo(context, timestamp,R.string.JUST_NOW,R.plurals.MINUTES_AGO, R.plurals.HOURS_AGO, R.string.YESTERDAY);
                        viewHolderDiscoverPost.llMyAllPostTime.setText(dateTime.replace(":"," at "));
                    }
                } catch (ParseException e) {
                    // When the text cannot be parsed, the time label is blanked.
                    viewHolderDiscoverPost.llMyAllPostTime.setText("");
                    e.printStackTrace();
                }

                String description = post.description;
                // The More link appears only past 120 characters. A 121-character description
                // shows it, and a 120-character one hides it.
                if (description != null && description.length() > 120){
                    viewHolderDiscoverPost.llMore.setVisibility(View.VISIBLE);
                }
                else {
                    viewHolderDiscoverPost.llMore.setVisibility(View.GONE);
                }
                // More and the description text each get their own listener object, built with
                // this adapter and the post.
                viewHolderDiscoverPost.llMore.setOnClickListener(new ViewPostListener(this, post));

                viewHolderDiscoverPost.llSubDescription.setText(description);
                viewHolderDiscoverPost.llSubDescription.setOnClickListener(new ViewProfileListener(this, post));

                // Counts of 1 or less use the singular string, so 0 and 1 give "like" and 2 gives
                // "likes". A null count takes the plural branch.
                if(post.likesCount != null && post.likesCount <= 1) {
                    viewHolderDiscoverPost.llLikes.setText(new StringBuilder().append(post.likesCount).append(" ").append(context.getString(R.string.like)));
                }
                else{
                    viewHolderDiscoverPost.llLikes.setText(new StringBuilder().append(post.likesCount).append(" ").append(context.getString(R.string.likes)));
                }

                viewHolderDiscoverPost.llShares.setText(String.valueOf(post.sharesCount));

                // Any non-null isLiked other than dislikedValue shows the liked icon, and
                // dislikedValue shows the red dislike icon. A null isLiked leaves the icon as it
                // was.
                if(post.isLiked != null) {
                    if(!post.isLiked.equals(dislikedValue)){
                        viewHolderDiscoverPost.imgDislike.setImageResource(R.drawable.ic_post_like);
                    }else{
                        viewHolderDiscoverPost.imgDislike.setImageResource(R.drawable.ic_dislike_red);

                    }
                }
                // The share count is filled in above but hidden on this card.
                viewHolderDiscoverPost.llShares.setVisibility(View.GONE);
                // Only posts by others get a subscribe label: isSubscribed 1 shows Unsubscribe,
                // and any other value shows Subscribe.
                if( null != post.myPost && post.myPost != 1){
                    if(post.isSubscribed == 1){
                        viewHolderDiscoverPost.txtSubscribe.setText(context.getString(R.string.unsubscribe));
                    }else{
                        viewHolderDiscoverPost.txtSubscribe.setText(context.getString(R.string.subscribe));
                    }
                }
                // The holder is passed in as well as the post, so the listener can reach this
                // card's views.
                viewHolderDiscoverPost.txtSubscribe.setOnClickListener(new SubscribeListener(this, post, viewHolderDiscoverPost));

                // Computes the new count from likesCount, treating null as 0, then tells the
                // listener, swaps the icon and rewrites the label. Example: a liked post with 3
                // likes calls setLiked(post, false) and shows "2 likes"; an unliked post with 0
                // calls setLiked(post, true) and shows "1 like".
                viewHolderDiscoverPost.imgDislike.setOnClickListener(v-> {

                    int likesCount = post.likesCount != null ? post.likesCount : 0;

                    if(post.isLiked != null && !post.isLiked.equals(dislikedValue)){
                        listener.setLiked(post, false);
                        likesCount--;
                        viewHolderDiscoverPost.imgDislike.setImageResource(R.drawable.ic_dislike_red);
                    }else{
                        listener.setLiked(post, true);
                        likesCount++;
                        viewHolderDiscoverPost.imgDislike.setImageResource(R.drawable.ic_post_like);
                    }

                    // Singular is used for exactly 0 or 1, which matches the bind-time rule for
                    // non-negative counts.
                    if(likesCount == 1 || likesCount == 0){
                        viewHolderDiscoverPost.llLikes.setText(new StringBuilder().append(likesCount).append(" ").append(context.getString(R.string.like)));
                    }else{
                        viewHolderDiscoverPost.llLikes.setText(new StringBuilder().append(likesCount).append(" ").append(context.getString(R.string.likes)));
                    }

                });

                //hide subscribe, contribute and share actions on the user's own posts
                if(null != post.myPost && post.myPost == 1){

                    viewHolderDiscoverPost.txtSubscribe.setVisibility(View.GONE);
                    viewHolderDiscoverPost.imgViewDot.setVisibility(View.GONE);
                    // Contribute becomes INVISIBLE rather than GONE, so it keeps its space in the
                    // card's layout.
                    viewHolderDiscoverPost.btnContribute.setVisibility(View.INVISIBLE);

                    viewHolderDiscoverPost.btnSharePost.setVisibility(View.GONE);


                }else{
                    // Posts by others restore all four controls, because a recycled card may last
                    // have shown the user's own post.
                    viewHolderDiscoverPost.txtSubscribe.setVisibility(View.VISIBLE);
                    viewHolderDiscoverPost.imgViewDot.setVisibility(View.VISIBLE);
                    viewHolderDiscoverPost.btnContribute.setVisibility(View.VISIBLE);
                    viewHolderDiscoverPost.btnSharePost.setVisibility(View.VISIBLE);

                }

                // Recomputes share-post visibility after the block above: the button is hidden for
                // admin posts as well as own posts, and shown otherwise.
                if((null != post.isAdminPost && post.isAdminPost == 1) || (null != post.myPost && post.myPost == 1)){
                    viewHolderDiscoverPost.btnSharePost.setVisibility(View.GONE);
                }else{
                    viewHolderDiscoverPost.btnSharePost.setVisibility(View.VISIBLE);

                }
                // Paid posts use the paid tint. An unsubscribed reader (isSubscribed 0) sees Pay
                // padded with three spaces on each side, and a subscribed one sees Contribute.
                // Unpaid posts use the blue tint with Contribute.
                if(null!= post.isPaid && post.isPaid){

                    if(post.isSubscribed == 0){
                        viewHolderDiscoverPost.btnContribute.setBackgroundTintList(context.getResources().getColorStateList(R.color.paid_channel_color));
                        viewHolderDiscoverPost.btnContribute.setText(new StringBuilder().append("   ").append(context.getString(R.string.pay)).append("   ").toString());
                    }else{
                        viewHolderDiscoverPost.btnContribute.setBackgroundTintList(context.getResources().getColorStateList(R.color.paid_channel_color));
                        viewHolderDiscoverPost.btnContribute.setText(context.getString(R.string.contribute));
                    }
                }else{

                    viewHolderDiscoverPost.btnContribute.setBackgroundTintList(context.getResources().getColorStateList(R.color.wak_blue));
                    viewHolderDiscoverPost.btnContribute.setText(context.getString(R.string.contribute));
                }

                // The whole re_my_post area opens the post through SharePostListener.
                viewHolderDiscoverPost.reMyMyAllPost.setOnClickListener(new SharePostListener(this, post));

                // myPost equal to 1 opens the author's dialog with edit, delete and cancel. Any
                // other value, including null, opens the reader's dialog with hide and report
                // choices.
                viewHolderDiscoverPost.imgMyAllPostOptions.setOnClickListener(v-> {

                    if (post.myPost != null && post.myPost.equals(1)){

                        // show options if the signed in user is the author
                        Dialog dialog = new Dialog(context);
                        Window window = dialog.getWindow();
                        // The no-title feature is requested before setContentView, as the platform
                        // requires. The transparent window background lets the layout's own shape
                        // show.
                        window.requestFeature(Window.FEATURE_NO_TITLE);
                        // The dialog cannot be cancelled by back or an outside tap, so it closes
                        // only through its own rows.
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.my_post_options);
                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TextView llDelete = (TextView) dialog.findViewById(R.id.ll_delete);
                        TextView llCancel = (TextView) dialog.findViewById(R.id.ll_Cancel);
                        TextView llEditPost = (TextView) dialog.findViewById(R.id.ll_edit_post);


                        llEditPost.setOnClickListener(view -> {
                            listener.editPost(post);
                            dialog.dismiss();
                        });

                        // Delete opens a second, confirming dialog and dismisses the first.
                        // Confirm goes to HidePostListener together with that dialog, and cancel
                        // closes only the confirming dialog.
                        llDelete.setOnClickListener(view -> {

                            Dialog deleteDialog = new Dialog(context);
                            Window deleteWindow = deleteDialog.getWindow();
                            deleteWindow.requestFeature(Window.FEATURE_NO_TITLE);
                            deleteDialog.setCancelable(false);

                            deleteDialog.setContentView(R.layout.delete_post_dialog);
                            deleteWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            TextView llConfirm = (TextView) deleteDialog.findViewById(R.id.ll_confirm);
                            TextView llCancelText = (TextView) deleteDialog.findViewById(R.id.ll_Cancel);

                            llConfirm.setOnClickListener(new HidePostListener(this, post, deleteDialog));
                            llCancelText.setOnClickListener(new DiscoverCloseListener(this, deleteDialog));
                            deleteDialog.show();
                            dialog.dismiss();
                        });

                        llCancel.setOnClickListener(new DiscoverDialogCloseListener(this, dialog));
                        dialog.show();
                    }

                    else {

                        // show options for a post that has not been authored by the current user
                        Dialog dialog = new Dialog(context);
                        Window window = dialog.getWindow();
                        window.requestFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.post_options);
                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TextView hidePost = (TextView) dialog.findViewById(R.id.ll_hide_post);
                        TextView llReport = (TextView) dialog.findViewById(R.id.ll_report);
                        TextView llSpam = (TextView) dialog.findViewById(R.id.ll_spam);
                        TextView llFollow = (TextView) dialog.findViewById(R.id.ll_follow);
                        TextView llCancel = (TextView) dialog.findViewById(R.id.ll_Cancel);
                        TextView llBlock = (TextView) dialog.findViewById(R.id.ll_block);
                        TextView llEdit = (TextView) dialog.findViewById(R.id.ll_edit_post);
                        TextView llInappropriate = (TextView) dialog.findViewById(R.id.ll_inappropriate);
                        TextView llViolation = (TextView) dialog.findViewById(R.id.ll_violation);

                        View underlineEdit = dialog.findViewById(R.id.underline_edit);
                        View blockUnderline = dialog.findViewById(R.id.ll_block_underline);
                        View followUnderLine = dialog.findViewById(R.id.follow_underline);

                        hidePost.setOnClickListener(view -> {
                            listener.hidePost(post);
                            dialog.dismiss();
                        });
                        // Block and follow rows and their dividers are hidden each time this
                        // dialog is built.
                        blockUnderline.setVisibility(View.GONE);
                        llBlock.setVisibility(View.GONE);
                        llFollow.setVisibility(View.GONE);
                        followUnderLine.setVisibility(View.GONE);


                        //setting edit post option to gone
                        if(post.myPost == null || post.myPost == 0){
                            // Edit and its divider are hidden when myPost is null or 0. This
                            // branch runs only when myPost is not 1.
                            llEdit.setVisibility(View.GONE);
                            underlineEdit.setVisibility(View.GONE);
                        }
                        llEdit.setOnClickListener(v2->{

                        });

                        llFollow.setOnClickListener(v2-> {

                            listener.follow(post, 1);
                            dialog.dismiss();

                        });

                        // Each report listener receives the dialog together with the post, so it
                        // can close the dialog after acting.
                        llReport.setOnClickListener(new ReportPostListener(this, post, dialog));
                        llSpam.setOnClickListener(new ReportSpamListener(this, post, dialog));
                        llInappropriate.setOnClickListener(new ReportInappropriateListener(this, post,dialog));

                        llViolation.setOnClickListener(new ReportIpViolationListener(this, post, dialog));
                        llCancel.setOnClickListener(new DiscoverDismissListener(this, dialog));

                        // The block row is wired to DeletePostListener.
                        llBlock.setOnClickListener(new DeletePostListener(this, post, dialog));
                        dialog.show();
                    }
                });



                // An empty or null title hides the heading and clears its text, so a recycled card
                // does not keep an old title.
                if (post.title != null && post.title.length() > 0) {
                    viewHolderDiscoverPost.llHeading.setText(post.title);
                    viewHolderDiscoverPost.llHeading.setVisibility(View.VISIBLE);
                }else{
                    viewHolderDiscoverPost.llHeading.setText("");
                    viewHolderDiscoverPost.llHeading.setVisibility(View.GONE);
                }
                viewHolderDiscoverPost.btnShare.setOnClickListener(v->{

                    // Captures parentCardView through CardHighlighter.shareScreenshot with the
                    // flag set to true.
                    CardHighlighter.shareScreenshot(viewHolderDiscoverPost.parentCardView, context, true);
                });

                if(post.category != null) {
                    // Example: category Music gives "#Discover  #Music", with two spaces after
                    // Discover. A null category leaves "#Discover  " alone.
                    viewHolderDiscoverPost.llTags.setText(new StringBuilder().append("#Discover  ").append("#").append(post.category));

                }else {
                    viewHolderDiscoverPost.llTags.setText(new StringBuilder().append("#Discover  "));
                }
                // Without an author mobile number, the listener's fallback runs and nothing is
                // shared.
                viewHolderDiscoverPost.btnSharePost.setOnClickListener(v->{

                    post.toString();
                    String jid;
                    if(post.userMobile != null && post.userMobile.length() != 0) {
                        // The author's chat id is derived from the mobile number and then looked
                        // up in the roster.
                        jid = Utils.getJidFromUser(post.userMobile, context);
                    }else{
                        listener.showShareFallback();
                        return;
                    }

                    //share inside the chat when the author is a friend
                    Roster roster = DataCleaner.rosterRepository.getRosterByJid(jid);
                    // If the author is a friend in the roster, the card image is sent inside the
                    // chat, and the remaining checks are skipped.
                    if (roster != null && roster.getIsFriend()) {
                        shareCard(true, post, viewHolderDiscoverPost);
                        return;
                    }
                    // Otherwise, a post with fields and a status colour, or a post with no fields,
                    // is captured and shared to other apps. A post with fields but no colour is
                    // shared to apps with an empty path and no image.
                    if(post.fields != null){
                        if(post.fields.color != null) {
                            shareCard(false, post, viewHolderDiscoverPost);
                        }else{
                            listener.shareToApps(post, "");
                        }
                    }else{
                        shareCard(false, post, viewHolderDiscoverPost);
                    }
                });


                // Contribute or Pay taps go to PaidPostClickListener with this adapter and the
                // post.
                viewHolderDiscoverPost.btnContribute.setOnClickListener(new PaidPostClickListener(this, post));
                // get the 'fields' attribute of our 'post'
                PostFields postFields = post.fields;


                // Media is chosen in this order: images, then a non-empty status colour, then a
                // video with a media id, then a video with a thumbnail, otherwise description
                // only. The first match wins, even when a post carries several kinds.
                if(postFields != null) {
                    List<PostImage> images = postFields.images;
                    if (images != null && images.size() > 0) {

                        // One medium-size URL is built per image, in list order.
                        ArrayList<String> imgs= new ArrayList<>();
                        for(int i=0; i<post.fields.images.size(); i++){
                            String link = "https://cdn.example/post_images/medium/". concat(post.fields.images.get(i).fileName);
                            imgs.add(link);
                        }

                        //check if our image is landscape or portrait
                        if (post.fields.images.get(0).imageMode == 1) {
                            //show portrait
                            viewHolderDiscoverPost.imgMyAllPost.setVisibility(View.VISIBLE);
                            // imageMode 1 on the first image selects the portrait views, and any
                            // other value goes to landscape. Only the first image decides the
                            // layout and is loaded.
                            viewHolderDiscoverPost.imgMyAllPost_landscape.setVisibility(View.GONE);
                            viewHolderDiscoverPost.imgFrame.setVisibility(View.VISIBLE);
                            // The paywall overlay shows only when the reader is not subscribed,
                            // the post is not theirs and isPaid is TRUE. Boolean.TRUE.equals
                            // treats a null isPaid as unpaid.
                            if(post.isSubscribed == 0 && post.myPost == 0 && Boolean.TRUE.equals(post.isPaid)){
                                viewHolderDiscoverPost.imageFrameOverlay.setVisibility(View.VISIBLE);
                            }else{
                                viewHolderDiscoverPost.imageFrameOverlay.setVisibility(View.GONE);
                            }
                            viewHolderDiscoverPost.imgFrameLandscape.setVisibility(View.GONE);

                            String url = "https://cdn.example/post_images/medium/".concat(post.fields.images.get(0).fileName);
                            Picasso.get().load(url).placeholder(R.drawable.ic_loading).error(R.drawable.ic_loading) .into(viewHolderDiscoverPost.imgMyAllPost);

                            // The multiple-images icon shows when there are two or more images. A
                            // single image hides it.
                            if(post.fields.images.size()>1) {
                                viewHolderDiscoverPost.multipleIcon.setVisibility(View.VISIBLE);
                            }else {
                                viewHolderDiscoverPost.multipleIcon.setVisibility(View.GONE);
                            }

                        }else {
                            //show landscape
                            viewHolderDiscoverPost.imgMyAllPost_landscape.setVisibility(View.VISIBLE);
                            // The landscape overlay follows the same rule as the portrait overlay:
                            // unsubscribed, not own, and paid.
                            if(post.isSubscribed == 0 && post.myPost == 0 && Boolean.TRUE.equals(post.isPaid)){
                                viewHolderDiscoverPost.imageOverlayLandscape.setVisibility(View.VISIBLE);
                            }else{
                                viewHolderDiscoverPost.imageOverlayLandscape.setVisibility(View.GONE);
                            }

                            viewHolderDiscoverPost.imgMyAllPost.setVisibility(View.GONE);
                            viewHolderDiscoverPost.imgFrame.setVisibility(View.GONE);
                            viewHolderDiscoverPost.imgFrameLandscape.setVisibility(View.VISIBLE);


                            String url = "https://cdn.example/post_images/medium/".concat(post.fields.images.get(0).fileName);
                            Picasso.get().load(url).placeholder(R.drawable.ic_loading_landscape).error(R.drawable.ic_loading_landscape) .into(viewHolderDiscoverPost.imgMyAllPost_landscape);

                            // The landscape variant of the multiple-images icon follows the same
                            // rule: it shows for more than one image.
                            if(post.fields.images.size()>1) {
                                viewHolderDiscoverPost.multipleIcon_land.setVisibility(View.VISIBLE);
                            }else {
                                viewHolderDiscoverPost.multipleIcon_land.setVisibility(View.GONE);
                            }
                        }

                        // Image posts hide the status and video areas and show the description
                        // beneath the image.
                        viewHolderDiscoverPost.statusFrameLayout.setVisibility(View.GONE);
                        viewHolderDiscoverPost.llStatusMyAllPostText.setVisibility(View.GONE);
                        viewHolderDiscoverPost.llSubDescription.setVisibility(View.VISIBLE);
                        viewHolderDiscoverPost.descriptionFrame.setVisibility(View.VISIBLE);
                        viewHolderDiscoverPost.videoFrame.setVisibility(View.GONE);
                    }
                    else if (postFields.color != null && !postFields.color.isEmpty())
                    {
                        //show status view
                        viewHolderDiscoverPost.statusFrameLayout.setVisibility(View.VISIBLE);
                        // Status posts show the description as text in a coloured box. All image
                        // and video frames and the separate description area are hidden.
                        viewHolderDiscoverPost.llStatusMyAllPostText.setVisibility(View.VISIBLE);
                        viewHolderDiscoverPost.imgMyAllPost.setVisibility(View.GONE);
                        viewHolderDiscoverPost.imgMyAllPost_landscape.setVisibility(View.GONE);
                        viewHolderDiscoverPost.imgFrame.setVisibility(View.GONE);
                        viewHolderDiscoverPost.videoFrame.setVisibility(View.GONE);
                        viewHolderDiscoverPost.imgFrameLandscape.setVisibility(View.GONE);
                        viewHolderDiscoverPost.llSubDescription.setVisibility(View.GONE);
                        viewHolderDiscoverPost.descriptionFrame.setVisibility(View.GONE);

                        if(!post.fields.color.isEmpty()){
                            // Color.parseColor throws on text it cannot read, so fields.color must
                            // be a colour string it accepts, such as #RRGGBB.
                            viewHolderDiscoverPost.llStatusMyAllPostText.setBackgroundColor(Color.parseColor(post.fields.color));
                        }
                        viewHolderDiscoverPost.llStatusMyAllPostText.setText(post.description);
                        // The status overlay uses the same rule as the image overlays:
                        // unsubscribed, not own, and paid.
                        if(post.isSubscribed == 0 && post.myPost == 0 && post.isPaid){
                            viewHolderDiscoverPost.statusFrameOverlay.setVisibility(View.VISIBLE);

                        }else{
                            viewHolderDiscoverPost.statusFrameOverlay.setVisibility(View.GONE);
                        }

                    }
                    else if(postFields.video != null && postFields.video.videoMediaId != null){

                        //show video
                        viewHolderDiscoverPost.imgFrame.setVisibility(View.GONE);
                        // Video posts with a media id hide both image frames and show the video
                        // frame and the description.
                        viewHolderDiscoverPost.imgFrameLandscape.setVisibility(View.GONE);
                        if(post.isSubscribed == 0 && post.myPost == 0 && post.isPaid){
                            viewHolderDiscoverPost.imageOvelayVideo.setVisibility(View.VISIBLE);

                        }
                        else{
                            viewHolderDiscoverPost.imageOvelayVideo.setVisibility(View.GONE);
                        }

                        viewHolderDiscoverPost.statusFrameLayout.setVisibility(View.GONE);
                        viewHolderDiscoverPost.llStatusMyAllPostText.setVisibility(View.GONE);
                        viewHolderDiscoverPost.llSubDescription.setVisibility(View.VISIBLE);
                        viewHolderDiscoverPost.descriptionFrame.setVisibility(View.VISIBLE);
                        viewHolderDiscoverPost.videoFrame.setVisibility(View.VISIBLE);

                        if(post.fields.video.videoMediaId != null){
                            // The poster URL is the video host's media path for videoMediaId
                            // followed by AppConstants.POSTER_SUFFIX. fit and centerCrop make it
                            // fill the thumbnail view.
                            String link = "https://cdn.jwplayer.com/v2/media/" + post.fields.video.videoMediaId + AppConstants.POSTER_SUFFIX;
                            Picasso.get().load(link)
                                    .error(R.drawable.ic_loading_landscape)
                                    .fit()
                                    .centerCrop()
                                    .placeholder(R.drawable.ic_loading_landscape)
                                    .into(viewHolderDiscoverPost.videoThumbnail);
                        }
                    }

                    else if(null != postFields.video && null != postFields.video.thumbnail && !postFields.video.thumbnail.isEmpty()) {

                        //show video
                        viewHolderDiscoverPost.imgFrame.setVisibility(View.GONE);
                        // This branch is reached only for a video without a media id but with a
                        // non-empty thumbnail name. It sets the same frames as the media-id case.
                        viewHolderDiscoverPost.imgFrameLandscape.setVisibility(View.GONE);
                        if(post.isSubscribed == 0 && post.myPost == 0 && post.isPaid){
                            viewHolderDiscoverPost.imageOvelayVideo.setVisibility(View.VISIBLE);

                        }
                        else{
                            viewHolderDiscoverPost.imageOvelayVideo.setVisibility(View.GONE);
                        }

                        viewHolderDiscoverPost.statusFrameLayout.setVisibility(View.GONE);
                        viewHolderDiscoverPost.llStatusMyAllPostText.setVisibility(View.GONE);
                        viewHolderDiscoverPost.llSubDescription.setVisibility(View.VISIBLE);
                        viewHolderDiscoverPost.descriptionFrame.setVisibility(View.VISIBLE);
                        viewHolderDiscoverPost.videoFrame.setVisibility(View.VISIBLE);

                        if(post.fields.video.thumbnail != null){
                            // The thumbnail is loaded from the post-video thumbnail path plus the
                            // stored file name.
                            String url = "https://cdn.example/post_videos/thumbnail/".concat(post.fields.video.thumbnail);
                            Picasso.get().load(url).placeholder(R.drawable.ic_loading).error(R.drawable.ic_loading) .into(viewHolderDiscoverPost.videoThumbnail);


                        }
                    }
                    else
                    {
                        // fields exist but none of the media cases matched, so only the
                        // description area remains.
                        showDescriptionOnly(viewHolderDiscoverPost, post);
                    }

                }
                else
                {
                    // A post without fields shows only its description.
                    showDescriptionOnly(viewHolderDiscoverPost, post);
                }





                break;
            case 2 :
                // Ad rows get no data here.
                AdViewHolder adViewHolder = (AdViewHolder) baseViewHolder;
                break;

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 inflates the loader layout, 1 the post card and 2 the ad layout. Rows are
        // inflated with attachToRoot false because RecyclerView attaches them itself.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {

            case 0:
                viewHolder = new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_loading, parent, false));
                break;
            case 1:
                viewHolder = new ViewHolderDiscoverPost(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_discover_post, parent,false));
                break;
            case 2:
                viewHolder = new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_ad, parent,false));
                break;

        }

        return viewHolder;

    }


    /**
     * Inner holder whose annotated fields are filled by ButterKnife.bind in its constructor,
     * through DiscoverFeedAdapter$ViewHolderDiscoverPost_ViewBinding. Each id here must match the
     * one used in that binding.
     */
    public class ViewHolderDiscoverPost extends BaseViewHolder {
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
        @BindView(R.id.btn_share_post)
        public ImageView btnSharePost;
        @BindView(R.id.img_frame_overlay)
        public FrameLayout imageFrameOverlay;
        @BindView(R.id.img_frame_overlay_video)
        public FrameLayout imageOvelayVideo;
        @BindView(R.id.img_frame_overlay_landscape)
        public FrameLayout imageOverlayLandscape;

        @BindView(R.id.frame_status_overlay)
        public FrameLayout statusFrameOverlay;
        @BindView(R.id.status_frame_layout)
        public FrameLayout statusFrameLayout;

        /**
         * All data is set by the adapter's onBindViewHolder, so this override does nothing.
         */
        @Override
        public void bindViews(){

        }

        public ViewHolderDiscoverPost(View itemView) {
            super(itemView);

            // Binding runs after super(itemView), and the annotated fields are null until it
            // returns.
            ButterKnife.bind(this, itemView);

        }

    }

    /**
     * Holder for the loader row. It declares no view fields.
     */
    public class LoadingViewHolder extends BaseViewHolder {
        @Override
        public void bindViews(){

        }
        public LoadingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Static holder for ad rows that looks up its views directly with findViewById. An id missing
     * from layout_ad leaves its field null instead of failing.
     */
    public static class AdViewHolder extends BaseViewHolder{
        public ImageView adIcon;
        public TextView adTitle;
        public TextView adDescription;
        public Button adAction;
        public FrameLayout adContent;
        public RatingBar adRating;
        public RelativeLayout relativeAdLayout;
        public CardView parentCardView;
        public RelativeLayout relativeDescription;
        @Override
        public void bindViews(){

        }

        public AdViewHolder(View itemView) {
            super(itemView);
            adIcon = itemView.findViewById(R.id.adIcon);
            adTitle = itemView.findViewById(R.id.adTitle);
            adDescription = itemView.findViewById(R.id.adDescription);
            adAction = itemView.findViewById(R.id.adAction);
            adContent = itemView.findViewById(R.id.adContent);
            adRating = itemView.findViewById(R.id.adRating);
            parentCardView = itemView.findViewById(R.id.parent_card_view);
            relativeAdLayout = itemView.findViewById(R.id.relative_ad_layout);
            relativeDescription = itemView.findViewById(R.id.relative_description);
        }
    }

    /**
     * Captures parentCardView as a bitmap and saves it as post<millis>.jpg in the external cache
     * directory; for example, millis 1000 gives <cache>/post1000.jpg. shareInternal true hands the
     * path to sendToChat, and false hands it to shareToApps.
     */
    public final void shareCard(boolean shareInternal, MyAllPost post, ViewHolderDiscoverPost viewHolderDiscoverPost){

        Bitmap bitmap = CardHighlighter.getInstance().getBitmapFromView(viewHolderDiscoverPost.parentCardView);
        String path = context.getExternalCacheDir()+ "/post"+ System.currentTimeMillis()+ ".jpg";
        // The file is written before either callback receives the path, so the listener gets an
        // image that already exists on disk.
        AvatarHelper.getInstance().saveBitmap(bitmap, path);
        if(shareInternal){
            listener.sendToChat(post, path);
        }else{
            listener.shareToApps(post, path);
        }

    }

    //hide all media views and show only the description text
    public final void showDescriptionOnly(ViewHolderDiscoverPost viewHolderDiscoverPost, MyAllPost post){
        // Sets every media area to GONE and shows the description area, so a recycled card keeps
        // no image, video or status box. The description text is set again here as well.
        viewHolderDiscoverPost.statusFrameLayout.setVisibility(View.GONE);
        viewHolderDiscoverPost.llStatusMyAllPostText.setVisibility(View.GONE);
        viewHolderDiscoverPost.imgMyAllPost.setVisibility(View.GONE);
        viewHolderDiscoverPost.imgMyAllPost_landscape.setVisibility(View.GONE);
        viewHolderDiscoverPost.imgFrame.setVisibility(View.GONE);
        viewHolderDiscoverPost.imgFrameLandscape.setVisibility(View.GONE);
        viewHolderDiscoverPost.llSubDescription.setVisibility(View.VISIBLE);
        viewHolderDiscoverPost.descriptionFrame.setVisibility(View.VISIBLE);
        viewHolderDiscoverPost.videoFrame.setVisibility(View.GONE);
        viewHolderDiscoverPost.llSubDescription.setText(post.description);
    }

}
