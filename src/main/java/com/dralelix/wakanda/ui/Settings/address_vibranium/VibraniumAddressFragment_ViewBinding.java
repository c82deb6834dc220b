/*
 * Links a VibraniumAddressFragment to its inflated layout by looking up five views by id and
 * storing them in the fragment's fields. unbind later sets those fields back to null so the
 * fragment no longer holds its views.
 */
package com.dralelix.wakanda.ui.Settings.address_vibranium;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;

import butterknife.internal.Utils;

public class VibraniumAddressFragment_ViewBinding implements Unbinder {
  public VibraniumAddressFragment target;

  public VibraniumAddressFragment_ViewBinding(VibraniumAddressFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if an id is missing or has another view type; the
    // quoted name appears in that error.
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", ConstraintLayout.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.lastName_id, "field 'lastName'", CustomFontEditText.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.firstName_id, "field 'firstName'", CustomFontEditText.class);
    target.companyMail = Utils.findRequiredViewAsType(source, R.id.companyMail_id, "field 'companyMail'", CustomFontEditText.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.companyName_id, "field 'companyName'", CustomFontEditText.class);
  }

  @Override
  public void unbind() {
    VibraniumAddressFragment target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields lets a repeated call be detected.
    this.target = null;

    target.btnContinue = null;
    target.lastName = null;
    target.firstName = null;
    target.companyMail = null;
    target.companyName = null;
  }
}
