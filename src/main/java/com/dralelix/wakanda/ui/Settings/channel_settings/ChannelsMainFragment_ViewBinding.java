/*
 * Wires the channel screen's views into ChannelsMainFragment and attaches two click handlers: the
 * menu icon goes back, and the settings label sends a subscribe or unsubscribe request. Every
 * lookup fails at bind time if its view is missing from the layout. The two clickable views are
 * kept in fields so unbind can detach their listeners after nulling the fragment's view fields.
 */
package com.dralelix.wakanda.ui.Settings.channel_settings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.CustomViewPager;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.constants.AppConstants;
import app.settings.channels.ChannelsPresenter;

import java.util.Objects;

public class ChannelsMainFragment_ViewBinding implements Unbinder {

  public ChannelsMainFragment target;

  /**
   * Kept only so unbind can clear this view's click listener.
   */
  public View icMenuView;

  public View channelSettingsView;

  public ChannelsMainFragment_ViewBinding(ChannelsMainFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewContainer = Utils.findRequiredViewAsType(source, R.id.view_container, "field 'viewContainer'", FrameLayout.class);

    View view;
    // The description string only feeds the failure message; the handler it names is the anonymous
    // listener attached below.
    view = Utils.findRequiredView(source, R.id.ic_menu, "field 'ic_menu' and method 'setBtCloseButton'");
    target.ic_menu = Utils.castView(view, R.id.ic_menu, "field 'ic_menu'", ImageView.class);
    this.icMenuView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps. requireNonNull throws if the
    // fragment is no longer attached to an activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Objects.requireNonNull(target.getActivity()).onBackPressed();
      }
    });
    target.ic_settingsIcon = Utils.findRequiredViewAsType(source, R.id.settingsIcon, "field 'ic_settingsIcon'", ImageView.class);
    target.btnChannelSettings = Utils.findRequiredViewAsType(source, R.id.channelSettingsLayout, "field 'btnChannelSettings'", RelativeLayout.class);
    target.channelImage = Utils.findRequiredViewAsType(source, R.id.channelAvatar, "field 'channelImage'", CircleImageView.class);
    target.channelNameTv = Utils.findRequiredViewAsType(source, R.id.channel_name_tv, "field 'channelNameTv'", CustomFontTextView.class);
    target.channelSubTit = Utils.findRequiredViewAsType(source, R.id.channel_subTit, "field 'channelSubTit'", CustomFontTextView.class);

    view = Utils.findRequiredView(source, R.id.channelSettings, "field 'channelSettingsTv' and method 'setBtProfileSettings'");
    target.channelSettingsTv = Utils.castView(view, R.id.channelSettings, "field 'channelSettingsTv'", CustomFontTextView.class);
    this.channelSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The state, loader and presenter are read on each click rather than at bind time; this
        // matters because loader is assigned in onCreateView after bind returns. State 0 sends
        // subscribe and any other value sends unsubscribe. For example, a server isSubscribed of 1
        // makes the first tap unsubscribe. A successful reply then sets the state to 0, so the
        // next tap subscribes.
        if (target.subscriptionState == 0) {
          // A fresh token, the prefix plus the current stored access token, is built on each
          // click.
          StringBuilder builder = new StringBuilder().append(AppConstants.TOKEN_PREFIX);
          final String token = builder
                  .append(target.loader.getAccessToken()).toString();
          ((ChannelsPresenter) target.presenter).subscribe(token, target.channelSlug);
        }else {
          StringBuilder builder = new StringBuilder().append(AppConstants.TOKEN_PREFIX);
          final String token = builder
                  .append(target.loader.getAccessToken()).toString();
          ((ChannelsPresenter) target.presenter).unsubscribe(token, target.channelSlug);
        }
      }
    });


    target.postViewPager = Utils.findRequiredViewAsType(source, R.id.post_view_pager, "field 'postViewPager'", CustomViewPager.class);
    target.channelSubscribers = Utils.findRequiredViewAsType(source, R.id.channel_subscribers, "field 'channelSubscribers'", CustomFontTextView.class);
    target.imgVerifyStatus = Utils.findRequiredViewAsType(source, R.id.img_verified, "field 'imgVerifyStatus'", ImageView.class);
    target.channelChat = Utils.findRequiredViewAsType(source, R.id.channelSendBtn, "field 'channelChat'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChannelsMainFragment target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.collapsingToolbar = null;
    target.appBar = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.viewContainer = null;
    target.ic_menu = null;
    target.ic_settingsIcon = null;
    target.btnChannelSettings = null;
    target.channelImage = null;
    target.channelNameTv = null;
    target.channelSubTit = null;
    target.channelSettingsTv = null;
    target.postViewPager = null;
    target.channelSubscribers = null;
    target.imgVerifyStatus = null;
    target.channelChat = null;

    // Removing the listeners drops the views' references to the anonymous handlers, which hold the
    // fragment.
    this.icMenuView.setOnClickListener(null);
    this.icMenuView = null;
    this.channelSettingsView.setOnClickListener(null);
    this.channelSettingsView = null;
  }
}
