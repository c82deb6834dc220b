/*
 * Looks up ProfileMainFragment's view fields by id and attaches debounced click listeners for
 * back, the follow-or-settings button, the upgrade-or-message button and the followers and
 * following rows. The handlers read the fragment's shared fields (isOwnProfile, followingState,
 * userSlug, mobile, nickName, profileData) at click time, so they act on whatever onCreateView and
 * the presenter callbacks last stored. The clickable views are kept in fields so unbind can detach
 * their listeners. unbind also nulls every bound field on the fragment and may run only once.
 */
package com.dralelix.wakanda.ui.Settings.settings_main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misarel.newchat.ChatActivity;
import com.talvotra.model.Roster;
import com.talvotra.service.ChatService;
import com.talvotra.utils.ChatOperationRequestHandler;
import com.talvotra.utils.LogMessage;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.upgrade.UpgradeFragment;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.CustomViewPager;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.base.MisaRelApplication;
import app.chat.connection.UnknownContactHelper;
import app.chat.store.DataCleaner;
import app.constants.AppConstants;
import app.follow2.FollowListFragment;
import f.a0.a.g.a.settingsprofile.ProfilePresenterContract;

import java.util.Objects;

public class ProfileMainFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  public ProfileMainFragment target;

  /**
   * This and the next four view fields are kept only so unbind can remove their click listeners.
   */
  public View icMenuView;

  public View profileSettingsView;

  public View upgradeButtonView;

  public View followersView;

  public View followingView;

  /**
   * Every lookup goes through a required-view helper, so an id missing from the layout throws at
   * bind time instead of leaving a null field.
   */
  public ProfileMainFragment_ViewBinding(final ProfileMainFragment target, View source) {
    this.target = target;
    View view;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.chatBtn = Utils.findRequiredViewAsType(source, R.id.settings_send_btn, "field 'chatBtn'", ImageView.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewContainer = Utils.findRequiredViewAsType(source, R.id.view_container, "field 'viewContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ic_menu, "field 'ic_menu' and method 'setBtCloseButton'");
    target.ic_menu = Utils.castView(view, R.id.ic_menu, "field 'ic_menu'", ImageView.class);
    icMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // requireNonNull throws if the fragment is no longer attached when the debounced click
        // fires.
        Objects.requireNonNull(target.getActivity()).onBackPressed();
      }
    });
    target.ic_settingsIcon = Utils.findRequiredViewAsType(source, R.id.settingsIcon, "field 'ic_settingsIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.profile_settings, "field 'btProfileSettings' and method 'setBtProfileSettings'");
    target.btProfileSettings = Utils.castView(view, R.id.profile_settings, "field 'btProfileSettings'", RelativeLayout.class);
    profileSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The own profile opens the settings screen with the last showData result, which is null
        // if details have not arrived yet. For another profile, state 0 sends requestReplace and
        // state 1 sends requestUpdate. The click itself changes neither the label nor
        // followingState.
        if(target.isOwnProfile){
          Bundle args = new Bundle();

          args.putParcelable("com.dralelix.wakanda.ui.Settings", target.profileData);
          target.settingsActivity.addFragment(new ProfileSettingsFragment(), true, args);
        } else{
          if (target.followingState==0){
            ((ProfilePresenterContract) target.presenter).requestReplace(AppConstants.BEARER_PREFIX + target.userSession.getAccessToken(),target.userSlug);
          } else{
            ((ProfilePresenterContract) target.presenter).requestUpdate(AppConstants.BEARER_PREFIX + target.userSession.getAccessToken(),target.userSlug);
          }
        }
      }
    });
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.settingsProfileAvatar, "field 'profileImage'", CircleImageView.class);
    target.settings_name_tv = Utils.findRequiredViewAsType(source, R.id.settings_name_tv, "field 'settings_name_tv'", CustomFontTextView.class);
    target.proffession = Utils.findRequiredViewAsType(source, R.id.sett_subTit_id, "field 'proffession'", CustomFontTextView.class);
    target.postViewPager = Utils.findRequiredViewAsType(source, R.id.post_view_pager, "field 'postViewPager'", CustomViewPager.class);
    target.followingCount = Utils.findRequiredViewAsType(source, R.id.settings_following_tv, "field 'followingCount'", CustomFontTextView.class);
    target.followerCount = Utils.findRequiredViewAsType(source, R.id.settings_followers_tv, "field 'followerCount'", CustomFontTextView.class);
    target.channelsCount = Utils.findRequiredViewAsType(source, R.id.settings_channel_tv, "field 'channelsCount'", CustomFontTextView.class);
    target.profileFollwTv = Utils.findRequiredViewAsType(source, R.id.txt_profile_settings, "field 'profileFollwTv'", CustomFontTextView.class);
    target.imgVerifyStatus = Utils.findRequiredViewAsType(source, R.id.img_verified, "field 'imgVerifyStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.settings_name_upgrade, "field 'txtUpgradeMsgButton' and method 'setTxtUpgradeMsgButton'");
    target.txtUpgradeMsgButton = Utils.castView(view, R.id.settings_name_upgrade, "field 'txtUpgradeMsgButton'", CustomFontTextView.class);
    upgradeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The own profile opens the upgrade screen. Otherwise the button opens a chat, but only
        // after showData has stored a non-empty mobile.
        if(target.isOwnProfile){
          target.settingsActivity.addFragment(new UpgradeFragment(), true, null);
        } else{
          if (target.mobile!=null&&target.mobile.length()!=0){
            // The chat address is derived from the mobile number. If a roster entry is found, the
            // chat opens with that entry's jid.
            Roster mContact=DataCleaner.rosterRepository.getRosterByJid(com.talvotra.utils.Utils.getJidFromUser(target.mobile, target.rootView.getContext()));
            if(mContact != null) {
              Intent intent=new Intent(target.rootView.getContext(), ChatActivity.class);
              intent.putExtra("jid",mContact.getJid());
              intent.putExtra("chat_type","chat");
              target.startActivity(intent);
            }
            else {
              // For an unknown contact, a named unknown-contact chat is first registered with
              // nickName, and then the chat service is asked for the contact card. A failure there
              // is only logged, and the chat still opens with the derived jid.
              UnknownContactHelper.sendNamedUnknownContactChat(com.talvotra.utils.Utils.getJidFromUser(target.mobile, target.rootView.getContext()),target.nickName);
              String jidFromUser = com.talvotra.utils.Utils.getJidFromUser(target.mobile, target.rootView.getContext());
              try {
                Intent intent = new Intent(MisaRelApplication.getInstance().getBaseContext(), ChatService.class);
                intent.putExtra("roster_jid", jidFromUser);
                intent.setAction("com.contus.unknown_vcard");
                ChatOperationRequestHandler.sendChatServiceRequest(MisaRelApplication.getInstance().getBaseContext(), intent);
              } catch (Exception e) {
                LogMessage.e("Contus Fly", e);
              }
              Intent intent=new Intent(target.rootView.getContext(), ChatActivity.class);
              intent.putExtra("jid",com.talvotra.utils.Utils.getJidFromUser(target.mobile, target.rootView.getContext()));
              intent.putExtra("chat_type","chat");
              target.startActivity(intent);
            }
          }
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.sett_followers_lin_id, "method 'getFollowers'");
    followersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Bundle bundle = new Bundle();
        // With no slug (own profile opened without arguments), the signed-in user's slug from the
        // session is used. get_followers true selects followers; the following row below passes
        // false.
        if (target.userSlug != null) {
          bundle.putString("user_slug", target.userSlug);
        } else {
          bundle.putString("user_slug", target.userSession.getSlug());
        }
        bundle.putBoolean("get_followers", true);
        target.settingsActivity.addFragment(new FollowListFragment(), true, bundle);
      }
    });
    view = Utils.findRequiredView(source, R.id.sett_following_lin_id, "method 'getFollowing'");
    followingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Bundle bundle = new Bundle();
        if (target.userSlug != null) {
          bundle.putString("user_slug", target.userSlug);
        } else {
          bundle.putString("user_slug", target.userSession.getSlug());
        }
        bundle.putBoolean("get_followers", false);
        target.settingsActivity.addFragment(new FollowListFragment(), true, bundle);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileMainFragment target = this.target;
    // target is nulled before the fields, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.chatBtn = null;
    target.collapsingToolbar = null;
    target.appBar = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.viewContainer = null;
    target.ic_menu = null;
    target.ic_settingsIcon = null;
    target.btProfileSettings = null;
    target.profileImage = null;
    target.settings_name_tv = null;
    target.proffession = null;
    target.postViewPager = null;
    target.followingCount = null;
    target.followerCount = null;
    target.channelsCount = null;
    target.profileFollwTv = null;
    target.imgVerifyStatus = null;
    target.txtUpgradeMsgButton = null;

    // Listeners are detached after the fragment fields are cleared; the stored views keep them
    // reachable until this point.
    icMenuView.setOnClickListener(null);
    icMenuView = null;
    profileSettingsView.setOnClickListener(null);
    profileSettingsView = null;
    upgradeButtonView.setOnClickListener(null);
    upgradeButtonView = null;
    followersView.setOnClickListener(null);
    followersView = null;
    followingView.setOnClickListener(null);
    followingView = null;
  }
}
