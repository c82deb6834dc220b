/*
 * Wires the views of one inflated post item into the public fields of a
 * ChannelPostsAdapter.ViewHolderChannelsAll, and later clears them. The holder's constructor calls
 * ButterKnife.bind(this, itemView), and ButterKnife finds this class from the holder's binary name
 * plus _ViewBinding, so renaming either class breaks that lookup. The constructor resolves each
 * field by layout id against the source view. unbind drops those references, and it may run only
 * once per binding.
 */
package com.dralelix.wakanda.ui.Settings.channel_settings.channelsList;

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

public class ChannelPostsAdapter$ViewHolderChannelsAll_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind sets it to null; that null is what marks the binding as
   * spent.
   */
  public ChannelPostsAdapter.ViewHolderChannelsAll target;

  public ChannelPostsAdapter$ViewHolderChannelsAll_ViewBinding(
      ChannelPostsAdapter.ViewHolderChannelsAll target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the id is absent from the
    // item layout or its view is not the requested class, so layout and field types must change
    // together.
    target.imgFrame = Utils.findRequiredViewAsType(source, R.id.img_frame, "field 'imgFrame'", FrameLayout.class);
    target.imgFrameLandscape = Utils.findRequiredViewAsType(source, R.id.img_frame_landscape, "field 'imgFrameLandscape'", FrameLayout.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", CircleImageView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", CustomFontTextView.class);
    target.llDesignation = Utils.findRequiredViewAsType(source, R.id.ll_designation, "field 'llDesignation'", CustomFontTextView.class);
    // The field is named imgPostOptions but is bound to a RelativeLayout, so the layout view under
    // re_my_post_options must stay a RelativeLayout.
    target.imgPostOptions = Utils.findRequiredViewAsType(source, R.id.re_my_post_options, "field 'imgPostOptions'", RelativeLayout.class);
    target.reMyPost = Utils.findRequiredViewAsType(source, R.id.re_my_post, "field 'reMyPost'", LinearLayout.class);
    target.llPostTime = Utils.findRequiredViewAsType(source, R.id.ll_post_time, "field 'llPostTime'", CustomFontTextView.class);
    target.llHeading = Utils.findRequiredViewAsType(source, R.id.ll_heading, "field 'llHeading'", CustomFontTextView.class);
    target.llSubDescription = Utils.findRequiredViewAsType(source, R.id.ll_sub_description, "field 'llSubDescription'", CustomFontTextView.class);
    target.llTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'llTags'", CustomFontTextView.class);
    target.imgDislike = Utils.findRequiredViewAsType(source, R.id.img_dislike, "field 'imgDislike'", ImageView.class);
    target.llLikes = Utils.findRequiredViewAsType(source, R.id.ll_likes, "field 'llLikes'", CustomFontTextView.class);
    target.llShares = Utils.findRequiredViewAsType(source, R.id.ll_shares, "field 'llShares'", CustomFontTextView.class);
    // The subscribe text is bound from the ll_subscribe id, not an id matching the field name.
    target.txtSubscribe = Utils.findRequiredViewAsType(source, R.id.ll_subscribe, "field 'txtSubscribe'", CustomFontTextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", ImageView.class);
    target.btnSharePost = Utils.findRequiredViewAsType(source, R.id.btn_share_post, "field 'btnSharePost'", ImageView.class);
    target.btnContribute = Utils.findRequiredViewAsType(source, R.id.btn_contribute, "field 'btnContribute'", CustomFontTextView.class);
    // The divider field is a plain View, so no type check applies here; the adapter only toggles
    // its visibility.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.imgPost = Utils.findRequiredViewAsType(source, R.id.img_post, "field 'imgPost'", ImageView.class);
    target.imgPost_landscape = Utils.findRequiredViewAsType(source, R.id.img_post_landscape, "field 'imgPost_landscape'", ImageView.class);
    target.llStatusPostText = Utils.findRequiredViewAsType(source, R.id.ll_status_post_text, "field 'llStatusPostText'", CustomFontTextView.class);
    target.postParentlayout = Utils.findRequiredViewAsType(source, R.id.postParentlayout, "field 'postParentlayout'", RelativeLayout.class);
    target.parentCardView = Utils.findRequiredViewAsType(source, R.id.parentCardView, "field 'parentCardView'", CardView.class);
    target.parentRelativeLayout = Utils.findRequiredViewAsType(source, R.id.parentRelativeLayout, "field 'parentRelativeLayout'", RelativeLayout.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.llMore, "field 'llMore'", CustomFontTextView.class);
    target.descriptionFrame = Utils.findRequiredViewAsType(source, R.id.descriptionFrame, "field 'descriptionFrame'", FrameLayout.class);
    // The id is spelled mutipleImages_icon in the layout, and this lookup must keep that spelling.
    target.multipleIcon = Utils.findRequiredViewAsType(source, R.id.mutipleImages_icon, "field 'multipleIcon'", ImageView.class);
    target.multipleIcon_land = Utils.findRequiredViewAsType(source, R.id.mutipleImages_icon_land, "field 'multipleIcon_land'", ImageView.class);
    target.videoFrame = Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'videoFrame'", FrameLayout.class);
    // Despite its name this is an ImageView; the adapter loads the video thumbnail into it, and
    // the frame above takes the click.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_post, "field 'videoView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the views can still be
    // nulled through that local after the binding is marked spent.
    ChannelPostsAdapter.ViewHolderChannelsAll target = this.target;
    // A second unbind, or unbind on a cleared binding, throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field releases the holder's references to the item views, so none of them
    // is used after unbinding.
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
    target.btnSharePost = null;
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
  }
}
