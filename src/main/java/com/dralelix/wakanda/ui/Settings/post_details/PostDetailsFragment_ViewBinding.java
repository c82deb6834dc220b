/*
 * Finds every view of the post details screen by id and assigns it to the matching field of
 * PostDetailsFragment. On unbind it nulls each of those fields again. No listeners are attached
 * here, so unbind only has to drop view references. Each lookup is required: if the layout lacks
 * any of these ids, or holds a different widget type under one, construction fails rather than
 * leaving a field null.
 */
package com.dralelix.wakanda.ui.Settings.post_details;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.dralelix.wakanda.utils.widgets.multiple_image_grid.MediaView;

import butterknife.internal.Utils;

public class PostDetailsFragment_ViewBinding implements Unbinder {
    public PostDetailsFragment target;

    @UiThread
    public PostDetailsFragment_ViewBinding(PostDetailsFragment target, View source) {
        // The target is kept so that unbind can reach the same fragment and clear its fields.
        this.target = target;

        // findRequiredViewAsType searches under source and casts the match to the given class. The
        // quoted string names the field in the exception when the id is missing or the cast fails.
        target.imgBack 			    = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.reToolbar 			= Utils.findRequiredViewAsType(source, R.id.re_toolbar, "field 'reToolbar'", RelativeLayout.class);
        target.imgPostOptions 		= Utils.findRequiredViewAsType(source, R.id.img_post_options, "field 'imgPostOptions'", ImageView.class);
        target.reMyPostOptions 		= Utils.findRequiredViewAsType(source, R.id.re_my_post_options, "field 'reMyPostOptions'", RelativeLayout.class);
        // The class argument must match the widget in the layout; for example, llPostTime is
        // looked up as a CustomFontTextView.
        target.llPostTime 			= Utils.findRequiredViewAsType(source, R.id.ll_post_time, "field 'llPostTime'", CustomFontTextView.class);
        // viewDivider uses the untyped findRequiredView, so any View type found under view_divider
        // is accepted.
        target.viewDivider 			= Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
        target.llDesignation 		= Utils.findRequiredViewAsType(source, R.id.ll_designation, "field 'llDesignation'", CustomFontTextView.class);
        target.reSubTitle 			= Utils.findRequiredViewAsType(source, R.id.re_sub_title, "field 'reSubTitle'", RelativeLayout.class);
        target.llName 			    = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", CustomFontTextView.class);
        target.reHed 			    = Utils.findRequiredViewAsType(source, R.id.re_hed, "field 'reHed'", RelativeLayout.class);
        target.imgProfile 			= Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", CircleImageView.class);
        target.reHeader 			= Utils.findRequiredViewAsType(source, R.id.re_header, "field 'reHeader'", RelativeLayout.class);
        target.llHeading 			= Utils.findRequiredViewAsType(source, R.id.ll_heading, "field 'llHeading'", CustomFontTextView.class);
        target.imgPost 			    = Utils.findRequiredViewAsType(source, R.id.img_post, "field 'imgPost'", ImageView.class);
        // imgPostLandscape is looked up as a MediaView, while imgPost is an ImageView.
        target.imgPostLandscape 	= Utils.findRequiredViewAsType(source, R.id.img_post_landscape, "field 'imgPostLandscape'", MediaView.class);
        target.llStatusPostText 	= Utils.findRequiredViewAsType(source, R.id.ll_status_post_text, "field 'llStatusPostText'", CustomFontTextView.class);
        target.llSubDescription 	= Utils.findRequiredViewAsType(source, R.id.ll_sub_description, "field 'llSubDescription'", CustomFontTextView.class);
        target.llTags 			    = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'llTags'", CustomFontTextView.class);
        // reMyPost is looked up as a LinearLayout, so the layout must hold a LinearLayout under
        // re_my_post.
        target.reMyPost 			= Utils.findRequiredViewAsType(source, R.id.re_my_post, "field 'reMyPost'", LinearLayout.class);
        target.imgDislike 			= Utils.findRequiredViewAsType(source, R.id.img_dislike, "field 'imgDislike'", ImageView.class);
        target.llLikes 			    = Utils.findRequiredViewAsType(source, R.id.ll_likes, "field 'llLikes'", CustomFontTextView.class);
        target.llShares 			= Utils.findRequiredViewAsType(source, R.id.ll_shares, "field 'llShares'", CustomFontTextView.class);
        // btnShare is bound to btn_share_post and btChatWithUser to btn_share. The two ids differ,
        // and each field keeps its own.
        target.btnShare 			= Utils.findRequiredViewAsType(source, R.id.btn_share_post, "field 'btnShare'", ImageView.class);
        target.btChatWithUser 		= Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btChatWithUser'", ImageView.class);
        target.btnContribute 		= Utils.findRequiredViewAsType(source, R.id.btn_contribute, "field 'btnContribute'", CustomFontTextView.class);
        target.reContribute 		= Utils.findRequiredViewAsType(source, R.id.re_contribute, "field 'reContribute'", RelativeLayout.class);
        // parentView must be a ScrollView under parentView in the layout.
        target.parentView 			= Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", ScrollView.class);
        target.imgFrame 			= Utils.findRequiredViewAsType(source, R.id.frame_image, "field 'imgFrame'", FrameLayout.class);
        target.imgFrameLandscape 	= Utils.findRequiredViewAsType(source, R.id.frame_image_landscape, "field 'imgFrameLandscape'", FrameLayout.class);
        target.parentRelativeLayout = Utils.findRequiredViewAsType(source, R.id.parentRelativeLayout, "field 'parentRelativeLayout'", RelativeLayout.class);
        target.countRelative 		= Utils.findRequiredViewAsType(source, R.id.count_relative, "field 'countRelative'", RelativeLayout.class);
        target.videoFrame 			= Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'videoFrame'", FrameLayout.class);
        target.parentLinearLayout 	= Utils.findRequiredViewAsType(source, R.id.parentLinear, "field 'parentLinearLayout'", LinearLayout.class);
        // bannerContainer is also required; a layout without banner_ad_container fails here, after
        // all earlier fields have been assigned.
        target.bannerContainer 		= Utils.findRequiredViewAsType(source, R.id.banner_ad_container, "field 'bannerContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PostDetailsFragment target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference to the fragment before clearing the fields, so it
        // holds nothing after unbind returns.
        this.target = null;

        // Every bound field is cleared below.
        target.reToolbar = null;
        // Nulling these lets the old views be reclaimed while the fragment object outlives its
        // view; the order of the assignments does not matter.
        target.reMyPostOptions = null;
        target.reSubTitle = null;
        target.reHed = null;
        target.reHeader = null;
        target.llTags = null;
        target.reContribute = null;
        target.parentView = null;
        target.parentRelativeLayout = null;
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
        target.bannerContainer = null;
    }
}
