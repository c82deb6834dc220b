/*
 * Connects each view field of a TodayAdapter.ViewHolderPost to a view found by id inside the
 * holder's item view, and later disconnects them. The constructor does all the lookups at once,
 * and unbind reverses them by setting the same fields to null. The binding keeps the holder it
 * filled in a field that unbind clears, so the constructor must run first and unbind can succeed
 * only once.
 */
package com.dralelix.wakanda.ui.home.today_post;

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
 * Implements ButterKnife's Unbinder, so whoever holds this object can release the holder's views
 * with a single unbind call.
 */
public class TodayAdapter$ViewHolderPost_ViewBinding implements Unbinder {
  /**
   * Holder filled by the constructor. It is non-null from construction until unbind and null
   * afterwards, which is how unbind detects a second call.
   */
  public TodayAdapter.ViewHolderPost holder;

  /**
   * Looks up every field's view under the given root view. Each findRequiredViewAsType fails with
   * an exception naming the field, through the quoted string, when the id is absent or the view is
   * not of the requested class. The layout must therefore contain all these ids with matching
   * types. Several field names differ from their ids: for example, imgPostOptions is looked up
   * under re_my_post_options and videoView under video_post.
   */
  public TodayAdapter$ViewHolderPost_ViewBinding(TodayAdapter.ViewHolderPost holder, View view) {
    this.holder = holder;

    holder.imgFrame = Utils.findRequiredViewAsType(view,
        R.id.img_frame, "field 'imgFrame'", FrameLayout.class);
    holder.imgFrameLandscape = Utils.findRequiredViewAsType(view,
        R.id.img_frame_landscape, "field 'imgFrameLandscape'", FrameLayout.class);
    holder.imgProfile = Utils.findRequiredViewAsType(view,
        R.id.img_profile, "field 'imgProfile'", CircleImageView.class);
    holder.llName = Utils.findRequiredViewAsType(view,
        R.id.ll_name, "field 'llName'", CustomFontTextView.class);
    holder.llDesignation = Utils.findRequiredViewAsType(view,
        R.id.ll_designation, "field 'llDesignation'", CustomFontTextView.class);
    holder.imgPostOptions = Utils.findRequiredViewAsType(view,
        R.id.re_my_post_options, "field 'imgPostOptions'", RelativeLayout.class);
    holder.reMyPost = Utils.findRequiredViewAsType(view,
        R.id.re_my_post, "field 'reMyPost'", LinearLayout.class);
    holder.llPostTime = Utils.findRequiredViewAsType(view,
        R.id.ll_post_time, "field 'llPostTime'", CustomFontTextView.class);
    holder.llHeading = Utils.findRequiredViewAsType(view,
        R.id.ll_heading, "field 'llHeading'", CustomFontTextView.class);
    holder.llSubDescription = Utils.findRequiredViewAsType(view,
        R.id.ll_sub_description, "field 'llSubDescription'", CustomFontTextView.class);
    holder.llTags = Utils.findRequiredViewAsType(view,
        R.id.ll_tags, "field 'llTags'", CustomFontTextView.class);
    holder.imgDislike = Utils.findRequiredViewAsType(view,
        R.id.img_dislike, "field 'imgDislike'", ImageView.class);
    holder.llLikes = Utils.findRequiredViewAsType(view,
        R.id.ll_likes, "field 'llLikes'", CustomFontTextView.class);
    holder.llShares = Utils.findRequiredViewAsType(view,
        R.id.ll_shares, "field 'llShares'", CustomFontTextView.class);
    holder.txtSubscribe = Utils.findRequiredViewAsType(view,
        R.id.ll_subscribe, "field 'txtSubscribe'", CustomFontTextView.class);
    holder.btnShare = Utils.findRequiredViewAsType(view,
        R.id.btn_share, "field 'btnShare'", ImageView.class);
    holder.btnContribute = Utils.findRequiredViewAsType(view,
        R.id.btn_contribute, "field 'btnContribute'", CustomFontTextView.class);
    // The divider is kept as a plain View, so no class check is made here; only the presence of
    // the id is required.
    holder.viewDivider = Utils.findRequiredView(view,
        R.id.view_divider, "field 'viewDivider'");
    holder.imgPost = Utils.findRequiredViewAsType(view,
        R.id.img_post, "field 'imgPost'", ImageView.class);
    holder.imgPost_landscape = Utils.findRequiredViewAsType(view,
        R.id.img_post_landscape, "field 'imgPost_landscape'", ImageView.class);
    holder.llStatusPostText = Utils.findRequiredViewAsType(view,
        R.id.ll_status_post_text, "field 'llStatusPostText'", CustomFontTextView.class);
    holder.postParentlayout = Utils.findRequiredViewAsType(view,
        R.id.postParentlayout, "field 'postParentlayout'", RelativeLayout.class);
    holder.parentCardView = Utils.findRequiredViewAsType(view,
        R.id.parentCardView, "field 'parentCardView'", CardView.class);
    holder.parentRelativeLayout = Utils.findRequiredViewAsType(view,
        R.id.parentRelativeLayout, "field 'parentRelativeLayout'", RelativeLayout.class);
    holder.llMore = Utils.findRequiredViewAsType(view,
        R.id.llMore, "field 'llMore'", CustomFontTextView.class);
    holder.descriptionFrame = Utils.findRequiredViewAsType(view,
        R.id.descriptionFrame, "field 'descriptionFrame'", FrameLayout.class);
    holder.multipleIcon = Utils.findRequiredViewAsType(view,
        R.id.mutipleImages_icon, "field 'multipleIcon'", ImageView.class);
    holder.multipleIcon_land = Utils.findRequiredViewAsType(view,
        R.id.mutipleImages_icon_land, "field 'multipleIcon_land'", ImageView.class);
    holder.videoFrame = Utils.findRequiredViewAsType(view,
        R.id.video_frame, "field 'videoFrame'", FrameLayout.class);
    holder.videoView = Utils.findRequiredViewAsType(view,
        R.id.video_post, "field 'videoView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads the holder into a local before clearing the field, so the nulling below still has a
    // target.
    TodayAdapter.ViewHolderPost holder = this.holder;
    // A second unbind finds the field already null and throws instead of silently doing nothing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    // Clears every field the constructor set, in the same order, so the holder stops referring to
    // the views of its item layout.
    holder.imgFrame = null;
    holder.imgFrameLandscape = null;
    holder.imgProfile = null;
    holder.llName = null;
    holder.llDesignation = null;
    holder.imgPostOptions = null;
    holder.reMyPost = null;
    holder.llPostTime = null;
    holder.llHeading = null;
    holder.llSubDescription = null;
    holder.llTags = null;
    holder.imgDislike = null;
    holder.llLikes = null;
    holder.llShares = null;
    holder.txtSubscribe = null;
    holder.btnShare = null;
    holder.btnContribute = null;
    holder.viewDivider = null;
    holder.imgPost = null;
    holder.imgPost_landscape = null;
    holder.llStatusPostText = null;
    holder.postParentlayout = null;
    holder.parentCardView = null;
    holder.parentRelativeLayout = null;
    holder.llMore = null;
    holder.descriptionFrame = null;
    holder.multipleIcon = null;
    holder.multipleIcon_land = null;
    holder.videoFrame = null;
    holder.videoView = null;
  }
}
