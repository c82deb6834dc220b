/*
 * Connects an UpgradeHintFragment to its inflated view. The constructor keeps the fragment as
 * target and requires a ViewPager with id viewPager in the source view, so ButterKnife raises its
 * error if the layout lacks that view. unbind throws IllegalStateException on every call.
 */
package com.dralelix.wakanda.ui.Settings.upload_hint;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;

public class UpgradeHintFragment_ViewBinding implements Unbinder {
  public UpgradeHintFragment target;

  public UpgradeHintFragment_ViewBinding(UpgradeHintFragment target, View source) {
    this.target = target;

    // The description string names the field and appears in ButterKnife's error message when the
    // view is missing or has the wrong type.
    ViewPager viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Always fails: the fragment has no field to bind the view to.
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
