/*
 * Connects each view field of a TodayFeedAdapter.ViewHolderTodayPost to the matching child of a
 * post row, and detaches them again later. The holder's constructor calls ButterKnife.bind, which
 * builds this object with the holder and the row's root view. The constructor then finds every
 * field by its resource id and writes it onto the holder. unbind later drops the holder and nulls
 * the same fields. The target field is the only state, and it tells whether the bindings are still
 * live.
 */
package com.dralelix.wakanda.ui.home.today_post_updated;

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

/**
 * One instance belongs to one holder, and it keeps that holder only so that unbind can reach it.
 */
public class TodayFeedAdapter$ViewHolderTodayPost_ViewBinding implements Unbinder {
  /**
   * This is null after unbind has run, and a null here is what makes a second unbind throw.
   */
  public TodayFeedAdapter.ViewHolderTodayPost target;

  /**
   * Every lookup is required. If an id is missing from the row, Utils throws IllegalStateException
   * and names the field from the quoted description. A view of another class fails the type check.
   * Either way the constructor never returns with a field left unset, though fields assigned
   * before the failure stay set on the holder.
   */
  public TodayFeedAdapter$ViewHolderTodayPost_ViewBinding(TodayFeedAdapter.ViewHolderTodayPost target, View view) {
    this.target = target;
	// Writes straight into the holder's public fields, so each name here must exist on
	// ViewHolderTodayPost with a compatible type.
	target.imgFrame = Utils.findRequiredViewAsType(view, R.id.img_frame, "field 'imgFrame'", FrameLayout.class);
	target.imgFrameLandscape = Utils.findRequiredViewAsType(view, R.id.img_frame_landscape, "field 'imgFrameLandscape'", FrameLayout.class);
	target.imgProfile = Utils.findRequiredViewAsType(view, R.id.img_profile, "field 'imgProfile'", CircleImageView.class);
	target.llName = Utils.findRequiredViewAsType(view, R.id.ll_name, "field 'llName'", CustomFontTextView.class);
	target.llDesignation = Utils.findRequiredViewAsType(view, R.id.ll_designation, "field 'llDesignation'", CustomFontTextView.class);
	target.imgPostOptions = Utils.findRequiredViewAsType(view, R.id.re_my_post_options, "field 'imgPostOptions'", RelativeLayout.class);
	target.reMyPost = Utils.findRequiredViewAsType(view, R.id.re_my_post, "field 'reMyPost'", LinearLayout.class);
	target.llPostTime = Utils.findRequiredViewAsType(view, R.id.ll_post_time, "field 'llPostTime'", CustomFontTextView.class);
	target.llHeading = Utils.findRequiredViewAsType(view, R.id.ll_heading, "field 'llHeading'", CustomFontTextView.class);
	target.llSubDescription = Utils.findRequiredViewAsType(view, R.id.ll_sub_description, "field 'llSubDescription'", CustomFontTextView.class);
	target.llTags = Utils.findRequiredViewAsType(view, R.id.ll_tags, "field 'llTags'", CustomFontTextView.class);
	target.imgDislike = Utils.findRequiredViewAsType(view, R.id.img_dislike, "field 'imgDislike'", ImageView.class);
	target.llLikes = Utils.findRequiredViewAsType(view, R.id.ll_likes, "field 'llLikes'", CustomFontTextView.class);
	target.llShares = Utils.findRequiredViewAsType(view, R.id.ll_shares, "field 'llShares'", CustomFontTextView.class);
	target.txtSubscribe = Utils.findRequiredViewAsType(view, R.id.ll_subscribe, "field 'txtSubscribe'", CustomFontTextView.class);
	target.btnShare = Utils.findRequiredViewAsType(view, R.id.btn_share_post, "field 'btnShare'", ImageView.class);
	target.btnSendMessage = Utils.findRequiredViewAsType(view, R.id.btn_share, "field 'btnSendMessage'", ImageView.class);
	target.btnContribute = Utils.findRequiredViewAsType(view, R.id.btn_contribute, "field 'btnContribute'", CustomFontTextView.class);
	// Looked up without a type because the holder declares viewDivider as a plain View.
	target.viewDivider = Utils.findRequiredView(view, R.id.view_divider, "field 'viewDivider'");
	target.imgPost = Utils.findRequiredViewAsType(view, R.id.img_post, "field 'imgPost'", ImageView.class);
	target.imgPost_landscape = Utils.findRequiredViewAsType(view, R.id.img_post_landscape, "field 'imgPost_landscape'", ImageView.class);
	target.llStatusPostText = Utils.findRequiredViewAsType(view, R.id.ll_status_post_text, "field 'llStatusPostText'", CustomFontTextView.class);
	target.postParentlayout = Utils.findRequiredViewAsType(view, R.id.postParentlayout, "field 'postParentlayout'", RelativeLayout.class);
	target.parentCardView = Utils.findRequiredViewAsType(view, R.id.parentCardView, "field 'parentCardView'", CardView.class);
	target.parentRelativeLayout = Utils.findRequiredViewAsType(view, R.id.parentRelativeLayout, "field 'parentRelativeLayout'", RelativeLayout.class);
	target.llMore = Utils.findRequiredViewAsType(view, R.id.llMore, "field 'llMore'", CustomFontTextView.class);
	target.descriptionFrame = Utils.findRequiredViewAsType(view, R.id.descriptionFrame, "field 'descriptionFrame'", FrameLayout.class);
	target.multipleIcon = Utils.findRequiredViewAsType(view, R.id.mutipleImages_icon, "field 'multipleIcon'", ImageView.class);
	target.multipleIcon_land = Utils.findRequiredViewAsType(view, R.id.mutipleImages_icon_land, "field 'multipleIcon_land'", ImageView.class);
	target.videoFrame = Utils.findRequiredViewAsType(view, R.id.video_frame, "field 'videoFrame'", FrameLayout.class);
	target.videoView = Utils.findRequiredViewAsType(view, R.id.video_post, "field 'videoView'", ImageView.class);
	target.imgVerifiedBadge = Utils.findRequiredViewAsType(view, R.id.img_verified_badge, "field 'imgVerifiedBadge'", ImageView.class);
  }

  @Override
  public void unbind() {
    TodayFeedAdapter.ViewHolderTodayPost target = this.target;
    // On a second call target is already null, so this throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above.
    this.target = null;

    // Dropping these references lets the row's views be collected if nothing else holds them, even
    // while the holder object is still reachable.
    target.imgFrame = null;
    target.imgFrameLandscape = null;
    target.imgProfile = null;
    target.llName = null;
    target.llDesignation = null;
    target.imgPostOptions = null;
    target.reMyPost = null;
    target.llPostTime = null;
    target.llHeading = null;
    target.llSubDescription = null;
    target.llTags = null;
    target.imgDislike = null;
    target.llLikes = null;
    target.llShares = null;
    target.txtSubscribe = null;
    target.btnShare = null;
    target.btnSendMessage = null;
    target.btnContribute = null;
    target.viewDivider = null;
    target.imgPost = null;
    target.imgPost_landscape = null;
    target.llStatusPostText = null;
    target.postParentlayout = null;
    target.parentCardView = null;
    target.parentRelativeLayout = null;
    target.llMore = null;
    target.descriptionFrame = null;
    target.multipleIcon = null;
    target.multipleIcon_land = null;
    target.videoFrame = null;
    target.videoView = null;
    target.imgVerifiedBadge = null;
  }
}
