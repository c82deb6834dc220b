/*
 * Connects a ProfileFragment's fields to views found by id, and attaches click handlers to the
 * date of birth, phone and verified views. Each handler is a DebouncedClickListener whose
 * onSingleClick calls the matching fragment method. The three clickable views are kept in fields
 * so that unbind can remove their listeners.
 */
package com.dralelix.wakanda.ui.Settings.profile;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.binding.butterknife.DebouncedClickListener;
import butterknife.internal.Utils;

public class ProfileFragment_ViewBinding implements Unbinder {
  public ProfileFragment target;

  /**
   * Held between bind and unbind so that unbind can detach the listener; these are the only views
   * this class keeps.
   */
  public View dobClickView;

  public View phoneClickView;

  public View verifiedClickView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    target.firstName = Utils.findRequiredViewAsType(source, R.id.ep_firstName_id, "field 'firstName'", CustomFontEditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.lastName_id, "field 'lastName'", CustomFontEditText.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName_id, "field 'nickName'", CustomFontEditText.class);
    target.profession = Utils.findRequiredViewAsType(source, R.id.ep_pro_id, "field 'profession'", CustomFontEditText.class);
    // The dob and phone views are both a field and a click target. Each is found once as a plain
    // view, cast for the field and reused for the listener, and the description names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.ep_dob_id, "field 'dob' and method 'setDobClick'");
    target.dob = Utils.castView(view, R.id.ep_dob_id, "field 'dob'", CustomFontEditText.class);
    dobClickView = view;
    // The anonymous listener holds the fragment through target, so the fragment stays reachable
    // from the view until unbind removes the listener.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.setDobClick();
      }
    });
    target.email = Utils.findRequiredViewAsType(source, R.id.ep_email_id, "field 'email'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.ep_phone_id, "field 'phone' and method 'setPhoneClick'");
    target.phone = Utils.castView(view, R.id.ep_phone_id, "field 'phone'", CustomFontTextView.class);
    phoneClickView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.setPhoneClick();
      }
    });
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", ConstraintLayout.class);
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.ep_cameraIcon, "field 'img_icon'", ImageView.class);
    target.avatar_img = Utils.findRequiredViewAsType(source, R.id.editProfileAvatar, "field 'avatar_img'", CircleImageView.class);
    // The verified view has no field in the fragment and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.ep_verified_id, "method 'verifiedTextClick'");
    verifiedClickView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View v) {
        target.verifiedTextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstName = null;
    target.lastName = null;
    target.nickName = null;
    target.profession = null;
    target.dob = null;
    target.email = null;
    target.phone = null;
    target.btnContinue = null;
    target.img_icon = null;
    target.avatar_img = null;

    // Listeners are removed after the fields are cleared, and each view reference is dropped once
    // its listener is gone.
    dobClickView.setOnClickListener(null);
    dobClickView = null;
    phoneClickView.setOnClickListener(null);
    phoneClickView = null;
    verifiedClickView.setOnClickListener(null);
    verifiedClickView = null;
  }
}
