/*
 * Binds WakandaVibraniumFragment to its layout in ButterKnife style: the constructor records the
 * target fragment and looks up the required upgrade view in the source layout as a
 * ConstraintLayout.
 */
package com.dralelix.wakanda.ui.Settings.vibranium_wakanda;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;

import butterknife.internal.Utils;

public class WakandaVibraniumFragment_ViewBinding implements Unbinder {
  public WakandaVibraniumFragment target;

  @UiThread
  public WakandaVibraniumFragment_ViewBinding(WakandaVibraniumFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming 'btn_upgrade' when the upgrade_btn id
    // is absent or the view found is not a ConstraintLayout.
    ConstraintLayout upgradeButton = Utils.findRequiredViewAsType(source, R.id.upgrade_btn, "field 'btn_upgrade'", ConstraintLayout.class);
    // the fragment has no field to receive the upgrade button, so binding always fails
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
