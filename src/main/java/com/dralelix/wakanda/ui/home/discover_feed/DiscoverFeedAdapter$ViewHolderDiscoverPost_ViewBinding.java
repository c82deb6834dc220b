/*
 * Attaches and releases the views of one DiscoverFeedAdapter.ViewHolderDiscoverPost. The
 * constructor looks up each required view by id inside the row's source view, casts it to the
 * declared widget type and stores it in the matching holder field. unbind later sets every one of
 * those fields back to null. The binding keeps the holder in target between the two calls, so
 * unbind works once per binding and a second call throws. Because each lookup is a required
 * lookup, a layout that lacks one of these ids makes construction fail instead of leaving a field
 * null.
 */
package com.dralelix.wakanda.ui.home.discover_feed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

public class DiscoverFeedAdapter$ViewHolderDiscoverPost_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding filled. It is non-null from construction until unbind, which
   * clears it to mark the binding as released.
   */
  public DiscoverFeedAdapter.ViewHolderDiscoverPost target;

  /**
   * source must be the inflated row view of this same holder. Each lookup passes the field name as
   * a description, which is used in the error when the view is absent or has another class.
   */
  public DiscoverFeedAdapter$ViewHolderDiscoverPost_ViewBinding(DiscoverFeedAdapter.ViewHolderDiscoverPost target, View source) {
    this.target = target;

    // Each id and class here must stay in step with the @BindView annotation on the same holder
    // field and with the layout, or the lookup fails when the row is bound.
    target.imgFrame = Utils.findRequiredViewAsType(source, R.id.img_frame, "field 'imgFrame'", FrameLayout.class);
    target.videoFrame = Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'videoFrame'", FrameLayout.class);
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_post, "field 'videoThumbnail'", ImageView.class);
    target.imgFrameLandscape = Utils.findRequiredViewAsType(source, R.id.img_frame_landscape, "field 'imgFrameLandscape'", FrameLayout.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", CircleImageView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", CustomFontTextView.class);
    target.llDesignation = Utils.findRequiredViewAsType(source, R.id.ll_designation, "field 'llDesignation'", CustomFontTextView.class);
    // Despite its name, imgMyAllPostOptions is a RelativeLayout. The adapter attaches the
    // post-options dialog to it.
    target.imgMyAllPostOptions = Utils.findRequiredViewAsType(source, R.id.re_my_post_options, "field 'imgMyAllPostOptions'", RelativeLayout.class);
    // reMyMyAllPost is the LinearLayout with id re_my_post. The adapter gives it a
    // SharePostListener.
    target.reMyMyAllPost = Utils.findRequiredViewAsType(source, R.id.re_my_post, "field 'reMyMyAllPost'", LinearLayout.class);
    target.llMyAllPostTime = Utils.findRequiredViewAsType(source, R.id.ll_post_time, "field 'llMyAllPostTime'", CustomFontTextView.class);
    target.llHeading = Utils.findRequiredViewAsType(source, R.id.ll_heading, "field 'llHeading'", CustomFontTextView.class);
    target.llSubDescription = Utils.findRequiredViewAsType(source, R.id.ll_sub_description, "field 'llSubDescription'", CustomFontTextView.class);
    target.llTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'llTags'", CustomFontTextView.class);
    target.imgDislike = Utils.findRequiredViewAsType(source, R.id.img_dislike, "field 'imgDislike'", ImageView.class);
    target.llLikes = Utils.findRequiredViewAsType(source, R.id.ll_likes, "field 'llLikes'", CustomFontTextView.class);
    target.llShares = Utils.findRequiredViewAsType(source, R.id.ll_shares, "field 'llShares'", CustomFontTextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", ImageView.class);
    target.btnContribute = Utils.findRequiredViewAsType(source, R.id.btn_contribute, "field 'btnContribute'", CustomFontTextView.class);
    target.imgMyAllPost = Utils.findRequiredViewAsType(source, R.id.img_post, "field 'imgMyAllPost'", ImageView.class);
    target.imgMyAllPost_landscape = Utils.findRequiredViewAsType(source, R.id.img_post_landscape, "field 'imgMyAllPost_landscape'", ImageView.class);
    target.llStatusMyAllPostText = Utils.findRequiredViewAsType(source, R.id.ll_status_post_text, "field 'llStatusMyAllPostText'", CustomFontTextView.class);
    target.postParentlayout = Utils.findRequiredViewAsType(source, R.id.postParentlayout, "field 'postParentlayout'", RelativeLayout.class);
    target.parentCardView = Utils.findRequiredViewAsType(source, R.id.parentCardView, "field 'parentCardView'", CardView.class);
    target.parentRelativeLayout = Utils.findRequiredViewAsType(source, R.id.parentRelativeLayout, "field 'parentRelativeLayout'", RelativeLayout.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.llMore, "field 'llMore'", CustomFontTextView.class);
    target.descriptionFrame = Utils.findRequiredViewAsType(source, R.id.descriptionFrame, "field 'descriptionFrame'", FrameLayout.class);
    // The id is spelled mutipleImages_icon in R, and the lookup must use that spelling exactly.
    target.multipleIcon = Utils.findRequiredViewAsType(source, R.id.mutipleImages_icon, "field 'multipleIcon'", ImageView.class);
    target.multipleIcon_land = Utils.findRequiredViewAsType(source, R.id.mutipleImages_icon_land, "field 'multipleIcon_land'", ImageView.class);
    target.txtSubscribe = Utils.findRequiredViewAsType(source, R.id.ll_subscribe, "field 'txtSubscribe'", CustomFontTextView.class);
    target.imgViewDot = Utils.findRequiredViewAsType(source, R.id.view_dot, "field 'imgViewDot'", ImageView.class);
    target.btnSharePost = Utils.findRequiredViewAsType(source, R.id.btn_share_post, "field 'btnSharePost'", ImageView.class);
    target.imageFrameOverlay = Utils.findRequiredViewAsType(source, R.id.img_frame_overlay, "field 'imageFrameOverlay'", FrameLayout.class);
    // The field name imageOvelayVideo must match the holder's field exactly as it is spelled
    // there.
    target.imageOvelayVideo = Utils.findRequiredViewAsType(source, R.id.img_frame_overlay_video, "field 'imageOvelayVideo'", FrameLayout.class);
    target.imageOverlayLandscape = Utils.findRequiredViewAsType(source, R.id.img_frame_overlay_landscape, "field 'imageOverlayLandscape'", FrameLayout.class);
    target.statusFrameOverlay = Utils.findRequiredViewAsType(source, R.id.frame_status_overlay, "field 'statusFrameOverlay'", FrameLayout.class);
    target.statusFrameLayout = Utils.findRequiredViewAsType(source, R.id.status_frame_layout, "field 'statusFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local so the field can be cleared before the views are released.
    // Clearing this.target is what makes a repeated unbind throw instead of running again.
    DiscoverFeedAdapter.ViewHolderDiscoverPost target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field filled by the constructor is nulled in the same order. Holder code that reads
    // these fields after unbind sees null.
    target.imgFrame = null;
    target.videoFrame = null;
    target.videoThumbnail = null;
    target.imgFrameLandscape = null;
    target.imgProfile = null;
    target.llName = null;
    target.llDesignation = null;
    target.imgMyAllPostOptions = null;
    target.reMyMyAllPost = null;
    target.llMyAllPostTime = null;
    target.llHeading = null;
    target.llSubDescription = null;
    target.llTags = null;
    target.imgDislike = null;
    target.llLikes = null;
    target.llShares = null;
    target.btnShare = null;
    target.btnContribute = null;
    target.imgMyAllPost = null;
    target.imgMyAllPost_landscape = null;
    target.llStatusMyAllPostText = null;
    target.postParentlayout = null;
    target.parentCardView = null;
    target.parentRelativeLayout = null;
    target.llMore = null;
    target.descriptionFrame = null;
    target.multipleIcon = null;
    target.multipleIcon_land = null;
    target.txtSubscribe = null;
    target.imgViewDot = null;
    target.btnSharePost = null;
    target.imageFrameOverlay = null;
    target.imageOvelayVideo = null;
    target.imageOverlayLandscape = null;
    target.statusFrameOverlay = null;
    target.statusFrameLayout = null;
  }
}
