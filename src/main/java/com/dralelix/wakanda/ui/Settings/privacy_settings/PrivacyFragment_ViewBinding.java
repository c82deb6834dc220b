/*
 * Connects the five privacy labels of a PrivacyFragment to views found by id in the inflated
 * layout, and clears them again on unbind.
 */
package com.dralelix.wakanda.ui.Settings.privacy_settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import butterknife.internal.Utils;

public class PrivacyFragment_ViewBinding implements Unbinder {
  public PrivacyFragment target;

  @UiThread
  public PrivacyFragment_ViewBinding(PrivacyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type.
    target.emailStatus = Utils.findRequiredViewAsType(source, R.id.privacy_email_status, "field 'emailStatus'", CustomFontTextView.class);
    target.birthAge = Utils.findRequiredViewAsType(source, R.id.privacy_birthAge_status, "field 'birthAge'", CustomFontTextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.privacy_phone_status, "field 'phoneNumber'", CustomFontTextView.class);
    target.profPic = Utils.findRequiredViewAsType(source, R.id.privacy_pics_status, "field 'profPic'", CustomFontTextView.class);
    target.posts = Utils.findRequiredViewAsType(source, R.id.privacy_posts_status, "field 'posts'", CustomFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailStatus = null;
    target.birthAge = null;
    target.phoneNumber = null;
    target.profPic = null;
    target.posts = null;
  }
}
