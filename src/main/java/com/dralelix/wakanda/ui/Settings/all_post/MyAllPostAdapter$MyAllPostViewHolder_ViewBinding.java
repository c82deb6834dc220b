/*
 * Binds each widget field of a post row's view holder to its view in the inflated row, and later
 * clears those fields. The constructor finds each view by resource id under the given root, casts
 * it to the field's class and stores it on the holder, which it keeps as its target. unbind sets
 * every one of those fields to null and drops the target. The binding must exist before anything
 * reads the holder's fields, and unbind may run only once per binding.
 */
package com.dralelix.wakanda.ui.Settings.all_post;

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

public class MyAllPostAdapter$MyAllPostViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields this binding fills; unbind sets it to null, so it also records
     * whether unbind has already run.
     */
    public MyAllPostAdapter.MyAllPostViewHolder target;

    /**
     * Each lookup searches the given source view by id and casts the result to the stated class.
     * If a view is missing or has another type, the lookup throws, and the quoted field
     * description goes into the message. The row layout must therefore contain all thirty-one ids
     * with matching types.
     */
    public MyAllPostAdapter$MyAllPostViewHolder_ViewBinding(MyAllPostAdapter.MyAllPostViewHolder target, View source) {
        this.target = target;

        target.imgFrame = Utils.findRequiredViewAsType(source, R.id.img_frame, "field 'imgFrame'", FrameLayout.class);
        target.videoFrame = Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'videoFrame'", FrameLayout.class);
        // The field named videoThumbnail is bound to the view with id video_post.
        target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_post, "field 'videoThumbnail'", ImageView.class);
        target.imgFrameLandscape = Utils.findRequiredViewAsType(source, R.id.img_frame_landscape, "field 'imgFrameLandscape'", FrameLayout.class);
        target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", CircleImageView.class);
        target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", CustomFontTextView.class);
        target.llDesignation = Utils.findRequiredViewAsType(source, R.id.ll_designation, "field 'llDesignation'", CustomFontTextView.class);
        // imgMyAllPostOptions is looked up as a RelativeLayout, so the holder's field must be
        // declared with that type too.
        target.imgMyAllPostOptions = Utils.findRequiredViewAsType(source, R.id.re_my_post_options, "field 'imgMyAllPostOptions'", RelativeLayout.class);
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
        // viewDivider is looked up as an ImageView, and the layout's view_divider must be one.
        target.viewDivider = Utils.findRequiredViewAsType(source, R.id.view_divider, "field 'viewDivider'", ImageView.class);
        target.imgMyAllPost = Utils.findRequiredViewAsType(source, R.id.img_post, "field 'imgMyAllPost'", ImageView.class);
        target.imgMyAllPost_landscape = Utils.findRequiredViewAsType(source, R.id.img_post_landscape, "field 'imgMyAllPost_landscape'", ImageView.class);
        target.llStatusMyAllPostText = Utils.findRequiredViewAsType(source, R.id.ll_status_post_text, "field 'llStatusMyAllPostText'", CustomFontTextView.class);
        target.postParentlayout = Utils.findRequiredViewAsType(source, R.id.postParentlayout, "field 'postParentlayout'", RelativeLayout.class);
        target.parentCardView = Utils.findRequiredViewAsType(source, R.id.parentCardView, "field 'parentCardView'", CardView.class);
        target.parentRelativeLayout = Utils.findRequiredViewAsType(source, R.id.parentRelativeLayout, "field 'parentRelativeLayout'", RelativeLayout.class);
        target.llMore = Utils.findRequiredViewAsType(source, R.id.llMore, "field 'llMore'", CustomFontTextView.class);
        target.descriptionFrame = Utils.findRequiredViewAsType(source, R.id.descriptionFrame, "field 'descriptionFrame'", FrameLayout.class);
        // Both multiple-image icon ids are spelled mutipleImages and must match the layout
        // exactly.
        target.multipleIcon = Utils.findRequiredViewAsType(source, R.id.mutipleImages_icon, "field 'multipleIcon'", ImageView.class);
        target.multipleIcon_land = Utils.findRequiredViewAsType(source, R.id.mutipleImages_icon_land, "field 'multipleIcon_land'", ImageView.class);
        target.txtSubscribe = Utils.findRequiredViewAsType(source, R.id.ll_subscribe, "field 'txtSubscribe'", CustomFontTextView.class);
        target.imgViewDot = Utils.findRequiredViewAsType(source, R.id.view_dot, "field 'imgViewDot'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the nulling below can
        // still reach the holder.
        MyAllPostAdapter.MyAllPostViewHolder target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on every bound field reads null, so the holder must not be bound to data again
        // after unbind.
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
        target.viewDivider = null;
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
    }
}
