/*
 * Binds views for VoxJury under the Butterknife Unbinder contract. The constructor looks up the
 * required name view in the given source view, and unbind drops the reference to the fragment.
 */
package com.dralelix.wakanda.ui.ralravo.jury;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

public class VoxJury_ViewBinding implements Unbinder {
  public VoxJury target;

  @UiThread
  public VoxJury_ViewBinding(VoxJury target, View source) {
    this.target = target;

    // VoxJury declares no field that receives this view
    CustomFontTextView name = Utils.findRequiredViewAsType(source, R.id.about_nameId, "field 'name'", CustomFontTextView.class);
    throw new NullPointerException();
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
