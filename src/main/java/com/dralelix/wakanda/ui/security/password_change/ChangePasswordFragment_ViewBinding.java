/*
 * Assigns ChangePasswordFragment's button and both password fields from the views with matching
 * ids, and clears them again on unbind. findRequiredViewAsType throws if a view is missing or has
 * a different type.
 */
package com.dralelix.wakanda.ui.security.password_change;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomTextInputEditText;

import butterknife.internal.Utils;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  public ChangePasswordFragment target;

  public ChangePasswordFragment_ViewBinding(ChangePasswordFragment target, View source) {
    this.target = target;

    target.btnChangePassword =  Utils.findRequiredViewAsType(source,R.id.btn_changePassword, "field 'btnChangePassword'", ConstraintLayout.class);
    target.passwordEdt =  Utils.findRequiredViewAsType(source,R.id.changePassword_edt, "field 'passwordEdt'", CustomTextInputEditText.class);
    target.confrmEdt =  Utils.findRequiredViewAsType(source,R.id.changePasswordConfirm_edt, "field 'confrmEdt'", CustomTextInputEditText.class);
  }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // The target is cleared after the first unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnChangePassword = null;
    target.passwordEdt = null;
    target.confrmEdt = null;
  }
}
