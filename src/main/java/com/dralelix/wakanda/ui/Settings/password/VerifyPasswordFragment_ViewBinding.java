/*
 * Finds VerifyPasswordFragment's continue button and password field by id, and nulls both fields
 * on unbind. It attaches no listeners, because the fragment sets its own click handler right after
 * binding.
 */
package com.dralelix.wakanda.ui.Settings.password;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;

import butterknife.internal.Utils;

public class VerifyPasswordFragment_ViewBinding implements Unbinder {
    public VerifyPasswordFragment target;

    @UiThread
    public VerifyPasswordFragment_ViewBinding(VerifyPasswordFragment target, View source) {
        this.target = target;
        target.continueBtn = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'continueBtn'", ConstraintLayout.class);
        target.passwordEdt = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'passwordEdt'", CustomFontEditText.class);
    }

    @Override
    public void unbind() {
        VerifyPasswordFragment target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.continueBtn = null;
        target.passwordEdt = null;
    }
}
