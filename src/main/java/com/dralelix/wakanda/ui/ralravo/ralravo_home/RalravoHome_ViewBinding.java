/*
 * Wires RalravoHome's views to its layout. The constructor finds each required view, stores eight
 * of them in the fragment's fields, and attaches debounced click listeners to four views. Those
 * listeners read target.activity and target.voxSlug only when clicked, so both must be set by
 * then. unbind clears the fields and detaches the listeners, and it can run only once.
 */
package com.dralelix.wakanda.ui.ralravo.ralravo_home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.ralravo.all_participants.VoxAllParticipantsFragment;
import com.dralelix.wakanda.ui.ralravo.ralravo_participants.RalravoParticipantsFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.upload.ui.UploadFragment;

public class RalravoHome_ViewBinding implements Unbinder {
  public RalravoHome target;

  /**
   * Views that carry listeners, kept so unbind can detach them. Of the four, only the bottom
   * banner is also stored on the fragment.
   */
  public View bottomBannerView;
  public View voteButtonView;
  public View registerBannerView;
  public View registerViewAllView;

  @UiThread
  public RalravoHome_ViewBinding(RalravoHome target, View source) {
    this.target = target;

    View view;
    target.viewAllVideos = Utils.findRequiredViewAsType(source, R.id.video_viewAll, "field 'viewAllVideos'", CustomFontTextView.class);
    target.watchTv = Utils.findRequiredViewAsType(source, R.id.tv_relative, "field 'watchTv'", RelativeLayout.class);
    target.topBanner = Utils.findRequiredViewAsType(source, R.id.top_banner, "field 'topBanner'", RelativeLayout.class);
    target.closeVox = Utils.findRequiredViewAsType(source, R.id.close_vox, "field 'closeVox'", ImageView.class);
    target.voxLogo = Utils.findRequiredViewAsType(source, R.id.vox_logo, "field 'voxLogo'", ImageView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainlayout, "field 'mainLayout'", RelativeLayout.class);
    target.voteDesciptionTv = Utils.findRequiredViewAsType(source, R.id.tv_vote_forFav, "field 'voteDesciptionTv'", CustomFontTextView.class);
    // One lookup serves both the bottomBanner field and its click listener, with castView checking
    // the type.
    view = Utils.findRequiredView(source, R.id.bottom_banner, "field 'bottomBanner' and method 'setBottomBannerClick'");
    target.bottomBanner = Utils.castView(view, R.id.bottom_banner, "field 'bottomBanner'", RelativeLayout.class);
    bottomBannerView = view;
    // Butterknife's debouncing listener ignores a rapid repeat click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Example: voxSlug is "" until showVideos runs, so a tap shows the error toast. After a
        // response with a non-empty slug, SettingsActivity starts with that slug under
        // "vox_channelSlug".
        String voxSlug = target.voxSlug;
        if (voxSlug != null && voxSlug.length() != 0) {
          Bundle bundle = new Bundle();
          bundle.putString("vox_channelSlug", target.voxSlug);
          target.activity.launchActivity(target.activity, SettingsActivity.class, bundle, "vox_channelSlug", false);
        } else {
          target.activity.showShortErrorToast(target.getString(R.string.something_went_wrong));
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_vote, "method 'setVoteClick'");
    voteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Opens the same screen as the top banner click in RalravoHome: a new
        // RalravoParticipantsFragment with no arguments.
        target.activity.addFragment(new RalravoParticipantsFragment(), true, null);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_banner, "method 'setRegisterClick'");
    registerBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activity.addFragment(new UploadFragment(), true, null);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_view_all, "method 'setViewAll'");
    registerViewAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activity.addFragment(new VoxAllParticipantsFragment(), true, null);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RalravoHome target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAllVideos = null;
    target.watchTv = null;
    target.topBanner = null;
    target.closeVox = null;
    target.voxLogo = null;
    target.mainLayout = null;
    target.voteDesciptionTv = null;
    target.bottomBanner = null;

    // The anonymous listeners capture the fragment, so removing them drops those references along
    // with the view fields.
    bottomBannerView.setOnClickListener(null);
    bottomBannerView = null;
    voteButtonView.setOnClickListener(null);
    voteButtonView = null;
    registerBannerView.setOnClickListener(null);
    registerBannerView = null;
    registerViewAllView.setOnClickListener(null);
    registerViewAllView = null;
  }
}
