/*
 * Connects an UploadPassportFragment to its inflated view. The constructor keeps the fragment as
 * target and requires a RelativeLayout with id upload_relative, so ButterKnife raises its error if
 * the layout lacks it. unbind throws IllegalStateException on every call.
 */
package com.dralelix.wakanda.ui.Settings.upload_passport;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;

public class UploadPassportFragment_ViewBinding implements Unbinder {
  public UploadPassportFragment target;

  public UploadPassportFragment_ViewBinding(UploadPassportFragment target, View source) {
    this.target = target;

    // The quoted field name appears only in ButterKnife's error message when the view is missing
    // or is not a RelativeLayout.
    RelativeLayout uploadRel = Utils.findRequiredViewAsType(source, R.id.upload_relative, "field 'uploadRel'", RelativeLayout.class);
    // Always fails: the fragment has no field to bind the view to.
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
