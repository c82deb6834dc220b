/*
 * Fills the fragment's view fields from the inflated layout by ID, as ButterKnife.bind does, and
 * attaches two click handlers: the logout row opens a confirmation dialog, and the upgrade text
 * opens UpgradeFragment. The constructor runs all lookups and wiring, and unbind undoes them in
 * one pass, clearing every field and listener. After unbind the binding holds no fragment, so it
 * can be used only once.
 */
package com.dralelix.wakanda.ui.Settings.settings_main;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.upgrade.UpgradeFragment;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import f.a0.a.g.a.settingsprofile.ProfileLogoutClickListener;
import f.a0.a.g.a.settingsprofile.DismissClickListener;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfileSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  public ProfileSettingsFragment target;

  /**
   * Kept only so unbind can remove the logout click listener; viewUpgrade plays the same role for
   * the upgrade text.
   */
  public View viewLogout;

  public View viewUpgrade;

  public ProfileSettingsFragment_ViewBinding(final ProfileSettingsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from the layout or the view has a
    // different type, so a layout change fails loudly here rather than later.
    target.emailSettings = Utils.findRequiredViewAsType(source, R.id.settings_emailNotif_rel, "field 'emailSettings'", RelativeLayout.class);
    target.switchAccount = Utils.findRequiredViewAsType(source, R.id.settings_switchAccount_rel, "field 'switchAccount'", RelativeLayout.class);
    target.pushSettings = Utils.findRequiredViewAsType(source, R.id.settings_push_Notif_rel, "field 'pushSettings'", RelativeLayout.class);
    target.deleteAccount = Utils.findRequiredViewAsType(source, R.id.settings_delete_rel, "field 'deleteAccount'", RelativeLayout.class);
    target.syncContacts = Utils.findRequiredViewAsType(source, R.id.settings_syncContact_rel, "field 'syncContacts'", RelativeLayout.class);
    target.privacySettings = Utils.findRequiredViewAsType(source, R.id.settings_privacy_rel, "field 'privacySettings'", RelativeLayout.class);
    target.edtProfile = Utils.findRequiredViewAsType(source, R.id.sett_edit_lin_id, "field 'edtProfile'", LinearLayout.class);
    target.passwordRel = Utils.findRequiredViewAsType(source, R.id.settings_password_rel, "field 'passwordRel'", RelativeLayout.class);
    target.searchHistory = Utils.findRequiredViewAsType(source, R.id.settings_searchHistory_rel, "field 'searchHistory'", RelativeLayout.class);
    target.activityRel = Utils.findRequiredViewAsType(source, R.id.settings_activity_rel, "field 'activityRel'", RelativeLayout.class);
    target.blockedAccounts = Utils.findRequiredViewAsType(source, R.id.settings_blockedAccount_rel, "field 'blockedAccounts'", RelativeLayout.class);
    // Found first as a plain View and then cast, because this view also needs a click listener and
    // a saved reference.
    View view = Utils.findRequiredView(source, R.id.settings_logout_rel, "field 'logout' and method 'showDialogLogout'");
    target.logout = Utils.castView(view, R.id.settings_logout_rel, "field 'logout'", RelativeLayout.class);
    viewLogout = view;
    // The debouncing listener drops a second click that arrives in quick succession, so a double
    // tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Logout confirmation dialog
        Dialog dialog = new Dialog(target.rootView.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back or an outside tap cannot close it; only the confirm or cancel
        // button can.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.logout_dialog);
        // ColorDrawable(0) is fully transparent, so only the logout_dialog layout's own shape
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView confirm = (TextView) dialog.findViewById(R.id.ll_confirm);
        TextView cancel = (TextView) dialog.findViewById(R.id.ll_Cancel);
        // Both button listeners get the fragment and the dialog, so each can act on the screen and
        // close the dialog.
        confirm.setOnClickListener(new ProfileLogoutClickListener(target, dialog));
        cancel.setOnClickListener(new DismissClickListener(target, dialog));
        dialog.show();
      }
    });
    target.settingsProfileAvatar = Utils.findRequiredViewAsType(source, R.id.settingsProfileAvatar, "field 'settingsProfileAvatar'", CircleImageView.class);
    target.settings_name_tv = Utils.findRequiredViewAsType(source, R.id.settings_name_tv, "field 'settings_name_tv'", CustomFontTextView.class);
    target.proffession = Utils.findRequiredViewAsType(source, R.id.sett_subTit_id, "field 'proffession'", CustomFontTextView.class);
    target.following = Utils.findRequiredViewAsType(source, R.id.settings_following_tv, "field 'following'", CustomFontTextView.class);
    target.followers = Utils.findRequiredViewAsType(source, R.id.settings_followers_tv, "field 'followers'", CustomFontTextView.class);
    target.channels = Utils.findRequiredViewAsType(source, R.id.settings_channel_tv, "field 'channels'", CustomFontTextView.class);
    target.relativeVerifyAccount = Utils.findRequiredViewAsType(source, R.id.settings_verify_account, "field 'relativeVerifyAccount'", RelativeLayout.class);
    target.relativeLanguage = Utils.findRequiredViewAsType(source, R.id.settings_language_rel, "field 'relativeLanguage'", RelativeLayout.class);
    target.relativeChatSettings = Utils.findRequiredViewAsType(source, R.id.settings_chat_settings, "field 'relativeChatSettings'", RelativeLayout.class);
    target.imageVerifiedStatus = Utils.findRequiredViewAsType(source, R.id.img_verified, "field 'imageVerifiedStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.settings_name_upgrade, "field 'txtUpgradeMsgButton' and method 'setUpgradeButton'");
    target.txtUpgradeMsgButton = Utils.castView(view, R.id.settings_name_upgrade, "field 'txtUpgradeMsgButton'", CustomFontTextView.class);
    viewUpgrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Opens the upgrade screen directly, without the premium check that the switch-account row
        // makes, and relies on target.activity having been set in onCreate.
        target.activity.addFragment(new UpgradeFragment(), true, null);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileSettingsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailSettings = null;
    target.switchAccount = null;
    target.pushSettings = null;
    target.deleteAccount = null;
    target.syncContacts = null;
    target.privacySettings = null;
    target.edtProfile = null;
    target.passwordRel = null;
    target.searchHistory = null;
    target.activityRel = null;
    target.blockedAccounts = null;
    target.settingsProfileAvatar = null;
    target.settings_name_tv = null;
    target.proffession = null;
    target.following = null;
    target.followers = null;
    target.channels = null;
    target.relativeVerifyAccount = null;
    target.relativeLanguage = null;
    target.relativeChatSettings = null;
    target.imageVerifiedStatus = null;
    target.logout = null;
    target.txtUpgradeMsgButton = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anything that points back to the fragment.
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewUpgrade.setOnClickListener(null);
    viewUpgrade = null;
  }
}
