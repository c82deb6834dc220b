/*
 * Looks up the post-details screen's views in a root view and stores each one in a field of a
 * TodayPostDetailsFragment, then clears those fields again on unbind. The constructor does every
 * lookup at once, so the fragment's view fields are usable only after it returns. unbind reverses
 * that work: it nulls the same fields and marks the binding as spent. A second unbind call fails
 * instead of passing silently.
 */
package com.dralelix.wakanda.ui.home.today_post_details;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.dralelix.wakanda.utils.widgets.multiple_image_grid.MediaView;

public class TodayPostDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled in. It stays non-null from construction until the
   * first unbind, and its null state is what unbind checks to reject a repeat call.
   */
  public TodayPostDetailsFragment target;

  /**
   * Searches source, the inflated root view, for each id in turn and assigns the match to the
   * matching fragment field. Every lookup is required, so a layout missing any of these ids, or
   * holding one with an incompatible view class, makes construction throw. In that case no binding
   * object is returned.
   */
  public TodayPostDetailsFragment_ViewBinding(TodayPostDetailsFragment target, View source) {
    this.target = target;

    // The quoted text names the field and goes into the exception message if the lookup fails. The
    // class argument is the type the found view must be cast to.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.reToolbar = Utils.findRequiredViewAsType(source, R.id.re_toolbar, "field 'reToolbar'", RelativeLayout.class);
    target.imgPostOptions = Utils.findRequiredViewAsType(source, R.id.img_post_options, "field 'imgPostOptions'", ImageView.class);
    target.reMyPostOptions = Utils.findRequiredViewAsType(source, R.id.re_my_post_options, "field 'reMyPostOptions'", RelativeLayout.class);
    target.llPostTime = Utils.findRequiredViewAsType(source, R.id.ll_post_time, "field 'llPostTime'", CustomFontTextView.class);
    // Stored as a plain View with no type check, so any view class under this id is accepted.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.llDesignation = Utils.findRequiredViewAsType(source, R.id.ll_designation, "field 'llDesignation'", CustomFontTextView.class);
    target.reSubTitle = Utils.findRequiredViewAsType(source, R.id.re_sub_title, "field 'reSubTitle'", RelativeLayout.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", CustomFontTextView.class);
    target.reHed = Utils.findRequiredViewAsType(source, R.id.re_hed, "field 'reHed'", RelativeLayout.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", CircleImageView.class);
    target.reHeader = Utils.findRequiredViewAsType(source, R.id.re_header, "field 'reHeader'", RelativeLayout.class);
    target.llHeading = Utils.findRequiredViewAsType(source, R.id.ll_heading, "field 'llHeading'", CustomFontTextView.class);
    target.imgPost = Utils.findRequiredViewAsType(source, R.id.img_post, "field 'imgPost'", ImageView.class);
    // Bound as MediaView, not ImageView, unlike the portrait image on the previous line.
    target.imgPostLandscape = Utils.findRequiredViewAsType(source, R.id.img_post_landscape, "field 'imgPostLandscape'", MediaView.class);
    target.llStatusPostText = Utils.findRequiredViewAsType(source, R.id.ll_status_post_text, "field 'llStatusPostText'", CustomFontTextView.class);
    target.llSubDescription = Utils.findRequiredViewAsType(source, R.id.ll_sub_description, "field 'llSubDescription'", CustomFontTextView.class);
    target.llTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'llTags'", CustomFontTextView.class);
    target.reMyPost = Utils.findRequiredViewAsType(source, R.id.re_my_post, "field 'reMyPost'", LinearLayout.class);
    target.imgDislike = Utils.findRequiredViewAsType(source, R.id.img_dislike, "field 'imgDislike'", ImageView.class);
    target.llLikes = Utils.findRequiredViewAsType(source, R.id.ll_likes, "field 'llLikes'", CustomFontTextView.class);
    target.llShares = Utils.findRequiredViewAsType(source, R.id.ll_shares, "field 'llShares'", CustomFontTextView.class);
    // btnShare takes the view with id btn_share_post, while the next line binds the id btn_share
    // to btChatWithUser. The ids are easy to confuse when editing the layout.
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share_post, "field 'btnShare'", ImageView.class);
    target.btChatWithUser = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btChatWithUser'", ImageView.class);
    target.btnContribute = Utils.findRequiredViewAsType(source, R.id.btn_contribute, "field 'btnContribute'", CustomFontTextView.class);
    target.reContribute = Utils.findRequiredViewAsType(source, R.id.re_contribute, "field 'reContribute'", RelativeLayout.class);
    // The scrolling root of the content is bound as a ScrollView, so changing its layout element
    // to another container type breaks this cast at runtime.
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", ScrollView.class);
    target.imgFrame = Utils.findRequiredViewAsType(source, R.id.frame_image, "field 'imgFrame'", FrameLayout.class);
    target.imgFrameLandscape = Utils.findRequiredViewAsType(source, R.id.frame_image_landscape, "field 'imgFrameLandscape'", FrameLayout.class);
    target.parentRelativeLayout = Utils.findRequiredViewAsType(source, R.id.parentRelativeLayout, "field 'parentRelativeLayout'", RelativeLayout.class);
    target.countRelative = Utils.findRequiredViewAsType(source, R.id.count_relative, "field 'countRelative'", RelativeLayout.class);
    target.videoFrame = Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'videoFrame'", FrameLayout.class);
    target.parentLinearLayout = Utils.findRequiredViewAsType(source, R.id.parentLinear, "field 'parentLinearLayout'", LinearLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", RelativeLayout.class);
    target.imgVerifyBadge = Utils.findRequiredViewAsType(source, R.id.img_verified_badge, "field 'imgVerifyBadge'", ImageView.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_ad_container, "field 'bannerContainer'", RelativeLayout.class);
  }

  /**
   * Does not touch the views themselves. It only drops the fragment's references to them so the
   * old view hierarchy can be garbage collected once nothing else holds it.
   */
  @Override
  public void unbind() {
    // Copied into a local so the field can be cleared before the fragment's fields are reset.
    TodayPostDetailsFragment target = this.target;
    // Fires on a second unbind, or any call after the first, because the first call leaves
    // this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that a repeated unbind hits the check above even if the nulling below is
    // later interrupted.
    this.target = null;

    // Nulls every field the constructor assigned, in a different order. Order does not matter
    // here, but a field added to the constructor must also be added to this list or it will keep
    // its stale view.
    target.imgBack = null;
    target.imgPostOptions = null;
    target.llPostTime = null;
    target.viewDivider = null;
    target.llDesignation = null;
    target.llName = null;
    target.imgProfile = null;
    target.llHeading = null;
    target.imgPost = null;
    target.imgPostLandscape = null;
    target.llStatusPostText = null;
    target.llSubDescription = null;
    target.reMyPost = null;
    target.imgDislike = null;
    target.llLikes = null;
    target.llShares = null;
    target.btnShare = null;
    target.btChatWithUser = null;
    target.btnContribute = null;
    target.imgFrame = null;
    target.imgFrameLandscape = null;
    target.countRelative = null;
    target.videoFrame = null;
    target.parentLinearLayout = null;
    target.imgVerifyBadge = null;
    target.bannerContainer = null;
    target.reToolbar = null;
    target.reMyPostOptions = null;
    target.reSubTitle = null;
    target.reHed = null;
    target.reHeader = null;
    target.llTags = null;
    target.reContribute = null;
    target.parentView = null;
    target.parentRelativeLayout = null;
    target.adContainer = null;
  }
}
