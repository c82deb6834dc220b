/*
 * Wires SecurityQuestionFragment's ten view fields to views looked up by id and checked by type in
 * the inflated layout, then sets them back to null on unbind. The constructor must run on the UI
 * thread, and unbind may be called only once per binding.
 */
package com.dralelix.wakanda.ui.security.security_question;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

public class SecurityQuestionFragment_ViewBinding implements Unbinder {
  public SecurityQuestionFragment target;

  @UiThread
  public SecurityQuestionFragment_ViewBinding(final SecurityQuestionFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name appears in
    // that error.
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.button_continue, "field 'btnContinue'", ConstraintLayout.class);
    target.llSecurity = Utils.findRequiredViewAsType(source, R.id.ll_security, "field 'llSecurity'", CustomFontTextView.class);
    target.questionSpinner = Utils.findRequiredViewAsType(source, R.id.sp_selection, "field 'questionSpinner'", AppCompatSpinner.class);
    target.editAnswer = Utils.findRequiredViewAsType(source, R.id.edt_answer, "field 'editAnswer'", CustomFontEditText.class);
    target.oneSelected = Utils.findRequiredViewAsType(source, R.id.img_q_one_select, "field 'oneSelected'", ImageView.class);
    target.oneUnSelected = Utils.findRequiredViewAsType(source, R.id.img_q_one_unselect, "field 'oneUnSelected'", RelativeLayout.class);
    target.threeSelected = Utils.findRequiredViewAsType(source, R.id.img_q_three_select, "field 'threeSelected'", ImageView.class);
    target.threeUnSelected = Utils.findRequiredViewAsType(source, R.id.img_q_three_unselect, "field 'threeUnSelected'", ImageView.class);
    target.twoSelected = Utils.findRequiredViewAsType(source, R.id.img_q_two_select, "field 'twoSelected'", ImageView.class);
    target.twoUnSelected = Utils.findRequiredViewAsType(source, R.id.img_q_two_unselect, "field 'twoUnSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    SecurityQuestionFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are cleared, the fragment's view fields are null until another binding runs.
    target.btnContinue = null;
    target.llSecurity = null;
    target.questionSpinner = null;
    target.editAnswer = null;
    target.oneSelected = null;
    target.oneUnSelected = null;
    target.threeSelected = null;
    target.threeUnSelected = null;
    target.twoSelected = null;
    target.twoUnSelected = null;
  }
}
