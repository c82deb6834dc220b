/*
 * Wires up the views of CheckQuestionFragment. It looks up the continue button and three text
 * views by id and gives the button a debounced click listener that adds a VerifyNumberFragment
 * through the fragment's activity. unbind reverses this once.
 */
package com.dralelix.wakanda.ui.security.forgotSecurityQuestion;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.security.VerifyNumberFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

public class CheckQuestionFragment_ViewBinding implements Unbinder {
    public CheckQuestionFragment target;

    public View continueButton;

    public CheckQuestionFragment_ViewBinding(final CheckQuestionFragment target, View source) {
        this.target = target;

        View view;
        // The continue view is fetched once and used both as the btnContinue field and as the
        // click target, so castView requires it to be a ConstraintLayout.
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'setBtnContinue'");
        target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", ConstraintLayout.class);
        continueButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target.activity must already be set; CheckQuestionFragment sets it in onCreate.
                target.activity.addFragment(new VerifyNumberFragment(), false, null);
            }
        });
        target.llSecurity = Utils.findRequiredViewAsType(source, R.id.ll_security, "field 'llSecurity'", CustomFontTextView.class);
        target.editAnswer = Utils.findRequiredViewAsType(source, R.id.edt_answer, "field 'editAnswer'", CustomFontEditText.class);
        target.user_question = Utils.findRequiredViewAsType(source, R.id.user_question, "field 'user_question'", CustomFontTextView.class);
    }

    @Override
    public void unbind() {
        CheckQuestionFragment target = this.target;
        // Calling unbind twice throws here; the fields below are cleared only on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnContinue = null;
        target.llSecurity = null;
        target.editAnswer = null;
        target.user_question = null;

        continueButton.setOnClickListener(null);
        continueButton = null;
    }
}
